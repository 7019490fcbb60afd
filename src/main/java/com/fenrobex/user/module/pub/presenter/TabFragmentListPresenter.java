/*
 * Builds the tabbed list screen that a host view shows, choosing the fragments, tab titles, screen
 * title, search hint and top-right menu from launch extras, and reacts to tab changes, the right
 * button and search. parseIntent stores the category and mode fields and then calls loadData,
 * which sends control to one handler per category. Most handlers build their fragments at once and
 * pass them to showCategoriesFragment. The medicine and membership-course handlers send a request
 * first and build their tabs when onSuccessCallBack or onFailureCallBack matches the request tag.
 * Every later method reads the fields that parseIntent set, so parseIntent has to run before
 * anything else.
 */
package com.fenrobex.user.module.pub.presenter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.net.RestAdaperUtils;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.wapi.BaseRequest;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.bean.eventbus.TabChangeEvent;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.calculate.fragment.SmallToolListFragment;
import com.fenrobex.user.module.device.activity.rpb.RBPListActivity;
import com.fenrobex.user.module.device.api.DeviceApi;
import com.fenrobex.user.module.device.fragment.bodyfatscales.WeightStatisticsDayFragment;
import com.fenrobex.user.module.device.fragment.bodyfatscales.WeightStatisticsFragment;
import com.fenrobex.user.module.device.fragment.wristband.heartrate.HeartRateFragment;
import com.fenrobex.user.module.device.fragment.wristband.sleep.SleepDetailFragment;
import com.fenrobex.user.module.device.fragment.wristband.step.StepDetailFragmnt;
import com.fenrobex.user.module.food.fragment.FoodLibListFragment;
import com.fenrobex.user.module.knowledge.api.bean.MemberServicePackBean;
import com.fenrobex.user.module.knowledge.fragment.MembershipCoursesListFragment;
import com.fenrobex.user.module.medicine.fragment.MedicalListFragment;
import com.fenrobex.user.module.pub.activity.SearchIndexActivity;
import com.fenrobex.user.module.pub.api.PubApi;
import com.fenrobex.user.module.pub.api.request.DictionRequest;
import com.fenrobex.user.module.pub.api.response.DictionResponse;
import com.fenrobex.user.module.pub.bean.DictionItemBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.pub.view.ITabFragmentListView;
import com.fenrobex.user.module.shop.fragment.FreeTrialApplicationListFragment;
import com.fenrobex.user.module.shop.fragment.OrderRecordListFragment;
import com.fenrobex.user.module.sport.fragment.SportListFragemt;
import com.fenrobex.user.module.sugar.util.SugarUtil;
import com.fenrobex.user.module.sugarmore.fragment.BloodPressureChartFragment;
import com.fenrobex.user.module.sugarmore.fragment.BloodPressureRecordListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Also acts as the TabLayout selection listener, but only the food library category reacts to tab
 * changes; the other categories ignore them.
 */
public class TabFragmentListPresenter extends BasePresenter<ITabFragmentListView> implements TabLayout.OnTabSelectedListener {
    /**
     * TabCategory value read from the "id" extra. It stays 0 when the extra is missing, and 0
     * matches no branch in loadData, so no tabs are built in that case.
     */
    private int mCurrentTabCategory;
    /**
     * Both fields come from the same "type" extra. parseIntent fills only one of them, chosen by
     * category, and the other keeps its default of 0.
     */
    private int useMode, tabRecordType;
    // 是否直接跳转详情页
    private boolean goDetail = false;

    @Override
    public void parseIntent(Bundle extras) {
        // An empty bundle returns before loadData, so nothing is shown and every field keeps its
        // default.
        if (isBundleEmpty(extras)) {
            return;
        }
        // The extra key is "falg" exactly as written; a sender using any other spelling leaves
        // this false. The value picks the medicine screen title and is passed on to medicine and
        // food fragments and to the search screen.
        goDetail = extras.getBoolean("falg", false);
        mCurrentTabCategory = extras.getInt("id", 0);
        // The same "type" extra means two things: for TabRecord and TabDevice it is a TabRecordType
        // value, for every other category it becomes useMode, which picks the first tab of the
        // order and free-trial lists and is handed to medicine fragments.
        if (mCurrentTabCategory == TabCategory.TabRecord || mCurrentTabCategory == TabCategory.TabDevice) {
            tabRecordType = extras.getInt("type", 0);
        } else {
            useMode = extras.getInt("type", 0);
        }
        // Called last so that every handler sees the category and modes that were just read.
        loadData();
    }

