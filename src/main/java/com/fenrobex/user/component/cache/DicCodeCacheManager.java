/*
 * A process-wide singleton that stores dictionary lists in the shared cache keyed by the decimal
 * dictionary code. It creates its cache writer, reader and fetcher lazily on first use.
 * fetchFromRemote starts CacheService through a DicCodeFetcher, and that service saves its results
 * back here with saveDictionList.
 */
package com.fenrobex.user.component.cache;

import com.fenrobex.commonlib.cache.AbstractBaseCacheManager;
import com.fenrobex.commonlib.cache.CacheHandler;
import com.fenrobex.commonlib.cache.CacheReader;
import com.fenrobex.commonlib.cache.CacheWriter;
import com.fenrobex.user.module.pub.bean.DictionItemBean;

import java.util.ArrayList;

public class DicCodeCacheManager extends AbstractBaseCacheManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DicCodeCacheManager instance;

    private DicCodeCacheManager() {
    }

    public static DicCodeCacheManager getInstance() {
        if (null == instance) {
            synchronized (DicCodeCacheManager.class) {
                if (null == instance) {
                    instance = new DicCodeCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * The fetcher is built once with a null writer; a second call only starts another fetch.
     */
    @Override
    public void fetchFromRemote() {
        if (fetcher == null) {
            if (writer == null) {
                writer = new CacheWriter(CacheHandler.getInstance());
            }
            fetcher = new DicCodeFetcher(null);
        }
        fetcher.fetchFromRemote();
    }

    /**
     * 保存数据字典
     */
    public void saveDictionList(int code, ArrayList<DictionItemBean> list) {
        if (writer == null) {
            writer = new CacheWriter(CacheHandler.getInstance());
        }
        writer.setSerializeObject(String.valueOf(code), list);
    }

    /**
     * 获取数据字典
     */
    public ArrayList<DictionItemBean> getDictionListByCode(int code) {
        // Returns an empty list if the code was never saved; callers fill it from the server and
        // save it. The cached object is cast without a check.
        if (reader == null) {
            reader = new CacheReader(CacheHandler.getInstance());
        }
        Object object = reader.getSerializeObject(String.valueOf(code), null);
        if (object == null) {
            return new ArrayList<>();
        }
        return (ArrayList<DictionItemBean>) object;
    }
}
