/*
 * Fetches the drug categories from the server and shows them as tabs in a ViewPager, with one
 * MedicalListFragment for each category. initData reads the launch bundle before the category
 * request is sent. The int under "data" goes into type, and the int under "type" goes into
 * mCurrentDrugDicretion. Because of this order, the usage direction is already set when
 * onSuccessCallBack builds the fragments. An OK result for REQUEST_CODE is handed unchanged back
 * to whoever started this screen, and then this screen closes.
 */
package com.fenrobex.user.module.medicine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.adapter.TypeIndicatorPagerAdapter;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.drug.bean.EmsDrugCategoryBean;
import com.fenrobex.user.module.drug.response.GetDrugCategroryResponseBean;
import com.fenrobex.user.module.medicine.api.bean.MedicalBean;
import com.fenrobex.user.module.medicine.fragment.MedicalListFragment;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 药品列表界面
 *
 */
public class MedicalListActivity extends BaseActivity {
    private TabLayout mTabLayout;
    private TypeIndicatorPagerAdapter mAdater;
    private List<Fragment> _fragmentList = new ArrayList<>();
    private String[] tabTitle;
    /**
     * Read from the "data" key of the launch bundle. MedicineActivity puts 3 there. Stays 0 when
     * no bundle is present.
     */
    private int type = 0;
    private ViewPager viewPager;

    /**
     * The usage-direction code handed to every category fragment, so that all tabs list drugs for
     * the same direction.
     */
    private int mCurrentDrugDicretion;//当前选择用法

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayout_viewpager);
        initTitle();
        initView();
        initData();
        getDrugCategoryList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.medicine_add_medical));
    }

    @Override
    public void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.design_tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("data");
        if (bundle != null) {
            type = bundle.getInt("data", 0);
            mCurrentDrugDicretion = bundle.getInt("type", 0);
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void getDrugCategoryList() {
        // The reply is routed back through onSuccessCallBack or onFailureCallBack, carrying tag
        // 100701.
        RequestAPIUtil.requestAPIV4(this, new CommonRequestBean(100701), GetDrugCategroryResponseBean.class, false, 100701);
    }


    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSuccessCallBack(T result, String tag) {
        super.onSuccessCallBack(result, tag);
        // The tag is matched by its ending. Any tag that ends in these digits is handled here as
        // the category reply.
        if (tag.endsWith(String.valueOf(100701))) {
            GetDrugCategroryResponseBean drugCategroryResponseBean = (GetDrugCategroryResponseBean) result;
            ArrayList<EmsDrugCategoryBean> recordList = drugCategroryResponseBean.getRecordList();
            // When the list is null or empty, no tabs are built and the server's error message is
            // shown instead.
            if (!CheckUtil.isEmpty(recordList)) {
                tabTitle = new String[recordList.size()];
                for (int i = 0; i < recordList.size(); i++) {
                    EmsDrugCategoryBean categoryBean = recordList.get(i);
                    // Fragments and titles are filled at the same index i, so tab i shows the name
                    // of the category whose fragment sits at page i. For example, categories [A,
                    // B] give the titles ["A", "B"] and two fragments in that order.
                    MedicalListFragment fragment = MedicalListFragment.newInstance(categoryBean.getId(), categoryBean.getCategoryName(), mCurrentDrugDicretion, false);
                    _fragmentList.add(fragment);
                    tabTitle[i] = categoryBean.getCategoryName();
                }
                // The title array and the fragment list must stay the same length and order,
                // because the adapter pairs them by position.
                mAdater = new TypeIndicatorPagerAdapter(tabTitle, _fragmentList, getSupportFragmentManager());
                viewPager.setAdapter(mAdater);
                // Must run after the adapter is set, so that the TabLayout takes its tabs from the
                // adapter's titles.
                mTabLayout.setupWithViewPager(viewPager);
            }else {
                ToastUtil.showToast(drugCategroryResponseBean.getErrMsg());
            }
        }
    }

    @Override
    public void onFailureCallBack(String errMsg, String tag) {
        super.onFailureCallBack(errMsg, tag);
    }

    private Bundle generateData(int id, String title, ArrayList<MedicalBean> list) {
        Bundle bundle = new Bundle();
        bundle.putInt("data",type);
        bundle.putInt("type",mCurrentDrugDicretion);
        bundle.putInt("id", id);
        bundle.putString("title", title);
        if (list != null) {
            bundle.putSerializable("data", list);
        }
        return bundle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyUtil.showLog("MedicalListActivity.onActivityResult", "[requestCode=" + requestCode + ", resultCode=" + resultCode + ", intent=" + data);
        // Cancelled or failed child results are ignored, and this screen stays open.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE:
                // The child's intent, including any selection it carries, is returned untouched to
                // this screen's caller.
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Only results that come back with this request code (200) are forwarded.
     */
    public static final int REQUEST_CODE = 200;
}
