/*
 * Collects a new patient's sex, weight, height and birth year and sends them to the server as a
 * patient update. Input comes from a toggle and three ruler wheels. initData seeds each wheel with
 * a random starting value and reads patientId and type from the "data" bundle. The wheel listeners
 * copy each value into its matching text view. Pressing next fills a PatientBean and posts the
 * request tagged 20107. On success the returned patient is stored in DataModule and GlobeConfig,
 * and RegistPhotoActivity is opened.
 */
package com.fenrobex.user.module.register.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.FenroBexRequestHttp;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.view.RulerWheel;
import com.fenrobex.user.module.login.api.response.LoginResponseBean;
import com.fenrobex.user.module.pub.api.request.PatientRequestBean;
import com.rh.android.network_common.Management.BaseManagment;

public class RegistInformationActivity extends BaseActivity {

    /**
     * Each MAX/MIN pair is handed to its ruler's setChange as upper then lower limit; the age pair
     * is a range of birth years, not of ages.
     */
    private final int WEIGHT_MAX = 200;//200kg
    private final int WEIGHT_MIN = 30;//30kg
    private final int HEIGHT_MAX = 250;//250cm
    private final int HEIGHT_MIN = 50;//50cm
    private final int AGE_MAX = 2010;
    private final int AGE_MIN = 1930;
    private TextView registHeight, registWeight, registAge;
    private RulerWheel rulerHeight, rulerWeight, rulerAge;
    private Button registNext;

    /**
     * These hold only the random starting values; onBtnNext reads the current values back from the
     * rulers instead of using these fields.
     */
    private int weightNumber;
    private int heightNumber;
    private int ageNumber;
    private ToggleButton rigist_sex;
    /**
     * Created on the first press of next if still null, then replaced by the patient the server
     * returns on success.
     */
    private PatientBean patient;
    private int sex;
    /**
     * Defaults to 0 and stays 0 when the launching intent carries no "data" bundle; patienttype
     * likewise stays 0.
     */
    private int patientId = 0;
    private int patienttype;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_information);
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
        setTitleLeft(0);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.regist_next:
                onBtnNext();

                break;
        }
    }

    @Override
    public void initView() {
        rigist_sex = (ToggleButton) findViewById(R.id.rigist_sex);
        registWeight = (TextView) findViewById(R.id.regist_weight);
        registHeight = (TextView) findViewById(R.id.regist_height);
        registAge = (TextView) findViewById(R.id.regist_age);
        rulerWeight = (RulerWheel) findViewById(R.id.ruler_weihgt);
        rulerHeight = (RulerWheel) findViewById(R.id.ruler_height);
        rulerAge = (RulerWheel) findViewById(R.id.ruler_age);
        registNext = (Button) findViewById(R.id.regist_next);
    }

    @Override
    public void initData() {
        // Math.random() is in [0,1) and the cast truncates, so weight starts in 60..79, height in
        // 160..179 and birth year in 1971..1979; for example 0.5 gives 60 + 10 = 70 kg.
        weightNumber = (int) ((Math.random() * 20) + 60);
        heightNumber = (int) ((Math.random() * 20) + 160);
        ageNumber = (int) ((Math.random() * 9) + 1971);

        // The text views show the same starting values the rulers get below, so display and wheel
        // agree before any scroll.
        registWeight.setText(weightNumber + "");
        registHeight.setText(heightNumber + "");
        registAge.setText(ageNumber + "");

        rulerWeight.setChange(weightNumber, WEIGHT_MAX, WEIGHT_MIN, 10, 10, -1);
        rulerHeight.setChange(heightNumber, HEIGHT_MAX, HEIGHT_MIN, 10, 10, -1);
        rulerAge.setChange(ageNumber, AGE_MAX, AGE_MIN, 10, 20, -1);

        // The keys match the bundle RegistPhoneActivity builds after a successful registration.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            patientId = bundle.getInt("patientId");
            patienttype = bundle.getInt("type");
        }
    }

    @Override
    public void setListener() {
        rulerWeight.setValueChangeListener(new RulerWheel.OnValueChangeListener() {
            @Override
            public void onValueChange(float v) {
                // The float is truncated for display, so 72.6 shows as 72, while onBtnNext stores
                // the untruncated weight.
                registWeight.setText((int) v + "");
            }
        });
        rulerHeight.setValueChangeListener(new RulerWheel.OnValueChangeListener() {
            @Override
            public void onValueChange(float v) {
                registHeight.setText((int) v + "");
            }
        });
        rulerAge.setValueChangeListener(new RulerWheel.OnValueChangeListener() {
            @Override
            public void onValueChange(float v) {
                registAge.setText((int) v + "");
            }
        });
        registNext.setOnClickListener(this);
        // Sex is read from isChecked() when next is pressed, so nothing needs to happen here on
        // each change.
        rigist_sex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
    }

    @Override
    public <T> void onSuccessCallBack(T data, String tag) {
        super.onSuccessCallBack(data, tag);
        // Matches the number passed to setTag in requestUpdateUserinfo; other tags are left to the
        // base class.
        if (tag.endsWith(String.valueOf(20107))) {
            // The server's patient replaces the local bean, so the saved login info and the global
            // config hold what the server returned.
            patient = ((LoginResponseBean) data).getPatient();
            DataModule.getInstance().saveLoginedUserInfo(patient);
            GlobeConfig.setPatient(patient);
            skip(RegistPhotoActivity.class, true);
        }
    }

    @Override
    public void onFailureCallBack(String info, String tag) {
        super.onFailureCallBack(info, tag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestUpdateUserinfo() {
        // Any exception while building or sending the request is printed and swallowed, and the
        // screen stays as it is.
        try {
            PatientRequestBean bean = new PatientRequestBean();
            bean.setPatient(patient);
            bean.setPatientId(patientId);
            bean.setVoucherId(0);

            FenroBexRequestHttp request = new FenroBexRequestHttp(LoginResponseBean.class);
            request.setJsonObject(bean);
            request.setCallBack(this);
            request.setTag(20107);
            BaseManagment.perHttpJsonRequest(request, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBtnNext() {

        // checked toggle means 0, otherwise 1
        sex = 1;
        if (rigist_sex.isChecked()) {
            sex = 0;
        }
        // Weight keeps its fractional part, while height and birth year are truncated to int.
        float weight = rulerWeight.getValue();
        int height = (int) rulerHeight.getValue();
        int year = (int) rulerAge.getValue();

        if (patient == null) {
            patient = new PatientBean();
        }
        patient.setId(patientId);
        patient.setSex(sex);
        patient.setWeight(weight);
        patient.setHeight(height);
        // The int type from the bundle is stored as its decimal string, for example 2 becomes "2".
        patient.setType(patienttype + "");
        // The nickname is read as a top-level intent string extra, not from the "data" bundle that
        // initData reads.
        patient.setNickName(getIntent().getStringExtra("nickname"));

        // The birthday is always January 1 of the chosen year, so year 1975 gives "1975-01-01".
        String birthday = String.format("%d-01-01", year);
        if (birthday.startsWith("null")) {
            birthday = birthday.replace("null", String.valueOf(TimeUtil.getInstance().getCurrentYear()));
        }
        patient.setBirthday(birthday);

        requestUpdateUserinfo();
    }

}
