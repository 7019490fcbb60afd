/*
 * Singleton that maps the cache's typed get and set calls onto SharedUtil's static
 * SharedPreferences helpers; CacheReader and CacheWriter both reach storage through it. It keeps
 * no state of its own. Its first call loads SharedUtil, which needs CommonContextWrapper to be
 * initialised already.
 */
package com.fenrobex.commonlib.cache;

import com.fenrobex.commonlib.data.SharedUtil;

public class CacheHandler {

    private volatile static CacheHandler instance;

    private CacheHandler() {
    }

    /**
     * Double-checked locking on the volatile field gives one instance across threads without
     * taking the lock on every call.
     */
    public static CacheHandler getInstance() {
        if (instance == null) {
            synchronized (CacheHandler.class) {
                if (instance == null) {
                    instance = new CacheHandler();
                }
            }
        }
        return instance;
    }

    public void removeByKey(String key) {
        SharedUtil.removeData(key);
    }

    public void clearAll() {
        SharedUtil.clearData();
    }

    public String getStringValue(String key, String defaultValue) {
        return SharedUtil.getString(key, defaultValue);
    }

    public int getIntValue(String key, int defaultValue) {
        return SharedUtil.getInt(key, defaultValue);
    }

    public float getFloatValue(String key, float defaultValue) {
        return SharedUtil.getFloat(key, defaultValue);
    }

    public long getLongValue(String key, long defaultValue) {
        return SharedUtil.getLong(key, defaultValue);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return SharedUtil.getBoolean(key, defaultValue);
    }

    /**
     * A missing key and a failed deserialization both come back from SharedUtil as null and yield
     * defaultValue; for example, a key "user" that was never saved returns the fallback. The cast
     * is unchecked, so a stored object of another type fails with ClassCastException only where
     * the caller assigns the result.
     */
    public <T> T getSerializeObject(String key, T defaultValue) {
        Object object = SharedUtil.getSerializeObject(key);
        if (object == null)
            return defaultValue;
        return (T) object;
    }

    public void setLong(String key, long value) {
        SharedUtil.setLong(key, value);
    }

    public void setInt(String key, int value) {
        SharedUtil.setInt(key, value);
    }

    public void setBoolean(String key, boolean value) {
        SharedUtil.setBoolean(key, value);
    }

    public void setFloat(String key, float value) {
        SharedUtil.setFloat(key, value);
    }

    public <T> void setSerializeObject(String key, T value) {
        SharedUtil.saveSerializeObject(key, value);
    }
}
