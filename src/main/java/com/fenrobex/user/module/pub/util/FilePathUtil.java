/*
 * Every public getter goes through getDir, which goes through getRootDir. Each call therefore
 * rechecks the root and the subfolder and creates them when absent, and no path is cached. The
 * root comes from the application instance's context, so the application must exist before any
 * getter runs. getVoicePath and getVoicePathString give the same folder as a File and as a String.
 */
package com.fenrobex.user.module.pub.util;

import android.content.Context;

import com.fenrobex.user.base.application.MyApplication;

import java.io.File;

/**
 * Folders the app keeps its files in, all under the app's external files folder (its internal
 * files folder when no external storage is mounted). Each folder is created when first asked for.
 * The String paths carry no trailing separator, except getMainRootPath.
 */
public class FilePathUtil {

    private static final String DIR_CACHE = "cache";
    private static final String DIR_CRASH_LOG = "crash";
    private static final String DIR_DOWNLOAD = "download";
    private static final String DIR_ECG = "ecg";
    private static final String DIR_HEAD_PIC = "head";
    private static final String DIR_IMAGE_CACHE = "imagecache";
    private static final String DIR_PIC = "pic";
    private static final String DIR_LOG = "log";
    private static final String DIR_VOICE = "voice";

    private FilePathUtil() {
    }

    private static File getRootDir() {
        Context context = MyApplication.getInstance().getApplicationContext();
        // This is null when external storage is unavailable, and the internal files folder takes
        // its place. The returned paths can therefore differ between calls if the storage comes
        // and goes.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        if (!root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    private static File getDir(String name) {
        File dir = new File(getRootDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The root folder, ending with a separator so a file name can be appended directly.
     */
    public static String getMainRootPath() {
        return getRootDir().getAbsolutePath() + File.separator;
    }

    public static String getCachePath() {
        return getDir(DIR_CACHE).getAbsolutePath();
    }

    public static String getCrashLogPath() {
        return getDir(DIR_CRASH_LOG).getAbsolutePath();
    }

    public static String getDownloadPath() {
        return getDir(DIR_DOWNLOAD).getAbsolutePath();
    }

    /**
     * The ECG records' folder, ending with a separator so a file name can be appended directly.
     */
    public static String getEcgPath() {
        return getDir(DIR_ECG).getAbsolutePath() + File.separator;
    }

    public static String getHeadPicPath() {
        return getDir(DIR_HEAD_PIC).getAbsolutePath();
    }

    /**
     * Returns the folder as a File, for callers that take a directory rather than a path string.
     */
    public static File getImageCachePath() {
        return getDir(DIR_IMAGE_CACHE);
    }

    public static String getPicPath() {
        return getDir(DIR_PIC).getAbsolutePath();
    }

    public static String getLogPath() {
        return getDir(DIR_LOG).getAbsolutePath();
    }

    public static File getVoicePath() {
        return getDir(DIR_VOICE);
    }

    public static String getVoicePathString() {
        return getDir(DIR_VOICE).getAbsolutePath();
    }
}
