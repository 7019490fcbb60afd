/*
 * Writer that forwards typed puts, single-key removal and full clearing to the CacheHandler given
 * at construction, so each change goes through SharedUtil's shared editor. After closeWriter, any
 * write throws NullPointerException.
 */
package com.fenrobex.commonlib.cache;

public class CacheWriter implements ICacheManager.Writer {
    private CacheHandler handler;

    public CacheWriter(CacheHandler cacheHandler) {
        this.handler=cacheHandler;
    }

    @Override
    public void setLong(String key, long value) {
        handler.setLong(key,value);
    }

    @Override
    public void setInt(String key, int value) {
        handler.setInt(key,value);
    }

    @Override
    public void setBoolean(String key, boolean value) {
        handler.setBoolean(key,value);
    }

    @Override
    public void setFloat(String key, float value) {
        handler.setFloat(key,value);
    }

    @Override
    public <T> void setSerializeObject(String key, T value) {
        handler.setSerializeObject(key,value);
    }

    @Override
    public void removeByKey(String key) {
        handler.removeByKey(key);
    }

    @Override
    public void clearAll() {
        handler.clearAll();
    }

    @Override
    public void closeWriter() {
        handler = null;
    }
}
