/* Stand-in for the ECG SDK's settings (com.calnenex, not served): the signed-in user and the mains filter, kept in preferences. */
package com.calnenex.data;

import android.content.Context;
import android.content.SharedPreferences;

import test.com.filter.FilterMode;

public class UserSettings {

    public static class User {
        public String openId = "";
    }

    private final SharedPreferences preferences;

    public UserSettings(Context context) {
        preferences = context.getSharedPreferences("osdk_settings", Context.MODE_PRIVATE);
    }

    public User getUser() {
        User user = new User();
        user.openId = preferences.getString("openId", "");
        return user;
    }

    public void setUser(String openId) {
        preferences.edit().putString("openId", openId).apply();
    }

    public FilterMode getFilterMode() {
        return FilterMode.valueOf(preferences.getString("filter", FilterMode.NO.name()));
    }

    public void setFilterMode(FilterMode mode) {
        preferences.edit().putString("filter", mode.name()).apply();
    }
}
