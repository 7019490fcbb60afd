/*
 * Shows a grid of check-list categories and, beneath it, the records of the chosen category split
 * into a "fit" tab and an "avoid" tab. initData reads the category list and starting id from the
 * launching intent and requests records for that id, and a grid tap requests records for another
 * category. onSuccessCallBack splits each response by check status into fitList and avoidList,
 * resets the tabs to "fit", and copies fitList into dataList, the list handed to listAdapter. The
 * tab clicks in onClick swap dataList between the two cached lists without a new request, and a
 * record tap opens its check URL in WebViewActivity2.
 */
package com.fenrobex.user.module.calculate.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.MyGridView;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.module.calculate.adapter.CheckListAdapter;
import com.fenrobex.user.module.calculate.adapter.CheckListCategoryAdapter;
import com.fenrobex.user.module.calculate.api.bean.EmsCheckListBean;
import com.fenrobex.user.module.calculate.api.bean.EmsCheckListCategoryBean;
import com.fenrobex.user.module.calculate.api.request.GetCheckListRequestBean;
import com.fenrobex.user.module.calculate.api.response.GetCheckListResponseBean;
import com.fenrobex.user.module.pub.activity.WebViewActivity2;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;

public class FitOrAvoidListActivity extends BaseActivity {

    private MyGridView gv_fit_or_avoid;
    private RelativeLayout rl_fit, rl_avoid;
    private ListView lv_fit_or_avoid;

    private CheckListAdapter listAdapter;
    private CheckListCategoryAdapter categoryAdapter;

    /**
     * Rows currently on screen; its contents are replaced in place by the tab clicks and by each
     * response, and row clicks index into it by position.
     */
    private ArrayList<EmsCheckListBean> dataList = new ArrayList<>();
    /**
     * Categories passed in through the intent; their isSelected flags are rewritten on each grid
     * tap.
     */
    private ArrayList<EmsCheckListCategoryBean> checkListCategoryBeans;
    /**
     * Records with check status 1 from the latest response; cleared and refilled on every
     * successful response.
     */
    private ArrayList<EmsCheckListBean> fitList = new ArrayList<>();
    /**
     * Records with check status 2 from the latest response, kept so the "avoid" tab can be shown
     * without another request.
     */
    private ArrayList<EmsCheckListBean> avoidList = new ArrayList<>();

    /**
     * Id of the category whose records were last requested; stays 0 if the intent carries no
     * "data" bundle.
     */
    private int currentId;

    private int normalColor;

    private int selectedColor;

