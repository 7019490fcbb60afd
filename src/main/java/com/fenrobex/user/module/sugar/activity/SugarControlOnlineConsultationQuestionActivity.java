/*
 * Collects a patient's profile and question for an online consultation and hands it to the
 * presenter. initData passes the launch extras to the presenter and asks it to load data. The
 * presenter then fills the fields through the show callbacks and builds the question-type chips
 * through showQuestionType. Picker clicks open presenter dialogs, whose results come back as
 * display text. Gender, diabetes type and labor also get a tag through showUniversalSetTag. The
 * next button runs doCheck over every field and the chip selection, and calls doSave only when the
 * check returns true; mSelectedItems is shared between showQuestionType and the chip listener.
 */
package com.fenrobex.user.module.sugar.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.common.enums.ChooseType;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.view.FlexboxLayout;
import com.fenrobex.user.module.sugar.api.bean.SugarControlQuestionTypeListItemBean;
import com.fenrobex.user.module.sugar.presenter.SugarControlOnlineConsultationQuestionPresenter;
import com.fenrobex.user.module.sugar.view.ISugarControlOnlineConsultationQuestionView;

import java.util.List;

public class SugarControlOnlineConsultationQuestionActivity extends MVPBaseActivity<SugarControlOnlineConsultationQuestionPresenter> implements ISugarControlOnlineConsultationQuestionView {

    private EditText mEtQuestionNameValue;
    private TextView mTvQuestionGenderValue;
    private TextView mTvQuestionBirthDateValue;
    private TextView mTvQuestionDiabeteTypeValue;
    private TextView mTvQuestionHeightValue;
    private TextView mTvQuestionWeightValue;
    private TextView mTvQuestionLaborValue;
    private EditText mEtQuestionPhoneValue;
    private FlexboxLayout mFlexbox;
    private EditText mEtQuestionDescriptionContent;
    private TextView mTvQuestionDescriptionNum;
    private Button mBtnQuestionNext;
    /**
     * Chosen question types, keyed by the integer form of each chip's data id with the chip label
     * as value; null until chips are first shown or a chip is toggled.
     */
    private SparseArray<String> mSelectedItems;
    /**
     * Shown as the maximum in the description counter; in this class it only feeds showTextCount
     * and never shortens the text.
     */
    private int mTextLimit = 50;

    public static void start(Context context) {
        Intent intent = new Intent(context, SugarControlOnlineConsultationQuestionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Puts a string under the "data" extra, which initData hands to parseIntent; the no-argument
     * start leaves getExtras() returning null.
     */
    public static void start(Context context, String data) {
        Intent intent = new Intent(context, SugarControlOnlineConsultationQuestionActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sugar_control_online_question;
    }

    @Override
    protected int getTitleTextRes() {
        return R.string.text_sugarcontroll_onlineconsulation_activity_title;
    }

    @Override
    public void initView() {
        mEtQuestionNameValue = findViewById(R.id.sugar_question_name_value_et);
        mTvQuestionGenderValue = findViewById(R.id.sugar_question_gender_value_tv);
        mTvQuestionBirthDateValue = findViewById(R.id.sugar_question_birth_date_value_tv);
        mTvQuestionDiabeteTypeValue = findViewById(R.id.sugar_question_diabete_type_value_tv);
        mTvQuestionHeightValue = findViewById(R.id.sugar_question_height_value_tv);
        mTvQuestionWeightValue = findViewById(R.id.sugar_question_weight_value_tv);
        mTvQuestionLaborValue = findViewById(R.id.sugar_question_labor_value_tv);
        mEtQuestionPhoneValue = findViewById(R.id.sugar_question_phone_value_et);
        mFlexbox = findViewById(R.id.sugar_question_flexbox);
        mEtQuestionDescriptionContent = findViewById(R.id.sugar_question_description_content_et);
        mTvQuestionDescriptionNum = findViewById(R.id.sugar_question_description_num_tv);
        mBtnQuestionNext = findViewById(R.id.sugar_question_next_btn);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitleLeft();
    }

    @Override
    public void setListener() {
        mTvQuestionGenderValue.setOnClickListener(this);
        mTvQuestionBirthDateValue.setOnClickListener(this);
        mTvQuestionHeightValue.setOnClickListener(this);
        mTvQuestionWeightValue.setOnClickListener(this);
        mTvQuestionDiabeteTypeValue.setOnClickListener(this);
        mTvQuestionLaborValue.setOnClickListener(this);
        mBtnQuestionNext.setOnClickListener(this);
        mEtQuestionDescriptionContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so typing the twelfth character shows count 12 against
                // limit 50.
                showTextCount(editable.length(), mTextLimit);
            }
        });
    }

