/*
 * A cache fetcher whose remote fetch runs the parent's fetch first and then starts CacheService.
 */
package com.fenrobex.user.component.cache;

import android.content.Context;
import android.content.Intent;

import com.fenrobex.commonlib.cache.CacheFetcher;
import com.fenrobex.commonlib.cache.CacheWriter;
import com.fenrobex.user.base.application.MyApplication;

public class DicCodeFetcher extends CacheFetcher {

    public DicCodeFetcher(CacheWriter writer) {
        super(writer);
    }

    @Override
    public void fetchFromRemote() {
        super.fetchFromRemote();

        // No extras are needed because CacheService always requests the same fixed list of codes.
        Context context = MyApplication.getInstance().getApplicationContext();
        Intent intent = new Intent(context, CacheService.class);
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