    /**
     * Builds the same blood pressure and device layouts as handleBloodPressureRecordFragment and
     * handleHuaWeiFragments. Every other category leaves the list null, so only the title, menu
     * and hint are reset to 0.
     */
    private void generateFragmentByTabCategory() {
        int activityTitle = 0;
        int rightMenuTitle = 0;
        String[] title = null;
        List<Fragment> fragmentList = null;
        switch (mCurrentTabCategory) {
            case TabCategory.TabFoodLib:
                break;
            case TabCategory.TabSmallTool:
                break;
            case TabCategory.TabRecord:
                if (TabRecordType.BLOODPRESSURE == tabRecordType || TabRecordType.BLOODPRESSURE_RBP == tabRecordType) {
                    fragmentList = new ArrayList<>(2);
                    title = new String[]{"血压曲线", "记录列表"};
                    Fragment mChartFragment = BloodPressureChartFragment.newInstance(tabRecordType);
                    Fragment mRecordListFragment = BloodPressureRecordListFragment.newInstance(tabRecordType);
                    fragmentList.add(mChartFragment);
                    fragmentList.add(mRecordListFragment);
                    activityTitle = R.string.text_record_sugarmore_bloodpressure_activity_title;
                    if (TabRecordType.BLOODPRESSURE == tabRecordType) {
                        rightMenuTitle = R.string.text_device_activity_title;
                    } else if (TabRecordType.BLOODPRESSURE_RBP == tabRecordType) {
                        rightMenuTitle = R.string.text_device_rbp_unbind;
                    }
                }
                break;
            case TabCategory.TabDevice:
                if (TabRecordType.HUAWEI_WRIST_BAND_HEARTRATE == tabRecordType) {
                    fragmentList = new ArrayList<>(4);
                    title = new String[]{"日", "周", "月", "年"};
                    activityTitle = R.string.text_device_wristband_heartreate_activity_title;
                    fragmentList.add(HeartRateFragment.newInstance(1));
                    fragmentList.add(HeartRateFragment.newInstance(2));
                    fragmentList.add(HeartRateFragment.newInstance(3));
                    fragmentList.add(HeartRateFragment.newInstance(4));
                } else if (TabRecordType.HUAWEI_WRIST_BAND_SLEEP == tabRecordType) {
                    fragmentList = new ArrayList<>(4);
                    title = new String[]{"日", "周", "月", "年"};
                    activityTitle = R.string.text_device_wristband_sleep_activity_title;
                    fragmentList.add(SleepDetailFragment.newInstance(1));
                    fragmentList.add(SleepDetailFragment.newInstance(2));
                    fragmentList.add(SleepDetailFragment.newInstance(3));
                    fragmentList.add(SleepDetailFragment.newInstance(4));
                } else if (TabRecordType.HUAWEI_WRIST_BAND_STEPS == tabRecordType) {
                    fragmentList = new ArrayList<>(4);
                    title = new String[]{"日", "周", "月", "年"};
                    activityTitle = R.string.text_device_wristband_steps_activity_title;
                    fragmentList.add(StepDetailFragmnt.newInstance(1));
                    fragmentList.add(StepDetailFragmnt.newInstance(2));
                    fragmentList.add(StepDetailFragmnt.newInstance(3));
                    fragmentList.add(StepDetailFragmnt.newInstance(4));
                } else if (TabRecordType.HUAWEI_WEIGHT_SCALES == tabRecordType) {
                    fragmentList = new ArrayList<>(4);
                    title = new String[]{"日", "周", "月", "年"};
                    activityTitle = R.string.text_device_weightscales_activity_title;
                    fragmentList.add(WeightStatisticsDayFragment.newInstance(1));
                    fragmentList.add(WeightStatisticsFragment.newInstance(2));
                    fragmentList.add(WeightStatisticsFragment.newInstance(3));
                    fragmentList.add(WeightStatisticsFragment.newInstance(4));
                }
                break;
            case TabCategory.TabSport:
                break;
            case TabCategory.TabMedicine:
                break;
            case TabCategory.TabOrder:
                break;
            default:
                break;
        }
        // Tabs are shown only when both the fragments and the titles were built. The title, menu
        // and hint are pushed in every case, with 0 when no branch chose a value.
        if (!CheckUtil.isEmpty(fragmentList) && !CheckUtil.isEmpty(title)) {
            getView().showCategoriesFragment(fragmentList, title, 0);
        }
        getView().showActivityTitle(activityTitle);
        getView().showRightTopMenu(rightMenuTitle);
        getView().showSearchTips(0);
    }

