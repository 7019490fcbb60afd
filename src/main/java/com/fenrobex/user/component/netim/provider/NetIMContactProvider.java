/*
 * Answers the contact list's friend queries from the NIM UIKit caches. Friend profiles and display
 * names come from NimUserInfoCache, and the friend count comes from FriendDataCache.
 */
package com.fenrobex.user.component.netim.provider;

import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class NetIMContactProvider  implements ContactProvider {

    @Override
    public List<com.netease.nimlib.sdk.uinfo.UserInfoProvider.UserInfo> getUserInfoOfMyFriends() {
        List<NimUserInfo> friends = NimUserInfoCache.getInstance().getAllUsersOfMyFriend();
        // Copies the cached friends into a new list of matching size, widening NimUserInfo to the
        // SDK UserInfo type. An empty cache gives an empty list, not null. Adding to or removing
        // from the returned list leaves the cache's own list unchanged.
        List<com.netease.nimlib.sdk.uinfo.UserInfoProvider.UserInfo> returnList = new ArrayList<>((friends.size()));
        if(!friends.isEmpty()){
            returnList.addAll(friends);
        }
        return returnList;
    }

    @Override
    public int getMyFriendsCount() {
        return FriendDataCache.getInstance().getMyFriendCounts();
    }

    @Override
    public String getUserDisplayName(String account) {
        return NimUserInfoCache.getInstance().getUserDisplayName(account);
    }
}
