/*
 * Adds launch-advertisement storage to the preference helper it extends. Three string keys are
 * written separately by the save methods. The getters return an empty string when a key is absent.
 * removeLaunchAd drops all three together.
 */
package com.fenrobex.user.common.data;

/**
 * The app's SharedPreferences store: the common key/value access plus the launch advertisement
 * (image, link and name) shown on the splash screen.
 */
public class SharedUtil extends com.fenrobex.commonlib.data.SharedUtil {

    /**
     * Each key is written on its own, so the image, link and name only stay matched when all three
     * save methods are called.
     */
    private static final String KEY_LAUNCH_AD = "launchAd";
    private static final String KEY_LAUNCH_AD_LINK = "launchAdLink";
    private static final String KEY_LAUNCH_AD_NAME = "launchAdName";

    public static void saveLaunchAd(String launchAd) {
        setString(KEY_LAUNCH_AD, launchAd);
    }

    public static String getLaunchAd() {
        // Gives an empty string, not null, when nothing was saved, so callers test for emptiness
        // rather than null.
        return getString(KEY_LAUNCH_AD, "");
    }

    public static void saveLaunchAdLink(String link) {
        setString(KEY_LAUNCH_AD_LINK, link);
    }

    public static String getLaunchAdLink() {
        return getString(KEY_LAUNCH_AD_LINK, "");
    }

    public static void saveLaunchAdName(String name) {
        setString(KEY_LAUNCH_AD_NAME, name);
    }

    public static String getLaunchAdName() {
        return getString(KEY_LAUNCH_AD_NAME, "");
    }

    /**
     * Forgets the advertisement together with its link and name.
     */
    public static void removeLaunchAd() {
        removeData(KEY_LAUNCH_AD);
        removeData(KEY_LAUNCH_AD_LINK);
        removeData(KEY_LAUNCH_AD_NAME);
    }
}