    private void unBindRBP() {
        // 130124 serves as both the request code and the callback tag. onSuccessCallBack matches
        // it to clear the stored RBP IMEI and close the screen, and onFailureCallBack matches it
        // to show the error.
        BaseRequest mRequest = new BaseRequest(130124);
        RequestAPIUtil.getRestAPI(DeviceApi.class).unBindDevice(mRequest)
                .enqueue(getCallBack(130124));
    }


    /**
     * Sends control by category. TabRecord builds tabs only for the two blood pressure types, so
     * any other record type shows nothing. An unknown category falls through every branch and
     * nothing happens.
     */
    @Override
    public void loadData() {
        if (mCurrentTabCategory == TabCategory.TabMedicine) {
            handleMedicineFragment();
        } else if (mCurrentTabCategory == TabCategory.TabSport) {
            handleSportListFragment();
        } else if (mCurrentTabCategory == TabCategory.TabOrder) {
            handleOrderListFragment();
        } else if (mCurrentTabCategory == TabCategory.TabRecord) {
            if (TabRecordType.BLOODPRESSURE == tabRecordType || TabRecordType.BLOODPRESSURE_RBP == tabRecordType) {
                handleBloodPressureRecordFragment();
            }
        } else if (mCurrentTabCategory == TabCategory.TabDevice) {
            handleHuaWeiFragments();
        } else if (mCurrentTabCategory == TabCategory.TabSmallTool) {
            handleSmallToolFragment();
        } else if (mCurrentTabCategory == TabCategory.TabFoodLib) {
            handleFoodLibFragment();
        } else if (mCurrentTabCategory == TabCategory.TabShopTrialApplyList) {
            handleShopFreeTrialFragment();
        }else if (mCurrentTabCategory == TabCategory.TabMembershipCourses) {
            handleMembershipCoursesFragment();
        }
    }

    /**
     * 处理会员课堂列表页
     */
    private void handleMembershipCoursesFragment() {
        // Sets the hint and title at once, before the network reply arrives. The service-pack
        // request is tagged 15020107, and both callbacks pass the result to
        // handleMemberShipCourseFragment, on failure with null.
        getView().showSearchTips(0);
        getView().showActivityTitle(R.string.text_pub_membership_courses_activity_title);
        BaseRequest mRequest =new BaseRequest(15020107);
        RequestAPIUtil.getRestAPIV5(PubApi.class).getServicePack(mRequest).enqueue(this.<BaseResponseV5<List<MemberServicePackBean>>>getCallBack(15020107));
    }

