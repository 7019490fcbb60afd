/*
 * Edits the exercise part of a sugar-control plan. It loads choice lists from cached dictionary
 * data, fills the rows from a SchemeInputExerciseBean passed in the intent, and lets the user
 * change each row through single-choice dialogs. Exercise modes use a grid of checkboxes plus a
 * popup for adding custom modes. Each row TextView keeps the chosen id in its tag_id tag and shows
 * the name as text, while checked modes live in mSelectedItems keyed by id. On save, checkInfo
 * copies those tags, texts and selections into the bean, submitExecies sends it, and a successful
 * reply returns the bean to the caller and finishes.
 */
package com.fenrobex.user.module.sugar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnClickCallBackListener;
import com.fenrobex.user.base.wapi.BaseRespone;
import com.fenrobex.user.common.bean.IllnessBean;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.util.ViewUtil;
import com.fenrobex.user.module.login.api.bean.CodeDataBean;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.api.bean.SchemeInputExerciseBean;
import com.fenrobex.user.module.sugar.api.request.DoSchemeExerciesRequest;
import com.fenrobex.user.module.sugar.util.CustomSportTypePopupWindow;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for its rows and as the OnClickCallBackListener that the dialogs and
 * the custom-mode popup report choices to.
 */
public class SugarControllExerciesActivity extends BaseActivity implements OnClickCallBackListener {
    /**
     * Request codes handed to each dialog or to the popup and echoed back as the "type" value in
     * onClickCallBack, which uses them to route a choice to its row.
     */
    private static final int TypeHabit = 1;
    private static final int TypeType = 2;
    private static final int TypeFrenquence = 3;
    private static final int TypeLength = 4;
    private static final int TypeTime = 5;
    private static final int TypeAvoid = 6;

