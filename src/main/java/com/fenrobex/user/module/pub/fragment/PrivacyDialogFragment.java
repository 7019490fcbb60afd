/*
 * Shows a full-height dialog whose text the presenter supplies, and passes both button taps back
 * to the presenter. initView binds this view to the presenter before initData asks it to load, so
 * the presenter can call showPrivacyContent with text containing link spans, which the TextView
 * then makes clickable. All agree and disagree handling lives in the presenter.
 */
package com.fenrobex.user.module.pub.fragment;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.fragment.BaseSecondaryDialogFragment;
import com.fenrobex.user.module.pub.presenter.PrivacyDialogPresenter;
import com.fenrobex.user.module.pub.view.IPrivacyDialogView;

public class PrivacyDialogFragment extends BaseSecondaryDialogFragment<PrivacyDialogPresenter> implements IPrivacyDialogView {

    private TextView mTvContent;

    public static PrivacyDialogFragment newInstance() {

        return new PrivacyDialogFragment();
    }

    @Override
    protected int getStyleRes() {
        return super.getStyleRes();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_common_privacy_dialog;
    }

    @Override
    public void initView(View rootView) {
        mTvContent = (TextView) rootView.findViewById(R.id.privacy_tv_content);
        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        rootView.findViewById(R.id.privacy_btn_disagree).setOnClickListener(this);
        rootView.findViewById(R.id.privacy_btn_agree).setOnClickListener(this);
        // Binding has to happen here, before initData calls loadData, because the presenter
        // reports its results through this view.
        mPresenter.bindView(this);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        mPresenter.loadData();
    }

    @Override
    protected int getHeight() {
        // MATCH_PARENT makes the dialog fill the available height instead of wrapping its content.
        return ViewGroup.LayoutParams.MATCH_PARENT;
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
    public void showPrivacyContent(CharSequence spannableString) {
        mTvContent.setText(spannableString);
        // LinkMovementMethod lets clickable spans in the text receive taps; without it the links
        // are drawn but do nothing when pressed.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // transparent highlight for clicked links
        mTvContent.setHighlightColor(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.privacy_btn_disagree:
                mPresenter.onDisAgreePrivacy();
                break;
            case R.id.privacy_btn_agree:
                mPresenter.onAgreePrivacy();
                break;
            default:
                break;
        }
    }
}
