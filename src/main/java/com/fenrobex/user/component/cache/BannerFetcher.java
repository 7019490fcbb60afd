/*
 * A cache fetcher that hands a list of banner image URLs to BannerCacheService, targeting the
 * app's image cache folder.
 */
package com.fenrobex.user.component.cache;

import android.content.Context;
import android.content.Intent;

import com.fenrobex.commonlib.cache.CacheFetcher;
import com.fenrobex.commonlib.cache.CacheWriter;
import com.fenrobex.user.base.application.MyApplication;
import com.fenrobex.user.module.pub.util.FilePathUtil;

import java.util.ArrayList;

public class BannerFetcher extends CacheFetcher {

    /**
     * Set by BannerCacheManager before each fetch; it stays null if never set, and the service
     * then downloads nothing.
     */
    ArrayList<String> urls;

    public BannerFetcher(CacheWriter writer) {
        super(writer);
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    /**
     * Uses the application context so the start does not depend on any activity.
     */
    @Override
    public void fetchFromRemote() {
        Context context = MyApplication.getInstance().getApplicationContext();
        Intent intent = new Intent(context, BannerCacheService.class);
        intent.putExtra(BannerCacheService.KEY_REDOWNLOAD, false);
        intent.putExtra(BannerCacheService.KEY_URLS, urls);
        // This is the same folder getLaunchAdFile searches for the downloaded file by its MD5
        // name.
        intent.putExtra(BannerCacheService.KEY_PATH, FilePathUtil.getImageCachePath().getAbsolutePath());
        context.startService(intent);
    }

    /**
     * Adds nothing beyond the parent's close.
     */
    @Override
    public void closeFetcher() {
        super.closeFetcher();
    }
}
