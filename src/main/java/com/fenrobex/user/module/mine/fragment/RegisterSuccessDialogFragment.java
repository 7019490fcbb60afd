/*
 * Dialog shown after member registration, showing points text chosen from the "flag" argument and
 * a tip text, with one close image that dismisses it. The presenter is bound to this view in
 * initView, before the views are looked up. It is asked to load data in initData, after the points
 * text is set, and can update the dialog through changeTipText and showIntegralNumber. The other
 * view callbacks are empty.
 */
package com.fenrobex.user.module.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.fragment.AbstractMVPBaseDialogFragment;
import com.fenrobex.user.R;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.mine.presenter.RegisterSuccessDialogPresenter;
import com.fenrobex.user.module.mine.view.IRegisterSuccessDialogView;

/**
 * 会员提示弹层Fragment
 *
 */

public class RegisterSuccessDialogFragment extends AbstractMVPBaseDialogFragment<RegisterSuccessDialogPresenter> implements IRegisterSuccessDialogView {

    public static final String TAG = "SugarControlIndexDialog";
    /**
     * Values for the flag argument. Only REGISTED_COMPLETE is tested for, so any other value is
     * treated like REGISTED_PART.
     */
    public static final int REGISTED_PART = 0;
    public static final int REGISTED_COMPLETE = 1;

    private TextView mTvTextTip;//文字说明
    private TextView mTvIntegralNumber;//积分数量
    private ImageView mImgCloseMember;//关闭图
    public static RegisterSuccessDialogFragment newInstance(int flag) {
        Bundle args = new Bundle();
        args.putInt("flag",flag);
        RegisterSuccessDialogFragment fragment = new RegisterSuccessDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        mPresenter.bindView(this);
        mImgCloseMember = (ImageView) view.findViewById(R.id.member_register_success_close_img);
        mTvTextTip = (TextView) view.findViewById(R.id.member_register_success_text_tip_tv);
        mTvIntegralNumber = (TextView) view.findViewById(R.id.member_register_success_integral_num_tv);
    }

    @Override
    public void initData() {
        // Relies on the arguments being present, which holds because newInstance always sets a
        // bundle.
        MyUtil.showLog("com.fenrobex.user.module.sugarmore.activity.SugarControlIndexDialog.initData.[] flag="+getArguments().getInt("flag"));
        // Flag 1 shows "+150"; flag 0, or any other number, shows "+100". The text is set before
        // loadData, so the presenter can still replace it afterwards.
        if(getArguments().getInt("flag") == REGISTED_COMPLETE){
            showIntegralNumber("+150");
        }else{
            showIntegralNumber("+100");
        }
        mPresenter.loadData();
    }

    @Override
    public void setListener() {
        mImgCloseMember.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.member_register_success_close_img:
                finish();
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
        return R.layout.dialog_member_register_success;
    }

    @Override
    public void changeTipText(CharSequence tipText) {
        // Needs initView to have run, because mTvTextTip is only assigned there;
        // showIntegralNumber depends on initView in the same way.
        mTvTextTip.setText(tipText);
    }

    @Override
    public void showIntegralNumber(String integralNumber) {
        mTvIntegralNumber.setText(integralNumber);
    }
}
