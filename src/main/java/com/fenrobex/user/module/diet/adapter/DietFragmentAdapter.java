/*
 * Binds each DietBean in a ListView to a row showing meal name, reformatted time, calories, an
 * optional highlighted remark, a food description and a grid of meal images. getView reuses
 * inflated rows through the ViewHolder tag, fills the text fields, builds the description with
 * getDescribe, then splits the bean's pipe-separated file string into at most four image entries
 * for a new DietGridAdapter. When the file string is empty, the list gets the single entry
 * "ima_defule" instead, which DietGridAdapter does not load and shows with the default_diet
 * background.
 */
package com.fenrobex.user.module.diet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.view.MyGridView;
import com.fenrobex.user.module.diet.bean.DietBean;
import com.fenrobex.user.module.diet.bean.FoodBean;
import com.netease.nim.uikit.session.emoji.ColorPhrase;

import java.util.ArrayList;
import java.util.List;

/**
 * 饮食记录adapter
 */
public class DietFragmentAdapter extends BaseAdapter<DietBean>{

    public DietFragmentAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	View view =null;
    	ViewHolder holder=null;

        if (convertView == null) {
        	holder =new ViewHolder();
        	// Inflated with a null parent, so the inflater applies no layout params from a parent;
        	// the holder is stored as the view's tag so recycled rows skip the findViewById
        	// lookups.
        	view=inflater.inflate(R.layout.layout_dietrecord_fragmentlist_adapter, null);
        	holder.gridView=(MyGridView)view.findViewById(R.id.gridView);
        	holder.gridView.setVisibility(View.VISIBLE);
			holder.text_dietrecord_type = (TextView) view.findViewById(R.id.text_dietrecord_type);
			holder.text_dietrecord_time = (TextView) view.findViewById(R.id.text_dietrecord_time);
			holder.text_dietrecord_name=(TextView)view.findViewById(R.id.text_dietrecord_name);
			holder.text_dietrecord_cal=(TextView)view.findViewById(R.id.text_dietrecord_cal);
			holder.text_dietrecord_mark=(TextView)view.findViewById(R.id.text_dietrecord_mark);
        	view.setTag(holder);

        } else {
        	holder=(ViewHolder)convertView.getTag();
        	view=convertView;
        }
        DietBean bean=dataList.get(position);
        // The StrTrimInt result is joined with the unit, e.g. 350 becomes "350kcal".
        holder.text_dietrecord_cal.setText(StringUtil.StrTrimInt(bean.getHeat())+"kcal");
        holder.text_dietrecord_type.setText(StringUtil.StrTrim(bean.getName()));
        // Converts the stored time string from the pattern in time_format_19 to the pattern in
        // time_format_16; both patterns come from string resources.
        holder.text_dietrecord_time.setText(TimeUtil.getInstance().changeDateFormat(dataList.get(position).getTime(), getString(R.string.time_format_19),getString(R.string.time_format_16)));
        holder.text_dietrecord_name.setText(getDescribe(position));
        //备注
        String mark = StringUtil.StrTrim(bean.getRemark());
        // Visibility is set in both branches because a recycled row may still show the previous
        // bean's remark.
        if(!TextUtils.isEmpty(mark)){
            holder.text_dietrecord_mark.setVisibility(View.VISIBLE);
            // ColorPhrase gives the braced label the inner colour and the remark text after it the
            // outer colour.
            ColorPhrase phrase = ColorPhrase.from( "{" + getString(R.string.diet_record_remark) + "}" +mark).outerColor(getContext().getResources().getColor(R.color.color_text_gray_dark)).innerColor(getContext().getResources().getColor(R.color.deep_yellow));
            holder.text_dietrecord_mark.setText(phrase.format());
        }else{
            holder.text_dietrecord_mark.setVisibility(View.GONE);
        }

        //饮食
		String strImg = StringUtil.StrTrim(bean.getFile());
		// A new list on every bind, so each row's grid gets its own entries.
		final List<String> lists = new ArrayList<String>();
        lists.clear();
		int width = AppUtil.getScreenWidth(getContext());
		ViewGroup.LayoutParams params = holder.gridView.getLayoutParams();
		// The grid is a square a quarter of the screen width, e.g. a 1080 px wide screen gives 270
		// x 270.
		params.width = width / 4;
		params.height = width / 4;
		holder.gridView.setLayoutParams(params);
		
		// A new grid adapter on every bind; it gets its data only at the end, once the list is
		// complete.
		final DietGridAdapter adapter = new DietGridAdapter(getContext());
		
		// The grid itself is made non-clickable and disabled; taps on single images are handled by
		// the listeners DietGridAdapter puts on each ImageView.
		holder.gridView.setClickable(false);
		holder.gridView.setPressed(false);
		holder.gridView.setEnabled(false);
		
		holder.gridView.setAdapter(adapter);
		
