/*
 * Builds the record screen in initView, then lets MedicinePresenter drive it through the
 * IMedicineView callbacks. The presenter reads the launch extras, fills the name, doses, units,
 * remark, title and delete button, and adds custom slot rows into mLlCustom. On save the activity
 * gathers the drug id, name text, date text, remark and fixed-slot doses and hands them to
 * doRecords. Picks made on other screens return as EventBus events, which is why the activity
 * registers in bindView and unregisters in onDestroy.
 */
package com.fenrobex.user.module.medicine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.constant.EventType;
import com.fenrobex.user.common.pub.ButtonUtils;
import com.fenrobex.user.module.medicine.api.bean.MedicalDoseBean;
import com.fenrobex.user.module.medicine.presenter.MedicinePresenter;
import com.fenrobex.user.module.medicine.view.IMedicineView;
import com.fenrobex.user.module.pub.bean.RecommendItemBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen that adds or edits one medicine record: the drug, the date, the doses of the four fixed
 * time slots and of up to MedicinePresenter.MAXCUSTOMVIEWCOUNT custom slots, and a remark.
 */
public class MedicineActivityV2 extends MVPBaseActivity<MedicinePresenter> implements IMedicineView, View.OnClickListener {

    /**
     * Fixed time slots in MedicinePresenter.TimeFrame order: morning, lunch, dinner, sleep.
     */
    private static final int[] TIME_FRAMES = {MedicinePresenter.TimeFrame.MORNING, MedicinePresenter.TimeFrame.LUNCH,
            MedicinePresenter.TimeFrame.DINNER, MedicinePresenter.TimeFrame.SLEEP};

    /**
     * mEtDoses, mTvUnits and mRgPeriods each hold four views in TIME_FRAMES order, so one index
     * picks the same slot in all three arrays.
     */
    private TextView mTvName;
    private TextView mTvSpec;
    private TextView mTvUseCategory;
    private TextView mTvTime;
    private EditText mEtRemark;
    private TextView mTvAddCustom;
    private Button mBtnDel;
    private LinearLayout mLlCustom;
    private EditText[] mEtDoses;
    private TextView[] mTvUnits;
    private RadioGroup[] mRgPeriods;

    /**
     * The drug id from the last showMedicineName call, sent with doRecords; it stays 0 until a
     * drug is shown.
     */
    private int mMedicineId;
    /**
     * The recommended remarks last applied through showRemark(List), handed to goRecommendRemark;
     * null until the first such call.
     */
    private ArrayList<RecommendItemBean> mList;

