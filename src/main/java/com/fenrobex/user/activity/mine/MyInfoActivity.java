/*
 * Runs the personal-information screen. Four fragments (basic info, detail info, questionnaire,
 * questionnaire finished) share one container. Three icon tabs switch between them, and each icon
 * shows done or undo artwork for its section. The launch intent's "type" extra chooses the first
 * tab. When "type" is non-zero, a save also ends the screen with RESULT_OK. The right button hands
 * the current tab index to the registered OnConnectFragmentActivityListener, and onClickCallBack
 * acts on results for that same tab, sending edited PatientBean data to UpdatePatientInfoTask and
 * refreshing the icons from DataModule.
 */
package com.fenrobex.user.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.interfaces.OnConnectFragmentActivityListener;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseFragmentActivity;
import com.fenrobex.user.activity.questionnaire.Survey1FinishedFragment;
import com.fenrobex.user.activity.questionnaire.Survey1Fragment;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.fragment.MyBasicInfoFragment;
import com.fenrobex.user.fragment.MyDetailInfoFragment;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.task.UpdatePatientInfoTask;
import com.fenrobex.user.wapi.bean.PatientBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.user.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

public class MyInfoActivity extends BaseFragmentActivity implements OnClickCallBackListener {
    /**
     * Position in mfragmentList of the fragment now shown. It is -1 until the first showTab, so
     * that call has no previous fragment to pause. It can be 3 although no tab button asks for 3,
     * because showTab redirects the questionnaire tab.
     */
    private int mcurrentIndex = -1;
    /**
     * Indices 0–3 are fixed by the add order in findViewById, and showTab, onClick and
     * onClickCallBack all switch on these values.
     */
    private List<Fragment> mfragmentList = new ArrayList<Fragment>();
    private Button leftBtn;
    private Button rightBtn;
    private MyBasicInfoFragment mBasicInfoFragment = new MyBasicInfoFragment(); // 基本信息
    private MyDetailInfoFragment mDetailInfoFragment = new MyDetailInfoFragment(); // 详细信息
    private Survey1Fragment mSurvey1Fragment = new Survey1Fragment();
    private Survey1FinishedFragment mSurvey1FinishedFragment = new Survey1FinishedFragment();
    /**
     * Must be set through setOnConnectFragmentActivityListener before the right button is pressed,
     * because onClick calls it directly.
     */
    private OnConnectFragmentActivityListener onConnectFragmentActivityListener;
    private ImageView _img_basic;
    private ImageView _img_detail;
    private ImageView _img_ques;

