/*
 * Splits a cache into three roles that a manager combines: a Writer for typed puts and removal, a
 * Reader that returns a caller-supplied default for absent keys, and a Fetcher for remote refresh.
 * Each role has its own close method, and closeManager releases the whole set.
 */
package com.fenrobex.commonlib.cache;

public interface ICacheManager {
    void closeManager();

    interface Writer {
        void setLong(String key, long value);

        void setInt(String key, int value);

        void setBoolean(String key, boolean value);

        void setFloat(String key, float value);

        <T> void setSerializeObject(String key, T value);

        void removeByKey(String key);

        void clearAll();

        void closeWriter();
    }

    interface Reader {
        String getStringValue(String key, String defaultValue);

        int getIntValue(String key, int defaultValue);

        float getFloatValue(String key, float defaultValue);

        long getLongValue(String key, long defaultValue);

        boolean getBooleanValue(String key, boolean defaultValue);

        <T> T getSerializeObject(String key, T defaultValue);

        void closeReader();
    }

    interface Fetcher {
        void closeFetcher();

        void fetchFromRemote();
    }
}
