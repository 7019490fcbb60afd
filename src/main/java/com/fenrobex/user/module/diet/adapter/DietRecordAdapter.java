/*
 * Binds DietSportBean rows that pair a diet record with an optional sport record: meal name,
 * stored time, food description, calories, highlighted remark, sport name and icon, and up to four
 * meal images in a nested DietGridAdapter. Diet fields are read through getDietBean without a null
 * check, so every bean needs one. When getSportBean is null, the sport part falls back to fixed
 * text and a step icon. Image handling follows DietFragmentAdapter, except that the list is handed
 * to the grid adapter before it is filled, and the adapter is notified when images were added.
 */
package com.fenrobex.user.module.diet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.view.MyGridView;
import com.fenrobex.user.module.diet.bean.DietSportBean;
import com.fenrobex.user.module.diet.bean.FoodBean;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.emoji.ColorPhrase;

import java.util.ArrayList;
import java.util.List;

/**
 * 饮食记录adapter
 */
public class DietRecordAdapter extends BaseAdapter<DietSportBean>{

    public DietRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	View view =null;
    	ViewHolder holder=null;

        if (convertView == null) {
        	holder =new ViewHolder();
        	// The holder is kept as the row's tag, so recycled rows reuse these lookups.
        	view=inflater.inflate(R.layout.layout_dietrecord_adapter, null);
			holder.text_diet_type = (TextView) view.findViewById(R.id.text_diet_type);
			holder.text_diet_time = (TextView) view.findViewById(R.id.text_diet_time);
			holder.text_diet_delites = (TextView) view.findViewById(R.id.text_diet_delites);
            holder.text_diet_cal = (TextView) view.findViewById(R.id.text_diet_cal);
            holder.text_diet_sport = (TextView) view.findViewById(R.id.text_diet_sport);
            holder.text_diet_mark = (TextView) view.findViewById(R.id.text_diet_mark);
            holder.gridView = (MyGridView)view.findViewById(R.id.gridView);
            holder.ima_diet_sport_logo = (ImageView) view.findViewById(R.id.ima_diet_sport_logo);
            holder.gridView.setVisibility(View.VISIBLE);
        	view.setTag(holder);

        } else {
        	holder=(ViewHolder)convertView.getTag();
        	view=convertView;
        }
        DietSportBean bean=dataList.get(position);
        holder.text_diet_type.setText(StringUtil.StrTrim(bean.getDietBean().getName()));
        // The time is shown as stored, without the format conversion DietFragmentAdapter applies.
        holder.text_diet_time.setText(StringUtil.StrTrim(bean.getDietBean().getTime()));
        holder.text_diet_delites.setText(getDescribe(position));
        // %d formats the StrTrimInt result as a whole number, e.g. 420 gives "420kcal"; an
        // argument that is not an integral type would throw IllegalFormatConversionException.
        holder.text_diet_cal.setText(String.format("%dkcal",StringUtil.StrTrimInt(bean.getDietBean().getHeat())));
        holder.text_diet_type.setText(StringUtil.StrTrim(bean.getDietBean().getName()));
        //备注
        String mark = StringUtil.StrTrim(bean.getDietBean().getRemark());
        if(!TextUtils.isEmpty(mark)){
            holder.text_diet_mark.setVisibility(View.VISIBLE);
            ColorPhrase phrase = ColorPhrase.from( "{" + getString(R.string.diet_record_remark) + "}" +mark).outerColor(getContext().getResources().getColor(R.color.color_text_gray_dark)).innerColor(getContext().getResources().getColor(R.color.deep_yellow));
            holder.text_diet_mark.setText(phrase.format());
        }else{
            holder.text_diet_mark.setVisibility(View.GONE);
        }
        //饮食
		String strImg = StringUtil.StrTrim(bean.getDietBean().getFile());
		//运动
		if(bean.getSportBean()!=null){
			// Clears any background left on a recycled row before the sport icon loads.
			holder.ima_diet_sport_logo.setBackgroundResource(0);
			holder.text_diet_sport.setText(StringUtil.StrTrim(bean.getSportBean().getSportName()));
			// The icon size scales 50 px on a 1080 px wide design to the current width, e.g. 720
			// px gives 33 px after integer division.
			ImageLoaderUtil.display(StringUtil.StrTrim(bean.getSportBean().getSportIocn()), holder.ima_diet_sport_logo,
					R.drawable.default_image, ScreenUtil.screenWidth*50/1080, ScreenUtil.screenWidth*50/1080);

		}else{
			// No sport record: a fixed label and the step icon as the image source.
			holder.text_diet_sport.setText("未运动");
			holder.ima_diet_sport_logo.setImageResource(R.drawable.img_sport_step_small);
		}
		final List<String> lists = new ArrayList<String>();
        lists.clear();
		int width = AppUtil.getScreenWidth(getContext());
		ViewGroup.LayoutParams params = holder.gridView.getLayoutParams();
		// The grid is a square a quarter of the screen width, e.g. 270 px on a 1080 px wide
		// screen.
		params.width = width / 4;
		params.height = width / 4;
		holder.gridView.setLayoutParams(params);
		
