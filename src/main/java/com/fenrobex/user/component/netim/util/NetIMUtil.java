package com.fenrobex.user.component.netim.util;

import android.text.TextUtils;

import com.fenrobex.user.component.netim.cache.NetIMCache;
import com.fenrobex.user.component.netim.data.NetIMDataModule;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

/**
 * Login info and options for NIMClient.init.
 */
public class NetIMUtil {

    /**
     * The stored account and token, or null when either is missing (no automatic login). A
     * stored login also becomes the cached account.
     */
    public static LoginInfo getLoginInfo() {
        String account = NetIMDataModule.getUserAccount();
        String token = NetIMDataModule.getUserToken();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            return null;
        }
        NetIMCache.setAccount(account);
        return new LoginInfo(account, token);
    }

    public static SDKOptions getOptions(UserInfoProvider userInfoProvider) {
        SDKOptions options = new SDKOptions();
        options.userInfoProvider = userInfoProvider;
        return options;
    }
}
