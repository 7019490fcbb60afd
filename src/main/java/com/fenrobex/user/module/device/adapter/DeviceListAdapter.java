/*
 * Fills a list of devices grouped under category headers, where each position holds a
 * BaseGroupItemBean wrapping a DeviceItem together with a layout type. getView turns the
 * position's view type into a RecordLayoutType and inflates one of two layouts the first time. It
 * keeps a holder in the view's tag, so recycled views skip the findViewById lookups. Each holder
 * binds its own row in show: device rows fill name, description, picture and binding icon, and
 * header rows print the category name. Device rows also look one position ahead to decide whether
 * their bottom divider shows.
 */
package com.fenrobex.user.module.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.adapter.BaseMultiViewAdapter;
import com.fenrobex.user.base.adapter.viewholder.BaseViewHolder;
import com.fenrobex.user.common.bean.BaseGroupItemBean;
import com.fenrobex.user.common.enums.RecordLayoutType;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.device.api.bean.DeviceItem;

public class DeviceListAdapter extends BaseMultiViewAdapter<DeviceItem> {

    public DeviceListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getViewCategoryCount() {
        // Two kinds of row exist, category headers and device rows, matching the two holders that
        // getView can create.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view type number is used as an index into RecordLayoutType.values(), so it must be a
        // valid ordinal of that enum; a number outside that range throws
        // ArrayIndexOutOfBoundsException.
        RecordLayoutType type = RecordLayoutType.values()[getItemViewType(position)];
        BaseViewHolder holder = null;
        if (convertView == null) {
            // Every type other than TYPE_CATEGORY falls through to the device row layout and its
            // holder.
            int layoutId = R.layout.layout_mine_device_list_item;
            if (type == RecordLayoutType.TYPE_CATEGORY) {
                holder = new CategoryHolder();
                layoutId = R.layout.layout_mine_device_list_category_item;
            } else {
                holder = new ListItemViewHolder();
            }

            // Passing parent with false takes the parent's layout parameters without attaching the
            // view; the list attaches it itself once it receives the returned view.
            convertView = inflater.inflate(layoutId, parent, false);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view carries the holder stored in its tag when it was first inflated, so
            // its child views are already looked up.
            holder = (BaseViewHolder) convertView.getTag();
        }

        // Binding runs for new and recycled views alike and overwrites what a recycled view showed
        // before.
        holder.show(position);

        return convertView;
    }

    public class ListItemViewHolder extends BaseViewHolder {

        private ImageView img;
        private TextView tvName;
        private ImageView imgState;
        private TextView tvDesc;
        private View divider;

        @Override
        public void initView(View view) {
            img = (ImageView) view.findViewById(R.id.mine_device_list_item_img);
            tvName = (TextView) view.findViewById(R.id.mine_device_list_tv_name);
            tvDesc = (TextView) view.findViewById(R.id.mine_device_list_tv_desc);
            imgState = (ImageView) view.findViewById(R.id.mine_device_list_item_img_state);
            divider = view.findViewById(R.id.divider);
        }

        @Override
        public void show(int position) {

            showDivider(position);
            BaseGroupItemBean<DeviceItem> bean = DeviceListAdapter.this.getItem(position);
            DeviceItem item = null;
            if (bean != null) {
                item = bean.getT();
            }
            if (item != null) {
                tvName.setText(item.getDeviceName());
                tvDesc.setText(item.getDevcieDesc());
                // With no image URL the item's local drawable is shown; otherwise the URL is
                // handed to ImageLoaderUtil along with default_image.
                if (CheckUtil.isEmpty(item.getImgUrl())) {
                    img.setImageResource(item.getImgResId());

                } else {
                    ImageLoaderUtil.display(item.getImgUrl(), img, R.drawable.default_image);
                }
                // An unknown binding state (0, the default of a freshly built item) hides the
                // icon, while bound and unbound each get their own drawable.
                if (item.getBindState() == DeviceItem.DeviceBindState.BINDSTATE_UNKNOWN) {
                    imgState.setVisibility(View.GONE);
                } else {
                    imgState.setVisibility(View.VISIBLE);
                    if (item.getBindState() == DeviceItem.DeviceBindState.BINDSTATE_BINDED) {
                        imgState.setImageResource(R.drawable.icon_sugar_device_state_bined);

                    } else if (item.getBindState() == DeviceItem.DeviceBindState.BINDSTATE_UNBIND) {
                        imgState.setImageResource(R.drawable.icon_sugar_device_state_unbind);
                    }
                }
                MyUtil.showLog("com.fenrobex.user.module.device.adapter.ListItemViewHolder.show.[position = " + position + " ; " + "当前设备  " + tvName.getText().toString() + " ; ");
            }
        }

        // 下一项为分类标题或不存在时显示分割线
        protected void showDivider(int position) {
            // For rows [header A, phone 1, phone 2, header B, meter 1], phone 1 sees phone 2 and
            // hides its divider, phone 2 sees header B and shows it, and meter 1 finds no next
            // bean and shows it, so a line closes each group.
            BaseGroupItemBean<DeviceItem> nextBean = DeviceListAdapter.this.getItem(position + 1);
            if (nextBean != null) {
                if (nextBean.getLayoutType() != RecordLayoutType.TYPE_CATEGORY) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }


    }

    public class CategoryHolder extends BaseViewHolder {

        private TextView tvName;

        @Override
        public void initView(View view) {
            tvName = (TextView) view.findViewById(R.id.mine_device_list_category_item_tv);
        }

        @Override
        public void show(int position) {
            // Header rows also carry a DeviceItem, and only its categoryName is read here.
            BaseGroupItemBean<DeviceItem> bean = DeviceListAdapter.this.getItem(position);
            DeviceItem deviceItem = null;
            if (bean != null) {
                deviceItem = bean.getT();
            }
            if (deviceItem != null) {
                tvName.setText(deviceItem.getCategoryName());
                MyUtil.showLog("com.fenrobex.user.module.device.adapter.CategoryHolder.show.[position]标题名" + deviceItem.getCategoryName());
            }
        }
    }

}
