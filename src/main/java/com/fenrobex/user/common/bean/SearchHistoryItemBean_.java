/*
 * Describes the SearchHistoryItemBean entity to ObjectBox: its database name, entity id and class,
 * and one Property per field. Each Property carries its position, property id, Java type and name.
 * The cursor reads those ids to label the values it writes. The store reaches the cursor factory
 * and the id getter through the EntityInfo methods, which return these static fields. The database
 * name and entity id also appear as literals in getDbName and getEntityId, so any change must be
 * made in both places.
 */
package com.fenrobex.user.common.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "SearchHistoryItemBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SearchHistoryItemBean_ implements EntityInfo<SearchHistoryItemBean> {

    /**
     * getDbName returns this same text as a separate literal.
     */
    public static final String __DB_NAME = "searchHistory";

    /**
     * getEntityId returns this same number as a separate literal.
     */
    public static final int __ENTITY_ID = 6;

    public static final String __ENTITY_NAME = "SearchHistoryItemBean";

    public static final Class<SearchHistoryItemBean> __ENTITY_CLASS = SearchHistoryItemBean.class;

    /**
     * Factory the store uses to create SearchHistoryItemBeanCursor instances.
     */
    public final static CursorFactory<SearchHistoryItemBean> __CURSOR_FACTORY = new SearchHistoryItemBeanCursor.Factory();
    @Internal
    final static SearchHistoryItemBeanIdGetter __ID_GETTER = new SearchHistoryItemBeanIdGetter();

    /**
     * Declared before the Property fields because static fields initialise in textual order. Moved
     * below them, each Property would receive a null entity.
     */
    public final static SearchHistoryItemBean_ __INSTANCE = new SearchHistoryItemBean_();

    /**
     * Position 0 and property id 1, marked as the id property. The other properties follow as
     * positions 1 to 4 with ids 2 to 5.
     */
    public static final Property<SearchHistoryItemBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<SearchHistoryItemBean> searchType = new Property<>(__INSTANCE, 1, 2, int.class, "searchType");

    public static final Property<SearchHistoryItemBean> userId = new Property<>(__INSTANCE, 2, 3, int.class, "userId");

    public static final Property<SearchHistoryItemBean> searchText = new Property<>(__INSTANCE, 3, 4, String.class, "searchText");

    public static final Property<SearchHistoryItemBean> createTime = new Property<>(__INSTANCE, 4, 5, long.class, "createTime");

    /**
     * Listed in position order, from id through createTime.
     */
    public static final Property<SearchHistoryItemBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            searchType,
            userId,
            searchText,
            createTime
    };

    public static final Property<SearchHistoryItemBean> __ID_PROPERTY = id;

    @Internal
    final static class SearchHistoryItemBeanIdGetter implements IdGetter<SearchHistoryItemBean> {
        @Override
        public long getId(SearchHistoryItemBean object) {
            // Used by the cursor both for getId and for the id it passes to put.
            return object.getId();
        }
    }


    @Override
    public Property<SearchHistoryItemBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<SearchHistoryItemBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<SearchHistoryItemBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SearchHistoryItemBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        // Must match __DB_NAME.
        return "searchHistory";
    }

    @Override
    public Class<SearchHistoryItemBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Must match __ENTITY_ID.
        return 6;
    }

    @Override
    public String getEntityName() {
        return "SearchHistoryItemBean";
    }

}
