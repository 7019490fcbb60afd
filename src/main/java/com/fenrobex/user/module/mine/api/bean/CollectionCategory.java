/*
 * Four int codes, 1 to 4, for kinds of collected item; the class holds no state.
 */
package com.fenrobex.user.module.mine.api.bean;

/**
 * 收藏类型
 */
public final class CollectionCategory {
    public final static int COLLECTION_ARTICLE_AUDIO = 1;
    public final static int COLLECTION_ARTICLE_VIDEO = 2;
    public final static int COLLECTION_PRODUCT = 3;
    public final static int COLLECTION_ARTICLE = 4 ;
}
