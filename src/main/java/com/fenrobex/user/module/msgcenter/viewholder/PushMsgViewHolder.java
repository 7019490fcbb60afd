/*
 * Holds public references to one push message row's layout, three text views, an image view and a
 * linear layout.
 */
package com.fenrobex.user.module.msgcenter.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PushMsgViewHolder {

	public RelativeLayout layout;
	public TextView tv_time, tv_title, tv_content;
	public ImageView img_tag;
	public LinearLayout layout_checknow;

}
