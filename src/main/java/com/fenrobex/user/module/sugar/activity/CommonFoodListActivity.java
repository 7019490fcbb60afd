/*
 * Shows a paged, pull-to-refresh list of common foods fetched with request code 101502, and
 * returns the food the user picks. A header refresh resets pageNum to 1; footer and scroll-bottom
 * refreshes fetch pageNum. Each non-empty page is appended to dataList and advances pageNum.
 * Responses arrive through onSuccessCallBack and onFailureCallBack, filtered by the code suffix.
 * Tapping a row opens a quantity dialog that reports back to onClickCallBack, which returns the
 * first chosen food under "data" and finishes.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.food.api.bean.EmsFoodBean;
import com.fenrobex.user.module.plus.adapter.FoodListAdapter;
import com.fenrobex.user.module.plus.api.bean.DietRecordBean;
import com.fenrobex.user.module.plus.api.request.GetMyFoodRequestBean;
import com.fenrobex.user.module.plus.api.response.GetFoodListResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见食物
 */
public class CommonFoodListActivity extends BaseActivity
    implements PullToRefreshView.OnHeaderRefreshListener,
    PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener, AdapterView.OnItemClickListener,
    OnClickCallBackListener
{

    private PullToRefreshView refresh_layout;
    private ListView listView;
    private View emptyview;
    private TextView tv_empty;

    private FoodListAdapter adapter;
    /**
     * Passed to adapter.setData and changed in place by the callbacks, which then call
     * notifyDataSetChanged.
     */
    private List<EmsFoodBean> dataList = new ArrayList<>();
    /**
     * Next page to request: starts at 1, is reset to 1 by a header refresh, and is raised only
     * after a page that has items.
     */
    private int pageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_refreshlist);
        initTitle();
        initData();
        initView();
        setListener();
    }

    @Override
    public void initTitle()
    {
        setTitle("常见食物");
        setTitleLeft();
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void initView()
    {
        View vRefreshListCon = findViewById(R.id.refreshViewContainer);
        refresh_layout = (PullToRefreshView) vRefreshListCon.findViewById(R.id.refresh_layout);
        listView = (ListView) vRefreshListCon.findViewById(R.id.listView);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        emptyview = vRefreshListCon.findViewById(R.id.emptyview);
        tv_empty = (TextView) emptyview.findViewById(R.id.emptyview_tv);

        listView.setOnItemClickListener(this);

        adapter = new FoodListAdapter(CommonFoodListActivity.this, listView);
        listView.setAdapter(adapter);
        adapter.setData(dataList);
    }

    @Override
    public void setListener()
    {
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
    }

    private void requestFoodList(boolean isRefresh, int pageNum)
    {
        // Builds the request for the current patient and page; the result comes back through
        // onSuccessCallBack or onFailureCallBack, tagged with 101502.
        GetMyFoodRequestBean bean = new GetMyFoodRequestBean(101502,
            GlobeConfig.getPatientId(), 0, pageNum);
        RequestAPIUtil.requestAPIV4(this, this, bean, GetFoodListResponseBean.class, isRefresh,
            Integer.valueOf(101502));
    }

    //--------------------------------- 点击监听 --------------------------------------------

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The tapped position indexes dataList directly, and this activity is the listener that
        // receives the dialog's result in onClickCallBack.
        DialogUtil.showFoodCountDialog(this, getString(R.string.basic_cancel), getString(R.string.basic_confirm), this,
            dataList.get(position), null, 0, false);
    }

    //---------------------------------- 下拉刷新 刷新监听 ---------------------------------
    @Override
    public void onScrollBottomRefresh(int index)
    {
        // Both bottom triggers ask for pageNum, which already points one past the last loaded page
        // after a success.
        requestFoodList(false, pageNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view)
    {
        requestFoodList(false, pageNum);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view)
    {
        // An earlier empty page turned auto refresh off; a pull from the top turns it back on
        // before starting over at page 1.
        if (!refresh_layout.isCanAutoRefresh())
        {
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum = 1;
        requestFoodList(false, pageNum);
    }

    //--------------------------------------   网络请求回调 ---------------------------------------

    @Override
    public <T> void onSuccessCallBack(T response, String requestCode)
    {
        super.onSuccessCallBack(response, requestCode);
        // Other requests sharing these callbacks are ignored; only codes ending in 101502 belong
        // to this list.
        if( !requestCode.endsWith(String.valueOf(101502))){
            return;
        }
        if (listView.getEmptyView() == null)
        {
            listView.setEmptyView(emptyview);
        }

        // A first-page result replaces the list instead of adding to it, so a header refresh drops
        // the old rows.
        if (pageNum == 1)
        {
            dataList.clear();
        }

        // Ends whichever refresh gesture, head or foot, is in progress.
        if (refresh_layout.isHead())
        {
            refresh_layout.onHeaderRefreshComplete();
        }
        if (refresh_layout.isFoot())
        {
            refresh_layout.onFooterRefreshComplete();
        }

        GetFoodListResponseBean result = (GetFoodListResponseBean) response;
        List<EmsFoodBean> thisPageList = result.getRecordList();

        // A null or empty page means no more data: auto refresh stops, the server message becomes
        // the done text, and pageNum stays put, so a later footer refresh asks for the same page
        // again.
        if (thisPageList == null || thisPageList.isEmpty())
        {
            refresh_layout.setCanAutoRefresh(false);
            refresh_layout.setDoneRefresh(result.getErrMsg());
            if (pageNum > 1 && thisPageList != null)
            {
                dataList.addAll(thisPageList);
            }
            if (pageNum == 1)
            {
                tv_empty.setText(result.getErrMsg());
            }
            adapter.notifyDataSetChanged();
        } else
        {
            // Example: page 1 with 20 items leaves 20 rows and pageNum 2; if page 2 then comes
            // back empty, the list keeps 20 rows and pageNum stays 2.
            dataList.addAll(thisPageList);
            adapter.notifyDataSetChanged();
            pageNum++;
            refresh_layout.setCanRefresh();
        }

        // Visibility follows the whole collected list, not the last page: with no rows at all both
        // views hide, and the empty text becomes the no-record string, replacing any server
        // message set above.
        if (dataList != null && !dataList.isEmpty())
        {
            refresh_layout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        } else
        {
            refresh_layout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            tv_empty.setText(getResources().getString(R.string.mine_mon_no_record));
        }

    }

    @Override
    public void onFailureCallBack(String erroMsg, String requestCode)
    {
        super.onFailureCallBack(erroMsg, requestCode);
        if( !requestCode.endsWith(String.valueOf(101502))){
            return;
        }
        if (listView.getEmptyView() == null)
        {
            listView.setEmptyView(emptyview);
        }

        // Both refresh states are ended, since the failed request could have come from either
        // gesture.
        refresh_layout.onHeaderRefreshComplete();
        refresh_layout.onFooterRefreshComplete();

        // On the first page the error goes into the empty view; on later pages the loaded rows
        // stay and the error is shown as a toast, with pageNum unchanged for a retry.
        if (pageNum == 1)
        {
            tv_empty.setText(erroMsg);
        } else
        {
            ToastUtil.showToast(erroMsg);
        }

    }

    /**
     * 选择完添加食物数量回调
     */
    @Override
    public void onClickCallBack(Bundle bundle)
    {
        // Nothing happens, and the screen stays open, unless the bundle carries a DietRecordBean
        // with at least one food.
        if (bundle.getSerializable("dietRecordBean") != null
            && bundle.getSerializable("dietRecordBean") instanceof DietRecordBean)
        {
            DietRecordBean dietbean = (DietRecordBean) bundle.getSerializable("dietRecordBean");
            List<EmsFoodBean> emsFoodlist = dietbean.getFoodList();
            if (!CheckUtil.isEmpty(emsFoodlist))
            {
                EmsFoodBean emsFoodBean = emsFoodlist.get(0);
                MyUtil.showLog("CommonFoodListActivity.onClickCallBack", "[data] emsfood=" + emsFoodBean);
                Intent intent = new Intent();
                // The incoming bundle is cleared and reused to carry only the first food under
                // "data" back to the caller with RESULT_OK.
                bundle.clear();
                bundle.putSerializable("data", emsFoodBean);
                intent.putExtras(bundle);
                this.setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

}