    /**
     * 处理会员课堂列表页
     */
    private void handleMemberShipCourseFragment(List<MemberServicePackBean> bean) {
        // Receives the service-pack list from the success callback, or null from the failure
        // callback. Either way it shows tabs starting on the first one.
        ITabFragmentListView mView = getView();
        int mCurrentPosition=0;
        List<Fragment> mFragmentList=new ArrayList<>(3);
        String[] mTabTitles;
        // A null or empty list falls back to the three fixed course categories and their names, so
        // the screen never ends up without tabs.
        if(CheckUtil.isEmpty(bean)){
            mTabTitles = new String[3];
            mFragmentList.add(MembershipCoursesListFragment.newInstance(MembershipCoursesCategory.CategorySugarWithoutWorry));
            mFragmentList.add(MembershipCoursesListFragment.newInstance(MembershipCoursesCategory.CategoryNerveWithoutWorry));
            mFragmentList.add(MembershipCoursesListFragment.newInstance(MembershipCoursesCategory.CategoryMindWithoutWorry));
            mTabTitles[0] = MembershipCoursesCategory.CategorySugarWithoutWorryName;
            mTabTitles[1] = MembershipCoursesCategory.CategoryNerveWithoutWorryName;
            mTabTitles[2] = MembershipCoursesCategory.CategoryMindWithoutWorryName;
        }else{
            // One tab per pack, in list order. The pack type selects the fragment's content and
            // the pack name is the tab title. For example, two packs give two tabs, indexed 0 and
            // 1.
            mTabTitles = new String[bean.size()];
            for (int i = 0; i < bean.size(); i++) {
                MemberServicePackBean mBean = bean.get(i);
                mFragmentList.add(MembershipCoursesListFragment.newInstance(mBean.getType()));
                mTabTitles[i] = mBean.getName();
            }
        }
        mView.showCategoriesFragment(mFragmentList,mTabTitles,mCurrentPosition);
    }

    /**
     * 处理免费试用申请列表
     */
    private void handleShopFreeTrialFragment() {
        getView().showSearchTips(0);
        getView().showActivityTitle(R.string.text_shop_free_trial_my_trial);
        ITabFragmentListView mView = getView();
        int mCurrentPosition=0;
        List<Fragment> mFragmentList=new ArrayList<>(4);
        String[] mTabTitles = new String[4];
        // The arguments 0 to 3 line up by index with the four titles: all, applying, approved,
        // rejected.
        mFragmentList.add(FreeTrialApplicationListFragment.newInstance(0));
        mFragmentList.add(FreeTrialApplicationListFragment.newInstance(1));
        mFragmentList.add(FreeTrialApplicationListFragment.newInstance(2));
        mFragmentList.add(FreeTrialApplicationListFragment.newInstance(3));
        mTabTitles[0] = "全部";
        mTabTitles[1] = "申请中";
        mTabTitles[2] = "申请成功";
        mTabTitles[3] = "申请失败";

        // useMode picks the starting tab. 1 opens tab 1, both 2 and 3 open tab 2, and any other
        // value stays on tab 0.
        switch (useMode) {
            case 1:
                mCurrentPosition = 1;
                break;
            case 2:
            case 3:
                mCurrentPosition = 2;
                break;
            default:
        }
        mView.showCategoriesFragment(mFragmentList,mTabTitles,mCurrentPosition);
    }

    /**
     * 我的订单列表页
     */
    private void handleOrderListFragment() {
        getView().showSearchTips(0);
        getView().showActivityTitle(R.string.text_shop_order_list_activity_title);
        ITabFragmentListView mView = getView();
        int mCurrentPosition=0;
        List<Fragment> mFragmentList=new ArrayList<>(5);
        String[] mTabTitles = new String[4];
        // The four fragments use arguments 0 to 3, paired by index with the titles: all, awaiting
        // payment, awaiting shipment, completed.
        mFragmentList.add(OrderRecordListFragment.newInstance(0));
        mFragmentList.add(OrderRecordListFragment.newInstance(1));
        mFragmentList.add(OrderRecordListFragment.newInstance(2));
        mFragmentList.add(OrderRecordListFragment.newInstance(3));
        mTabTitles[0] = "全部";
        mTabTitles[1] = "待支付";
        mTabTitles[2] = "待发货";
        mTabTitles[3] = "已完成";
        // useMode values 1 to 3 open the tab with the same index; anything else, including the
        // default 0, opens the first tab.
        switch (useMode) {
            case 1:
                mCurrentPosition = 1;
                break;
            case 2:
                mCurrentPosition = 2;
                break;
            case 3:
                mCurrentPosition = 3;
                break;
            default:
        }
        mView.showCategoriesFragment(mFragmentList,mTabTitles,mCurrentPosition);
    }