    /**
     * Value of the intent's "type" extra. 0 means opened normally; any other value makes a save
     * return RESULT_OK and close the screen.
     */
    private int _actionFrom = 0;
    private boolean _isBasicInfoComplete = true;
    private boolean _isDetailInfoComplete = true;
    private boolean _isFinishedSurvey = false;
    /**
     * Logged-in patient, read once in onCreate and returned by getPatient. Saves in
     * updatePatientInfo go to DataModule, not to this field.
     */
    PatientBean patientBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_myinfo);
        _actionFrom = getIntent().getIntExtra("type", 0);
        // Must run before showTab because it fills mfragmentList. With an empty list, showTab's
        // range check returns without showing anything.
        findViewById();

        patientBean = DataModule.getInstance().getLoginedUserInfo();

        // 默认跳转
        if (_actionFrom != 0 && _actionFrom < 3) {
            // Types 1 and 2 open the detail or questionnaire tab directly. Type 0, or any value of
            // 3 or more, opens basic info.
            showTab(_actionFrom);
        } else {
            showTab(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyInfoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyInfoActivity"); // 统计页面
        MobclickAgent.onResume(this);

        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    /**
     * 显示tab
     *
     * @param index
     */
    private void showTab(int index) {
        // Rejects indices outside the four fragments. Selecting the index already shown skips
        // everything below.
        if (index < 0 || index >= mfragmentList.size())
            return;

        if (mcurrentIndex != index) {
            // 切换
            if (mcurrentIndex >= 0) {
                Fragment oldFragment = mfragmentList.get(mcurrentIndex);
                // Called directly because hiding a fragment in a transaction does not change its
                // lifecycle state, so this is the old page's only pause signal.
                oldFragment.onPause();
            }

            // 问卷已完成时显示完成页
            if (index == 2 && DataModule.getInstance().getSurvey1State()) {
                // Example: with the survey state true, showTab(2) becomes index 3, so the finished
                // page is shown and 3 is stored as mcurrentIndex.
                index = 3;
            }

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = null;
            for (int i = 0; i < mfragmentList.size(); i++) {
                fragment = mfragmentList.get(i);
                if (i == index) {

                    // An already-added fragment is only shown again, and gets onResume to mirror
                    // the onPause above. Adding it a second time would make the FragmentManager
                    // throw.
                    if (fragment.isAdded()) {
                        fragment.onResume();

                    } else {
                        fragmentTransaction.add(R.id.info_layout, fragment);
                    }
                    fragmentTransaction.show(fragment);

                } else {
                    fragmentTransaction.hide(fragment);
                }
            }
            // 提交事务
            fragmentTransaction.commit();
            // Stored after the redirect, so it names the fragment actually on screen.
            mcurrentIndex = index;
        }
    }

    protected void findViewById() {
        mfragmentList.add(mBasicInfoFragment);
        mfragmentList.add(mDetailInfoFragment);
        mfragmentList.add(mSurvey1Fragment);
        mfragmentList.add(mSurvey1FinishedFragment);

        leftBtn = getLeftButtonText(getResources().getString(R.string.basic_back));
        rightBtn = getRightButtonText(getResources().getString(R.string.basic_save));
        setTitle(getResources().getString(R.string.mine_info));

        _img_basic = (ImageView) findViewById(R.id.myinfo_btn_basic);
        _img_detail = (ImageView) findViewById(R.id.myinfo_btn_detail);
        _img_ques = (ImageView) findViewById(R.id.myinfo_btn_ques);


        // 基本信息
        PatientBean patientBean = DataModule.getInstance().getLoginedUserInfo();
        // This local shadows the field. A missing user marks both info sections as incomplete.
        if (patientBean == null) {
            _isBasicInfoComplete = false;
        } else {
            _isBasicInfoComplete = patientBean.isBasicInfoComplete();
        }
        if (_isBasicInfoComplete) {
            _img_basic.setBackgroundResource(R.drawable.myinfo_basic_done);
        } else {
            _img_basic.setBackgroundResource(R.drawable.myinfo_basic_undo);
        }

        // 详细信息
        if (patientBean == null) {
            _isDetailInfoComplete = false;
        } else {
            _isDetailInfoComplete = patientBean.isDetailInfoComplete();
        }
        if (_isDetailInfoComplete) {
            _img_detail.setBackgroundResource(R.drawable.myinfo_detail_done);
        } else {
            _img_detail.setBackgroundResource(R.drawable.myinfo_detail_undo);
        }

        // 问卷
        _isFinishedSurvey = DataModule.getInstance().getSurvey1State();
        if (_isFinishedSurvey) {
            _img_ques.setBackgroundResource(R.drawable.myinfo_ques_done);
        } else {
            _img_ques.setBackgroundResource(R.drawable.myinfo_ques_undo);
        }

        _img_basic.setOnClickListener(this);
        _img_detail.setOnClickListener(this);
        _img_ques.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    public PatientBean getPatient() {
        return patientBean;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_left:
                finishThisActivity();
                break;

            case R.id.btn_right:
                Bundle bundle = new Bundle();
                // Carries the current tab index so the listener can tell which page's data to
                // save.
                bundle.putInt("type", mcurrentIndex);
                onConnectFragmentActivityListener.notifyFragment(bundle);

                // Only when the screen was opened with a non-zero "type" does saving return
                // RESULT_OK with the original intent and close. Otherwise the screen stays open.
                if (_actionFrom != 0) {
                    setResult(RESULT_OK, getIntent());
                    finishThisActivity();
                }
                break;

            case R.id.myinfo_btn_basic:
                showTab(0);
                break;

            case R.id.myinfo_btn_detail:
                showTab(1);
                break;

            case R.id.myinfo_btn_ques:
                showTab(2);
                break;
        }
    }

    private void addEvent(String event, String zhugeEvent) {
        MobclickAgent.onEvent(this, event);
        ZhugeSDK.getInstance().onEvent(this, zhugeEvent); // 诸葛统计
    }

    private void updatePatientInfo(final PatientBean patientBean) { // 更新病人信息
        addEvent("500001", getString(R.string.event_grxx_500001));

        final UpdatePatientInfoTask t = new UpdatePatientInfoTask(patientBean);
        t.setTaskCallBack(new TaskPostCallBack<DDResult>() {
            @Override
            public void taskFinish(DDResult result) {
                // Only a successful update stores the bean as the logged-in user in DataModule. On
                // failure, the server's message is shown and local data is left as it was.
                if (result.getError() == RetError.NONE) {
                    ToastUtil.showToast("修改成功");
                    DataModule.getInstance().saveLoginedUserInfo(patientBean);
                } else {
                    ToastUtil.showToast(result.getErrorMessage());
                }
            }
        });
        // Runs asynchronously, so this method returns before taskFinish and its caller never sees
        // the result.
        t.executeParallel("");
    }

    @Override
    public void onClickCallBack(Bundle bundle) {
        // Acts on the tab on screen when the callback arrives. Index 3, the finished page, has no
        // branch, so its bundle is ignored.
        switch (mcurrentIndex) {
            case 0:  // 基本信息
                PatientBean bp = (PatientBean) bundle.getParcelable("data");
                updatePatientInfo(bp);
                // The icon follows the submitted bean immediately, without waiting for the update
                // task's result.
                _isBasicInfoComplete = bp.isBasicInfoComplete();
                if (_isBasicInfoComplete) {
                    _img_basic.setBackgroundResource(R.drawable.myinfo_basic_done);
                } else {
                    _img_basic.setBackgroundResource(R.drawable.myinfo_basic_undo);
                }
                break;

            case 1: // 详细信息
                PatientBean dp = (PatientBean) bundle.getParcelable("data");
                updatePatientInfo(dp);
                _isDetailInfoComplete = dp.isDetailInfoComplete();
                if (_isDetailInfoComplete) {
                    _img_detail.setBackgroundResource(R.drawable.myinfo_detail_done);
                } else {
                    _img_detail.setBackgroundResource(R.drawable.myinfo_detail_undo);
                }
                break;

            case 2: // 问卷
                // Completion is read back from DataModule rather than from the bundle, and then
                // the finished page is shown.
                _isFinishedSurvey = DataModule.getInstance().getSurvey1State();
                if (_isFinishedSurvey) {
                    _img_ques.setBackgroundResource(R.drawable.myinfo_ques_done);
                } else {
                    _img_ques.setBackgroundResource(R.drawable.myinfo_ques_undo);
                }
                showTab(3);
                break;
        }
    }

    public void setOnConnectFragmentActivityListener(OnConnectFragmentActivityListener onConnectFragmentActivityListener) {
        this.onConnectFragmentActivityListener = onConnectFragmentActivityListener;
    }
}
