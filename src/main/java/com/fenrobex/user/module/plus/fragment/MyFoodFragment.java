/*
 * Shows a paged list of the patient's own foods for one meal type and lets the user log a picked
 * food as a diet record. Paging is driven only by the PullToRefreshView callbacks: header refresh
 * restarts at page 1, while footer pull and scroll-to-bottom ask for the current pageNum. Both the
 * list request and the add request go through RequestAPIUtil, and their results return to
 * onSuccessCallBack or onFailureCallBack. Those callbacks tell the two apart by the suffix of the
 * request tag. Tapping a row opens a count dialog, and the dialog answers through onClickCallBack,
 * which sends the add request.
 */
package com.fenrobex.user.module.plus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.fragment.BaseFragment;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.food.api.bean.EmsFoodBean;
import com.fenrobex.user.module.plus.activity.AddFoodListActivity;
import com.fenrobex.user.module.plus.adapter.FoodListAdapter;
import com.fenrobex.user.module.plus.api.bean.DietRecordBean;
import com.fenrobex.user.module.plus.api.request.DoAddFoodRequestBean;
import com.fenrobex.user.module.plus.api.request.GetMyFoodRequestBean;
import com.fenrobex.user.module.plus.api.response.GetFoodListResponseBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的食物界面
 *
 */
public class MyFoodFragment extends BaseFragment implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnScrollBottomListener, AdapterView.OnItemClickListener, OnClickCallBackListener {

    /**
     * Page number for the next list request. It starts at 1, a header refresh resets it to 1, and
     * it moves forward only after a page that holds data.
     */
    private int pageNum = 1;
    /**
     * Read from the fragment arguments and sent with every list request and every count dialog;
     * without arguments it stays 0.
     */
    private int mealType;

    private String time;

    private PullToRefreshView refresh_layout;
    private ListView listView;

    private View view;

    private RelativeLayout default_relative;
    private TextView de_text;

    private FoodListAdapter adapter;

    /**
     * The same list instance is handed to the adapter, so later changes are made with clear and
     * addAll on it, followed by notifyDataSetChanged.
     */
    private List<EmsFoodBean> dataList = new ArrayList<EmsFoodBean>();


    @Override
    public void initTitle() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent view; the result is kept so initView can look up child views
        // in it.
        view = inflater.inflate(R.layout.layout_singlelistview, null);

        // The order matters: setListener uses refresh_layout, which is assigned only in initView,
        // so calling it earlier would throw a NullPointerException.
        initData();
        initView();
        setListener();