    /**
     * 华为手环&体重秤 4个fragment
     */
    private void handleHuaWeiFragments() {
        // Serves every TabDevice screen. The four fragment arguments 1 to 4 line up with the day,
        // week, month and year titles by index.
        int activityTitle = 0;
        List<Fragment> fragmentList = null;
        // The list is created before the type check. An unmatched tabRecordType therefore leaves
        // it empty rather than null, and the isEmpty guard below skips the tabs while the title is
        // still set to 0.
        fragmentList = new ArrayList<>(4);
        String[] title = new String[]{"日", "周", "月", "年"};

        if (TabRecordType.HUAWEI_WRIST_BAND_HEARTRATE == tabRecordType) {
            activityTitle = R.string.text_device_wristband_heartreate_activity_title;
            fragmentList.add(HeartRateFragment.newInstance(1));
            fragmentList.add(HeartRateFragment.newInstance(2));
            fragmentList.add(HeartRateFragment.newInstance(3));
            fragmentList.add(HeartRateFragment.newInstance(4));
        } else if (TabRecordType.HUAWEI_WRIST_BAND_SLEEP == tabRecordType) {
            activityTitle = R.string.text_device_wristband_sleep_activity_title;
            fragmentList.add(SleepDetailFragment.newInstance(1));
            fragmentList.add(SleepDetailFragment.newInstance(2));
            fragmentList.add(SleepDetailFragment.newInstance(3));
            fragmentList.add(SleepDetailFragment.newInstance(4));
        } else if (TabRecordType.HUAWEI_WRIST_BAND_STEPS == tabRecordType) {
            activityTitle = R.string.text_device_wristband_steps_activity_title;
            fragmentList.add(StepDetailFragmnt.newInstance(1));
            fragmentList.add(StepDetailFragmnt.newInstance(2));
            fragmentList.add(StepDetailFragmnt.newInstance(3));
            fragmentList.add(StepDetailFragmnt.newInstance(4));
        } else if (TabRecordType.HUAWEI_WEIGHT_SCALES == tabRecordType) {
            activityTitle = R.string.text_device_weightscales_activity_title;
            // The weight scale uses a separate day fragment for the first tab and the shared
            // statistics fragment for the other three.
            fragmentList.add(WeightStatisticsDayFragment.newInstance(1));
            fragmentList.add(WeightStatisticsFragment.newInstance(2));
            fragmentList.add(WeightStatisticsFragment.newInstance(3));
            fragmentList.add(WeightStatisticsFragment.newInstance(4));
        }

        if (!CheckUtil.isEmpty(fragmentList) && !CheckUtil.isEmpty(title)) {
            getView().showCategoriesFragment(fragmentList, title, 0);
        }
        getView().showActivityTitle(activityTitle);
        getView().showRightTopMenu(0);
        getView().showSearchTips(0);
    }

    private void handleMedicineFragment() {
        // The tabs come from a dictionary request sent with code 6. Its reply, tagged 10000102,
        // arrives in onSuccessCallBack, which passes a non-empty list to the overload below.
        ITabFragmentListView mView = getView();
        mView.showSearchTips(R.string.text_medicine_search);
        // goDetail picks between the two medicine screen titles.
        mView.showActivityTitle(goDetail ? R.string.studio_drug : R.string.medicine_add_medical);

        // 获取药品分类的tabs
        DictionRequest mDictionRequest = new DictionRequest();
        mDictionRequest.setCode(6);
        RestAdaperUtils.getRestAPI(PubApi.class, WAPI.getApiUrl(), null, true)
                .getDictionList(mDictionRequest).enqueue(getCallBack(10000102));
    }

