/* Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, not served): plain classes over the in-memory IM SDK stand-in. */
package com.netease.nim.uikit.uinfo;

import com.netease.nim.uikit.NimUIKit;

public class UserInfoHelper {
    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        NimUIKit.getUserInfoObservable().registerObserver(observer);
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        NimUIKit.getUserInfoObservable().unregisterObserver(observer);
    }
}
