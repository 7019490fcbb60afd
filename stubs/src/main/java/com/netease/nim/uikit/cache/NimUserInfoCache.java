/* Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, not served): plain classes over the in-memory IM SDK stand-in. */
package com.netease.nim.uikit.cache;

import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * IM user profiles by account. There is no profile server: a remote lookup answers from this
 * cache and fails with 404 for an unknown account.
 */
public class NimUserInfoCache {
    private static final NimUserInfoCache instance = new NimUserInfoCache();

    private final Map<String, NimUserInfo> users = new ConcurrentHashMap<>();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    public void clear() {
        users.clear();
    }

    public NimUserInfo getUserInfo(String account) {
        return TextUtils.isEmpty(account) ? null : users.get(account);
    }

    public void addUser(NimUserInfo user) {
        if (user != null && !TextUtils.isEmpty(user.getAccount())) {
            users.put(user.getAccount(), user);
        }
    }

    /**
     * With notify, the user-info observers learn which accounts changed.
     */
    public void addOrUpdateUsers(List<NimUserInfo> list, boolean notify) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<String> accounts = new ArrayList<>();
        for (NimUserInfo user : list) {
            if (user != null && !TextUtils.isEmpty(user.getAccount())) {
                users.put(user.getAccount(), user);
                accounts.add(user.getAccount());
            }
        }
        if (notify && !accounts.isEmpty()) {
            NimUIKit.notifyUserInfoChanged(accounts);
        }
    }

    public void removeUser(String account) {
        if (!TextUtils.isEmpty(account)) {
            users.remove(account);
        }
    }

    public void getUserInfoFromRemote(String account, RequestCallback<NimUserInfo> callback) {
        NimUserInfo user = getUserInfo(account);
        if (callback == null) {
            return;
        }
        if (user != null) {
            callback.onSuccess(user);
        } else {
            callback.onFailed(404);
        }
    }

    public List<NimUserInfo> getAllUsersOfMyFriend() {
        List<NimUserInfo> result = new ArrayList<>();
        for (String account : FriendDataCache.getInstance().getMyFriendAccounts()) {
            NimUserInfo user = users.get(account);
            if (user != null) {
                result.add(user);
            }
        }
        return Collections.unmodifiableList(result);
    }

    public String getAlias(String account) {
        return FriendDataCache.getInstance().getAlias(account);
    }

    /**
     * The alias, else the profile name, else the account itself.
     */
    public String getUserDisplayName(String account) {
        String alias = getAlias(account);
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }
        NimUserInfo user = getUserInfo(account);
        if (user != null && !TextUtils.isEmpty(user.getName())) {
            return user.getName();
        }
        return account;
    }
}
