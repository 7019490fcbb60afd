/*
 * Lists SportsTypeBean entries with thumbnail, name, duration in minutes and an optional
 * points-deduction label. The points value is set once per adapter through the constructor and
 * applies to every row; the one-argument constructor leaves it at 0, so the label stays empty.
 */
package com.fenrobex.user.module.diet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.diet.bean.SportsTypeBean;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/**
 * 运动列表adapter
 */
public class DietSportBalanceAdapter extends BaseAdapter<SportsTypeBean> {


    /**
     * Points shown on every row when positive; zero or below leaves the label blank.
     */
    int rultPoint ;
    public DietSportBalanceAdapter(Context context) {
        super(context);
    }
    public DietSportBalanceAdapter(Context context,int rultPoint) {
        super(context);
        this.rultPoint = rultPoint;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	View view =null;
    	ViewHolder holder=null;

        if (convertView == null) {
        	holder =new ViewHolder();
        	view=inflater.inflate(R.layout.layout_item_balance, null);
            holder.ima_item_logo=(ImageView)view.findViewById(R.id.ima_item_logo);
            holder.text_item_name=(TextView)view.findViewById(R.id.text_item_name);
            holder.text_item_time=(TextView)view.findViewById(R.id.text_item_time);
            holder.tv_scroe = (TextView) view.findViewById(R.id.tv_scroe);
        	view.setTag(holder);

        } else {
        	holder=(ViewHolder)convertView.getTag();
        	view=convertView;
        }
        SportsTypeBean bean=dataList.get(position);
        // The thumbnail scales 100 px on a 1080 px wide design, e.g. 1440 px wide gives 133 px
        // after integer division.
        ImageLoaderUtil.display(StringUtil.StrTrim(bean.getSportsThumbnailsUrl()), holder.ima_item_logo,
                R.drawable.default_image, ScreenUtil.screenWidth*100/1080, ScreenUtil.screenWidth*100/1080);
        holder.text_item_name.setText(StringUtil.StrTrim(bean.getSportsName()));
        // The duration value is followed by the minute suffix from resources.
        holder.text_item_time.setText(StringUtil.StrTrim(Integer.valueOf(bean.getTimeConsuming()))+getString(R.string.diet_record_minute));
        // With rultPoint 5 the label reads "扣除5积分"; the else branch clears text a recycled row
        // might still hold.
        if (rultPoint >0){
            holder.tv_scroe.setText("扣除"+rultPoint+"积分");
        } else{
            holder.tv_scroe.setText("");
        }
        return view;  
    }  
    private class ViewHolder{
        private ImageView ima_item_logo;
        private TextView text_item_name;
        private TextView text_item_time;
        private TextView tv_scroe;
    }
}