    @Override
    public void initData() {
        // The extras, possibly null, are handed over before loadData is called.
        mPresenter.parseIntent(getIntent().getExtras());
        mPresenter.loadData();
    }

    @Override
    protected void bindView() {
        super.bindView();
        // Registers this activity as the target of the presenter's show callbacks.
        mPresenter.bindView(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sugar_question_gender_value_tv://选择性别
                // The single-choice list is built from the sex string array; the ChooseType
                // ordinal tells the presenter which field the result belongs to.
                mPresenter.showSingleChoiceDialog(DialogUtil.generateData(getResources().getStringArray(R.array.sex)), ChooseType.TYPE_GENDER.ordinal());
                break;
            case R.id.sugar_question_birth_date_value_tv://选择出生日期
                mPresenter.showDateTimePickerYmd();
                break;
            case R.id.sugar_question_height_value_tv://选择身高
                mPresenter.showDialog(ChooseType.TYPE_HEIGHT.ordinal());
                break;
            case R.id.sugar_question_weight_value_tv://选择体重
                mPresenter.showDialog(ChooseType.TYPE_WEIGHT.ordinal());
                break;
            case R.id.sugar_question_diabete_type_value_tv://选择糖尿病类型
                mPresenter.showDialog(ChooseType.TYPE_DIABETIS.ordinal());
                break;
            case R.id.sugar_question_labor_value_tv://选择劳动强度
                mPresenter.showDialog(ChooseType.TYPE_LABOUR.ordinal());
                break;
            case R.id.sugar_question_next_btn://下一步
                // Validation sees the visible text of every field plus the chip selection.
                if (mPresenter.doCheck(mEtQuestionNameValue.getText().toString()
                        , mTvQuestionGenderValue.getText().toString()
                        , mTvQuestionBirthDateValue.getText().toString()
                        , mTvQuestionDiabeteTypeValue.getText().toString()
                        , mTvQuestionHeightValue.getText().toString()
                        , mTvQuestionWeightValue.getText().toString()
                        , mTvQuestionLaborValue.getText().toString()
                        , mEtQuestionPhoneValue.getText().toString()
                        , mSelectedItems
                        , mEtQuestionDescriptionContent.getText().toString()
                )) {
                    // Gender is sent as its tag rather than its text. The diabetes-type and labor
                    // views are passed whole, and they carry the tags set through
                    // showUniversalSetTag.
                    mPresenter.doSave(mEtQuestionNameValue.getText().toString()
                            , mTvQuestionBirthDateValue.getText().toString()
                            , mTvQuestionHeightValue.getText().toString()
                            , mTvQuestionWeightValue.getText().toString()
                            , mEtQuestionPhoneValue.getText().toString()
                            , mTvQuestionGenderValue.getTag()
                            , mTvQuestionDiabeteTypeValue
                            , mTvQuestionLaborValue
                            , mSelectedItems
                            , mEtQuestionDescriptionContent.getText().toString()
                    );
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void showDateTimePickerResult(String date) {
        mTvQuestionBirthDateValue.setText(date);
    }

    @Override
    public void showGender(String gender) {
        mTvQuestionGenderValue.setText(gender);
    }

    @Override
    public void showDiabeteType(String diabeteType) {
        mTvQuestionDiabeteTypeValue.setText(diabeteType);
    }

    @Override
    public void showHeight(String height) {
        mTvQuestionHeightValue.setText(height);
    }

    @Override
    public void showWeight(String weight) {
        mTvQuestionWeightValue.setText(weight);
    }

    @Override
    public void showLabor(String labor) {
        mTvQuestionLaborValue.setText(labor);
    }

    @Override
    public void showQuestionType(List<SugarControlQuestionTypeListItemBean> questionTypeList) {
        // Clearing first makes a repeated call rebuild the chips instead of appending a second
        // set.
        if (mFlexbox.getChildCount() > 0) {
            mFlexbox.removeAllViews();
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        int index = 0;
        for (SugarControlQuestionTypeListItemBean item : questionTypeList) {
            View itemView = inflater.inflate(R.layout.layout_sugar_control_question_single_check, mFlexbox, false);
            CheckBox single_cb = itemView.findViewById(R.id.single_cb);
            single_cb.setText(item.getValue());
            // The first item is always checked. It also replaces mSelectedItems with a new map
            // holding only itself, keyed by its trimmed data id, so any earlier selection is
            // discarded at this point.
            if (index == 0) {//默认选定第一个
                mSelectedItems = new SparseArray<>();
                single_cb.setChecked(true);
                single_cb.setBackgroundResource(R.drawable.shape_rectangle_round_white_blue_4);
                single_cb.setTextColor(getResources().getColor(R.color.text_blue));
                mSelectedItems.put(StringUtil.StrTrimInt(item.getDataId()), item.getValue());
            } else {
                //设置已选定,重新加载数据情况
                if (null != mSelectedItems && mSelectedItems.indexOfKey(Integer.parseInt(item.getKey())) >= 0) {
                    // Reached when the item's key, parsed with Integer.parseInt, is already in the
                    // map; a non-numeric key throws NumberFormatException before this line.
                    single_cb.setChecked(true);
                    single_cb.setBackgroundResource(R.drawable.shape_rectangle_round_white_blue_4);
                    single_cb.setTextColor(getResources().getColor(R.color.text_blue));
                }
            }
            // The data id stored as the tag is what the listener converts back into the map key.
            single_cb.setTag(item.getDataId());
            // The listener is attached after the initial setChecked calls, so checking chips while
            // building them does not fire it; that is why the first chip is put into the map
            // directly above.
            single_cb.setOnCheckedChangeListener(onCheckedChangeListener);
            mFlexbox.addView(itemView);
            index++;
        }
    }

    @Override
    public void showUniversalSetTag(ChooseType chooseType, String tag) {
        // Height, weight and any other type fall to default, so only gender, diabetes type and
        // labor receive a tag.
        switch (chooseType) {
            case TYPE_GENDER://性别
                mTvQuestionGenderValue.setTag(tag);
                break;
            case TYPE_DIABETIS://糖尿病类型
                mTvQuestionDiabeteTypeValue.setTag(tag);
                break;
            case TYPE_LABOUR://劳动强度
                mTvQuestionLaborValue.setTag(tag);
                break;
            default:
                break;
        }
    }

    @Override
    public void showTextCount(int count, int limit) {
        // The format string receives the count first and the limit second.
        mTvQuestionDescriptionNum.setText(String.format(ResLoader.String(this, R.string.text_format_record_checkexam_img_count), count, limit));
    }

    /**
     * Keeps mSelectedItems in step with each chip's checked state and restyles the chip: a blue
     * background and text when it is added, a gray background with error-colored text when it is
     * removed.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            //布局不可用时还原选择状态
            if (!mFlexbox.isEnabled()) {
                // While the chip container is disabled, the user's toggle is reverted and the map
                // is left unchanged.
                buttonView.setChecked(!isChecked);
                return;
            }

            // A tag of "3" gives key 3, the same key the default first chip was stored under.
            int id = StringUtil.StrTrimInt(buttonView.getTag());
            String value = buttonView.getText().toString();
            if (null == mSelectedItems) {
                mSelectedItems = new SparseArray<>();
            }
            // Testing membership first turns a repeated check or uncheck into a no-op for both the
            // map and the styling.
            boolean selected = (mSelectedItems.indexOfKey(id) >= 0);
            if (isChecked) {//选中
                if (!selected) {//不包含在已选中集合，就包含到集合
                    buttonView.setBackgroundResource(R.drawable.shape_rectangle_round_white_blue_4);
                    buttonView.setTextColor(getResources().getColor(R.color.text_blue));
                    mSelectedItems.put(id, value);
                }
            } else {
                if (selected) {//已选中集合，就移除
                    buttonView.setBackgroundResource(R.drawable.shape_rectangle_round_white_gray_999_4);
                    buttonView.setTextColor(getResources().getColor(R.color.color_report_status_error));
                    mSelectedItems.remove(id);
                }
            }
        }
    };
}