    /**
     * Builds one tab per dictionary item in list order. The key and value go to the fragment
     * together with useMode and goDetail, and the value also becomes the tab title. The caller
     * only passes a non-empty list.
     */
    private void handleMedicineFragment(List<DictionItemBean>
                                                mList) {
        List<Fragment> mFragmentList = new ArrayList<>(mList.size());
        String[] mTabTitles = new String[mList.size()];
        int mCurrentPosition = 0;
        for (int i = 0; i < mList.size(); i++) {
            DictionItemBean mBean = mList.get(i);
            mFragmentList.add(MedicalListFragment.newInstance(mBean.getKey(), mBean.getValue(), useMode, goDetail));
            mTabTitles[i] = mBean.getValue();
        }
        getView().showCategoriesFragment(mFragmentList, mTabTitles, mCurrentPosition);
    }

    private void handleSportListFragment() {
        // Three fixed sport tabs. Fragment arguments 0 to 2 line up with the common, aerobic and
        // resistance titles.
        ITabFragmentListView mView = getView();
        mView.showSearchTips(R.string.text_sport_search);
        mView.showActivityTitle(R.string.text_sport_add);
        int mCurrentPosition = 0;
        List<Fragment> mFragmentList = new ArrayList<>(3);
        String[] mTabTitles = new String[3];
        mFragmentList.add(SportListFragemt.newInstance(0));
        mFragmentList.add(SportListFragemt.newInstance(1));
        mFragmentList.add(SportListFragemt.newInstance(2));
        mTabTitles[0] = "常见运动";
        mTabTitles[1] = "有氧运动";
        mTabTitles[2] = "抗阻运动";
        mView.showCategoriesFragment(mFragmentList, mTabTitles, mCurrentPosition);
    }

    private void handleSmallToolFragment() {
        // Three fixed tool tabs. Each fragment gets its SmallToolCategory number, and the matching
        // name constant is its title.
        ITabFragmentListView mView = getView();
        mView.showSearchTips(0);
        mView.showActivityTitle(R.string.text_smalltool_activity_title);
        int mCurrentPosition = 0;
        List<Fragment> mFragmentList = new ArrayList<>(3);
        String[] mTabTitles = new String[3];
        mFragmentList.add(SmallToolListFragment.newInstance(SmallToolCategory.CategoryHealthCalculate));
        mFragmentList.add(SmallToolListFragment.newInstance(SmallToolCategory.CategoryMedicineCalculate));
        mFragmentList.add(SmallToolListFragment.newInstance(SmallToolCategory.CategoryFastSearch));
        mTabTitles[0] = SmallToolCategory.CategoryHealthCalculateName;
        mTabTitles[1] = SmallToolCategory.CategoryMedicineCalculateName;
        mTabTitles[2] = SmallToolCategory.CategoryFastSearchName;
        mView.showCategoriesFragment(mFragmentList, mTabTitles, mCurrentPosition);
    }

    private void handleFoodLibFragment() {
        // The tab order here has to match the position checks in onTabSelected: 0 is material, 1
        // is menu, 2 is recipe. Each fragment receives the same string resource id that
        // TabChangeEvent later carries, and that id is its category.
        ITabFragmentListView mView = getView();
        mView.showSearchTips(R.string.text_common_search_food);
        mView.showActivityTitle(R.string.food_title);
        int mCurrentPosition = 0;
        List<Fragment> mFragmentList = new ArrayList<>(3);
        String[] mTabTitles = new String[3];
        mFragmentList.add(FoodLibListFragment.newInstance(R.string.food_material, goDetail));
        mFragmentList.add(FoodLibListFragment.newInstance(R.string.food_menu, goDetail));
        mFragmentList.add(FoodLibListFragment.newInstance(R.string.food_recipe, goDetail));
        mTabTitles[0] = getString(R.string.food_material);
        mTabTitles[1] = getString(R.string.food_menu);
        mTabTitles[2] = getString(R.string.food_recipe);
        mView.showCategoriesFragment(mFragmentList, mTabTitles, mCurrentPosition);
    }

