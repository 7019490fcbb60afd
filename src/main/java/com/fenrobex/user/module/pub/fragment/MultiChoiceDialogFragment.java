/*
 * Shows a bottom-sheet list where the user can tick several DictionItemBean entries. newInstance
 * stores the source list, the preselected list and a response type in the fragment arguments.
 * initView binds the presenter and creates the adapter, then initData passes the arguments to the
 * presenter, and loadAdapterItems fills the adapter. On confirm, the adapter's selection and the
 * presenter's response type go to the registered listener, and the dialog then closes.
 */
package com.fenrobex.user.module.pub.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fenrobex.appcontainer.fragment.AbstractMVPBaseBottomSheetDialogFragment;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.module.pub.adapter.MultiChoiceSelectionAdapter;
import com.fenrobex.user.module.pub.bean.DictionItemBean;
import com.fenrobex.user.module.pub.presenter.MultiChoiceDialogPresenter;
import com.fenrobex.user.module.pub.view.IMultiChoiceView;

import java.util.ArrayList;
import java.util.List;

/*
* 常用多选对话框
* 多选框风格的BottomSheetDialog用这个
* */
public class MultiChoiceDialogFragment extends AbstractMVPBaseBottomSheetDialogFragment<MultiChoiceDialogPresenter>
    implements IMultiChoiceView<DictionItemBean>, View.OnClickListener{

    public static final String TAG = "MultiChoiceDialogFragment";

    private ListView mListView;
    private MultiChoiceSelectionAdapter mAdapter;
    private OnChoiceSelectedListener onChoiceSelectedListener;

    /**
     * The three keys are the only way these values reach the presenter, which receives the whole
     * Bundle in initData; either list may be null here.
     */
    public static MultiChoiceDialogFragment newInstance(ArrayList<DictionItemBean> data, ArrayList<DictionItemBean> selectedItemList, int responseType){
        Bundle bundle = new Bundle();
        MultiChoiceDialogFragment selectionDialogFragment = new MultiChoiceDialogFragment();
        bundle.putParcelableArrayList("key_source", data);
        bundle.putParcelableArrayList("key_source_selected", selectedItemList);
        bundle.putInt("type", responseType);
        selectionDialogFragment.setArguments(bundle);
        return selectionDialogFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_multi_choice_list;
    }

    @Override
    public void initView(View rootView) {
        // The presenter is bound before anything else, so its later calls such as loadAdapterItems
        // reach this view; mAdapter is created below, so loadAdapterItems must not run before
        // initView.
        mPresenter.bindView(this);
        rootView.findViewById(R.id.multi_choice_btn_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.multi_choice_btn_confirm).setOnClickListener(this);
        mListView = rootView.findViewById(R.id.multi_choice_list);
        mAdapter = new MultiChoiceSelectionAdapter(getContext());
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // This relies on initView having run first, because parsing can lead to loadAdapterItems,
        // which uses mAdapter.
        mPresenter.parseIntent(getArguments());
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void onDialogShow() {

    }

    @Override
    protected void onDialogCanceled() {

    }

    @Override
    protected void onDialogDismiss() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void finish() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.multi_choice_btn_cancel:
                dismiss();
                break;
            case R.id.multi_choice_btn_confirm:
                ArrayList<DictionItemBean> selectedItems = mAdapter.getSelectedItemList();
                // If nothing is selected or no listener is set, nothing is reported, but the
                // dialog is still dismissed, so confirming an empty selection acts like cancel.
                if (CheckUtil.isNotEmpty(selectedItems) && null != onChoiceSelectedListener){
                    onChoiceSelectedListener.onSelected(mPresenter.getResponseType(), selectedItems);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void loadAdapterItems(List<DictionItemBean> data, List<DictionItemBean> uselessSelectedData) {
        // Both lists are handed to the adapter unchanged, including the second one despite its
        // parameter name.
        mAdapter.setData(data, uselessSelectedData);
    }

    /**
     * The listener is held only in this field and not in the arguments, so it must be set before
     * the user presses confirm.
     */
    public void setOnChoiceSelectedListener(OnChoiceSelectedListener onChoiceSelectedListener){
        this.onChoiceSelectedListener = onChoiceSelectedListener;
    }

    /**
     * Receives the response type from the presenter together with the non-empty list of items
     * ticked in the adapter.
     */
    public interface OnChoiceSelectedListener{
        void onSelected(int responseType, ArrayList<DictionItemBean> dictionItemBeans);
    }
}
