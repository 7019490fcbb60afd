/*
 * Supplies the NIM SDK with user profiles, notifier avatars and names, and default icons. A
 * profile lookup returns GlobeConfig's patient for the logged-in account. For any other account it
 * returns the NetIMUserInfoCache entry, and on a miss it asks both the app cache and the UIKit
 * cache to fetch. The notifier avatar reuses that lookup, then reads the bitmap from
 * ImageLoaderKit's cache.
 */
package com.fenrobex.user.component.netim.provider;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.fenrobex.user.R;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.component.netim.bean.NimUserBaseBean;
import com.fenrobex.user.component.netim.cache.NetIMCache;
import com.fenrobex.user.component.netim.cache.NetIMUserInfoCache;
import com.netease.nim.uikit.ImageLoaderKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class UserInfoProvider implements com.netease.nimlib.sdk.uinfo.UserInfoProvider {
	@Override
	public UserInfo getUserInfo(String account) {
		// equals is called on NetIMCache.getAccount(), so that value must be non-null before any
		// lookup. The own account is matched here and never reaches the user caches.
		if(NetIMCache.getAccount().equals(account)){
			return GlobeConfig.getPatient();
		}
		NimUserBaseBean user = NetIMUserInfoCache.getInstance().getUserInfo(account);
		// On a miss, both fetches are started with null callbacks and this call still returns
		// null. The profile can only be returned by a later call, and only after it is in
		// NetIMUserInfoCache.
		if (user == null) {
			NetIMUserInfoCache.getInstance().fetchNimUserInfoByNeteaseId(account, null);
		}
		if(user==null){
			NimUserInfoCache.getInstance().getUserInfoFromRemote(account,null);
		}

		return user;
	}

	public int getDefaultIconResIdByAccount(String account) {
		NimUserBaseBean user = NetIMUserInfoCache.getInstance().getUserInfo(account);
		// A sex value of 1 selects default_head_woman. Any other value, or a user not in the
		// cache, falls back to getDefaultIconResId().
		return (user != null && user.getSex() == 1) ? R.drawable.default_head_woman : getDefaultIconResId();
	}

	@Override
	public Bitmap getTeamIcon(String teamId) {
		Drawable icon = ResLoader.Drawable(MyApplication.getInstance().getApplicationContext(), R.drawable.nim_team_default_potrait);
		// Only a BitmapDrawable can yield a Bitmap; any other drawable type makes this return
		// null.
		if (icon instanceof BitmapDrawable) {
			return ((BitmapDrawable) icon).getBitmap();
		}

		return null;
	}

	@Override
	public Bitmap getAvatarForMessageNotifier(String account) {
		UserInfo user = getUserInfo(account);
		// A null user or an empty avatar URL returns null without touching the image cache.
		return (user != null && !TextUtils.isEmpty(user.getAvatar())) ?
				ImageLoaderKit.getBitmapFromCache(user.getAvatar(),R.dimen.avatar_notification_size,R.dimen.avatar_notification_size) :
				null;
	}

	@Override
	public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
		String nick = null;
		// P2P sessions use the app's cached user name. Team sessions prefer the team nick and fall
		// back to the UIKit alias. Other session types leave nick null, and an empty nick is also
		// returned as null.
		if (sessionType == SessionTypeEnum.P2P) {
			nick = NetIMUserInfoCache.getInstance().getUserName(account);
		} else if (sessionType == SessionTypeEnum.Team) {
			nick = TeamDataCache.getInstance().getTeamNick(sessionId, account);
			if (TextUtils.isEmpty(nick)) {
				nick = NimUserInfoCache.getInstance().getAlias(account);
			}
		}

		return TextUtils.isEmpty(nick) ? null : nick;
	}

	@Override
	public int getDefaultIconResId() {
		return R.drawable.default_head_man;
	}

}