		final DietGridAdapter adapter = new DietGridAdapter(getContext());
		
		holder.gridView.setClickable(false);
		holder.gridView.setPressed(false);
		holder.gridView.setEnabled(false);
		
		holder.gridView.setAdapter(adapter);
        // The list is handed over here, before it is filled below.
        adapter.setData(lists);
		if(!TextUtils.isEmpty(strImg)){
			String[] strImgs = strImg.split("\\|");
			if(strImgs.length > 0){
				for (int j = 0; j < strImgs.length; j++) {
					// At most four images are kept; one image gets one column, more get two.
					if (lists.size()<4) {
						lists.add(strImgs[j]);
					}

				}
				if (lists.size()==1) {
					holder.gridView.setNumColumns(1);
				}else{
					holder.gridView.setNumColumns(2);
				}
				// Notifies the grid once the images have been added.
				adapter.notifyDataSetChanged();
			}else{
				if(lists.contains("ima_defule")){
					lists.remove("ima_defule");
				}
				lists.add("ima_defule");
				holder.gridView.setNumColumns(1);
			}
		}else{
			if(lists.contains("ima_defule")){
				lists.remove("ima_defule");
			}
			lists.add("ima_defule");
			holder.gridView.setNumColumns(1);
		}
        return view;  
    }
    /**
     * Joins name plus count and unit for each food in the diet bean's food list, separated by "、",
     * with no category fallback; e.g. two foods give "Rice2bowl、Egg1piece", and a null or empty
     * list gives an empty string.
     */
    private String getDescribe(int postiton){
        StringBuffer sbuff=new StringBuffer();
        List<FoodBean> lists = dataList.get(postiton).getDietBean().getFoodBeanList();

        if(lists != null&&lists.size()>0){
            for (int i = 0; i < lists.size(); i++) {
                sbuff.append(lists.get(i).getName());
                sbuff.append(lists.get(i).getCount()+lists.get(i).getUnit());
                sbuff.append("、");
            }
        }
        String sBuff=sbuff.toString();
        // One trailing separator is removed when the text is longer than two characters.
        if(sBuff.length()>2){
            if(sBuff.toString().endsWith("、")){
                sBuff = sBuff.toString().substring(0,sBuff.toString().length()-1);
            }
        }
        return sBuff;
    }
    /**
     * Holds the row's child views, stored as the row's tag at inflation.
     */
    private class ViewHolder{
		private TextView text_diet_type;
		private TextView text_diet_time;
		private TextView text_diet_delites;
        private TextView text_diet_cal;
        private TextView text_diet_sport;
        private TextView text_diet_mark;
        private MyGridView gridView;
        private ImageView ima_diet_sport_logo;

    }
}
