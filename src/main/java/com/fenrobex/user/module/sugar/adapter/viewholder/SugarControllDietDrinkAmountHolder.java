/*
 * Binds a label-and-input row. The bean's title fills the label, and its content pre-fills the
 * EditText when non-empty. getInputContent later reads back what the user typed, trimmed of
 * surrounding whitespace.
 */
package com.fenrobex.user.module.sugar.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.viewholder.BaseRecyclerViewHolder;
import com.fenrobex.user.module.sugar.api.bean.SugarControllItemBean;

public class SugarControllDietDrinkAmountHolder extends BaseRecyclerViewHolder<SugarControllItemBean> {
    private TextView tv_left;
    private EditText et;

    public SugarControllDietDrinkAmountHolder(View itemView) {
        super(itemView);
        tv_left = itemView.findViewById(R.id.textview_edittext_tv_left);
        et = itemView.findViewById(R.id.textview_edittext_et_right);
    }

    @Override
    public void show(Context context, SugarControllItemBean data, int position) {
        // A null bean leaves both views as they were.
        if (data != null) {
            tv_left.setText(data.getTitle());
            if (!CheckUtil.isEmpty(data.getContent())) {
                et.setText(data.getContent());
            }
        }
    }

    /**
     * Reads the live EditText, so the result includes edits made after show.
     */
    public String getInputContent() {
        return et.getText().toString().trim();
    }
}
