/*
 * Runs on the IntentService worker thread and downloads the image URLs it is sent into a folder,
 * using the intent extras named by its keys.
 */
package com.fenrobex.user.component.cache;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.Nullable;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.common.pub.FileDownloadUtil;

import java.io.File;
import java.util.ArrayList;

public class BannerCacheService extends IntentService {

    /**
     * Extra keys shared with BannerFetcher, which fills them in.
     */
    public static final String KEY_URLS = "url";
    public static final String KEY_PATH = "path";
    public static final String KEY_REDOWNLOAD = "redownload";


    public BannerCacheService(String name) {
        super(name);
    }

    /**
     * IntentService needs a no-argument constructor to be started by the system; the class name
     * becomes the worker thread's name.
     */
    public BannerCacheService() {
        this(BannerCacheService.class.getName());
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        ArrayList<String> urls = intent.getStringArrayListExtra(KEY_URLS);
        String path = intent.getStringExtra(KEY_PATH);
        // Defaults to false when the extra is missing.
        boolean reload = intent.getBooleanExtra(KEY_REDOWNLOAD, false);

        // With no path given, files go to a "cache" folder under external storage.
        if (CheckUtil.isEmpty(path)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "cache";
        }
        // With no URLs the intent is ignored.
        if (CheckUtil.isNotEmpty(urls))
            FileDownloadUtil.getInstance()
                    .download(urls, path, reload);
    }
}
