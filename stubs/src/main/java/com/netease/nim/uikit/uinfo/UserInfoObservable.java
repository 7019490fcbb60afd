/* Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, not served): plain classes over the in-memory IM SDK stand-in. */
package com.netease.nim.uikit.uinfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells registered observers which accounts' profiles changed.
 */
public class UserInfoObservable {
    public interface UserInfoObserver {
        void onUserInfoChanged(List<String> accounts);
    }

    private final List<UserInfoObserver> observers = new CopyOnWriteArrayList<>();

    public void registerObserver(UserInfoObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(UserInfoObserver observer) {
        observers.remove(observer);
    }

    public void notifyObservers(List<String> accounts) {
        for (UserInfoObserver observer : observers) {
            observer.onUserInfoChanged(accounts);
        }
    }
}
