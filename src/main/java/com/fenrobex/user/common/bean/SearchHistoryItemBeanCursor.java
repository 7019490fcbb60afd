/*
 * Writes SearchHistoryItemBean objects into an ObjectBox store through a native cursor. The
 * property ids and the id getter are read once from the SearchHistoryItemBean_ metadata and cached
 * in static fields. The nested Factory is what that metadata hands to the store, so the store can
 * build this cursor for a transaction. put sends the id and all four other properties in a single
 * collect call, then copies the returned id back onto the bean.
 */
package com.fenrobex.user.common.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link SearchHistoryItemBean}: writes entity properties into the store.
 */
public final class SearchHistoryItemBeanCursor extends Cursor<SearchHistoryItemBean> {
    // fast access to ID value for put and getId
    private final static SearchHistoryItemBean_.SearchHistoryItemBeanIdGetter ID_GETTER = SearchHistoryItemBean_.__ID_GETTER;

    // property IDs
    private final static int __ID_searchType = SearchHistoryItemBean_.searchType.id;
    private final static int __ID_userId = SearchHistoryItemBean_.userId.id;
    private final static int __ID_searchText = SearchHistoryItemBean_.searchText.id;
    private final static int __ID_createTime = SearchHistoryItemBean_.createTime.id;

    /**
     * Passes the metadata singleton so the base cursor knows which entity and properties it
     * serves.
     */
    public SearchHistoryItemBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SearchHistoryItemBean_.__INSTANCE,
                boxStore);
    }

    @Override
    public final long getId(SearchHistoryItemBean searchHistoryItemBean) {
        // Reads the bean's own id through the cached getter, without touching the store.
        return ID_GETTER.getId(searchHistoryItemBean);
    }

    @Override
    public final long put(SearchHistoryItemBean searchHistoryItemBean) {
        String searchText = searchHistoryItemBean.getSearchText();
        // a property id of 0 skips the null string
        int __id4 = searchText != null ? __ID_searchText : 0;

        // The call carries the bean id, then one string slot for searchText, then the long
        // createTime and the ints searchType and userId, each paired with its property id. Every
        // slot paired with id 0 is skipped.
        long id = collect313311(cursor, searchHistoryItemBean.getId(), 3, __id4, searchText, 0, null, 0, null, 0, null,
                __ID_createTime, searchHistoryItemBean.getCreateTime(), __ID_searchType, searchHistoryItemBean.getSearchType(),
                __ID_userId, searchHistoryItemBean.getUserId(), 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0);
        // Writes the id that collect returns onto the bean, so the caller sees the stored id and a
        // later put targets the same object.
        searchHistoryItemBean.setId(id);
        return id;
    }

    /**
     * CursorFactory和Cursor构造函数，
     * 和CursorFactory.createCursor方法，被用于实例化自定义的Cursor的
     */
    @Internal
    static final class Factory implements CursorFactory<SearchHistoryItemBean> {
        @Override
        public Cursor<SearchHistoryItemBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Reached through SearchHistoryItemBean_.__CURSOR_FACTORY whenever the store needs a
            // cursor for this entity.
            return new SearchHistoryItemBeanCursor(tx, cursor, boxStore);
        }
    }
}