		if(!TextUtils.isEmpty(strImg)){
			// split takes a regex, so the pipe is escaped; "a.jpg|b.jpg|c.jpg" gives three
			// entries, and trailing empty strings are dropped, so "a.jpg|" gives one.
			String[] strImgs = strImg.split("\\|");
			if(strImgs.length > 0){
				for (int j = 0; j < strImgs.length; j++) {
					// Only the first four entries are kept, e.g. six file names still give four
					// images.
					if (lists.size()<4) {
						lists.add(strImgs[j]);
					}

				}
				// One image gets a single column, two to four get two columns, e.g. three images
				// fill two rows with one cell in the second.
				if (lists.size()==1) {
					holder.gridView.setNumColumns(1);
				}else{
					holder.gridView.setNumColumns(2);
				}
			}else{
				if(lists.contains("ima_defule")){
					lists.remove("ima_defule");
				}
				lists.add("ima_defule");
				holder.gridView.setNumColumns(1);
			}
		}else{
			// With no file string the list holds just the placeholder, shown in one column.
			if(lists.contains("ima_defule")){
				lists.remove("ima_defule");
			}
			lists.add("ima_defule");
			holder.gridView.setNumColumns(1);
		}
        // The grid adapter receives the list only here, after it has been filled and the column
        // count has been chosen.
        adapter.setData(lists);
        return view;  
    }
    /**
     * Joins each food's name, then count and unit with nothing between, separated by "、", e.g.
     * "Rice2bowl、Egg1piece". If the bean's own food list is null or empty, it falls back to the
     * eight category lists and skips any that are null or empty.
     */
    private String getDescribe(int postiton){
        StringBuffer sbuff=new StringBuffer();
        List<FoodBean> lists = dataList.get(postiton).getFoodBeanList();

        if(lists != null&&lists.size()>0){
            for (int i = 0; i < lists.size(); i++) {
                sbuff.append(lists.get(i).getName());
                sbuff.append(lists.get(i).getCount()+lists.get(i).getUnit());
                sbuff.append("、");
            }
        }else{
            List<FoodBean> lists1 = dataList.get(postiton).getGuShuList();//谷薯类
            List<FoodBean> lists2 = dataList.get(postiton).getShuCaiList();//蔬菜
            List<FoodBean> lists3 = dataList.get(postiton).getShuiGuoList();//水果
            List<FoodBean> lists4 = dataList.get(postiton).getDaDouList();//大豆
            List<FoodBean> lists5 = dataList.get(postiton).getRouDanList();//肉蛋
            List<FoodBean> lists6 = dataList.get(postiton).getRuList();//乳
            List<FoodBean> lists7 = dataList.get(postiton).getYingGuoList();//硬果
            List<FoodBean> lists8 = dataList.get(postiton).getYouZhiList();//油脂
            if(lists1 != null&&lists1.size()>0){
                for (int i = 0; i < lists1.size(); i++) {//谷薯类
                    sbuff.append(lists1.get(i).getName());
                    sbuff.append(lists1.get(i).getCount()+lists1.get(i).getUnit());
                    sbuff.append("、");
                }
            }
            if(lists2 != null&&lists2.size()>0){
                for (int i = 0; i < lists2.size(); i++) {//蔬菜
                    sbuff.append(lists2.get(i).getName());
                    sbuff.append(lists2.get(i).getCount()+lists2.get(i).getUnit());
                    sbuff.append("、");
                }
            }
            if(lists3 != null&&lists3.size()>0){
                for (int i = 0; i < lists3.size(); i++) {//水果
                    sbuff.append(lists3.get(i).getName());
                    sbuff.append(lists3.get(i).getCount()+lists3.get(i).getUnit());
                    sbuff.append("、");
                }
            }
            if(lists4 != null&&lists4.size()>0){
                for (int i = 0; i < lists4.size(); i++) {//大豆
                    sbuff.append(lists4.get(i).getName());
                    sbuff.append(lists4.get(i).getCount()+lists4.get(i).getUnit());
                    sbuff.append("、");
                }
            }
            // Dairy (lists6) is appended before meat and egg (lists5), so the text order differs
            // from the order in which the lists are fetched above.
            if(lists6 != null&&lists6.size()>0){
                for (int i = 0; i < lists6.size(); i++) {//乳
                    sbuff.append(lists6.get(i).getName());
                    sbuff.append(lists6.get(i).getCount()+lists6.get(i).getUnit());
                    sbuff.append("、");
                }
            }
            if(lists5 != null&&lists5.size()>0){
                for (int i = 0; i < lists5.size(); i++) {//肉蛋
                    sbuff.append(lists5.get(i).getName());
                    sbuff.append(lists5.get(i).getCount()+lists5.get(i).getUnit());
                    sbuff.append("、");
                }
            }
            if(lists7 != null&&lists7.size()>0){
                for (int i = 0; i < lists7.size(); i++) {//硬果
                    sbuff.append(lists7.get(i).getName());
                    sbuff.append(lists7.get(i).getCount()+lists7.get(i).getUnit());
                    sbuff.append("、");
                }
            }
            if(lists8 != null&&lists8.size()>0){
                for (int i = 0; i < lists8.size(); i++) {//油脂
                    sbuff.append(lists8.get(i).getName());
                    sbuff.append(lists8.get(i).getCount()+lists8.get(i).getUnit());
                    sbuff.append("、");
                }
            }
        }

        String sBuff=sbuff.toString();
        // Removes one trailing separator, and only from strings longer than two characters; when
        // no list has entries the result is an empty string, returned as is.
        if(sBuff.length()>2){
            if(sBuff.toString().endsWith("、")){
                sBuff = sBuff.toString().substring(0,sBuff.toString().length()-1);
            }
        }
        return sBuff;
    }
    /**
     * Holds the row's child views, kept as the row's tag from inflation onward.
     */
    private class ViewHolder{
		private  MyGridView  gridView;
		private TextView text_dietrecord_type;
		private TextView text_dietrecord_time;
		private TextView text_dietrecord_name;
		private TextView text_dietrecord_cal;
        private TextView text_dietrecord_mark;
    }
}
