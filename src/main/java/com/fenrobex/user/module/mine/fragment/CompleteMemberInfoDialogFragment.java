/*
 * Dialog that prompts the user to finish their member profile, with three tap targets wired to
 * this fragment in setListener and dispatched by view id in onClick. Tapping the close image or
 * the continue text only dismisses the dialog. Tapping the later text sets the login status to
 * true in DataModule, starts MainTabActivity with "CompleteDiabeteInfo" and 0, and posts a
 * close-page event on the default EventBus. The AbstractBaseView callbacks are left empty, apart
 * from finish, which dismisses.
 */
package com.fenrobex.user.module.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.fragment.AbstractMVPBaseDialogFragment;
import com.fenrobex.common.base.AbstractBaseView;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.constant.EventType;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.mine.presenter.CompleteMemberInfoPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * desc:完善信息的提示弹层Fragment
 *
 */

public class CompleteMemberInfoDialogFragment extends AbstractMVPBaseDialogFragment<CompleteMemberInfoPresenter> implements AbstractBaseView,View.OnClickListener{

    public static final String TAG = "CompleteMemberInfoDialog";
    private TextView mTvInformationCompletionLater;//稍后完善
    private TextView mTvInformationCompletionContinue;//继续完善
    private ImageView mImgInformationCompletionClose;//关闭图
    public static CompleteMemberInfoDialogFragment newInstance() {
        Bundle args = new Bundle();
        CompleteMemberInfoDialogFragment fragment = new CompleteMemberInfoDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        // setListener calls setOnClickListener on all three fields, so these lookups must have
        // happened before it runs.
        mTvInformationCompletionLater = (TextView) view.findViewById(R.id.member_information_completion_later_tv);
        mTvInformationCompletionContinue = (TextView) view.findViewById(R.id.member_information_completion_continue_tv);
        mImgInformationCompletionClose = (ImageView) view.findViewById(R.id.member_information_completion_close_img);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        mTvInformationCompletionLater.setOnClickListener(this);
        mTvInformationCompletionContinue.setOnClickListener(this);
        mImgInformationCompletionClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.member_information_completion_close_img:
                MyUtil.showLog("com.fenrobex.user.module.mine.fragment.CompleteMemberInfoDialog.onClick.[view]"+"close");
                finish();
                break;
            case R.id.member_information_completion_continue_tv:
                finish();
                break;
            // Runs in a fixed order: the login status is stored before the main tab screen is
            // launched, then TYPE_CLOSE_PAGE is broadcast to subscribers. This branch does not
            // call finish, so the dialog itself is not dismissed here.
            case R.id.member_information_completion_later_tv:
                DataModule.getInstance().setLoginStatus(true);
                MainTabActivity.startOne(getContext(), "CompleteDiabeteInfo", 0);
                EventBus.getDefault().post(new Activity2ActivityBean(EventType.TYPE_CLOSE_PAGE));
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void finish() {
        dismiss();
    }

    @Override
    public void reload() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_member_information_completion;
    }

}