    /**
     * An id of 0 opens an empty record; a positive id loads that record for editing.
     */
    public static void start(Context context, int id) {
        // The id travels as the "id" extra; initData passes the whole extras bundle to the
        // presenter's parseIntent.
        Intent intent = new Intent(context, MedicineActivityV2.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_medicine_v2;
    }

    @Override
    public void initTitle() {
        setTitleLeft();
    }

    @Override
    public void initView() {
        mTvName = (TextView) findViewById(R.id.medicine_tv_name);
        mTvSpec = (TextView) findViewById(R.id.medicine_tv_spec);
        mTvUseCategory = (TextView) findViewById(R.id.medicine_tv_use_category);
        mTvTime = (TextView) findViewById(R.id.medicine_tv_time);
        mEtRemark = (EditText) findViewById(R.id.medicine_et_remark);
        mTvAddCustom = (TextView) findViewById(R.id.medicine_tv_add_custom);
        mBtnDel = (Button) findViewById(R.id.medicine_btn_del);
        mLlCustom = (LinearLayout) findViewById(R.id.medicine_ll_custom);
        // The three arrays must follow TIME_FRAMES order (morning, lunch, dinner, sleep);
        // collectDoses and showDose rely on that shared index.
        mEtDoses = new EditText[]{(EditText) findViewById(R.id.medicine_et_morning), (EditText) findViewById(R.id.medicine_et_lunch),
                (EditText) findViewById(R.id.medicine_et_dinner), (EditText) findViewById(R.id.medicine_et_sleep)};
        mTvUnits = new TextView[]{(TextView) findViewById(R.id.medicine_tv_morning_unit), (TextView) findViewById(R.id.medicine_tv_lunch_unit),
                (TextView) findViewById(R.id.medicine_tv_dinner_unit), (TextView) findViewById(R.id.medicine_tv_sleep_unit)};
        mRgPeriods = new RadioGroup[]{(RadioGroup) findViewById(R.id.medicine_rg_morning), (RadioGroup) findViewById(R.id.medicine_rg_lunch),
                (RadioGroup) findViewById(R.id.medicine_rg_dinner), (RadioGroup) findViewById(R.id.medicine_rg_sleep)};
    }

    @Override
    public void initData() {
        // Units are set from the presenter's current use mode before parseIntent runs, so a loaded
        // record can then overwrite them; this needs the views from initView already bound.
        changeMedicineUseCategory(mPresenter.getmCurrentMedicineUseMode());
        mPresenter.parseIntent(getIntent().getExtras());
    }

    @Override
    public void setListener() {
        mTvName.setOnClickListener(this);
        mTvTime.setOnClickListener(this);
        mTvAddCustom.setOnClickListener(this);
        findViewById(R.id.medicine_tv_recommend_remark).setOnClickListener(this);
        findViewById(R.id.medicine_btn_save).setOnClickListener(this);
        // All four dose fields share the presenter's single watcher.
        for (EditText et : mEtDoses) {
            et.addTextChangedListener(mPresenter.watcher);
        }
    }

    @Override
    public void onClick(View v) {
        // A second tap on the same view that comes too soon is dropped before anything else runs.
        if (ButtonUtils.isFastDoubleClick(v.getId())) {
            return;
        }
        // The base class sees the click first, then the switch handles this screen's views.
        super.onClick(v);
        switch (v.getId()) {
            // The title's right button, which showTitle(false) sets up in add mode, opens the
            // history.
            case R.id.btn_right:
                mPresenter.goHistory(false);
                break;
            case R.id.medicine_tv_name:
                mPresenter.goMedicineList();
                break;
            case R.id.medicine_tv_time:
                mPresenter.showTimeChoose();
                break;
            case R.id.medicine_tv_add_custom:
                // Null asks the presenter for an empty custom slot.
                mPresenter.addCustom(null);
                break;
            case R.id.medicine_tv_recommend_remark:
                mPresenter.goRecommendRemark(mList);
                break;
            case R.id.medicine_btn_save:
                // Name, date and remark are trimmed before they are sent; the fixed-slot doses
                // come from collectDoses.
                mPresenter.doRecords(mMedicineId, mTvName.getText().toString().trim(), mTvTime.getText().toString().trim(),
                        mEtRemark.getText().toString().trim(), collectDoses());
                break;
            // This id only gets a listener through showDeleteButton(true).
            case R.id.medicine_btn_del:
                mPresenter.deleteRecord();
                break;
            default:
                break;
        }
    }

    /**
     * Doses of the fixed slots, keyed by time frame; slots without an amount are left out.
     */
    private SparseArray<MedicalDoseBean> collectDoses() {
        // Capacity is the four fixed slots. For example, if only morning holds "1", the array has
        // one entry keyed MORNING with dose "1" and the stage read from the morning radio group.
        SparseArray<MedicalDoseBean> array = new SparseArray<>(TIME_FRAMES.length);
        for (int i = 0; i < TIME_FRAMES.length; i++) {
            String dose = mEtDoses[i].getText().toString().trim();
            // An empty dose field leaves its slot out entirely, so the presenter sees only the
            // slots that were filled.
            if (!CheckUtil.isEmpty(dose)) {
                array.put(TIME_FRAMES[i], new MedicalDoseBean(TIME_FRAMES[i], dose, mPresenter.getStage(mRgPeriods[i])));
            }
        }
        return array;
    }

    /**
     * The index must be 0 to 3, matching TIME_FRAMES; stageIndex is the radio button position that
     * the presenter checks in that slot's group.
     */
    private void showDose(int index, String dose, int stageIndex, String unit) {
        mEtDoses[index].setText(dose);
        mTvUnits[index].setText(unit);
        mPresenter.setRadioGroupCheckedIdx(mRgPeriods[index], stageIndex);
    }

    @Override
    public void showTitle(boolean show) {
        // True means editing an existing record; only the add mode gets the history button on the
        // right.
        if (show) {
            setTitle("修改用药记录");
        } else {
            setTitle("记用药");
            setTitleRight(R.string.history_record);
        }
    }

    @Override
    public void showMedicineUseCategory(String str) {
        mTvUseCategory.setText(str);
    }

    @Override
    public void changeMedicineUseCategory(int mealBefore) {
        // The unit comes from the use mode and goes on all four fixed labels before the
        // presenter's changeTvUnit runs.
        String unit = MedicinePresenter.MedicineUseCategory.getUnitByUseMode(mealBefore);
        for (TextView tv : mTvUnits) {
            tv.setText(unit);
        }
        mPresenter.changeTvUnit();
    }

    @Override
    public void addMedicineUseItem(View view) {
        // Custom slot rows are the only views added to mLlCustom, which keeps
        // getCurrentCustomViewCount equal to the number of custom slots.
        mLlCustom.addView(view);
    }

    @Override
    public void hideAddButton(boolean hidden) {
        mTvAddCustom.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showDeleteButton(boolean show) {
        // The listener is attached only when the button is shown; hiding it leaves the listener in
        // place, but a GONE view gets no clicks.
        mBtnDel.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            mBtnDel.setOnClickListener(this);
        }
    }

    /**
     * Called with the drug name, its spec and its id.
     */
    @Override
    public void showMedicineName(String time, String medicineName, int medicineUseCategory) {
        // The first argument becomes the name text, the second the spec text and the third the
        // drug id used on save.
        mTvName.setText(time);
        mTvSpec.setText(medicineName);
        mMedicineId = medicineUseCategory;
    }

    @Override
    public void showMorningDose(String time, int dose, String unit) {
        // Index 0 is the morning slot; the text argument is the dose and the int is the stage
        // index.
        showDose(0, time, dose, unit);
    }

    @Override
    public void showLunchDose(String time, int dose, String unit) {
        showDose(1, time, dose, unit);
    }

    @Override
    public void showDinnerDose(String time, int dose, String unit) {
        showDose(2, time, dose, unit);
    }

    @Override
    public void showSleepDose(String time, int dose, String unit) {
        showDose(3, time, dose, unit);
    }

    @Override
    public void showRemark(String str) {
        // Empty text is ignored, so the existing remark is left as it is.
        if (CheckUtil.isEmpty(str)) {
            return;
        }
        // New text is appended after a full-width comma when the field already holds text, so "a"
        // plus "b" becomes "a，b".
        if (!CheckUtil.isEmpty(mEtRemark.getText().toString().trim())) {
            mEtRemark.append("，");
        }
        mEtRemark.append(str);
    }

    @Override
    public void showRemark(List<RecommendItemBean> tips) {
        // mList is emptied on every call, so a null or empty list clears the stored picks but
        // leaves the remark text alone.
        if (null == mList) {
            mList = new ArrayList<>();
        }
        mList.clear();
        if (!CheckUtil.isEmpty(tips)) {
            StringBuilder sb = new StringBuilder();
            // Joins the values with the full-width comma and no trailing separator, so values x
            // and y give "x，y", which is then appended to the existing remark.
            for (int i = 0; i < tips.size(); i++) {
                sb.append(tips.get(i).getValue());
                if (i < tips.size() - 1) {
                    sb.append("，");
                }
            }
            showRemark(sb.toString());
            mList.addAll(tips);
        }
    }

    @Override
    public int getCurrentCustomViewCount() {
        // Counts every child of mLlCustom, which is what limits how many custom slots can be
        // added.
        return mLlCustom.getChildCount();
    }

    @Override
    public void showDateTimePickerResult(String dateTime) {
        mTvTime.setText(dateTime);
    }

    @Override
    protected void bindView() {
        // The presenter is bound before EventBus registration, so an event delivered afterwards
        // finds a bound presenter.
        super.bindView();
        mPresenter.bindView(this);
        // The check prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching a screen that is
        // being destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Type 2 carries the drug picked in the drug list, type 1 the chosen recommended remarks.
     */
    @Subscribe
    public void onMessageEvent(Activity2ActivityBean event) {
        Bundle bundle = event.getBundle();
        // A null or empty bundle carries nothing to apply, so the event is ignored; event types
        // other than these two are ignored as well.
        if (null == bundle || bundle.isEmpty()) {
            return;
        }
        if (event.getEventType() == EventType.TypeMedicine) {
            mPresenter.parseEvent(bundle);
        } else if (event.getEventType() == EventType.TypeRemark) {
            // The chosen remarks are read from the "data" key and appended to the remark through
            // showRemark(List).
            showRemark(bundle.<RecommendItemBean>getParcelableArrayList("data"));
        }
    }
}
