/*
 * Binds chat room members to grid cells showing avatar, badge and name. All three are read from
 * each member's extension map under the keys sex, userType, image and name. A member without a map
 * gets the male default head, no badge and the placeholder name. Members of user type 2 get a
 * badge: the admin image for room admins and creators, the doctor image otherwise. The delete icon
 * is hidden in every bound cell.
 */
package com.fenrobex.user.module.tyq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.Map;

/**
 * 聊天室成员头像列表的适配器
 */

public class RoomSetingGridAdapter extends BaseAdapter<ChatRoomMember> {

    boolean isJinyan = false;

    public RoomSetingGridAdapter( Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_chatroomhead, null);
            viewHolder = new ViewHolder();
            viewHolder.ima_adapter_head = (ImageView) convertView.findViewById(R.id.ima_adapter_head);
            viewHolder.ima_adapter_logo = (ImageView) convertView.findViewById(R.id.ima_adapter_logo);
            viewHolder.ima_delete = (ImageView) convertView.findViewById(R.id.ima_delete);
            viewHolder.text_adapter_name = (TextView) convertView.findViewById(R.id.text_adapter_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Data is bound on every call, so a recycled view always shows the member at this position.
        if (position < dataList.size()) {
            ChatRoomMember data = dataList.get(position);
            Map<String, Object> mapExt = data.getExtension();
            String imagUrl = "";
            String nickName = "";
            // Starting at 1 means a member without an extension map gets no badge, and sex 0 gives
            // them the male default head.
            int isDoctor = 1;
            int sex = 0;
            if (mapExt != null) {
                sex = StringUtil.StrTrimInt(mapExt.get("sex"));
                isDoctor = StringUtil.StrTrimInt(mapExt.get("userType"));
                imagUrl = StringUtil.StrTrim(mapExt.get("image"));
                nickName = StringUtil.StrTrim(mapExt.get("name"));
            }
            if (sex == 0) {
                ImageLoaderUtil.displayRoundedCorner(imagUrl, viewHolder.ima_adapter_head, 150, R.drawable.default_head_man);
            } else {
                ImageLoaderUtil.displayRoundedCorner(imagUrl, viewHolder.ima_adapter_head, 150, R.drawable.default_head_woman);
            }

            if (isDoctor == 2) {
                viewHolder.ima_adapter_logo.setVisibility(View.VISIBLE);
                // The badge image is set in both branches, so a recycled cell never keeps another
                // member's admin image.
                if (data.getMemberType() == MemberType.ADMIN || data.getMemberType() == MemberType.CREATOR) {
                    viewHolder.ima_adapter_logo.setImageResource(R.drawable.img_isadmin);
                } else {
                    viewHolder.ima_adapter_logo.setImageResource(R.drawable.img_isdoctor);
                }
            } else {
                viewHolder.ima_adapter_logo.setVisibility(View.GONE);
            }

            // An empty or missing name shows a fixed placeholder instead of a blank label.
            if (nickName.equals("")) {
                nickName = "匿名";
            }
            viewHolder.text_adapter_name.setText(nickName);
            // The delete icon is hidden here whatever state the recycled cell had.
            viewHolder.ima_delete.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds one cell's child views and is stored as the cell's tag.
     */
    private class ViewHolder {
        private ImageView ima_adapter_head;
        private ImageView ima_adapter_logo;
        private TextView text_adapter_name;
        private ImageView ima_delete;
    }

}
