/* Stand-in for the NetEase IM SDK (not served in the version the app calls): keeps its data in memory, no server, no native code. */
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

public interface NimUserInfo extends UserInfoProvider.UserInfo {
    String getSignature();

    GenderEnum getGenderEnum();

    String getEmail();

    String getExtension();
}
