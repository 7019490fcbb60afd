/*
 * Reader that forwards every typed lookup, together with its default, to the CacheHandler given at
 * construction. Once closeReader clears the handler, any further read throws NullPointerException,
 * so a closed reader cannot be reused.
 */
package com.fenrobex.commonlib.cache;

public class CacheReader implements ICacheManager.Reader {
    private CacheHandler handler;

    public CacheReader(CacheHandler cacheHandler) {
        this.handler=cacheHandler;
    }

    @Override
    public String getStringValue(String key, String defaultValue) {
        return handler.getStringValue(key,defaultValue);
    }

    @Override
    public int getIntValue(String key, int defaultValue) {
        return handler.getIntValue(key,defaultValue);
    }

    @Override
    public float getFloatValue(String key, float defaultValue) {
        return handler.getFloatValue(key,defaultValue);
    }

    @Override
    public long getLongValue(String key, long defaultValue) {
        return handler.getLongValue(key,defaultValue);
    }

    @Override
    public boolean getBooleanValue(String key, boolean defaultValue) {
        return handler.getBooleanValue(key,defaultValue);
    }

    @Override
    public <T> T getSerializeObject(String key, T defaultValue) {
        return handler.getSerializeObject(key,defaultValue);
    }

    @Override
    public void closeReader() {
        handler = null;
    }
}
