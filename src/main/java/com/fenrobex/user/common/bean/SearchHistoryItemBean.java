/*
 * ObjectBox entity for one saved search text, with its user, search type and creation time. The
 * @Id long is the object id ObjectBox manages. @NameInDb sets the stored entity name, and the
 * other fields become its properties.
 */
package com.fenrobex.user.common.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.NameInDb;

/**
 * One search text a user entered, kept in the local "searchHistory" box per user and search type.
 */
@Entity
@NameInDb("searchHistory")
public class SearchHistoryItemBean {

    /**
     * In ObjectBox, putting an object with id 0 inserts it and assigns the next id; a nonzero id
     * updates that stored object.
     */
    @Id
    private long id;
    private int searchType;
    private int userId;
    private String searchText;
    /**
     * Stored as given and never filled in by this class, so an unset value stays 0.
     */
    private long createTime;

    /**
     * Leaves id 0, so a put of such a bean inserts a new entry.
     */
    public SearchHistoryItemBean() {
    }

    /**
     * Passing 0 as id makes a put insert; passing an existing id replaces that entry.
     */
    public SearchHistoryItemBean(long id, int searchType, int userId, String searchText, long createTime) {
        this.id = id;
        this.searchType = searchType;
        this.userId = userId;
        this.searchText = searchText;
        this.createTime = createTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "SearchHistoryItemBean{" +
                "id=" + id +
                ", searchType=" + searchType +
                ", userId=" + userId +
                ", searchText='" + searchText + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
