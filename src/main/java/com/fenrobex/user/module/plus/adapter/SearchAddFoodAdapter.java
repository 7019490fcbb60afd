/*
 * Lists food search results, showing each name with every literal occurrence of the current
 * keyword drawn in a highlight color, plus the calorie text. The keyword is set from outside
 * through setKeyword and read on each bind, so rows bound after a change use the new keyword.
 * matcherSearchText is a static helper that builds the colored name and can be used on its own.
 */
package com.fenrobex.user.module.plus.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.user.R;
import com.fenrobex.user.module.plus.api.bean.FoodRecordBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索添加食物  list adapter
 */
public class SearchAddFoodAdapter extends BaseAdapter<FoodRecordBean> {

    /**
     * Read by getView on every bind and passed to Pattern.quote there, so it must be non-null
     * before rows are bound.
     */
    public String keyword;
    public SearchAddFoodAdapter(Context context) {
        super(context);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_food_search_list, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_kcal = (TextView) convertView.findViewById(R.id.tv_kcal);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        FoodRecordBean bean = dataList.get(position);

        // Highlights the keyword in the name using a fixed ARGB color.
        holder.tv_name.setText(matcherSearchText(0xff4aa4fc, bean.getName(), keyword));
        holder.tv_kcal.setText(bean.getCalorie());

        return convertView;
    }

    private class ViewHolder {
        private TextView tv_name, tv_kcal;
    }


    /**
     * Each match gets its own color span. For the text "apple pie apple" and the keyword "apple",
     * spans cover characters 0 to 5 and 10 to 15, and the text itself is unchanged.
     */
    public static SpannableString matcherSearchText(int color, String text, String keyword) {

        SpannableString ss = new SpannableString(text);
        // the keyword is matched literally, not as a regular expression
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(ss);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of a match from
            // taking the color.
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }



}
