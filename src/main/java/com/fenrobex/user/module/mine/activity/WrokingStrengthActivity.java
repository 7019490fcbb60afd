/*
 * Lets the user choose a labour intensity from a list fetched from the server and save it to their
 * profile. initData wires the adapter, whose selection callback stores the chosen key in workType,
 * and requests the type list; the reply, tagged 10000102, replaces the adapter's data. The finish
 * button puts the intensity into the cached login base info and sends it through mCallBack. On
 * success, saveAfter caches the info, opens FoodActivity, broadcasts a close-page event and
 * finishes. The activity stays registered on EventBus from setListener until onDestroy.
 */
package com.fenrobex.user.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.fenrobex.common.net.BaseRetrofitHttpCallBack;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.base.okhttp.HttpEvent;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.base.wapi.BaseV5Response;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.constant.EventType;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.login.api.bean.BaseInfo;
import com.fenrobex.user.module.login.api.response.LoginResponseBean;
import com.fenrobex.user.module.mine.api.MineAPi;
import com.fenrobex.user.module.mine.api.request.MyInfoRequest;
import com.fenrobex.user.module.plus.activity.FoodActivity;
import com.fenrobex.user.module.plus.api.bean.FoodTypeBean;
import com.fenrobex.user.module.plus.api.request.FoodTypeRequestBean;
import com.fenrobex.user.module.plus.api.response.GetFoodTypeListResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugarmore.adapter.WorkStrengthAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 * 选择劳动强度
 */