    private void handleBloodPressureRecordFragment() {
        // BLOODPRESSURE and BLOODPRESSURE_RBP share the chart and record list tabs, and each
        // fragment receives the type. Only the right menu differs: BLOODPRESSURE shows the device
        // entry and RBP shows unbind, which handleRigntbtnOperation then carries out.
        int rightMenuTitle = 0;
        String[] title = null;
        List<Fragment> fragmentList = null;
        fragmentList = new ArrayList<>(2);
        title = new String[]{"血压曲线", "记录列表"};
        Fragment mChartFragment = BloodPressureChartFragment.newInstance(tabRecordType);
        Fragment mRecordListFragment = BloodPressureRecordListFragment.newInstance(tabRecordType);
        fragmentList.add(mChartFragment);
        fragmentList.add(mRecordListFragment);

        if (TabRecordType.BLOODPRESSURE == tabRecordType) {
            rightMenuTitle = R.string.text_device_activity_title;
        } else if (TabRecordType.BLOODPRESSURE_RBP == tabRecordType) {
            rightMenuTitle = R.string.text_device_rbp_unbind;
        }
        if (!CheckUtil.isEmpty(fragmentList) && !CheckUtil.isEmpty(title)) {
            getView().showCategoriesFragment(fragmentList, title, 0);
        }
        getView().showActivityTitle(R.string.text_record_sugarmore_bloodpressure_activity_title);
        getView().showRightTopMenu(rightMenuTitle);
        getView().showSearchTips(0);
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        if (tag.endsWith(String.valueOf(130124))) {
            // Stores an empty value as the saved RBP IMEI, shows a toast and closes the screen
            // once unbinding succeeds.
            SugarUtil.saveRBPImei("");
            ToastUtil.showToast("解绑成功");
            getView().finish();
        }
        if (tag.endsWith(String.valueOf(10000102))) {
            // A null or empty record list shows the server's error message instead of tabs, so the
            // screen stays without categories.
            DictionResponse mResponse = (DictionResponse) t;
            List<DictionItemBean> mList = mResponse.getRecordList();
            MyUtil.showLog("com.fenrobex.user.module.pub.presenter.TabFragmentListPresenter.onSuccessCallBack.[t, tag]药品标题" + mResponse.getRecordList());
            if (!CheckUtil.isEmpty(mList)) {
                handleMedicineFragment(mList);
            } else {
                ToastUtil.showToast(mResponse.getErrMsg());
            }
        }
        if (isTagMatch(tag, 15020107)){
            // The cast depends on the request made in handleMembershipCoursesFragment. getData may
            // be null or empty, and handleMemberShipCourseFragment then falls back to the three
            // fixed categories.
            BaseResponseV5<List<MemberServicePackBean>> mResponse= (BaseResponseV5<List<MemberServicePackBean>>) t;
            handleMemberShipCourseFragment(mResponse.getData());
        }

    }

    @Override
    public void onFailureCallBack(int errorCode, String errorMsg, String tag) {
        // When the membership request fails, the screen falls back to the default tabs. A failed
        // unbind shows the message and the screen stays open. A failed medicine dictionary request
        // matches no branch, so no tabs appear.
        if (isTagMatch(tag, 15020107)){
            handleMemberShipCourseFragment(null);
        }else if(tag.endsWith(String.valueOf(130124))){
            handleFailureMsg(errorMsg);
        }
    }


    @Override
    public void cancelRequest() {

    }

    public void goSearch() {
        // Search type comes from the category: 1 for medicine, 2 for sport, 4 for food library, 0
        // for everything else. The current screen is closed after the search screen starts.
        int type = 0;
        // 搜索类型
        if (mCurrentTabCategory == TabCategory.TabMedicine) {
            type = 1;
        } else if (mCurrentTabCategory == TabCategory.TabSport) {
            type = 2;
        } else if (mCurrentTabCategory == TabCategory.TabFoodLib) {
            type = 4;
        }
        SearchIndexActivity.start(getContext(), type, goDetail);
        getView().finish();
    }

