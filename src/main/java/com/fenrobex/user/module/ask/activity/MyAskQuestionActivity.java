/*
 * Lets the patient write and post one question. The text survives leaving the screen: onDestroy
 * stores the field's content as a draft in DataModule, and initData restores it on the next visit
 * and then clears it. onClick gates posting twice, first on complete basic info and then on a
 * one-time notice, before it sends the trimmed text with request 21209. On success, RESULT_OK goes
 * back to the caller and the screen closes.
 */
package com.fenrobex.user.module.ask.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.ask.request.AddQuestionRequestBean;
import com.fenrobex.user.module.mine.activity.MyInfoActivity;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

public class MyAskQuestionActivity extends BaseActivity {

    private EditText ask_question_content;
    private Button center_btn_confirm;
    private String question;

    /**
     * Refreshed in onResume, so it reflects edits made in MyInfoActivity once the user comes back.
     */
    private boolean isBasicInfoCompleted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on each resume rather than once in onCreate, so completing the profile and
        // returning lets the next tap through.
        isBasicInfoCompleted = GlobeConfig.isBasicInfoComplete();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initTitle() {

        setTitle(getString(R.string.askdoctor_ask_ques));
        setTitleLeft();
    }

    @Override
    public void initView() {
        ask_question_content = (EditText) findViewById(R.id.ask_question_content);
        center_btn_confirm = (Button) findViewById(R.id.center_btn_confirm);
    }

    @Override
    public void initData() {
        String saveuUndone = DataModule.getInstance().getAskQuestionUndone();
        // The stored draft is cleared once loaded; if the screen is left again, onDestroy saves
        // the field anew.
        if (saveuUndone.length() > 0) {
            ask_question_content.setText(saveuUndone);
            DataModule.getInstance().saveAskQuestionUndone("");
        }
    }

    @Override
    public void setListener() {
        center_btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.center_btn_confirm:

                // With basic info incomplete, the dialog offers MyInfoActivity and the tap ends
                // without posting.
                if (!isBasicInfoCompleted) {
                    DialogUtil.confirmDialog(MyAskQuestionActivity.this,
                            getString(R.string.basic_notice),
                            getString(R.string.askdoctor_applydoctor_info_basic_uncomplete),
                            getString(R.string.basic_confirm),
                            getString(R.string.basic_cancel),
                            new DialogUtil.ConfirmDialog() {
                                @Override
                                public void onOKClick(Bundle b) {
                                    skip(MyInfoActivity.class, false);
                                }

                                @Override
                                public void onCancleClick() {

                                }
                            }).show();
                    return;
                } else if (DataModule.getInstance().getAskQuestionFirst() == 0) {
                    DialogUtil.confirmDialog(MyAskQuestionActivity.this, "提问要扣10积分哦，积分可以做任务赚取哦！ ", "我知道了", "", new DialogUtil.ConfirmDialog() {
                        @Override
                        public void onOKClick(Bundle b) {
                            DataModule.getInstance().setAskQuestionFirst(1);
                        }

                        @Override
                        public void onCancleClick() {

                        }
                    }).show();
                    return;
                }

                // The event is recorded before validation, so it also counts taps that pass both
                // gates but carry empty text.
                ThirdPartyUtil.addEvent(this, "tang500002", "提问的问题数");

                boolean isInputOK = checkInfo();
                if(isInputOK){
                    requestAddQuestion();
                }
                break;
            default:
                break;
        }
    }

    private boolean checkInfo() {
        // Whitespace-only input trims to empty and is rejected with a toast; the trimmed text is
        // kept in question for requestAddQuestion.
        question = ask_question_content.getText().toString().trim();

        if (question.length() < 1) {
            ToastUtil.showToast(getString(R.string.askdoctor_input_askcontent_tips));
            return false;
        }
        return true;
    }

    @Override
    public <T> void onSuccessCallBack(T response, String requestTag) {
        super.onSuccessCallBack(response, requestTag);
        if (requestTag.endsWith(String.valueOf(21209))) {
            CommonResponseBean result = (CommonResponseBean) response;
            // Clearing the field first makes onDestroy store an empty draft, so a posted question
            // is not restored next time.
            ask_question_content.setText("");
            setResult(RESULT_OK);
            ToastUtil.showToast(result.getErrMsg());
            finish();
        }
    }

    @Override
    public void onFailureCallBack(String errMsg, String requestTag) {
        super.onFailureCallBack(errMsg, requestTag);
        if (requestTag.endsWith(String.valueOf(21209))) {
            // On failure the screen closes without clearing the field, so onDestroy saves the text
            // as a draft and it reappears on the next visit.
            finish();
        }
    }

    private void requestAddQuestion() {

        AddQuestionRequestBean params = new AddQuestionRequestBean(
                GlobeConfig.getPatientId(), question, null, null);

        RequestAPIUtil.requestAPI(this, params, CommonResponseBean.class,
                true, 21209);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves whatever the field holds, including an empty string, which replaces any earlier
        // draft.
        String undone = ask_question_content.getText().toString();

        DataModule.getInstance().saveAskQuestionUndone(undone);

    }

}
