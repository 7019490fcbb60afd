/*
 * Shows a paged list of exercise types for one category and lets the user log one of them. The
 * category comes from the fragment arguments. A pull-down, a pull-up or the scroll-to-bottom
 * callback each request page pageNum through RequestAPIUtil. Replies come back in
 * onSuccessCallBack or onFailureCallBack and are told apart by the numeric suffix of their tag.
 * Tapping a row opens a count dialog whose result returns through onClickCallBack, which sends the
 * add request. pageNum and dataList hold the paging state: page 1 clears the list, each non-empty
 * page is appended and moves pageNum on, and an empty page turns off automatic loading.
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
import com.fenrobex.user.module.diet.bean.SportsTypeBean;
import com.fenrobex.user.module.plus.activity.AddExerciseListActivity;
import com.fenrobex.user.module.sport.adapter.SportListAdapter;
import com.fenrobex.user.module.plus.api.request.DoAddExerciseRequestBean;
import com.fenrobex.user.module.plus.api.request.ExerciseListRequestBean;
import com.fenrobex.user.module.plus.api.response.GetExerciseListResponseBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sport.api.bean.SportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own refresh, item-click and dialog listener, so all paging and adding logic
 * lives in this class.
 */
public class AddExerciseFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener,
        AdapterView.OnItemClickListener, OnClickCallBackListener {
    private ListView listView;
    /**
     * The next page to request, counting from 1. A header refresh resets it to 1, and it moves on
     * only after a non-empty page arrives.
     */
    private int pageNum = 1;
    private View footView;
    private SportListAdapter adapter;
    /**
     * Rows loaded so far across all pages. onItemClick indexes into this list by position.
     */
    private List<SportsTypeBean> dataList = new ArrayList<>();
    private View view;

    private RelativeLayout default_relative;
    private TextView de_text;

    private PullToRefreshView refresh_layout;

    /**
     * The category sent with each list request. It stays 0 when no "type" argument was given.
     */
    private int exerciseType;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_singlelistview, null);
        // Order matters here: initView needs view to be inflated first, and setListener needs the
        // refresh_layout that initView finds.
        initData();
        initView();
        setListener();
        return view;
    }

    @Override
    public void initView() {
        footView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_add_exercise_foot, null);
        default_relative = view.findViewById(R.id.default_relative);
        de_text = view.findViewById(R.id.de_text);
        refresh_layout = view.findViewById(R.id.refresh_layout);
        listView = view.findViewById(R.id.listView);
        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(footView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setOnItemClickListener(this);
        adapter = new SportListAdapter(mActivity);
        listView.setAdapter(adapter);
        adapter.setData(dataList);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            exerciseType = bundle.getInt("type");
        }
    }

    @Override
    public void setListener() {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the footer gives a position past the data rows, for example 10 when there are
        // 10 rows. This guard ignores it.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        DialogUtil.showExerciseCountDialog(mActivity, mActivity.getString(R.string.basic_cancel),
                mActivity.getString(R.string.basic_confirm), this, dataList.get(position).convert2SportBean(),
                false);
    }

    @Override
    public void onClickCallBack(Bundle bundle) {
        // Acts only when the dialog returned a SportBean under "sportBean". Any other bundle is
        // ignored.
        if (bundle.getSerializable("sportBean") != null && bundle.getSerializable("sportBean") instanceof SportBean) {
            addExericse(true, (SportBean) bundle.getSerializable("sportBean"));
        }
    }

    private void addExericse(boolean showDialog, SportBean sportBean) {
        if (sportBean == null) {
            return;
        }
        // 130206 is both the action code in the bean and the tag suffix checked in the callbacks,
        // so the two must stay equal.
        DoAddExerciseRequestBean bean = new DoAddExerciseRequestBean(130206,
                GlobeConfig.getPatientId(), sportBean);
        RequestAPIUtil.requestAPIV4(this, mActivity, bean, CommonResponseBean.class, true,
                130206);
    }

    private void requestExerciseList(boolean showDialog, int pager) {
        // The page number travels in the bean. 130215 is reused as the tag suffix that the
        // callbacks match.
        ExerciseListRequestBean requestBean = new ExerciseListRequestBean(130215,
                GlobeConfig.getPatientId(), exerciseType, pager);

        RequestAPIUtil.requestAPIV4(this, mActivity, requestBean, GetExerciseListResponseBean.class, showDialog,
                130215);
    }

    @Override
    public <T> void onSuccessCallBack(T result, String tag) {
        super.onSuccessCallBack(result, tag);
        if (tag.endsWith(String.valueOf(130215))) {
            // Page 1 is a fresh load, so earlier rows are dropped before the new ones are
            // appended.
            if (pageNum == 1) {
                dataList.clear();
            }
            // Ends whichever refresh animation, header or footer, started this request.
            if (refresh_layout.isHead())
                refresh_layout.onHeaderRefreshComplete();
            if (refresh_layout.isFoot())
                refresh_layout.onFooterRefreshComplete();

            GetExerciseListResponseBean bean = (GetExerciseListResponseBean) result;
            List<SportsTypeBean> list = bean.getRecordList();

            if (list == null || list.isEmpty()) {
                // A missing or empty page means no more data. Auto-loading is switched off and the
                // server's errMsg is shown as the done text.
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(bean.getErrMsg());
                if (pageNum > 1 && list != null)
                    dataList.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
                // pageNum moves on only after rows arrive. For example, page 1 with rows makes the
                // next footer pull or scroll request page 2.
                pageNum++;
                refresh_layout.setCanRefresh();
            }

            // With no rows at all, the placeholder replaces the list, for example when page 1
            // comes back empty.
            if (dataList != null && !dataList.isEmpty()) {
                default_relative.setVisibility(View.GONE);
                refresh_layout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
            } else {
                default_relative.setVisibility(View.VISIBLE);
                refresh_layout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                de_text.setText(mActivity.getResources().getString(R.string.mine_mon_no_record));
            }
        } else if (tag.endsWith(String.valueOf(130206))) {
            ToastUtil.showToast("添加成功");
            // Notifies the host only when it is an AddExerciseListActivity. Any other host gets
            // just the toast.
            if (mActivity != null && mActivity instanceof AddExerciseListActivity) {
                ((AddExerciseListActivity) mActivity).notifyDietRecordUpdate();
            }
        }
    }

    @Override
    public void onFailureCallBack(String msg, String tag) {
        if (tag.endsWith(String.valueOf(130215))) {
            // Both refresh states are ended because the failed request may have come from either
            // end. pageNum is unchanged, so a retry asks for the same page.
            refresh_layout.onHeaderRefreshComplete();
            refresh_layout.onFooterRefreshComplete();
            ToastUtil.showToast(msg);
        } else if (tag.endsWith(String.valueOf(130206))) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onScrollBottomRefresh(int status) {
        // Loads the same next page that a footer pull would.
        requestExerciseList(false, pageNum);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down turns back on the auto-loading that an empty page switched off, then
        // restarts from page 1.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum = 1;
        requestExerciseList(false, pageNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Requests the current pageNum, which already points one page past the last page loaded.
        requestExerciseList(false, pageNum);
    }
}