public class WrokingStrengthActivity extends BaseActivity implements OnClickCallBackListener {
    RecyclerView typeRv;
    Button finishBt;
    WorkStrengthAdapter adapter;
    private BaseInfo baseInfo;
    /**
     * Sent as is when the user never taps an item, and converted to a string when saved.
     */
    private int workType = 2;
    /**
     * Replaced by the server's list on success and handed to the adapter through setData.
     */
    List<FoodTypeBean> recordList=new ArrayList<>();
    private    int operation =0;
    /**
     * This entry point puts operation into the intent, and initData reads it back with 0 as the
     * default.
     */
    public static void start(Context context, int  operation){
        Intent intent =new Intent(context, WrokingStrengthActivity.class);
        intent.putExtra("operation",operation);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_strength);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getString(R.string.height_weight_title));
    }

    @Override
    public void initView() {
        finishBt = (Button) findViewById(R.id.finishBt);
        typeRv = (RecyclerView) findViewById(R.id.typeRv);
        typeRv.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        typeRv.addItemDecoration(divider);
    }

    @Override
    public void initData() {
        // The adapter starts with the empty list; the fetched types arrive later through setData.
        adapter = new WorkStrengthAdapter(this, recordList);
        typeRv.setAdapter(adapter);
        adapter.setListener(bean -> workType = bean.getKey());
        requestWrokStrenghtType();
        operation=getIntent().getIntExtra("operation",0);
    }

    @Override
    public void setListener() {
        // The guard prevents a second registration, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        finishBt.setOnClickListener(v -> save());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void save() {

        // Reads the cached login base info; when none is cached, a new BaseInfo carries only the
        // labour intensity.
        baseInfo = DataModule.getInstance().getLoginBaseInfo();
        if (baseInfo == null) {
            baseInfo = new BaseInfo();
        }
        baseInfo.setLabourIntensity(String.valueOf(workType));
        MyInfoRequest request = new MyInfoRequest();
        request.setPatientBaseinfo(baseInfo);
        // The request's act id is the callback tag, and the reply is handled by mCallBack.
        RequestAPIUtil.getRestAPIV5(MineAPi.class).saveMyInfo(request).enqueue(mCallBack.getCallBack(String.valueOf(request.getActId()), false));

    }

    private void saveAfter() {
        // The info is cached before navigating; FoodActivity opens next, then the close event is
        // posted so other pages listening for TYPE_CLOSE_PAGE can close, and finally this screen
        // finishes.
        DataModule.getInstance().saveBaseInfo(baseInfo);
        skip(FoodActivity.class, true);
        EventBus.getDefault().post(new Activity2ActivityBean(EventType.TYPE_CLOSE_PAGE));
        finish();
    }

    @Override
    public void onEventMainThread(HttpEvent<BaseV5Response> event) {
        super.onEventMainThread(event);
        // An HttpEvent with code 110501 shows the server message and runs the same saveAfter path
        // as mCallBack's success.
        if (event.getCode() == 110501) {
            BaseV5Response data = event.getData();
            ToastUtil.showToast(data.getMsg());
            saveAfter();
        }
    }

    /**
     * 请求劳动强度类型列表
     */
    private void requestWrokStrenghtType() {
        // Request id 10000102 is also the tag suffix that onSuccessCallBack matches for the list
        // reply.
        RequestAPIUtil.requestAPIV4(this, new FoodTypeRequestBean(10000102, 9),
                GetFoodTypeListResponseBean.class, true, 10000102);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                // The right title button runs saveAfter without sending anything, so baseInfo is
                // whatever save last set, or null if save has not run yet.
                saveAfter();
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void onSuccessCallBack(T t, String tag) {
        super.onSuccessCallBack(t, tag);
        if (tag.endsWith(String.valueOf(10000102))) {

            GetFoodTypeListResponseBean responseBean = (GetFoodTypeListResponseBean) t;
            // The field is reassigned to the response list, and setData hands the same list to the
            // adapter.
            recordList = responseBean.getRecordList();
            adapter.setData(recordList);
        } else if (tag.endsWith(String.valueOf(110501))) {
            MyUtil.showLog("com.fenrobex.user.module.mine.activity.WrokingStrengthActivity.onSuccessCallBack.[t, tag] edit");

            BaseV5Response ret = (BaseV5Response) t;
            // Both branches show the server message; neither branch changes the screen.
            if (ret.getCode().equals(BaseV5Response.SUCCESS)) {
                ToastUtil.showToast(ret.getMsg());

            } else {
                ToastUtil.showToast(ret.getMsg());
            }
        }
    }

    @Override
    public void onClickCallBack(Bundle bundle) {

    }

    /**
     * Copies only the non-empty fields into patientBean and attaches baseinfo in any case. Gender
     * is parsed as an int, and height is parsed as a float and truncated, so "172.6" becomes 172;
     * weight stays a float. Non-numeric text throws NumberFormatException.
     */
    private void saveNewPersonalInfo(LoginResponseBean responseBean, PatientBean patientBean) {
        if (responseBean.getBaseinfo() == null) {
            return;
        }
        BaseInfo baseInfo = responseBean.getBaseinfo();
        if (!TextUtils.isEmpty(baseInfo.getName())) {
            patientBean.setName(baseInfo.getName());
        }
        if (!TextUtils.isEmpty(baseInfo.getGender())) {
            patientBean.setSex(Integer.parseInt(baseInfo.getGender()));
        }
        if (!TextUtils.isEmpty(baseInfo.getBirth())) {
            patientBean.setBirthday(baseInfo.getBirth());
        }

        if (!TextUtils.isEmpty(baseInfo.getHeight())) {
            patientBean.setHeight((int) Float.parseFloat(baseInfo.getHeight()));
        }

        if (!TextUtils.isEmpty(baseInfo.getWeight())) {
            patientBean.setWeight(Float.parseFloat(baseInfo.getWeight()));
        }
        patientBean.setBaseinfo(baseInfo);
    }

    /**
     * On success it casts the reply, shows its message and runs saveAfter. On failure it logs the
     * message and shows a fixed toast, leaving the screen open so the user can tap finish again.
     */
    protected BaseRetrofitHttpCallBack mCallBack = new BaseRetrofitHttpCallBack() {
        @Override
        public <T> void onSuccess(T t, String tag) {
            BaseResponseV5 ret = (BaseResponseV5) t;
            ToastUtil.showToast(ret.getMsg());
            saveAfter();
        }

        @Override
        public void onFailure(int code, String failureMsg, String tag) {
            MyUtil.showLog("com.fenrobex.user.module.mine.activity.WrokingStrengthActivity.onFailure.[code, failureMsg, tag] " + failureMsg);
            ToastUtil.showToast("操作失败");

        }
    };

}
