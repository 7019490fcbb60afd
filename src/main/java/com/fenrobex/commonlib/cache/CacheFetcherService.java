/*
 * IntentService whose onHandleIntent has an empty body, so any intent it receives is taken off the
 * queue on the worker thread with no effect.
 */
package com.fenrobex.commonlib.cache;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

public class CacheFetcherService extends IntentService {

    public CacheFetcherService() {
        super("CacheFetcherService");
    }

    public CacheFetcherService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }
}
