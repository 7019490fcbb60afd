/*
 * Shows a paged list of doctors below a header that holds filter buttons (area, hospital, level,
 * sort) and a row of recommended doctors. At creation the area filter is seeded from the stored
 * province, and only the recommended-doctor request (tag 21216) is sent. Filter dialogs report
 * back through onClickCallBack, which resets pageNum to 1 and sends the search (tag 21206);
 * pull-down, pull-up and scroll-to-bottom send it too. onSuccessCallBack routes each reply by tag
 * suffix: search pages build up in resultList and are copied into doctorList, which the adapter
 * shows, while recommended doctors become views in the header row.
 */
package com.fenrobex.user.module.ask.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.common.bean.DoctorBean;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.ask.adapter.DoctorsAdapter;
import com.fenrobex.user.module.ask.request.SearchDoctorListRequest;
import com.fenrobex.user.module.ask.response.DoctorListResponeBean;
import com.fenrobex.user.module.ask.response.TangTeamResponseBean;
import com.fenrobex.user.module.mine.activity.SearchUnifyActivity;
import com.fenrobex.user.module.pub.api.request.CommonListRequestBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for the filter dialogs (OnClickCallBackListener), for list taps
 * and for the three refresh events of PullToRefreshView.
 */
public class DoctorListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        OnClickCallBackListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnScrollBottomListener {
    private PullToRefreshView refresh_layout;
    private View view;
    private LinearLayout ll_area_hos_depart, linear_fast;
    private TextView btn_area, btn_hospital, btn_department, btn_sort;
    private ListView listView;
    /**
     * pageNum is the next page to request: it is reset to 1 by a filter change or a pull-down and
     * goes up only after a non-empty page. The id fields are sent with every search and stay 0
     * until a dialog or GlobeConfig sets them.
     */
    private int pageNum = 1, cityId, provinceId, districtId, hospitalId, levelId, sortType;
    private DoctorsAdapter adapter;
    /**
     * doctorList is handed to the adapter in initView and is changed in place on each search
     * reply. resultList holds every page loaded since pageNum was last 1. dataList holds the
     * recommended doctors.
     */
    List<DoctorBean> doctorList = new ArrayList<DoctorBean>();
    List<DoctorBean> resultList = new ArrayList<DoctorBean>();
    List<DoctorBean> dataList = new ArrayList<DoctorBean>();
    private String keyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views can only be found after setContentView, and initView must run
        // before initData because initData writes to btn_area.
        setContentView(R.layout.activity_doctors);
        initTitle();
        initView();
        initData();
        setListener();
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
        setTitle(getString(R.string.askdoctor_alldoctor));
        setTitleLeft();
        // The search icon is added to the title bar's right slot with weight 1 and 3px margins,
        // and tapping anywhere in that slot opens the search screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        LinearLayout ll_search = (LinearLayout) findViewById(R.id.titlebar_right_layout);
        params.setMargins(3, 3, 3, 3);
        ImageView img = new ImageView(this);
        img.setBackgroundResource(R.drawable.glass_search);
        ll_search.addView(img, params);
        ll_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                // search type 4: doctor list
                extras.putInt("SEARCH_KEY", 4);
                skip(SearchUnifyActivity.class, extras, false);
            }
        });
        ll_search.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        // The header is inflated with no parent and attached through addHeaderView, so its filter
        // buttons must be looked up on view, not on the activity.
        view = LayoutInflater.from(this).inflate(R.layout.layout_all_doctors_top, null);
        linear_fast = (LinearLayout) view.findViewById(R.id.linear_fast);
        ll_area_hos_depart = (LinearLayout) view.findViewById(R.id.ll_area_hos_depart);
        ll_area_hos_depart.setVisibility(View.VISIBLE);
        btn_area = (TextView) view.findViewById(R.id.btn_area);
        btn_hospital = (TextView) view.findViewById(R.id.btn_hospital);
        btn_department = (TextView) view.findViewById(R.id.btn_department);
        btn_sort = (TextView) view.findViewById(R.id.btn_sort);

        refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        // The header is added before setAdapter, because older Android versions reject
        // addHeaderView once an adapter is set.
        listView.addHeaderView(view);
        adapter = new DoctorsAdapter(this);
        listView.setAdapter(adapter);
        // Later code never replaces doctorList; it clears and refills it, then calls
        // notifyDataSetChanged.
        adapter.setData(doctorList);
    }

    @Override
    public void initData() {
        // The stored province becomes the first area filter, so every search is limited to it
        // until the area dialog changes it.
        provinceId = GlobeConfig.getProvinceId();
        String provinceName = GlobeConfig.getProvinceName();
        btn_area.setText(provinceName);
        // Only the recommendation row is requested here, with the dialog flag off; the doctor list
        // stays empty until a filter or refresh sends a search.
        requestRecommedDoctor(false);
    }

    @Override
    public void setListener() {
        btn_area.setOnClickListener(this);
        btn_hospital.setOnClickListener(this);
        btn_department.setOnClickListener(this);
        btn_sort.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_area:
                // The trailing numbers 0, 1, 2 and 5 given to these dialogs match the cases in
                // CallBackType.valueOf, which onClickCallBack uses to tell the replies apart.
                DialogUtil.showSystemDistrictialog(this, 0, getString(R.string.basic_cancel),
                        getString(R.string.basic_confirm), this, 0);
                break;
            case R.id.btn_hospital:
                // The hospital dialog is given the current province, city and district, so the
                // hospitals it offers follow the area filter.
                DialogUtil.showSystemHospitalialog(this, 0, getString(R.string.basic_cancel),
                        getString(R.string.basic_confirm), this, 1, provinceId, cityId,
                        districtId);
                break;
            case R.id.btn_department:
                DialogUtil.showSystemLevelDialog(this, 0, getString(R.string.basic_cancel),
                        getString(R.string.basic_confirm), this, 2);
                break;
            case R.id.btn_sort:
                DialogUtil.showSingleChoiceDialog(this, DialogUtil.generateData(getResources()
                        .getStringArray(R.array.doctor_sort)), this, 5, null, true);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSuccessCallBack(T result, String tag) {
        super.onSuccessCallBack(result, tag);
        int i = 0;
        // Replies are matched by the numeric tag passed to requestAPI, checked as a suffix of the
        // tag string.
        if (tag.endsWith(String.valueOf(21206))) {
            // doctorList is rebuilt from resultList on every search reply, while resultList is
            // cleared only for page 1. For example, page 1 with 10 doctors gives 10 rows and
            // pageNum 2; page 2 with 10 more gives 20 rows and pageNum 3.
            doctorList.clear();
            if (pageNum == 1) {
                resultList.clear();
            }
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            DoctorListResponeBean result1 = (DoctorListResponeBean) result;
            List<DoctorBean> newsList = result1.getRecordList();
            // On an empty page, auto-load is turned off and the server message is shown as the end
            // text. When pageNum is above 1 the pages loaded before are put back; on page 1 the
            // list stays empty.
            if (newsList == null || newsList.isEmpty()) {
                refresh_layout.setCanAutoRefresh(false);
                refresh_layout.setDoneRefresh(result1.getErrMsg());
                if (pageNum > 1) {
                    doctorList.addAll(resultList);
                }
                adapter.notifyDataSetChanged();
            } else {
                resultList.addAll(newsList);
                doctorList.addAll(resultList);
                adapter.notifyDataSetChanged();
                // Because pageNum moves only on a non-empty page, an empty or failed reply leaves
                // the next request asking for the same page.
                pageNum++;
                refresh_layout.setCanRefresh();
            }
        } else if (tag.endsWith(String.valueOf(21216))) {
            TangTeamResponseBean result2 = (TangTeamResponseBean) result;
            List<DoctorBean> tangTeamList = result2.getRecordList();
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (tangTeamList == null || tangTeamList.isEmpty()) {
                ToastUtil.showToast(getString(R.string.basic_data_error));
            } else {
                // The recommended list is replaced on each reply, not merged.
                if (!dataList.isEmpty()) {
                    dataList.clear();
                }
                dataList.addAll(tangTeamList);
                for (i = 0; i < dataList.size(); i++) {
                    DoctorBean disease = dataList.get(i);
                    // Each card is inflated with no parent and then added to the header row
                    // linear_fast.
                    LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_fast, null);
                    ImageView img_photo = (ImageView) view.findViewById(R.id.img_photo);
                    TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                    TextView tv_level = (TextView) view.findViewById(R.id.tv_level);
                    LinearLayout linear_doctor = (LinearLayout) view.findViewById(R.id.linear_doctor);
                    ImageLoaderUtil.displayRoundedCorner(disease.getImage(), img_photo, 150,
                            R.drawable.default_img_circle);
                    tv_name.setText(disease.getName());
                    tv_level.setText(disease.getLevel());
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linear_doctor.getLayoutParams();
                    // Card width: with 4 or more doctors each card takes a quarter of the screen,
                    // otherwise the screen is split evenly. On a 1080px screen, 3 doctors give
                    // 360px each and 6 doctors give 270px each, so the row runs wider than the
                    // screen. The size is never 0 here because the empty case returned to the
                    // toast branch.
                    if (dataList.size() >= 4) {
                        layoutParams.width = AppUtil.getScreenWidth(this) / 4;
                    } else {
                        layoutParams.width = AppUtil.getScreenWidth(this) / dataList.size();
                    }
                    linear_doctor.setLayoutParams(layoutParams);
                    linear_fast.addView(view);
                }
            }
        }
    }

    @Override
    public void onFailureCallBack(String errorMsg, String tag) {
        super.onFailureCallBack(errorMsg, tag);
        // Only search failures close the refresh indicators and show the message; other failures
        // are left to the base class.
        if (tag.endsWith(String.valueOf(21206))) {
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            ToastUtil.showToast(errorMsg);
        }
    }

    /**
     * Every current filter is sent with the search, and the reply comes back to the callbacks
     * under tag 21206.
     */
    private void requestSearchDoctor(boolean needDialog, int pageIndex) {
        RequestAPIUtil.requestAPI(this, new SearchDoctorListRequest(GlobeConfig.getPatientId(), pageIndex, keyword,
                provinceId, cityId, districtId, hospitalId, levelId, sortType), DoctorListResponeBean.class,
                needDialog, Integer.valueOf(21206));
    }

    private void requestRecommedDoctor(boolean b) {
        // The request id and the reply tag are both 21216, which is how onSuccessCallBack finds
        // this reply.
        RequestAPIUtil.requestAPI(this, new CommonListRequestBean(21216,
                GlobeConfig.getPatientId(), 0, 0), TangTeamResponseBean.class, b, Integer.valueOf(21216));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Positions count the header rows, so the header count is subtracted to index
            // doctorList. With one header, the first doctor is position 1 and maps to 0. A tap on
            // the header maps to -1, get throws, and the catch shows the data-error toast.
            position = position - listView.getHeaderViewsCount();
            if (position >= listView.getCount()) {
                return;
            }
            DoctorBean bean = doctorList.get(position);
            if (bean == null) {
                return;
            }
            Bundle b = new Bundle();
            b.putInt("doctorId", bean.getId());
            skip(DoctorDetailActivity.class, b, false);
        } catch (Exception e) {
            ToastUtil.showToast(getString(R.string.basic_data_error));
        }
    }

    @Override
    public void onClickCallBack(Bundle bundle) {
        int type = bundle.getInt("type");
        String name = bundle.getString("name");
        // Each filter change starts again from page 1, so its reply clears resultList before
        // adding the new page.
        pageNum = 1;
        CallBackType callBackType = CallBackType.valueOf(type);
        switch (callBackType) {
            case CITY:
                provinceId = bundle.getInt("provinceId");
                cityId = bundle.getInt("cityId");
                districtId = bundle.getInt("districtId");
                // A provinceId of 0 shows the generic district label and sends no request, so the
                // current list stays as it is.
                String area = provinceId == 0 ? getString(R.string.askdoctor_doctors_district) : name;
                btn_area.setText(area);
                if (provinceId != 0) {
                    requestSearchDoctor(true, pageNum);
                }
                break;
            case HOSPITAL:
                hospitalId = bundle.getInt("hospitalId");
                btn_hospital.setText(name);
                requestSearchDoctor(true, pageNum);
                break;
            case LEVEL:
                levelId = bundle.getInt("levelId");
                btn_department.setText(name);
                requestSearchDoctor(true, pageNum);
                break;
            case SORT:
                // The chosen label is matched against fixed strings, and any other label gives
                // sortType 0.
                btn_sort.setText(name);
                if ("按活跃度排序".equals(name)) {
                    sortType = 1;// 按活跃度排序
                } else if ("按评分排序".equals(name)) {
                    sortType = 2;// 按评分排序
                } else {
                    sortType = 0;// 默认排序
                }
                requestSearchDoctor(true, pageNum);
                break;
        }
    }

    public enum CallBackType {
        CITY, HOSPITAL, LEVEL, DOCTOR, SORT;

        /**
         * Maps the numbers used by the dialogs to constants. Any other number becomes DOCTOR,
         * which onClickCallBack has no case for, so such a reply only resets pageNum.
         */
        public static CallBackType valueOf(int type) {
            CallBackType callBackType;
            switch (type) {
                case 0:
                    callBackType = CITY;
                    break;
                case 1:
                    callBackType = HOSPITAL;
                    break;
                case 2:
                    callBackType = LEVEL;
                    break;
                case 5:
                    callBackType = SORT;
                    break;
                default:
                    callBackType = DOCTOR;
                    break;
            }
            return callBackType;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Auto-load is turned back on after an empty page turned it off, and the search restarts
        // from page 1.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum = 1;
        requestSearchDoctor(false, pageNum);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Requests pageNum, which the last non-empty reply already moved to the next page. This
        // request shows no dialog, while the scroll-bottom request below does.
        requestSearchDoctor(false, pageNum);
    }

    @Override
    public void onScrollBottomRefresh(int scrolledCount) {
        requestSearchDoctor(true, pageNum);
    }
}
