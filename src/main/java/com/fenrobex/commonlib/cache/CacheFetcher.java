/*
 * Fetcher that holds a writer only so it can close it; its remote fetch has an empty body, so
 * fetchFromRemote changes no stored data.
 */
package com.fenrobex.commonlib.cache;

public class CacheFetcher implements ICacheManager.Fetcher {
    ICacheManager.Writer writer;

    public CacheFetcher(CacheWriter cacheWriter) {
        this.writer = cacheWriter;
    }

    @Override
    public void closeFetcher() {
        if (writer != null)
            writer.closeWriter();
    }

    @Override
    public void fetchFromRemote() {

    }
}
