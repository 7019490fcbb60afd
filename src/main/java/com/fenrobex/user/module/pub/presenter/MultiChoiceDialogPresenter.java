/*
 * Reads the full item list, the already-selected items and a response type from the arguments
 * Bundle, and hands both lists to the view for its adapter. The response type is stored and
 * exposed through getResponseType.
 */
package com.fenrobex.user.module.pub.presenter;

import android.os.Bundle;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.user.module.pub.bean.DictionItemBean;
import com.fenrobex.user.module.pub.view.IMultiChoiceView;

import java.util.ArrayList;

public class MultiChoiceDialogPresenter extends BasePresenter<IMultiChoiceView<DictionItemBean>> {

    public static final String KEY_SOURCE = "key_source";

    public static final String KEY_SOURCE_SELECTED = "key_source_selected";

    int responseType;

    @Override
    public void parseIntent(Bundle bundle) {
        // When isBundleEmpty reports true, nothing is loaded and responseType keeps its default of
        // 0.
        if (isBundleEmpty(bundle)) {
            return;
        }
        ArrayList<DictionItemBean> source = bundle.getParcelableArrayList(KEY_SOURCE);
        ArrayList<DictionItemBean> selected = bundle.getParcelableArrayList(KEY_SOURCE_SELECTED);
        // The type is read under the literal key "type" rather than a named constant; if the key
        // is missing, getInt yields 0.
        responseType = bundle.getInt("type");
        getView().loadAdapterItems(source, selected);


    }

    public int getResponseType() {
        return responseType;
    }

    @Override
    public void onFailureCallBack(int error, String msg, String cmd) {

    }

    @Override
    public <T> void onSuccessCallBack(T t, String cmd) {

    }
}
