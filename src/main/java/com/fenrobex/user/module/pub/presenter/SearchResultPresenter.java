/*
 * Presenter behind a paged search screen whose behaviour is chosen by searchType: 1 sends a drug
 * search, 2 sends an exercise search that carries the patient id, 5 only shows a toast, and 3
 * sends nothing. doSearch resets paging, fires the request through doRequest and records the
 * keyword in a local ObjectBox history. The pull-to-refresh base passes responses to hasData and
 * handleData, which turn them into SearchResultItem rows for the view. A tapped row either opens a
 * drug detail page or, when goDetail is false, is posted back over EventBus and the screen is
 * closed.
 */
package com.fenrobex.user.module.pub.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePullToRefreshPresenter;
import com.fenrobex.common.net.RestAdaperUtils;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.bean.SearchHistoryItemBean;
import com.fenrobex.user.common.bean.SearchHistoryItemBean_;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.constant.EventType;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.diet.bean.SportsTypeBean;
import com.fenrobex.user.module.drug.request.GetSearchDrugRequestBean;
import com.fenrobex.user.module.medicine.api.bean.Ext2DrugBean;
import com.fenrobex.user.module.plus.api.request.SearchListRequestBean;
import com.fenrobex.user.module.plus.api.response.GetExerciseListResponseBean;
import com.fenrobex.user.module.pub.activity.WebViewActivity2;
import com.fenrobex.user.module.pub.api.PubApi;
import com.fenrobex.user.module.pub.api.response.SearchMedicineResponse;
import com.fenrobex.user.module.pub.bean.SearchResultItem;
import com.fenrobex.user.module.pub.view.ISearchResultView;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchResultPresenter extends BasePullToRefreshPresenter<ISearchResultView> {
    /**
     * History store, fetched lazily from ThirdPartyUtil.mBoxState on the first addSearchHistory
     * call; it stays null while that store does not exist, and history is then skipped.
     */
    private Box<SearchHistoryItemBean> box;
    private String keyWord;
    /**
     * Drives the hint text, the request sent, how responses are read and the EventBus event type;
     * set it through setSearchType so the hint follows.
     */
    private int searchType;
    /**
     * When true, a click opens a detail page instead of returning the item to the calling screen.
     */
    private boolean goDetail;

    public String getKeyWord() {
        return keyWord;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setGoDetail(boolean goDetail) {
        this.goDetail = goDetail;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setSearchType(int searchType) {
        // Types 1, 2, 3 and 5 each have their own hint; any other value, including 4, falls to the
        // common one.
        this.searchType = searchType;
        int strId;
        switch (searchType) {
            case 1: {
                strId = R.string.text_medicine_search;
            }
            break;
            case 2: {
                strId = R.string.text_sport_search;
            }
            break;
            case 3: {
                strId = R.string.text_record_diet_search_tip;
            }
            break;
            case 5: {
                strId = R.string.text_sugar_onlineconsulation_search;
            }
            break;
            default: {
                strId = R.string.text_common_search;
            }
        }
        // Pushes the chosen hint straight to the view, so this setter needs the view attached.
        mViewRef.get().showSearchTip(strId);
    }

    @Override
    protected boolean isTagMatch(String tag) {
        int toBeCheckTag;
        // A tag matches when it ends with the decimal form of the number used for the current
        // type's request, e.g. type 2 with tag "x130216" gives true; any other type never matches.
        if (searchType == 1) {
            toBeCheckTag = 10030401;
            return tag.endsWith(String.valueOf(toBeCheckTag));
        } else if (searchType == 2) {
            toBeCheckTag = 130216;
            return tag.endsWith(String.valueOf(toBeCheckTag));
        }
        return false;
    }

    @Override
    public void cancelRequest() {

    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        super.onSuccessCallBack(t, tag);
        if (isTagMatch(tag, 10030401)) {
            SearchMedicineResponse response = (SearchMedicineResponse) t;
            response.getDrugDetailUrl();
        }
    }

    @Override
    protected <T> boolean hasData(T response) {
        // True only for types 1 and 2 with a non-null, non-empty record list; every other type
        // reports no data.
        boolean ret = false;
        if (searchType == 1) {
            List<Ext2DrugBean> beans = ((SearchMedicineResponse) response).getRecordList();
            if (beans != null && !beans.isEmpty())
                ret = true;
        } else if (searchType == 2) {
            List<SportsTypeBean> beans = ((GetExerciseListResponseBean) response).getRecordList();
            if (beans != null && !beans.isEmpty())
                ret = true;
        }
        return ret;
    }

    @Override
    protected <T> void handleData(T response) {
        // Stays null for types other than 1 and 2, so the view is not updated for them.
        List<SearchResultItem> beans = null;
        if (searchType == 1) {
            List<Ext2DrugBean> originBeans = ((SearchMedicineResponse) response).getRecordList();
            beans = new ArrayList<>(originBeans.size());

            Iterator<Ext2DrugBean> it = originBeans.iterator();
            while (it.hasNext()) {
                Ext2DrugBean bean = it.next();

                SearchResultItem item = new SearchResultItem();
                item.setName(bean.getNameTrade());
                item.setDesc(bean.getSpec());
                // The use-mode string becomes an int type, which back2Activity later hands back
                // under "type".
                item.setType(StringUtil.StrTrimInt(bean.getUseMode()));
                item.setId(bean.getId());
                beans.add(item);
            }

        } else if (searchType == 2) {
            List<SportsTypeBean> originBeans = ((GetExerciseListResponseBean) response).getRecordList();
            beans = new ArrayList<>(originBeans.size());

            Iterator<SportsTypeBean> it = originBeans.iterator();
            while (it.hasNext()) {
                SportsTypeBean bean = it.next();

                SearchResultItem item = new SearchResultItem();
                item.setName(bean.getSportsName());
                item.setId(bean.getSportsId());
                // A kcal value of 300 gives "300 千卡/60分钟"; %1s only sets a minimum width of one,
                // so nothing is padded. Sport items never get a type set.
                item.setDesc(String.format("%1s 千卡/60分钟", bean.getKcalInHour()));
                beans.add(item);
            }
        }

        if (beans != null) {
            mViewRef.get().showLoadResult(beans);
        }
    }

    /**
     * 按 patientId + searchType + searchText 查找检索历史,
     * 已存在则更新时间, 否则新建记录
     */
    public void addSearchHistory() {
        // Lazily opens the box; if the store is absent, the call returns without saving.
        if (box == null && ThirdPartyUtil.mBoxState != null) {
            box = ThirdPartyUtil.mBoxState.boxFor(SearchHistoryItemBean.class);
        }
        if (box == null) {
            return;
        }
        // One record per patient, type and text; ObjectBox findUnique throws if the query matches
        // more than one record.
        SearchHistoryItemBean item = box.query().equal(SearchHistoryItemBean_.userId
                , GlobeConfig.getPatientId())
                .equal(SearchHistoryItemBean_.searchType, searchType)
                .equal(SearchHistoryItemBean_.searchText, keyWord).build().findUnique();
        if (item == null) {
            item = new SearchHistoryItemBean();
            item.setUserId(GlobeConfig.getPatientId());
            item.setSearchType(searchType);
            item.setSearchText(keyWord);
        } else {
            item.setCreateTime(System.currentTimeMillis());
            box.put(item);
        }
        // Stamping the current time on both new and found records keeps the latest search newest.
        item.setCreateTime(System.currentTimeMillis());
        box.put(item);
    }

    /**
     * 检索完成之后返回其他Activity
     *
     * @param drawId
     * @param name
     * @param spec
     * @param useMode 储存具体的用药方式
     */
    public void back2Activity(int drawId, String name, String spec, int useMode) {
        Activity2ActivityBean bean = new Activity2ActivityBean();
        // Only types 1 and 2 set an event type; other types post the event without one.
        if (searchType == 1) {
            bean.setEventType(EventType.TypeMedicine);
        } else if (searchType == 2) {
            bean.setEventType(EventType.TypeSport);
        }

        Bundle bundle = new Bundle();
        bundle.putInt("id", drawId);
        bundle.putInt("type", useMode);
        bundle.putString("title", name);

        // "content" is added only when spec is non-null, so receivers must cope with it missing.
        if (spec != null) {
            bundle.putString("content", spec);
        }
        bean.setBundle(bundle);
        // Posted on the default bus before the screen finishes, so subscribers registered
        // elsewhere receive the result.
        EventBus.getDefault().post(bean);
        mViewRef.get().finish();
    }

    public void doSearch(String keyWord) {
        // A new keyword restarts at page 1; the request is enqueued and runs asynchronously, and
        // history is written right after, whether or not the request succeeds.
        pageNum = 1;
        this.keyWord = keyWord;
        doRequest();
        addSearchHistory();
    }

    public void doMedicineSearch() {
        MyUtil.showLog("com.fenrobex.user.module.pub.presenter.SearchResultPresenter.doMedicineSearch.[]");
        // The same number is placed in the request bean and given to getCallBack, and isTagMatch
        // looks for it as a tag suffix.
        GetSearchDrugRequestBean bean = new GetSearchDrugRequestBean(10030401, keyWord, pageNum);
        RestAdaperUtils.getRestAPI(PubApi.class, WAPI.getApiUrl(),
                null, WAPI.isShowLog()).doMedicineSearch(bean).enqueue(getCallBack(10030401));
    }

    public void doSportSearch() {
        // Unlike the drug search, this request carries the patient id alongside keyword and page.
        SearchListRequestBean bean = new SearchListRequestBean(130216, GlobeConfig.getPatientId(),
                keyWord, pageNum);
        RestAdaperUtils.getRestAPI(PubApi.class, WAPI.getApiUrl(),
                null, WAPI.isShowLog()).doSportSearch(bean).enqueue(getCallBack(130216));
    }

    /**
     * 门店搜索, 目前仅做提示
     */
    public void doStoreSearch() {
        ToastUtil.showToast("搜索门店  " + keyWord);
    }

    protected void doArticleRequest() {

    }

    @Override
    protected void onItemClick(Object item, int position) {
        MyUtil.showLog("com.fenrobex.user.module.pub.presenter.SearchResultPresenter.onItemClick.[item = " + item +
                ", position = " + position);
        // Only SearchResultItem rows react; null or other objects are ignored.
        if (item != null && item instanceof SearchResultItem) {
            SearchResultItem resultItem = (SearchResultItem) item;
            if (goDetail) {
                String url = null;
                if (searchType == 1) {
                    // Only type 1 has a detail URL; for other types url stays null and the click
                    // does nothing.
                    url = DataModule.getInstance().getDrugdetailurl();
                }
                if (!CheckUtil.isEmpty(url)) {
                    // The item id is appended as text, so a base URL ending in "id=" with id 42
                    // becomes one ending in "id=42".
                    url += (resultItem.getId());
                    WebViewActivity2.startActivity(getContext(), url, resultItem.getName());
                }
            } else {
                // Returns the row's id, name, description and type to the caller and closes this
                // screen.
                back2Activity(resultItem.getId(), resultItem.getName(), resultItem.getDesc(), resultItem.getType());
            }
        }
    }

    @Override
    protected void doRequest() {
        // Type 3 sends nothing and type 5 only shows a toast, so for them doSearch just records
        // history.
        if (searchType == 1) {
            doMedicineSearch();
        } else if (searchType == 2) {
            doSportSearch();
        } else if (searchType == 3) {

        } else if (searchType == 5) {
            //搜索门店
            doStoreSearch();
        }
    }
}