    public void handleRigntbtnOperation() {
        // The button only acts on the TabRecord screens. BLOODPRESSURE opens the device list and
        // BLOODPRESSURE_RBP starts an unbind. The menu title set in
        // handleBloodPressureRecordFragment names the action for each.
        if (mCurrentTabCategory == TabCategory.TabRecord) {
            if (TabRecordType.BLOODPRESSURE == tabRecordType) {
                RBPListActivity.start(getContext());
            } else if (TabRecordType.BLOODPRESSURE_RBP == tabRecordType) {
                unBindRBP();
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        //在EventBus中的食物Fragment中,需要确定当前的食物的类型
        if (this.mCurrentTabCategory == TabCategory.TabFoodLib) {
            TabChangeEvent mEvent = new TabChangeEvent();
            if (tab.getPosition() == 0) {
                getView().showSearchTips(R.string.text_common_search_food);
                mEvent.setEventCategory(R.string.food_material);
            } else if (tab.getPosition() == 1) {
                getView().showSearchTips(R.string.text_common_search_cook);
                mEvent.setEventCategory(R.string.food_menu);
            } else if (tab.getPosition() == 2) {
                getView().showSearchTips(R.string.text_common_search_recipe);
                mEvent.setEventCategory(R.string.food_recipe);
            }
            EventBus.getDefault().post(mEvent);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Values carried in the "id" extra. Each one selects a branch in loadData, and some of them
     * also select a branch in goSearch and handleRigntbtnOperation.
     */
    public final class TabCategory {
        public static final int TabMedicine = 1;//药品库
        public static final int TabSport = 2;//运动库
        /**
         * 订单列表
         */
        public static final int TabOrder = 3;//订单列表
        /**
         * 小工具界面 (1:健康计算 2:医学计算 3:速查表)
         */
        public static final int TabSmallTool = 4;//小工具

        public static final int TabFoodLib = 5;//食物库

        public static final int TabRecord = 6;//血压
        //设备
        public static final int TabDevice = 7;
        //我的申请试用
        public static final int TabShopTrialApplyList = 8;
        // 会员课堂
        public static final int TabMembershipCourses = 9;
    }

    /**
     * The numbers are passed to SmallToolListFragment, and the paired names are used as tab titles
     * in the same order.
     */
    public final class SmallToolCategory {
        /**
         * 健康计算
         */
        public static final int CategoryHealthCalculate = 1;
        public static final String CategoryHealthCalculateName = "健康计算";
        /**
         * 医学计算
         */
        public static final int CategoryMedicineCalculate = 2;
        public static final String CategoryMedicineCalculateName = "医学计算";
        /**
         * 速查表
         */
        public static final int CategoryFastSearch = 3;
        public static final String CategoryFastSearchName = "速查表";
    }

    /**
     * Values carried in the "type" extra. 1 and 2 apply under TabRecord, and 3 to 6 under
     * TabDevice.
     */
    public final class TabRecordType {

        public static final int BLOODPRESSURE = 1;//血压
        public static final int BLOODPRESSURE_RBP = 2; //血压仪设备
        public static final int HUAWEI_WRIST_BAND_HEARTRATE = 3;   //心率
        public static final int HUAWEI_WRIST_BAND_SLEEP = 4;//睡眠
        public static final int HUAWEI_WRIST_BAND_STEPS = 5;
        public static final int HUAWEI_WEIGHT_SCALES = 6;
    }
    /**
     * Default course categories, used as the tabs when no service packs come back or the request
     * fails. Each number is paired with its name constant.
     */
    public final class MembershipCoursesCategory {
        /**
         * 糖无忧
         */
        public static final int CategorySugarWithoutWorry = 1;
        public static final String CategorySugarWithoutWorryName = "糖无忧";
        /**
         * 神经无忧
         */
        public static final int CategoryNerveWithoutWorry = 2;
        public static final String CategoryNerveWithoutWorryName = "神经无忧";
        /**
         * 心脑无忧
         */
        public static final int CategoryMindWithoutWorry = 3;
        public static final String CategoryMindWithoutWorryName = "心脑无忧";
    }
}
