/*
 * Int codes 1 to 8 that choose a search target, plus a nested pair that gives the search button's
 * state: 0 for cancel and 1 for search.
 */
package com.fenrobex.user.common.constant;

public final class SearchIndex {
    public static final int SearchMedicine = 1;
    public static final int SearchSport = 2;
    public static final int SearchDiet = 3;
    public static final int SearchFoodLib = 4;
    public static final int SearchStore = 5;
    public static final int SearchProduct = 6;
    public static final int SearchArticle = 7;
    public static final int SearchArticleVideo = 8;

    /**
     * Inner class that holds only constants. Its static finals are read as
     * SearchIndex.SearchButtonState.NAME.
     */
    public final class SearchButtonState {
        public static final int STATE_CANCEL = 0;
        public static final int STATE_SEARCH = 1;
    }
}
