/*
 * Holds the three views of a multi-choice row. init looks them up and returns the holder for
 * chaining, and show binds a name and tags the name view with its position.
 */
package com.fenrobex.user.base.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;

public class MultiChoiceHolder {
	public RelativeLayout layout;
	public TextView tv_name;
	public CheckBox cb;

	public MultiChoiceHolder init(View view) {
		layout = (RelativeLayout) view.findViewById(R.id.multi_layout);
		tv_name = (TextView) view.findViewById(R.id.multi_tv_name);
		cb = (CheckBox) view.findViewById(R.id.multi_cb);
		return this;
	}

	public void show(String name, int pos) {
		tv_name.setText(name);

		tv_name.setTag(R.id.click_type, pos); // 数据源的值设置成tag 以便传递给外围使用

	}
}
