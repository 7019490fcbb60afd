/* Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, not served): plain classes over the in-memory IM SDK stand-in. */
package com.netease.nim.uikit.contact;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.List;

public interface ContactProvider {
    List<UserInfoProvider.UserInfo> getUserInfoOfMyFriends();

    int getMyFriendsCount();

    String getUserDisplayName(String account);
}
