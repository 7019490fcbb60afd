/*
 * Screen for entering medication taken. The user picks a usage direction from radio buttons built
 * from a server dictionary, then picks drugs on MedicalListActivity, and today's records for that
 * direction appear as chips. mCurrentDrugDicretion ties these steps together: it chooses which
 * group of mUsedMedicalRecords is drawn, and it is passed on to the drug picker. Selected drugs
 * are kept in choose_list and mirrored in mChooseMedicals, which maps id plus time to a count.
 * Picker results are merged into both. Submitting first writes the selection to the local
 * database, then sends it with the remark. A successful save reloads today's records and opens
 * MedicineListActivity.
 */
package com.fenrobex.user.module.medicine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.medicine.api.bean.MedicalRecordBean;
import com.fenrobex.user.module.medicine.api.request.AddMedicalRecordRequestBean;
import com.fenrobex.user.module.medicine.api.response.GetMedicalRecordResponseBean;
import com.fenrobex.user.module.medicine.util.MedicalDBUtil;
import com.fenrobex.user.module.plus.activity.MedicineListActivity;
import com.fenrobex.user.module.plus.bean.DicDataItemBean;
import com.fenrobex.user.module.plus.api.request.GetMedicineTodayRequestBean;
import com.fenrobex.user.module.plus.response.DrugDirectionResponseBean;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加用药记录的界面
 */
public class MedicineActivity extends BaseActivity {
    private LinearLayout layout_choose;
    private LinearLayout ll_choose_drug;
    private EditText edit_remark;
    private Button btn_enter;
    /**
     * The ordered selection that is both shown and submitted. It grows from picker results and
     * shrinks through each row's delete icon.
     */
    private ArrayList<MedicalRecordBean> choose_list = new ArrayList<>();
    private RadioGroup rg_drugUse;
    private List<DicDataItemBean> mDrugDirectionList;

    private FlexboxLayout mFlexbox;

