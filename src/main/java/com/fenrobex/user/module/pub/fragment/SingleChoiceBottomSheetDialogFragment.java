/*
 * Bottom-sheet dialog holding a wheel picker with cancel and confirm buttons. newInstance builds
 * it and packs the choice list, a default id and a response type into the fragment arguments. The
 * lifecycle calls initView to find the widgets, then initData to set the button labels and
 * setListener to attach this fragment as the click listener, so initView must run before the other
 * two. Cancel dismisses the sheet, and confirm reads the wheel's current item.
 */
package com.fenrobex.user.module.pub.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenrobex.appcontainer.fragment.AbstractMVPBaseBottomSheetDialogFragment;
import com.fenrobex.commonlib.view.wheelview.WheelView;
import com.fenrobex.user.R;
import com.fenrobex.user.module.pub.bean.DictionItemBean;
import com.fenrobex.user.module.pub.presenter.SingleChoiceBottomSheetDialogPresenter;
import com.fenrobex.user.module.pub.view.ISingleChoiceView;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceBottomSheetDialogFragment extends
        AbstractMVPBaseBottomSheetDialogFragment<SingleChoiceBottomSheetDialogPresenter>
        implements ISingleChoiceView,
        View.OnClickListener {

    private Button mBtnCancel;
    private Button mBtnEnsure;
    private WheelView mWheel;
    private List<DictionItemBean> choiceList;
    private int responseType;
    private ChoiceSelector mSelector;

    /**
     * Keys under which newInstance stores its three arguments in the Bundle.
     */
    private static final String KEY_TYPE = "responseType";
    private static final String KEY_CHOICES = "choices";
    private static final String KEY_ID = "defaultId";

    /**
     * The values go through setArguments so they are kept when the framework recreates the
     * fragment through its no-argument constructor.
     */
    public static SingleChoiceBottomSheetDialogFragment newInstance(ArrayList<DictionItemBean> choices,
                                                                    int defaultId,
                                                                    int responseType) {

        Bundle bundle = new Bundle();
        SingleChoiceBottomSheetDialogFragment dialogFragment = new SingleChoiceBottomSheetDialogFragment();
        bundle.putParcelableArrayList(KEY_CHOICES, choices);
        bundle.putInt(KEY_TYPE, responseType);
        bundle.putInt(KEY_ID, defaultId);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Callback shape for reporting a chosen position together with its display name.
     */
    public interface ChoiceSelector {

        void onSelected(int position, String choiceName);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_single_choice_dialog;
    }

    @Override
    public void initView(View rootView) {
        mBtnCancel = (Button) rootView.findViewById(R.id.dialog_btn_cancel);
        mBtnEnsure = (Button) rootView.findViewById(R.id.dialog_btn_ensure);
        mWheel = (WheelView) rootView.findViewById(R.id.single_choice_wheel);
    }

    @Override
    public void initData() {
        mBtnCancel.setText(R.string.text_basic_cancel);
        mBtnEnsure.setText(R.string.text_basic_confirm);

    }

    /**
     * This dereferences the buttons found in initView, so it depends on initView having run first.
     */
    @Override
    public void setListener() {
        mBtnCancel.setOnClickListener(this);
        mBtnEnsure.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Buttons are told apart by id; any other view falls through to default and is ignored.
        switch (view.getId()) {
            case R.id.dialog_btn_cancel:
                dismiss();
                break;
            case R.id.dialog_btn_ensure:
                mWheel.getCurrentItem();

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
    protected void onDialogShow() {

    }

    @Override
    protected void onDialogDismiss() {

    }

    @Override
    protected void onDialogCanceled() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void finish() {

    }

}
