/* Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, not served): plain classes over the in-memory IM SDK stand-in. */
package com.netease.nim.uikit.cache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This user's friends with the alias given to each (null for none). addFriend is how the
 * server's friend list reaches the stand-in.
 */
public class FriendDataCache {
    private static final FriendDataCache instance = new FriendDataCache();

    private final Map<String, String> friends = new LinkedHashMap<>();

    public static FriendDataCache getInstance() {
        return instance;
    }

    public synchronized void addFriend(String account, String alias) {
        friends.put(account, alias);
    }

    public synchronized List<String> getMyFriendAccounts() {
        return new ArrayList<>(friends.keySet());
    }

    public synchronized int getMyFriendCounts() {
        return friends.size();
    }

    public synchronized String getAlias(String account) {
        return friends.get(account);
    }

}