    /**
     * The dictionary code of the checked radio button, parsed from its tag. It stays 0 until the
     * direction list has loaded.
     */
    private int mCurrentDrugDicretion;//当前选择用法
    private String mCurrentDrugDirectionName;
    /**
     * Today's records grouped by the integer direction code. For example, records whose direction
     * is "2" are stored as one list under key 2.
     */
    private SparseArray<List<MedicalRecordBean>> mUsedMedicalRecords;//和字典的code对应上
    /**
     * Same value, 200, as MedicalListActivity.REQUEST_CODE, which that screen also uses when
     * forwarding a result.
     */
    private static final int REQUEST_CODE = 200;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication);
        initTitle();
        initView();
        initData();
        setListener();
        getDrugUse();
        // Runs after onCreate returns, so the direction request is sent first. The two replies may
        // still arrive in either order, which is why both the 100700 and the 130121 handlers
        // redraw the history.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                requestMedicineList();
            }
        });
    }

    @Override
    public void initTitle() {
        setTitleLeft();
        setTitle(getResources().getString(R.string.title_activity_medicine));
        setTitleRight(getResources().getString(R.string.medicine_record));
    }

    @Override
    public void initView() {
        rg_drugUse = (RadioGroup) findViewById(R.id.medication_rg_druguse);
        layout_choose = (LinearLayout) findViewById(R.id.linear_chose);
        ll_choose_drug = (LinearLayout) findViewById(R.id.ll_choose_drug);
        edit_remark = (EditText) findViewById(R.id.edit_remark);
        btn_enter = (Button) findViewById(R.id.btn_enter);
        mFlexbox = (FlexboxLayout) findViewById(R.id.medication_flexbox);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        ll_choose_drug.setOnClickListener(this);
        btn_enter.setOnClickListener(this);
        rg_drugUse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The loop looks for the checked child instead of using checkedId, because button
                // ids are dictionary dataIds. The direction code lives only in each button's tag.
                int radioButtonCount = group.getChildCount();
                for (int i = 0; i < radioButtonCount; i++) {
                    RadioButton rb = (RadioButton) group.getChildAt(i);
                    MyUtil.showLog("MedicineActivity.onCheckedChanged", "[group, checkedId] rb.isChecked()=" + rb.isChecked() + ";id=" + rb.getId() + ";code=" + rb.getTag(R.id.tag_id) + ";checkedId=" + checkedId);
                    if (rb.isChecked()) {
                        mCurrentDrugDicretion = StringUtil.StrTrimInt(rb.getTag(R.id.tag_id));
                        // Until today's records have arrived there is nothing to draw. The 130121
                        // handler draws the history once they come in.
                        if (mUsedMedicalRecords != null && mUsedMedicalRecords.size() > 0) {
                            List<MedicalRecordBean> list = mUsedMedicalRecords.get(mCurrentDrugDicretion);
                            // Switching direction replaces the chips with that direction's
                            // records. A direction with no records clears them.
                            showMedicationHistory(list);
                        }

                        mCurrentDrugDirectionName = rb.getText().toString().trim();

                        MyUtil.showLog("MedicineActivity.onCheckedChanged", "[group, checkedId] mCurrentDrugDicretion=" + mCurrentDrugDicretion + ";mCurrentDrugDirectionName=" + mCurrentDrugDirectionName);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_choose_drug:
                Bundle data = new Bundle();
                data.putBoolean("falg", false);
                // Sends the current direction and the value 3 to the picker, which reads them as
                // "type" and "data" in its initData.
                data.putInt("type", mCurrentDrugDicretion);
                data.putInt("data", 3);
                skipForResult(MedicalListActivity.class, data, REQUEST_CODE);
                break;

            case R.id.btn_enter:
                if (checkData()) {
                    uploadData();
                }
                break;
            case R.id.btn_right:
                skip(MedicineListActivity.class, false);
                break;
            default:
                break;
        }
    }

    //显示药品使用列表历史
    public void showMedicationHistory(List<MedicalRecordBean> list) {
        // The flexbox is cleared first, so each call shows only the given list. A null or empty
        // list leaves it blank.
        if (mFlexbox.getChildCount() > 0) {
            mFlexbox.removeAllViews();
        }
        if (!CheckUtil.isEmpty(list)) {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (MedicalRecordBean bean : list) {
                View view = inflater.inflate(R.layout.layout_medication_item, mFlexbox, false);
                TextView textView = (TextView) view.findViewById(R.id.tv_name);
                // Each chip reads as the name followed by the count, for example "Aspirin 2".
                textView.setText(bean.getName() + " " + bean.getCount());
                mFlexbox.addView(view);
            }
        }
    }

    /**
     * The key is the medical id joined to the time, and the value is the chosen count. For
     * example, id 12 at "08:00" gives the key "1208:00". It is rebuilt from choose_list by
     * showChooseResult and is looked up when merging picker results.
     */
    private Map<String, String> mChooseMedicals;

    /**
     * 显示已选的药品模型并且记录选择的各个药品数量
     */
    private void showChooseResult() {
        // The view and the map are both rebuilt from scratch from choose_list, so all three stay
        // in step after each merge.
        if (layout_choose.getChildCount() > 0) {
            layout_choose.removeAllViews();
        }
        if (mChooseMedicals == null) {
            mChooseMedicals = new HashMap<>();
        }

        if (mChooseMedicals.size() > 0) {
            mChooseMedicals.clear();
        }

        for (int i = 0; i < choose_list.size(); i++) {
            addMedicalItem(choose_list.get(i));
        }
    }

    private void addMedicalItem(MedicalRecordBean choose_item) {
        if (choose_item != null) {
            String count = choose_item.getCount();
            // Put overwrites. If the same id and time appear twice, the map holds the count of the
            // later item.
            mChooseMedicals.put(choose_item.getMedicalId() + choose_item.getTime(), count);
            layout_choose.addView(generateDataView(choose_item));
            // The container is made visible as soon as it holds at least one row.
            if (layout_choose.getVisibility() != View.VISIBLE) {
                layout_choose.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressLint("InflateParams")
    private View generateDataView(final MedicalRecordBean medicalRecordBean) {
        final String medicineName = medicalRecordBean.getName();
        String medicineUnit = medicalRecordBean.getUnit();
        String medicineCount = medicalRecordBean.getCount();
        // Inflated without a parent, which is why the lint warning is suppressed.
        final RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_medicine_add_home, null);

        TextView tv_time = (TextView) relativeLayout.findViewById(R.id.medicine_item_tv_time);
        TextView tv_name = (TextView) relativeLayout.findViewById(R.id.medicine_item_tv_name);
        TextView tv_num = (TextView) relativeLayout.findViewById(R.id.medicine_item_tv_num);
        ImageView iv_delete = (ImageView) relativeLayout.findViewById(R.id.medicine_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting a row removes it from the view, from choose_list and from the map
                // together. A later merge therefore treats the same drug and time as new.
                layout_choose.removeView(relativeLayout);
                choose_list.remove(medicalRecordBean);
                mChooseMedicals.remove(medicalRecordBean.getMedicalId() + medicalRecordBean.getTime());
            }
        });
        tv_time.setText(medicalRecordBean.getTime());
        tv_name.setText(medicineName + " " + medicineUnit);
        tv_num.setText(medicineCount);
        return relativeLayout;
    }

    private boolean checkData() {
        // An empty selection blocks submission with a toast, even when a remark has been typed.
        if (choose_list == null || choose_list.size() == 0) {
            ToastUtil.showToast(getString(R.string.medicine_remind_nomedicals_tips));
            return false;
        }
        return true;
    }

    /**
     * 查询用药法
     */
    protected void getDrugUse() {
        RequestAPIUtil.requestAPIV4(this, new CommonRequestBean(100700), DrugDirectionResponseBean.class, true, 100700);
    }

    /**
     * 查询用药记录列表
     */
    private void requestMedicineList() {
        // Asks for this patient's records for today, formatted as yyyy-MM-dd. The reply is handled
        // under tag 130121.
        GetMedicineTodayRequestBean requestBean = new GetMedicineTodayRequestBean(130121, GlobeConfig.getPatientId(), TimeUtil.getInstance().getStandardDate("yyyy-MM-dd"), 0);
        RequestAPIUtil.requestAPIV4(this, requestBean, GetMedicalRecordResponseBean.class, true, 130121);
    }

    /**
     * 保存新的用药数据
     */
    private void uploadData() {
        // The local database write happens before the server call. It does not depend on whether
        // the upload succeeds.
        MedicalDBUtil.getIntance().insertMedicalHistory(choose_list);
        String remark = edit_remark.getText().toString();
        AddMedicalRecordRequestBean mrbody = new AddMedicalRecordRequestBean(130118, GlobeConfig.getPatientId(), choose_list, remark);
        RequestAPIUtil.requestAPIV4(this, mrbody, CommonResponseBean.class, true, 130118);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSuccessCallBack(T result, String tag) {
        super.onSuccessCallBack(result, tag);
        // Tags are matched by their ending, and each reply goes to exactly one branch.
        if (tag.endsWith(String.valueOf(130118))) {
            //添加用药记录
            ToastUtil.showToast("保存成功");
            // Reloads today's records so the new entries appear in the chips, then opens
            // MedicineListActivity.
            requestMedicineList();
            skip(MedicineListActivity.class, true);
        } else if (tag.endsWith(String.valueOf(130121))) {
            //获得用药列表
            GetMedicalRecordResponseBean resp = (GetMedicalRecordResponseBean) result;
            List<MedicalRecordBean> jList = resp.getRecordList();
            // The grouping is emptied on each reply, so groups from an earlier reply are not kept.
            if (mUsedMedicalRecords == null) {
                mUsedMedicalRecords = new SparseArray<>();
            }
            if (mUsedMedicalRecords.size() > 0) {
                mUsedMedicalRecords.clear();
            }

            if (!CheckUtil.isEmpty(jList)) {
                for (MedicalRecordBean data : jList) {
                    // The direction string is parsed to an int so it can serve as the key that
                    // matches the radio buttons' tag codes.
                    int medicalDirection = StringUtil.StrTrimInt(data.getMedicalDirection());

                    List<MedicalRecordBean> list1 = mUsedMedicalRecords.get(medicalDirection);
                    // The first record of a direction creates that direction's list. Later records
                    // with the same code are appended to it.
                    if (list1 == null) {
                        list1 = new ArrayList<>();
                    }
                    list1.add(data);
                    mUsedMedicalRecords.put(medicalDirection, list1);

                    MyUtil.showLog("com.fenrobex.user.module.plus.activity.MedicineActivity.onSuccessCallBack.[t, tag] medicalDirection=" + medicalDirection + "; list1=" + list1);
                }
                // Draws the group for the current direction. If this reply arrives before the
                // directions have loaded, the group under key 0 is used.
                List<MedicalRecordBean> list = mUsedMedicalRecords.get(mCurrentDrugDicretion);
                showMedicationHistory(list);
            }
        } else if (tag.endsWith(String.valueOf(100700))) {
            //获得用药方法类型
            DrugDirectionResponseBean resp = (DrugDirectionResponseBean) result;
            mDrugDirectionList = resp.getRecordList();
            MyUtil.showLog("MedicineActivity.onSuccessCallBack", "[t, tag] " + mDrugDirectionList);
            if (!CheckUtil.isEmpty(mDrugDirectionList)) {
                int index = 0;
                RadioGroup.LayoutParams radioButtonLL = new RadioGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                radioButtonLL.setMargins(5, 0, 5, 0);
                for (DicDataItemBean itemBean : mDrugDirectionList) {
                    RadioButton radioButton = generateDrugUse(itemBean);
                    // The first button is checked before it is added to the group, so the group's
                    // change listener does not fire for it. The current code and name are
                    // therefore set here by hand.
                    if (rg_drugUse.getChildCount() == 0) {//默认设置第一个
                        mCurrentDrugDicretion = StringUtil.StrTrimInt(radioButton.getTag(R.id.tag_id));
                        mCurrentDrugDirectionName = radioButton.getText().toString().trim();
                        radioButton.setChecked(true);
                        MyUtil.showLog("MedicineActivity.onSuccessCallBack", "[t, tag 默认设置第一个选中  mCurrentDrugDicretion=" + mCurrentDrugDicretion + ";mCurrentDrugDirectionName=" + mCurrentDrugDirectionName);
                    }
                    // The increasing index keeps the buttons in the order the dictionary returned
                    // them.
                    rg_drugUse.addView(radioButton, index, radioButtonLL);
                    index++;
                }
                // Covers the case where today's records arrived before the directions: their
                // history is drawn now that a direction is selected.
                if (mUsedMedicalRecords != null && mUsedMedicalRecords.size() > 0) {
                    showMedicationHistory(mUsedMedicalRecords.get(mCurrentDrugDicretion));
                }
            }

            MyUtil.showLog("MedicineActivity.onSuccessCallBack", " rg_drugUse=" + rg_drugUse + ";rg_drugUse.getChildCount()=" + rg_drugUse.getChildCount());
        }
    }

    //创建服药类型item
    private RadioButton generateDrugUse(DicDataItemBean itemBean) {
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_single_radiobutton, null, false);
        RadioButton radioButton = (RadioButton) layout.findViewById(R.id.single_rb);
        radioButton.setText(itemBean.getName());
        // The dataId becomes the view id, which RadioGroup uses to track the checked button. The
        // code in the tag is what serves as the direction key.
        radioButton.setId(itemBean.getDataId());
        radioButton.setTag(R.id.tag_id, itemBean.getCode());
        MyUtil.showLog("MedicineActivity.generateDrugUse", "[itemBean=" + itemBean + ";" + radioButton + ";" + radioButton.getText() + ";width=" + radioButton.getWidth() + ";heihgt=" + radioButton.getHeight());

        return radioButton;
    }

    @Override
    public void onFailureCallBack(String errMsg, String tag) {
        // Each of the three requests reports its failure with the server message. Other tags are
        // ignored, and super is not called here.
        if (tag.endsWith(String.valueOf(100700))) {
            ToastUtil.showToast(errMsg);
        } else if (tag.endsWith(String.valueOf(130118))) {
            ToastUtil.showToast(errMsg);
        } else if (tag.endsWith(String.valueOf(130121))) {
            ToastUtil.showToast(errMsg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyUtil.showLog("MedicineActivity.onActivityResult", "[requestCode = " + requestCode + ", resultCode=" + resultCode + ", intent=" + data);
        // A cancelled pick leaves the current selection unchanged.
        if (resultCode != RESULT_OK) return;
        MyUtil.showLog("MedicineActivity.onActivityResult", "[requestCode = " + requestCode + ", resultCode=" + resultCode + ", intent=" + data + ";");
        switch (requestCode) {
            case REQUEST_CODE:
                Bundle bundle = data.getBundleExtra("data");
                MyUtil.showLog("MedicineActivity.onActivityResult", "[requestCode, resultCode, intent] " + bundle);
                // Only an ArrayList stored under "data" in the returned bundle is merged. Anything
                // else leaves the selection as it was.
                if (bundle != null && bundle.getSerializable("data") instanceof ArrayList) {
                    ArrayList<MedicalRecordBean> medicalBeans = (ArrayList<MedicalRecordBean>) bundle.getSerializable("data");
                    try {
                        if (CheckUtil.isEmpty(choose_list)) {//第一次选
                            MyUtil.showLog("MedicineActivity.onActivityResult", "[requestCode, resultCode, intent]  first choose_list is empty just addall");
                            // On the first pick every returned item is taken as-is.
                            choose_list.addAll(medicalBeans);
                        } else {//第一次以后
                            for (MedicalRecordBean choose_item : medicalBeans) {
                                String id_time = choose_item.getMedicalId() + choose_item.getTime();
                                String count = mChooseMedicals.get(id_time);
                                MyUtil.showLog("MedicineActivity.onActivityResult", "[requestCode, resultCode, intent]  id+time=" + id_time + ";count=" + count);
                                // No entry for this drug at this time means it is a new pair, so
                                // it is appended at the end.
                                if (CheckUtil.isEmpty(count)) {//之前已选择的药品列表没有这个时间段的这个药品
                                    choose_list.add(choose_item);
                                    continue;
                                } else if (TextUtils.equals(choose_item.getCount(), count)) {//个数相同也不用更新
                                    continue;
                                }
                                // A changed count replaces the matching item, found with
                                // isDuplicate, in place so its position is kept. For example, A at
                                // 08:00 chosen as "1" and returned as "2" finds "1" in the map, so
                                // the item at A's index is swapped for the new one.
                                int index = -1;
                                for (int i = 0; i < choose_list.size(); i++) {
                                    MedicalRecordBean integerMedicalBoxBean = choose_list.get(i);
                                    if (integerMedicalBoxBean.isDuplicate(choose_item)) {
                                        index = i;
                                        break;
                                    }
                                }
                                // If no item matches, the returned item is dropped.
                                if (index >= 0 && index < choose_list.size()) {//正常取值执行remove
                                    choose_list.remove(index);
                                    choose_list.add(index, choose_item);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Rebuilds the rows and the id-time map from the merged choose_list.
                    showChooseResult();
                }
                break;
            default:
                break;
        }
    }

}