        return view;
    }

    @Override
    public void initView() {
        default_relative = (RelativeLayout) view
                .findViewById(R.id.default_relative);
        de_text = (TextView) view.findViewById(R.id.de_text);

        refresh_layout = (PullToRefreshView) view
                .findViewById(R.id.refresh_layout);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);

        listView.setOnItemClickListener(this);

        adapter = new FoodListAdapter(mActivity, listView);
        listView.setAdapter(adapter);
        adapter.setData(dataList);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // With no arguments, or an empty bundle, time stays null and mealType stays 0.
        if (bundle != null && !bundle.isEmpty()) {
            mealType = bundle.getInt("type");
            time = bundle.getString("time");
        }
    }

    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position indexes dataList directly, which holds as long as listView has no header views.
        EmsFoodBean bean = dataList.get(position);
        // Passing this as the listener makes the dialog report its result through onClickCallBack.
        DialogUtil.showFoodCountDialog(mActivity,
                mActivity.getString(R.string.basic_cancel),
                mActivity.getString(R.string.basic_confirm), this, bean, time,
                mealType, false);
    }

    @Override
    public void onClickCallBack(Bundle bundle) {
        // Acts only when the bundle carries a DietRecordBean under this key; any other result is
        // ignored.
        if (bundle.getSerializable("dietRecordBean") != null
                && bundle.getSerializable("dietRecordBean") instanceof DietRecordBean) {
            addFood(true, (DietRecordBean) bundle
                    .getSerializable("dietRecordBean"));
        }
    }

    /**
     * 执行添加食物记录
     */
    private void addFood(boolean progress, DietRecordBean bean) {
        if (bean == null) {
            return;
        }
        // Request code 101505 tags this request, and onSuccessCallBack and onFailureCallBack
        // recognise the reply by that suffix.
        DoAddFoodRequestBean requestBean = new DoAddFoodRequestBean(
                101505, GlobeConfig.getPatientId(),
                bean);
        RequestAPIUtil.requestAPIV4(this, mActivity, requestBean,
                CommonResponseBean.class, progress,
                Integer.valueOf(101505));
    }

    /**
     * 执行获取我的食物列表
     */
    private void requestFoodList(boolean progress, int pageNum) {
        // The page number comes from the caller rather than the field, though every caller in this
        // class passes the field itself.
        GetMyFoodRequestBean requestBean = new GetMyFoodRequestBean(
                101501, GlobeConfig.getPatientId(),
                mealType, pageNum);
        RequestAPIUtil.requestAPIV4(this, mActivity, requestBean,
                GetFoodListResponseBean.class, progress,
                Integer.valueOf(101501));
    }

    @Override
    public <T> void onSuccessCallBack(T result, String requestApi) {
        super.onSuccessCallBack(result, requestApi);
        if (requestApi.endsWith(String
                .valueOf(101501))) {
            // The list is cleared before the response is checked, so a header refresh replaces the
            // contents, and an empty first page leaves the list empty.
            if (pageNum == 1) {
                dataList.clear();
            }

            // Closes whichever refresh indicator, header or footer, started this request.
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }

            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            GetFoodListResponseBean bean = (GetFoodListResponseBean) result;
            List<EmsFoodBean> datas = bean.getRecordList();
            // An empty or missing page turns off auto refresh and shows the server message as the
            // finished text, which stops further scroll-bottom loads.
            if (datas == null || datas.isEmpty()) {
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(bean.getErrMsg());
                if (pageNum > 1 && datas != null) {
                    dataList.addAll(datas);
                }
                adapter.notifyDataSetChanged();
            } else {
                dataList.addAll(datas);
                adapter.notifyDataSetChanged();
                // For example, if page 1 returns ten items, pageNum becomes 2; if page 3 then
                // comes back empty, pageNum stays 3, and the next footer pull asks for page 3
                // again.
                pageNum++;
                refresh_layout.setCanRefresh();
            }

            // When nothing is loaded, the placeholder text takes the place of the list and the
            // refresh layout.
            if (dataList == null || dataList.isEmpty()) {
                default_relative.setVisibility(View.VISIBLE);
                refresh_layout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                de_text.setText(mActivity.getResources().getString(R.string.mine_mon_no_record));
            } else {
                default_relative.setVisibility(View.GONE);
                refresh_layout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
            }

        } else if (requestApi.endsWith(String
                .valueOf(101505))) {
            ToastUtil.showToast("添加成功");
            // Tells the host activity that a record was added, but only when this fragment sits in
            // AddFoodListActivity.
            if (mActivity instanceof AddFoodListActivity) {
                ((AddFoodListActivity) mActivity).notifyDietRecordUpdate();
            }
        }
    }

    @Override
    public void onFailureCallBack(String errorMessage, String requestApi) {
        if (requestApi.endsWith(String
                .valueOf(101501))) {
            // Both indicators are closed because either one may have started the request, and
            // pageNum is left as it was so a retry asks for the same page.
            refresh_layout.onHeaderRefreshComplete();
            refresh_layout.onFooterRefreshComplete();

            ToastUtil.showToast(errorMessage);
        } else if (requestApi.endsWith(String
                .valueOf(101505))) {
            ToastUtil.showToast(errorMessage);
        }
    }

    @Override
    public void onScrollBottomRefresh(int position) {
        // Loads the next page without a progress dialog; this callback and onFooterRefresh behave
        // the same way.
        requestFoodList(false, pageNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        requestFoodList(false, pageNum);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Turns auto refresh back on, since an earlier empty page turned it off.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }

        pageNum = 1;
        requestFoodList(false, pageNum);
    }

}
