/*
 * Holds public references to one message row's layout, four text views and one image view.
 */
package com.fenrobex.user.module.msgcenter.viewholder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MessageViewHolder {

	public RelativeLayout layout;
	public TextView tv_unread, tv_date, tv_name, tv_content;
	public ImageView img_photo;
}
