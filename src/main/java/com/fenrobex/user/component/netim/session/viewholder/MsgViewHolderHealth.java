/*
 * Renders a custom chat message that carries a health record summary: inflateContentView looks up
 * the six views once, then bindContentView fills them from the message's HealthAttachment through
 * refreshContent. Name, sex and age are always shown, while the diabetes type and confirmation
 * date rows show or hide depending on which attachment fields are blank. Tapping the item opens
 * the health record screen for the attachment's sender.
 */
package com.fenrobex.user.component.netim.session.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.component.netim.session.extension.HealthAttachment;
import com.fenrobex.user.module.health.activity.HealthDocNewActivity;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.ChatViewHolderHelper;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.Locale;

/**
 * 健康档案消息体
 */
public class MsgViewHolderHealth extends MsgViewHolderBase {

    /**
     * Looked up once in inflateContentView and reused on each bind; refreshContent assumes they
     * are already set.
     */
    private ImageView img_icon;
    private TextView tv_subtitle;
    private TextView tv_name;
    private TextView tv_sex_age;
    private TextView tv_diabetestype;
    private TextView tv_confirmed;

    @Override
    protected void bindContentView() {
        // With no attachment the views are left untouched, so they keep whatever they last showed.
        if (message.getAttachment() == null) {
            return;
        }

        refreshContent();
    }

    private void refreshContent() {
        // The cast assumes every message routed here carries a HealthAttachment; any other
        // attachment type throws ClassCastException.
        HealthAttachment attachment = (HealthAttachment) message.getAttachment();

        img_icon.setBackgroundResource(R.drawable.message_item_icon_health);
        tv_subtitle.setText(ResLoader.String(context, R.string.input_panel_health));
        tv_name.setText(attachment.getName());
        // Sex 0 selects the first label and any other value selects the second; the format string
        // receives that label and then the age.
        tv_sex_age.setText(String.format(Locale.getDefault(), ResLoader.String(context, R.string.message_item_health_sex_age),
                attachment.getSex() == 0 ? "男" : "女", attachment.getAge()));
        String diabetestype = attachment.getDiabetesType();
        // A blank type also hides the confirmation row, so a date is never shown without a type.
        if (StringUtil.isBlank(diabetestype)) {
            tv_diabetestype.setVisibility(View.GONE);
            tv_confirmed.setVisibility(View.GONE);
        } else {
            tv_diabetestype.setText(diabetestype);
            tv_diabetestype.setVisibility(View.VISIBLE);
            String confirmDate = attachment.getConfirmDate();
            if (!StringUtil.isBlank(confirmDate)) {
                tv_confirmed.setText(PublicUtil.formatString(ResLoader.String(context, R.string.message_item_health_confirm), confirmDate));
                tv_confirmed.setVisibility(View.VISIBLE);
            } else {
                tv_confirmed.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_health;
    }

    @Override
    protected void inflateContentView() {
        img_icon = (ImageView) findViewById(R.id.message_item_health_img_icon);
        tv_subtitle = (TextView) findViewById(R.id.message_item_health_tv_subtitle);
        tv_name = (TextView) findViewById(R.id.message_item_health_tv_name);
        tv_sex_age = (TextView) findViewById(R.id.message_item_health_tv_sex_age);
        tv_diabetestype = (TextView) findViewById(R.id.message_item_health_tv_diabetestype);
        tv_confirmed = (TextView) findViewById(R.id.message_item_health_tv_confirmed);
    }

    @Override
    public void setNameTextView() {
        // Left padding of 6 dp, converted to pixels, for the sender name row.
        nameContainer.setPadding(ScreenUtil.dip2px(6), 0, 0, 0);
        // The cast assumes the message is a chat room message.
        ChatViewHolderHelper.setNameTextView((ChatRoomMessage) message, nameTextView, nameIconView, context);
    }

    @Override
    protected void onItemClick() {
        HealthAttachment attachment = (HealthAttachment) message.getAttachment();
        // The screen is opened with the sender id carried in the attachment.
        HealthDocNewActivity.start(context, attachment.getSenderId());
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_item_custom_left_selector;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_custom_right_selector;
    }
}