    private static final int UNLIMIT = -1;
    /**
     * Modes shown as checkboxes: dictionary entries, with custom modes inserted at the front;
     * replaced by a new list when a custom mode is added to a null or empty list.
     */
    private List<IllnessBean> sportTypes;
    /**
     * Choice lists for the single-choice rows, filled in showExerciesAvoidSymbol; they stay null
     * when no dictionary data is cached, and the frequency, length and time rows then show a retry
     * toast instead of a dialog.
     */
    private List<IllnessBean> sportFrequence;
    private List<IllnessBean> sportLength;
    private List<IllnessBean> sportTime;
    private List<IllnessBean> sportAvoid;
    /**
     * 是：否，tags
     */
    private TextView tvSportHabit;
    /**
     * 点击弹出自定义运动方式窗口
     */
    private ImageView imgSportType;
    /**
     * 运动方式的复选框容器
     */
    private FlexboxLayout mFlexbox;
    private TextView tvSportFrequence;
    private TextView tvSportLength;
    private TextView tvSportTime;
    private TextView tvSportAvoid;
    private SchemeInputExerciseBean mInputExercise;
    /**
     * Anchor view for the custom-mode popup, which is shown centred on it.
     */
    View root;
    private CustomSportTypePopupWindow mPopupWindow;
    /**
     * Checked modes, id to name. SparseArray keeps keys in ascending order, so checkInfo meets ids
     * of 1000 or less before ids above 1000.
     */
    private SparseArray<String> mSelectedItems;
    private int mCustomSportTypeCountLimit = 10;
    /**
     * onCheckedChanged refuses any check beyond this count with a toast; dictionary and custom
     * modes count together.
     */
    private int mSelectedTypesCountLimit = 5;//选中的总数的限制
    private int mVisibleSportTypeCountLimit = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sugarcontroll_exercies);
        // initView must run before initData and setListener, since both use the views it looks up.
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
    protected void onDestroy() {
        // Drops the inflated checkboxes, each of which holds a reference to checkedChangeListener.
        mFlexbox.removeAllViews();
        super.onDestroy();
    }

    @Override
    public void initTitle() {
        setTitle(getString(R.string.sugar_plan_current_sport));
        setTitleLeft();
        // The right title button is the save action, handled in onClick as btn_right.
        setTitleRight(getString(R.string.basic_save));
    }

    @Override
    public void initView() {
        // Each clickable row gets its own layout id as its plain tag, which onClick switches on;
        // the chosen value goes under the separate tag_id key, so the two tags do not overwrite
        // each other.
        root = findViewById(R.id.sugarcontroll_exercies_root);
        //运动习惯
        View viewSportHabit = findViewById(R.id.sugarcontroll_exercies_sport_habit);
        ((TextView) viewSportHabit.findViewById(R.id.double_textview_tv_left)).setText(getString(R.string.sugar_plan_training_habit));
        tvSportHabit = ((TextView) viewSportHabit.findViewById(R.id.double_textview_tv_right));
        tvSportHabit.setTag(R.id.sugarcontroll_exercies_sport_habit);
        //运动方式
        imgSportType = ((ImageView) findViewById(R.id.sugarcontroll_exercies_img_sport_type));
        imgSportType.setTag(R.id.sugarcontroll_exercies_img_sport_type);
        mFlexbox = (FlexboxLayout) findViewById(R.id.sugarcontroll_exercies_flexbox);
        //运动频率
        View viewSportFrequence = findViewById(R.id.sugarcontroll_exercies_sport_frequence);
        ((TextView) viewSportFrequence.findViewById(R.id.double_textview_tv_left)).setText(getString(R.string.sugar_plan_sport_frequency));
        tvSportFrequence = ((TextView) viewSportFrequence.findViewById(R.id.double_textview_tv_right));
        tvSportFrequence.setTag(R.id.sugarcontroll_exercies_sport_frequence);
        //运动时长
        View viewSportLength = findViewById(R.id.sugarcontroll_exercies_sport_length);
        ((TextView) viewSportLength.findViewById(R.id.double_textview_tv_left)).setText(getString(R.string.sugar_plan_sport_length));
        tvSportLength = ((TextView) viewSportLength.findViewById(R.id.double_textview_tv_right));
        tvSportLength.setTag(R.id.sugarcontroll_exercies_sport_length);
        //运动时间
        View viewSportTime = findViewById(R.id.sugarcontroll_exercies_sport_time);
        ((TextView) viewSportTime.findViewById(R.id.double_textview_tv_left)).setText(getString(R.string.sugar_plan_sport_time));
        tvSportTime = ((TextView) viewSportTime.findViewById(R.id.double_textview_tv_right));
        tvSportTime.setTag(R.id.sugarcontroll_exercies_sport_time);
        //运动禁忌
        View viewSportAvoid = findViewById(R.id.sugarcontroll_exercies_sport_avoid);
        ((TextView) viewSportAvoid.findViewById(R.id.double_textview_tv_left)).setText(getString(R.string.sugar_plan_sport_avoid));
        tvSportAvoid = ((TextView) viewSportAvoid.findViewById(R.id.double_textview_tv_right));
        tvSportAvoid.setTag(R.id.sugarcontroll_exercies_sport_avoid);
    }

    @Override
    public void initData() {
        // Expects a "data" bundle extra holding a parcelable that is also stored under "data";
        // when that value is absent or of another type, mInputExercise stays null and the screen
        // starts empty.
        Bundle dataBundle = getIntent().getBundleExtra("data");
        Parcelable elseData = dataBundle.getParcelable("data");
        if (null != elseData && elseData instanceof SchemeInputExerciseBean) {
            mInputExercise = (SchemeInputExerciseBean) elseData;
        }
        // The lists must be loaded first, because showExercies looks up the saved ids in them.
        showExerciesAvoidSymbol();
        showExercies();
    }

    @Override
    public void setListener() {
        tvSportHabit.setOnClickListener(this);
        imgSportType.setOnClickListener(this);
        tvSportFrequence.setOnClickListener(this);
        tvSportLength.setOnClickListener(this);
        tvSportTime.setOnClickListener(this);
        tvSportAvoid.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The save button validates and builds the bean first; nothing is sent when checkInfo
        // shows a toast and returns false.
        if (v.getId() == R.id.btn_right) {
            if (checkInfo()) {
                submitExecies();
            }
        }
        // The remaining views are told apart by the layout id stored as their plain tag in
        // initView.
        switch (StringUtil.StrTrimInt(v.getTag())) {
            case R.id.sugarcontroll_exercies_sport_habit:
                // Yes/no choice; onClickCallBack treats id 0 as exercising and any other id as
                // not.
                DialogUtil.showSingleChoiceDialog(this, DialogUtil.generateData
                        (getResources().getStringArray(R.array.basic_isOrNot)), this, TypeHabit, null, true);
                break;
            case R.id.sugarcontroll_exercies_img_sport_type:
                // The popup is built once and reused; its dismiss listener restores full window
                // alpha after the window is dimmed to 0.5 just before each show.
                if (null == mPopupWindow) {
                    mPopupWindow = new CustomSportTypePopupWindow(this, this, TypeType);
                    mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ViewUtil.setAlpha(SugarControllExerciesActivity.this, 1.0f);
                        }
                    });
                }
                ViewUtil.setAlpha(this, 0.5f);
                mPopupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
                break;
            case R.id.sugarcontroll_exercies_sport_frequence:
                // These lists come from cached dictionary data and are null or empty when it was
                // missing, so a toast asks to retry instead of opening an empty dialog.
                if (CheckUtil.isEmpty(sportFrequence)) {
                    ToastUtil.showToast(getString(R.string.basic_data_error_tryagain));
                } else {
                    DialogUtil.showSingleChoiceDialog(this, sportFrequence, this, TypeFrenquence, null, true);
                }
                break;
            case R.id.sugarcontroll_exercies_sport_length:
                if (CheckUtil.isEmpty(sportLength)) {
                    ToastUtil.showToast(getString(R.string.basic_data_error_tryagain));
                } else {
                    DialogUtil.showSingleChoiceDialog(this, sportLength, this, TypeLength, null, true);
                }
                break;
            case R.id.sugarcontroll_exercies_sport_time:
                if (CheckUtil.isEmpty(sportTime)) {
                    ToastUtil.showToast(getString(R.string.basic_data_error_tryagain));
                } else {
                    DialogUtil.showSingleChoiceDialog(this, sportTime, this, TypeTime, null, true);
                }
                break;
            case R.id.sugarcontroll_exercies_sport_avoid:
                // Unlike the three rows above, this list is built from a string array in
                // showExerciesAvoidSymbol, not from dictionary data.
                DialogUtil.showSingleChoiceDialog(this, sportAvoid, this, TypeAvoid, null, true);
                break;
        }
    }

    /**
     * Validates the rows and writes them into mInputExercise, creating it with the current patient
     * id if no bean was passed in. A habit tag of 0 (exercising) requires every row to hold a
     * choice; the bean then gets habit 1 plus ids from each row's tag_id and names from each row's
     * text. Any other habit tag saves habit 2 alone and leaves the other bean fields as they were.
     * Returns false after a toast at the first missing row.
     */
    private boolean checkInfo() {
        int habit = StringUtil.StrTrimInt(tvSportHabit.getTag(R.id.tag_id));
        if (0 == habit) {
            // At least one checked mode is required, and a checked custom mode alone is enough.
            if (null == mSelectedItems || 0 == mSelectedItems.size()) {
                ToastUtil.showToast("请选择运动方式");
                return false;
            }
            Object frequence = tvSportFrequence.getTag(R.id.tag_id);
            if (CheckUtil.isNull(frequence)) {
                ToastUtil.showToast("请选择运动频率");
                return false;
            }
            Object length = tvSportLength.getTag(R.id.tag_id);
            if (CheckUtil.isNull(length)) {
                ToastUtil.showToast("请选择运动时长");
                return false;
            }
            Object time = tvSportTime.getTag(R.id.tag_id);
            if (CheckUtil.isNull(time)) {
                ToastUtil.showToast("请选择运动时机");
                return false;
            }
            Object avoid = tvSportAvoid.getTag(R.id.tag_id);
            if (CheckUtil.isNull(avoid)) {
                ToastUtil.showToast("请选择运动禁忌");
                return false;
            }
            if (null == mInputExercise) {
                mInputExercise = new SchemeInputExerciseBean();
                mInputExercise.setPatientId(GlobeConfig.getPatientId());
            }
            //运动方式的添加Mode+other
            StringBuffer buffer = new StringBuffer();
            StringBuffer otherBuffer = new StringBuffer();
            StringBuffer modeName = new StringBuffer();
            // keyAt walks keys in ascending order, so all ids of 1000 or less come before larger
            // ones, which lets the comma rule below look only at the next key. For example,
            // {3:"A", 7:"B", 1002:"C", 1005:"D"} gives mode "3,7", modeName "A,B" and modeOther
            // "C,D".
            for (int i = 0; i < mSelectedItems.size(); i++) {
                int key = mSelectedItems.keyAt(i);
                String value = mSelectedItems.valueAt(i);
                // Keys above 1000 are custom types. Only their names are sent, in modeOther. Other
                // keys send both the id and the name, in parallel lists. A comma follows a dictionary
                // entry only when another dictionary entry comes next, so {2:"A", 1001:"X"} gives
                // mode "2", modeName "A" and modeOther "X".
                if (key > 1000) {
                    otherBuffer.append(value);
                    if (i < mSelectedItems.size() - 1) {
                        otherBuffer.append(",");
                    }
                } else {
                    buffer.append(key);
                    modeName.append(value);
                    if (i < mSelectedItems.size() - 1 && mSelectedItems.keyAt(i + 1) <= 1000) {
                        buffer.append(",");
                        modeName.append(",");
                    }
                }
            }
            mInputExercise.setMode(buffer.toString());
            mInputExercise.setModeName(modeName.toString());
            mInputExercise.setModeOther(otherBuffer.toString());
            mInputExercise.setHabit(1);
            mInputExercise.setFrequency(StringUtil.StrTrimInt(frequence));
            mInputExercise.setFrequencyName(StringUtil.StrTrim(tvSportFrequence.getText().toString().trim()));
            mInputExercise.setPeriod(StringUtil.StrTrimInt(length));
            mInputExercise.setPeriodName(StringUtil.StrTrim(tvSportLength.getText().toString().trim()));
            mInputExercise.setTime(StringUtil.StrTrimInt(time));
            mInputExercise.setTimeName(StringUtil.StrTrim(tvSportTime.getText().toString().trim()));
            mInputExercise.setContraindication(StringUtil.StrTrimInt(avoid));
            mInputExercise.setContraindicationName(StringUtil.StrTrim(tvSportAvoid.getText().toString().trim()));

            buffer.setLength(0);
            otherBuffer.setLength(0);
            modeName.setLength(0);
        } else {//不运动的状态保存habit表示不运动的状态
            if (null == mInputExercise) {
                mInputExercise = new SchemeInputExerciseBean();
                mInputExercise.setPatientId(GlobeConfig.getPatientId());
            }
            mInputExercise.setHabit(2);
        }

        return true;
    }

    @Override
    public void onClickCallBack(Bundle data) {
        MyUtil.showLog("SugarControllExerciesActivity.onClickCallBack", "[data=" + data);
        // Every dialog and the popup report a Bundle with "type" (one of the Type constants),
        // "name" and "id".
        int fromType = data.getInt("type");
        String name = data.getString("name");
        int id = data.getInt("id");
        switch (fromType) {
            case TypeHabit:
                showExerciesSportHabit(id == 0);
                break;
            case TypeType:
                // A null or empty list is replaced so the custom mode can be inserted.
                if (null == sportTypes || sportTypes.isEmpty()) {
                    sportTypes = new ArrayList<IllnessBean>();
                }
                boolean isExist = false;
                // Custom modes are matched by name, so a name already in the list, from the
                // dictionary or custom, is ignored without a message.
                for (IllnessBean bean : sportTypes) {
                    if (TextUtils.equals(name, bean.getName())) {
                        isExist = true;
                        break;
                    }
                }
                MyUtil.showLog("SugarControllExerciesActivity.onClickCallBack", "[data] name=" + name + ";  是否已经存在" + isExist);
                if (!isExist) {
                    IllnessBean bean = new IllnessBean();
                    bean.setId(id);
                    bean.setName(name);
                    bean.setType("0");
                    // New custom modes go to the front and appear unchecked, so the user must
                    // check them before they are saved; type "0" is the same value showExercies
                    // gives rebuilt custom entries.
                    sportTypes.add(0, bean);
                    //更新数据源，更新view
                    MyUtil.showLog("SugarControllExerciesActivity.onClickCallBack", "[data] update views " + bean);
                    showExerciesTypes();
                }
                break;
            case TypeAvoid:
                showExerciesAvoid(name, id);
                break;
            case TypeFrenquence:
                showExerciesFrequence(name, id);
                break;
            case TypeLength:
                showExerciesLength(name, id);
                break;
            case TypeTime:
                showExerciesTime(name, id);
                break;
        }
    }

    /**
     * Rebuilds the whole checkbox grid from sportTypes, so it is called after any change to that
     * list; the checked state comes from mSelectedItems, not from the views being removed.
     */
    private void showExerciesTypes() {
        if (0 < mFlexbox.getChildCount()) {
            mFlexbox.removeAllViews();
        }
        if (null == sportTypes) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View sportTyeView;
        CheckBox cb;
        for (IllnessBean bean : sportTypes) {
            sportTyeView = inflater.inflate(R.layout.layout_single_checkbox, mFlexbox, false);
            cb = (CheckBox) sportTyeView.findViewById(R.id.single_cb);
            cb.setText(bean.getName());
            //已选中的运动方式保持勾选
            if (null != mSelectedItems && 0 <= mSelectedItems.indexOfKey(bean.getId())) {
                cb.setChecked(true);
            }
            // The id tag is what the listener reads back as the SparseArray key.
            cb.setTag(bean.getId());
            cb.setOnCheckedChangeListener(checkedChangeListener);
            mFlexbox.addView(sportTyeView);
        }
    }

    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Disabling the FlexboxLayout does not disable its child checkboxes, so the listener
            // itself undoes any change while the habit row says no exercise.
            boolean checkBoxEnabled = mFlexbox.isEnabled();
            //运动习惯为不运动的状态下，不允许修改运动方式
            if (!checkBoxEnabled) {
                MyUtil.showLog("com.fenrobex.user.module.sugar.activity.SugarControllExerciesActivity.onCheckedChanged.[buttonView, isChecked] ");
                // CompoundButton does not notify its listener again for a setChecked made from
                // inside that listener, so this undo does not recurse.
                buttonView.setChecked(!isChecked);
                return;
            }
            MyUtil.showLog("SugarControllExerciesActivity.onCheckedChanged", "[buttonView, isChecked="
                    + isChecked + "; before hanld mSelectedItems=" + mSelectedItems);
            int id = StringUtil.StrTrimInt(buttonView.getTag());
            String name = buttonView.getText().toString();
            if (null == mSelectedItems) {
                mSelectedItems = new SparseArray<String>();
            }
            // The existence check keeps repeated events harmless: checking an id already stored
            // adds nothing, and unchecking an id not stored removes nothing.
            int index = mSelectedItems.indexOfKey(id);
            boolean isExist = false;
            if (0 <= index) {//存在
                isExist = true;
            }
            MyUtil.showLog("SugarControllExerciesActivity.onCheckedChanged", "[buttonView, isChecked="
                    + isChecked + ";id=" + id + ";text=" + name + ";isExist=" + isExist);
            //CheckBox选中状态
            if (isChecked) {
                //添加上限是5个
                if (mSelectedItems.size() >= mSelectedTypesCountLimit) {
                    buttonView.setChecked(false);
                    ToastUtil.showToast("最多选取" + mSelectedTypesCountLimit + "种哦");
                } else {
                    //添加到数组：key=id，value=name
                    if (!isExist) {
                        mSelectedItems.put(id, name);
                    }
                }
            } else {
                //CheckBox取消选中状态
                //直接通过id来判断是否存在，删除对应的键值对
                if (isExist) {
                    mSelectedItems.remove(id);
                }
            }
            MyUtil.showLog("SugarControllExerciesActivity.onCheckedChanged", "[buttonView, isChecked="
                    + isChecked + ";handle finished mSelectedItems=" + mSelectedItems);
        }
    };

    /**
     * Fills the five choice lists, replacing sportTypes with the dictionary modes; when no
     * dictionary data is cached, every list keeps its previous value, which is null on first load.
     */
    private void showExerciesAvoidSymbol() {
        CodeDataBean codeData = LoginDataUtil.getInstance().getDictCodeData();
        MyUtil.showLog("SugarControllExerciesActivity.showExerciesAvoidSymbol"," codeDate="+codeData);
        if(!CheckUtil.isNull(codeData)){
            sportFrequence = LoginDataUtil.getInstance().dicMapToIllnessList(codeData.getPubSchemeExerciseFrequency(), 1);
            sportLength = LoginDataUtil.getInstance().dicMapToIllnessList(codeData.getPubSchemeExercisePeriod(), 2);
            sportTime = LoginDataUtil.getInstance().dicMapToIllnessList(codeData.getPubSchemeExerciseTime(), 3);
            sportAvoid = DialogUtil.generateData(getResources().getStringArray(R.array.sport_avoid));
            sportTypes = LoginDataUtil.getInstance().dicMapToIllnessList(codeData.getPubSchemeExerciseMode(), 5);
            MyUtil.showLog("==============="+codeData.toString());
        }
    }

    /**
     * Restores the screen from the passed bean. Habit 1 enables the rows and restores selections;
     * any other value, including 2, shows "否" and disables them. Saved dictionary mode ids are
     * checked only when found in sportTypes, and each single-choice row is filled only when its
     * saved id matches an entry, so an unknown id leaves its row empty.
     */
    private void showExercies() {
        if (!CheckUtil.isNull(mInputExercise)) {
            //运动习惯 1 表示“是”，2表示“否”
            int habit = StringUtil.StrTrimInt(mInputExercise.getHabit());
            boolean exercise = false;
            if (1 == habit) {
                exercise = true;
            }
            showExerciesSportHabit(exercise);
            if (exercise) {
                //运动方式
                String mode = mInputExercise.getMode();
                if (!CheckUtil.isEmpty(mode)) {
                    // Ids are comma separated as checkInfo writes them; "3,7" checks modes 3 and 7
                    // if both are in sportTypes.
                    String[] modes = mode.split(",");
                    if (!CheckUtil.isEmpty(modes)) {
                        mSelectedItems = new SparseArray<String>();
                        int modeId;
                        for (String item : modes) {
                            modeId = StringUtil.StrTrimInt(item);
                            int index = LoginDataUtil.getInstance().getMatchedItemById(modeId,sportTypes);
                            if (index >= 0) {
                                mSelectedItems.put(sportTypes.get(index).getId(), sportTypes.get(index).getName());
                            }
                        }
                    }
                }
                // Saved custom types come back from modeOther as checked entries at the front of
                // sportTypes, in their saved order, so a save sends them again. Their ids start at
                // 240000, above 1000 as checkInfo expects and above any HHmmss id the popup gives.
                String modeOther = mInputExercise.getModeOther();
                if (!CheckUtil.isEmpty(modeOther)) {
                    if (null == sportTypes || sportTypes.isEmpty()) {
                        sportTypes = new ArrayList<IllnessBean>();
                    }
                    if (null == mSelectedItems) {
                        mSelectedItems = new SparseArray<String>();
                    }
                    String[] others = modeOther.split(",");
                    for (int i = 0; i < others.length; i++) {
                        IllnessBean bean = new IllnessBean();
                        bean.setId(240000 + i);
                        bean.setName(others[i]);
                        bean.setType("0");
                        sportTypes.add(i, bean);
                        mSelectedItems.put(bean.getId(), bean.getName());
                    }
                }
                //运动频率
                int index = LoginDataUtil.getInstance().getMatchedItemById(mInputExercise.getFrequency(), sportFrequence);
                if (0 <= index) {
                    showExerciesFrequence(sportFrequence.get(index).getName(),
                            sportFrequence.get(index).getId());
                }
                //运动时长
                index = LoginDataUtil.getInstance().getMatchedItemById(mInputExercise.getPeriod(), sportLength);
                if (0 <= index) {
                    showExerciesLength(sportLength.get(index).getName(),
                            sportLength.get(index).getId());
                }
                //运动时间
                index = LoginDataUtil.getInstance().getMatchedItemById(mInputExercise.getTime(), sportTime);
                if (0 <= index) {
                    showExerciesTime(sportTime.get(index).getName(),
                            sportTime.get(index).getId());
                }
                //运动禁忌
                index = LoginDataUtil.getInstance().getMatchedItemById(mInputExercise.getContraindication(), sportAvoid);
                if (0 <= index) {
                    showExerciesAvoid(sportAvoid.get(index).getName(),
                            sportAvoid.get(index).getId());
                }
            }
        }
        // Runs even when no bean was passed, so a new plan shows the dictionary modes unchecked.
        showExerciesTypes();
    }

    /**
     * 运动习惯根据是否运动进行的条目设置
     *
     * @param exercise
     */
    private void showExerciesSportHabit(boolean exercise) {
        // Tag 0 means exercising and 1 means not; checkInfo reads 0 as habit 1 and any other value
        // as habit 2. Disabling the rows blocks their clicks, but the checkbox grid relies on
        // checkedChangeListener instead.
        tvSportHabit.setText(exercise?"是":"否");
        tvSportHabit.setTag(R.id.tag_id, exercise ? 0 : 1);
        imgSportType.setEnabled(exercise);
        tvSportFrequence.setEnabled(exercise);
        tvSportLength.setEnabled(exercise);
        tvSportTime.setEnabled(exercise);
        tvSportAvoid.setEnabled(exercise);
        mFlexbox.setEnabled(exercise);
    }

    /**
     * Each row setter keeps the name as text and the id under tag_id; checkInfo reads both back
     * when saving.
     */
    private void showExerciesFrequence(String text, int id) {
        tvSportFrequence.setText(text);
        tvSportFrequence.setTag(R.id.tag_id, id);
    }

    private void showExerciesLength(String text, int id) {
        tvSportLength.setText(text);
        tvSportLength.setTag(R.id.tag_id, id);
    }

    private void showExerciesTime(String text, int id) {
        tvSportTime.setText(text);
        tvSportTime.setTag(R.id.tag_id, id);
    }

    private void showExerciesAvoid(String text, int id) {
        tvSportAvoid.setText(text);
        tvSportAvoid.setTag(R.id.tag_id, id);
    }

    /**
     * 提交用户运动计划信息
     */
    private void submitExecies() {
        // Sends whatever checkInfo left in mInputExercise, so it runs only after checkInfo returns
        // true. The number passed last labels the call, and onSuccessCallBack matches the reply by
        // the end of apiFunction.
        DoSchemeExerciesRequest mDoSchemExeciesRequest = new DoSchemeExerciesRequest();
        mDoSchemExeciesRequest.setSchemeInputExercise(mInputExercise);
        RequestAPIUtil.requestAPIV4(this, mDoSchemExeciesRequest,
                BaseRespone.class, true, 101803);
    }

    @Override
    public <T> void onSuccessCallBack(T data, String apiFunction) {
        super.onSuccessCallBack(data, apiFunction);
        // Only replies to the save call are handled here; other api functions get only the base
        // class handling.
        if (apiFunction.endsWith(String.valueOf(101803))) {
            ToastUtil.showToast(getString(R.string.basic_operation_success));
            Intent it = new Intent();
            Bundle data1 = new Bundle();
            // The caller gets the edited bean back under "data", the same key that initData reads.
            data1.putParcelable("data", mInputExercise);
            it.putExtras(data1);
            setResult(Activity.RESULT_OK, it);
            //通知控制方案页面刷新
            EventBus.getDefault().post(SugarPlanAdvanceActivity.class.getSimpleName());
            finish();
        }
    }

    @Override
    public void onFailureCallBack(String error, String apiFunction) {
        super.onFailureCallBack(error, apiFunction);
        if (apiFunction.endsWith(String.valueOf(101803))) {

        }
    }

}
