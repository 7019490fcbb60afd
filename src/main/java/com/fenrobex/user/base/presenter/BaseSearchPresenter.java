/*
 * Keeps a local history of search texts per patient and per search type in an ObjectBox store, and
 * shows the newest entries through the view. Both loadLocalData and add2SearchHistory first call
 * openBox, and return without doing anything when no store is available. Every query filters on
 * searchType, so subclasses set it before either call. The request callbacks are empty and the
 * fragment getters return null.
 */
package com.fenrobex.user.base.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.view.ISearchBaseView;
import com.fenrobex.user.common.bean.SearchHistoryItemBean;
import com.fenrobex.user.common.bean.SearchHistoryItemBean_;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchPresenter<V extends ISearchBaseView> extends BaseFragmentContainerPresenter<V> {

    protected Box<SearchHistoryItemBean> box;
    
    private static final int MAXLIMIT = 5;
    /**
     * Stays 0 until setSearchType is called.
     */
    protected int searchType;
    
    public void setSearchType(int type){
        this.searchType = type;
    }
    
    @Override
    public void parseIntent(Bundle bundle) {
        
    }
    
    /** Opens the box on first use; false when the store could not be opened (no history then). */
    protected boolean openBox(){
        // The box is fetched only while it is still null, so later calls reuse it. A null store
        // leaves box null, and the caller then returns early.
        if(box == null && ThirdPartyUtil.mBoxState != null){
            box = ThirdPartyUtil.mBoxState.boxFor(SearchHistoryItemBean.class);
        }
        return box != null;
    }

    /**
     * Subclasses may override this to change how many entries are shown.
     */
    protected int getMaxLimit(){
        return MAXLIMIT;
    }
    
    public void loadLocalData(){
        if(!openBox()){
            return;
        }
        // Results are ordered newest first by createTime, from offset 0, with at most
        // getMaxLimit() rows. With seven matching entries and the default limit, only the five
        // most recent are shown.
        List<SearchHistoryItemBean> list = box.query()
                .equal(SearchHistoryItemBean_.userId, GlobeConfig.getPatientId())
                .equal(SearchHistoryItemBean_.searchType, searchType)
                .orderDesc(SearchHistoryItemBean_.createTime).build().find(0, getMaxLimit());
        MyUtil.showLog("com.fenrobex.user.base.presenter.BaseSearchPresenter.loadLocalData.[] " + list);
        // An empty result leaves the view untouched.
        if(!CheckUtil.isEmpty(list)){
            List<String> list1 = new ArrayList<String>(list.size());
            for(SearchHistoryItemBean bean : list){
                list1.add(bean.getSearchText());
            }
            // 展示
            ((ISearchBaseView)getView()).showSearchHistory(list1);
        }
    }
    
    @Override
    public void cancelRequest() {
        
    }

    @Override
    public <T> void onSuccessCallBack(T data, String tagString) {
        
    }

    @Override
    public void onFailureCallBack(int failureCode, String failureMsg, String tagString) {
        
    }
    
    @Override
    public Fragment getFragment() {
        return null;
    }
    
    @Override
    public String getFragmentTag() {
        return null;
    }
    
    public void add2SearchHistory(String vs){
        if(!openBox()){
            return;
        }
        // Looks up an entry with the same user, type and text. Reusing it means a repeated search
        // updates that row instead of adding a duplicate.
        SearchHistoryItemBean bean = box.query()
                .equal(SearchHistoryItemBean_.userId, GlobeConfig.getPatientId())
                .equal(SearchHistoryItemBean_.searchType, searchType)
                .equal(SearchHistoryItemBean_.searchText, vs).build().findUnique();
        if(bean == null){
            bean = new SearchHistoryItemBean();
            bean.setUserId(GlobeConfig.getPatientId());
            bean.setSearchType(searchType);
            bean.setSearchText(vs);
        }
        // The current time is stamped on both new and reused entries, which moves a repeated
        // search to the top of what loadLocalData reads.
        bean.setCreateTime(System.currentTimeMillis());
        box.put(bean);
    }
}
