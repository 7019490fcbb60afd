/*
 * Lets the user edit their name, sex, birth date and question-type choices.
 * PersonalInformationPresenter does the loading, pickers and saving, and answers through the
 * IPersonalInformationView show methods. initData passes the intent extras to parseIntent before
 * loadData. Question types are built as CheckBox chips in a flexbox, and the checked ones are
 * tracked in mSelectedItems, keyed by each chip's integer tag. Leaving by back, by either the key
 * or onBackPressed, calls DataModule logout and finishes. An event-bus close event also finishes
 * the page.
 */
package com.fenrobex.user.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MVPBaseActivity;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.constant.EventType;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.view.FlexboxLayout;
import com.fenrobex.user.module.mine.presenter.PersonalInformationPresenter;
import com.fenrobex.user.module.mine.view.IPersonalInformationView;
import com.fenrobex.user.module.sugar.api.bean.SugarControlQuestionTypeListItemBean;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 个人信息页面.
 * 包含： 性别设置，生日设置等.
 */

public class PersonalInformationActivity extends MVPBaseActivity<PersonalInformationPresenter>
        implements IPersonalInformationView {

    private EditText mEtName;
    private TextView mTvSexSelect;
    private TextView mTvBirthDate;
    private FlexboxLayout mParentFlexbox;
    private Button mBtnSave;

    /**
     * Maps a data id, parsed to int, to the chip's text. It is null until showQuestionType runs or
     * a chip first changes, and it is passed to saveUserInfo as it stands, even when null.
     */
    private SparseArray<String> mSelectedItems;

    /**
     * The type is added as the "id" extra only when it is positive. start(context) passes 0, so no
     * extra is added and getExtras() returns null in initData.
     */
    public static void start(Context context ,int type) {
        Intent intent = new Intent(context, PersonalInformationActivity.class);
        if (type > 0) {
            intent.putExtra("id", type);
        }
        context.startActivity(intent);
    }

    public static void start(Context context) {
        start(context, 0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_personal_information;
    }

    @Override
    public void initTitle() {
        setTitle(R.string.text_mine_personal_information_title);
        setTitleLeft();
    }

    @Override
    public void initView() {
        mEtName = findViewById(R.id.mine_personal_information__et_name);
        mTvSexSelect = findViewById(R.id.mine_personal_information_tv_sex_select);
        mTvBirthDate = findViewById(R.id.mine_personal_information_tv_birth_date_select);
        mParentFlexbox = findViewById(R.id.mine_personal_information_question_flexbox);
        mBtnSave = findViewById(R.id.mine_personal_information_btn_save);
    }

    @Override
    protected void bindView() {
        super.bindView();
        // Gives the presenter this activity as its view, so its results reach the show methods
        // below.
        mPresenter.bindView(this);
    }

    @Override
    public void initData() {
        mPresenter.parseIntent(getIntent().getExtras());
        mPresenter.loadData();
    }

    @Override
    public void setListener() {
        // Paired with unRegisterEvent in onDestroy. It is needed for onMessageEvent to receive
        // close events.
        registerEvent();
        mBtnSave.setOnClickListener(this);
        mTvSexSelect.setOnClickListener(this);
        mTvBirthDate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                onBackPressed();
                break;
            case R.id.mine_personal_information_btn_save:
                // Text values are trimmed. The selection map may be null if no chips were ever
                // shown or toggled.
                mPresenter.saveUserInfo(mEtName.getText().toString().trim(), mTvSexSelect.getText().toString().trim(),
                        mTvBirthDate.getText().toString().trim(), mSelectedItems);
                break;
            case R.id.mine_personal_information_tv_birth_date_select:
                mPresenter.showDateTimePicker();
                break;
            case R.id.mine_personal_information_tv_sex_select:
                mPresenter.showGenderDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        unRegisterEvent();
        super.onDestroy();
    }

    /**
     * Only TYPE_CLOSE_PAGE events finish the page, and other event types are ignored.
     */
    @Subscribe
    public void onMessageEvent(Activity2ActivityBean bean) {
        MyUtil.showLog("com.fenrobex.user.module.mine.activity.CompleteBasicInfoActivity.onMessageEvent.[event]");
        int type = bean.getEventType();
        if(type == EventType.TYPE_CLOSE_PAGE){
            MyUtil.showLog("com.fenrobex.user.module.mine.activity.CompleteBasicInfoActivity.onMessageEvent.[event] 接收到关闭页面事件");
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key runs the logout-and-finish path below, then still hands the event to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Going back ends the session through DataModule before closing, instead of simply
        // returning to an earlier screen.
        DataModule.getInstance().logout();
        finish();
    }

    CompoundButton.OnCheckedChangeListener onCheckedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // While the flexbox is disabled, the toggle is undone, so the map and chip
                    // styles stay unchanged.
                    if (!mParentFlexbox.isEnabled()) {
                        buttonView.setChecked(!isChecked);
                        return;
                    }
                    // The tag is the item's data id, set in showQuestionType. It is converted to
                    // int to serve as the map key.
                    int tag = StringUtil.StrTrimInt(buttonView.getTag());
                    String key = buttonView.getText().toString();
                    boolean keyExist;
                    if (mSelectedItems == null) {
                        mSelectedItems = new SparseArray<>();
                    }
                    // The existence check makes a repeated check or an uncheck of an absent key do
                    // nothing, so the map and styles stay in step.
                    keyExist = mSelectedItems.indexOfKey(tag) >= 0;
                    if (isChecked) {
                        if (!keyExist) {
                            buttonView.setBackgroundResource(R.drawable.shape_rectangle_round_white_blue_4);
                            buttonView.setTextColor(getResources().getColor(R.color.text_blue));
                            mSelectedItems.put(tag, key);
                        }
                    } else {
                        if (keyExist) {
                            buttonView.setBackgroundResource(R.drawable.shape_rectangle_round_white_gray_999_4);
                            buttonView.setTextColor(getResources().getColor(R.color.color_report_status_error));
                            mSelectedItems.remove(tag);
                        }
                    }
                }
            };

    @Override
    public void showName(String name) {
        mEtName.setText(name);
    }

    @Override
    public void showSex(String sex) {
        mTvSexSelect.setText(sex);
    }

    @Override
    public void showQuestionType(List<SugarControlQuestionTypeListItemBean> questionItems) {
        // The chips are rebuilt from scratch each time questions are shown.
        if (mParentFlexbox.getChildCount() > 0) {
            mParentFlexbox.removeAllViews();
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View itemView;
        CheckBox cbSingle;
        int index = 0;
        for (SugarControlQuestionTypeListItemBean item : questionItems) {

            itemView = inflater.inflate(R.layout.layout_sugar_control_question_single_check, mParentFlexbox, false);
            cbSingle = itemView.findViewById(R.id.single_cb);
            cbSingle.setText(item.getValue());

            // The first item is always selected, and mSelectedItems is replaced by a new map
            // holding only that item, so earlier selections are dropped. These setChecked calls
            // happen before the listener is attached, so the style and the map entry are set by
            // hand.
            if (index == 0) {
                mSelectedItems = new SparseArray<>();
                cbSingle.setChecked(true);
                cbSingle.setBackgroundResource(R.drawable.shape_rectangle_round_white_blue_4);
                cbSingle.setTextColor(getResources().getColor(R.color.text_blue));
                mSelectedItems.put(StringUtil.StrTrimInt(item.getDataId()), item.getValue());
            } else {
                // A later item starts checked only if its key, parsed as int, is already in the
                // map. At this point the map holds just the first item's data id.
                if (mSelectedItems != null && mSelectedItems.indexOfKey(Integer.parseInt(item.getKey())) >= 0) {
                    cbSingle.setChecked(true);
                    cbSingle.setBackgroundResource(R.drawable.shape_rectangle_round_white_blue_4);
                    cbSingle.setTextColor(getResources().getColor(R.color.text_blue));
                }
            }
            // The data id is stored as the tag, so the listener can rebuild the map key from it.
            cbSingle.setTag(item.getDataId());
            cbSingle.setOnCheckedChangeListener(onCheckedChangeListener);
            mParentFlexbox.addView(itemView);

            index++;
        }
    }

    @Override
    public void showRegisterSuccessDialog() {
        // After a successful save, the presenter's callback opens the main tab screen with these
        // fixed arguments.
        MainTabActivity.startOne(this, "CompleteDiabeteInfo", 0);
    }

    @Override
    public void showDateTimePickerResult(String date) {
        mTvBirthDate.setText(date);
    }
}