    /**
     * Grid position of the last tapped category; -1 means no tap yet, so the first tap always
     * sends a request, even on the category that was loaded at start.
     */
    private int cusPos = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fit_or_avoid);
        initView();
        initData();
        initTitle();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.small_tools_fit_or_avoid));
    }

    @Override
    public void initView() {
        normalColor = ResLoader.Color(this, R.color.color_text_gray_black_333);
        selectedColor = ResLoader.Color(this, R.color.text_blue);
        gv_fit_or_avoid = (MyGridView) findViewById(R.id.gv_fit_or_avoid);

        rl_fit = (RelativeLayout) findViewById(R.id.rl_fit);
        rl_avoid = (RelativeLayout) findViewById(R.id.rl_avoid);

        lv_fit_or_avoid = (ListView) findViewById(R.id.lv_fit_or_avoid);
    }

    @Override
    public void initData() {
        // Expects a bundle under "data" whose "content" entry is the category list and whose "id"
        // entry is the starting category id as an Integer.
        Bundle data = getIntent().getBundleExtra("data");

        if (data != null) {
            checkListCategoryBeans = (ArrayList<EmsCheckListCategoryBean>) data
                    .getSerializable("content");
            currentId = (Integer) data.getSerializable("id");
        }

        // Requests records for the starting category; the two adapters below are then bound to the
        // category list and to dataList.
        getData(currentId);
        categoryAdapter = new CheckListCategoryAdapter(this);
        categoryAdapter.setData(checkListCategoryBeans);
        gv_fit_or_avoid.setAdapter(categoryAdapter);

        listAdapter = new CheckListAdapter(this);
        listAdapter.setData(dataList);
        lv_fit_or_avoid.setAdapter(listAdapter);

    }

    @Override
    public void setListener() {
        gv_fit_or_avoid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the position tapped last does nothing. Otherwise only the bean whose id
                // matches is flagged selected, the grid redraws, and records for the new id are
                // requested.
                if (cusPos != position) {
                    currentId = checkListCategoryBeans.get(position).getId();
                    for (EmsCheckListCategoryBean bean : checkListCategoryBeans) {
                        if (bean.getId() != currentId) {
                            bean.isSelected = false;
                        } else {
                            bean.isSelected = true;
                        }
                    }
                    categoryAdapter.notifyDataSetChanged();
                    getData(currentId);
                    cusPos = position;
                }
            }
        });
        lv_fit_or_avoid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows with an empty or null check URL do nothing on tap.
                if (!TextUtils.isEmpty(dataList.get(position).getCheckUrl())) {
                    WebViewActivity2.startActivity(FitOrAvoidListActivity.this,
                            dataList.get(position).getCheckUrl(), dataList.get(position).getCheckTitle());
                }

            }
        });
        rl_fit.setOnClickListener(this);
        rl_avoid.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each tab case colours its own label (child 0) with selectedColor and the other label
        // with normalColor, shows its own indicator (child 1), hides the other's, and disables
        // itself so a second tap on the active tab fires no click.
        switch (v.getId()) {
            case R.id.rl_fit://适宜

                ((TextView) rl_fit.getChildAt(0)).setTextColor(selectedColor);
                ((TextView) rl_avoid.getChildAt(0)).setTextColor(normalColor);
                rl_fit.getChildAt(1).setVisibility(View.VISIBLE);
                rl_fit.setSelected(true);
                rl_fit.setEnabled(false);
                rl_avoid.getChildAt(1).setVisibility(View.GONE);
                rl_avoid.setSelected(false);
                rl_avoid.setEnabled(true);

                // Shows the cached fit records without a new request.
                if (fitList != null) {
                    dataList.clear();
                    dataList.addAll(fitList);
                    listAdapter.notifyDataSetChanged();
                }


                break;

            case R.id.rl_avoid://回避
                ((TextView) rl_fit.getChildAt(0)).setTextColor(normalColor);
                ((TextView) rl_avoid.getChildAt(0)).setTextColor(selectedColor);
                rl_fit.getChildAt(1).setVisibility(View.GONE);
                rl_fit.setSelected(false);
                rl_fit.setEnabled(true);
                rl_avoid.getChildAt(1).setVisibility(View.VISIBLE);
                rl_avoid.setSelected(true);
                rl_avoid.setEnabled(false);

                // Same swap as the fit case, using the cached avoid records.
                if (avoidList != null) {
                    dataList.clear();
                    dataList.addAll(avoidList);
                    listAdapter.notifyDataSetChanged();
                }

                break;
            default:
                break;
        }
    }

    private void getData(int cateId) {
        // The same constant 100705 is sent in the request and passed as the mark that
        // onSuccessCallBack checks.
        GetCheckListRequestBean requestBean = new GetCheckListRequestBean(
                100705, cateId, 0);
        RequestAPIUtil.requestAPIV4(this, requestBean, GetCheckListResponseBean.class, false,
                100705);
    }

    @Override
    public <T> void onSuccessCallBack(T result, String mark) {
        super.onSuccessCallBack(result, mark);
        // Only responses whose mark ends with that constant are handled here; other marks get only
        // the base-class handling.
        if (mark.endsWith(String.valueOf(100705))) {
            GetCheckListResponseBean responseBean = (GetCheckListResponseBean) result;
            if (responseBean != null) {
                fitList.clear();
                avoidList.clear();
                ArrayList<EmsCheckListBean> list = responseBean.getRecordList();
                if (list != null && list.size() > 0) {
                    // Splits by status: for statuses 1, 2, 1, 3 fitList gets two beans, avoidList
                    // one, and the status-3 bean is dropped. An empty or null record list leaves
                    // both lists empty.
                    for (EmsCheckListBean bean : list) {
                        if (bean.getCheckStatus() == 1) {//适宜
                            fitList.add(bean);
                        } else if (bean.getCheckStatus() == 2) {//回避
                            avoidList.add(bean);
                        }
                    }
                }

                ((TextView) rl_fit.getChildAt(0)).setTextColor(selectedColor);
                ((TextView) rl_avoid.getChildAt(0)).setTextColor(normalColor);
                // With the two colour lines above, this puts the tabs into the same fit state the
                // rl_fit click sets, so every new category opens on its fit records even if
                // "avoid" was showing.
                rl_fit.getChildAt(1).setVisibility(View.VISIBLE);
                rl_fit.setSelected(true);
                rl_fit.setEnabled(false);
                rl_avoid.getChildAt(1).setVisibility(View.GONE);
                rl_avoid.setSelected(false);
                rl_avoid.setEnabled(true);

                dataList.clear();
                dataList.addAll(fitList);
                listAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onFailureCallBack(String errorMsg, String mark) {
        super.onFailureCallBack(errorMsg, mark);
        // Any failure, for any mark, is shown as a toast with the error text, and the lists keep
        // their previous contents.
        ToastUtil.showToast(errorMsg);
    }
}
