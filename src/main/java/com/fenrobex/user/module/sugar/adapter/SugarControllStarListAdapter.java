/*
 * Shows one profile card per star entry in a ListView, with a photo, name, age, a line of diabetes
 * details and before and after text. The before and after text is passed through
 * HtmlUtil.fromHtmlPureText first. getView inflates the card only when no view is recycled and
 * stores a ViewHolder that looks up its child views once. Every call fetches the entry for the
 * position and passes it, with that holder, to initializeViews.
 */
package com.fenrobex.user.module.sugar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.appcontainer.adapter.BaseAdapter;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.common.pub.HtmlUtil;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.view.CircleImageView;
import com.fenrobex.user.module.sugar.api.bean.SugarControllStarBean;

public class SugarControllStarListAdapter extends BaseAdapter<SugarControllStarBean> {

    public SugarControllStarListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_home_star_item, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        // initializeViews skips a null entry, so a recycled card then keeps its previous entry's
        // content.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());

        return convertView;
    }

    private void initializeViews(SugarControllStarBean data, ViewHolder holder) {
        if (data != null) {

            // The placeholder image depends on the gender: when StringUtil.StrTrimInt returns 0
            // for it, the male default head is used, and any other result gives the female one.
            ImageLoaderUtil.display(data.getThumb(), holder.homeStarImg, StringUtil.StrTrimInt(data.getGender()) == 0 ? R.drawable.default_head_man : R.drawable.default_head_woman);
            // The age is shown with 岁 appended, so an age of 30 reads "30岁".
            holder.homeStarTvAge.setText(data.getAge() + "岁");
            holder.homeStarTvName.setText(data.getName());
            // In %1s and %2s the digits are minimum widths, not argument indexes, so the pattern
            // acts as %s, two spaces, then %s; values X and Y give "X  Y", and a null value prints
            // as null.
            holder.homeStarDiabetes.setText(String.format("%1s  %2s", data.getSickLength(), data.getDiabetesType()));
            holder.homeStarTvBeforeCared.setText(HtmlUtil.fromHtmlPureText(data.getBeforeManaged()));
            holder.homeStarTvAfterCared.setText(HtmlUtil.fromHtmlPureText(data.getAfterManaged()));

        }
    }


    /**
     * Holds the card's child views, found once in the constructor, so getView avoids repeating
     * findViewById on recycled cards.
     */
    protected class ViewHolder {

        private CircleImageView homeStarImg;
        private LinearLayout homeStarRoot;
        private RelativeLayout homeStarPersoninfo;
        private LinearLayout homeStarDiabetesInfo;
        private TextView homeStarTvName;
        private TextView homeStarTvAge;
        private TextView homeStarDiabetes;
        private TextView homeStarTvBeforeCared;
        private TextView homeStarTvAfterCared;

        public ViewHolder(View view) {

            homeStarRoot = (LinearLayout) view.findViewById(R.id.home_star_root);
            homeStarPersoninfo = (RelativeLayout) view.findViewById(R.id.home_star_personinfo);
            homeStarImg = (CircleImageView) view.findViewById(R.id.home_star_img);
            homeStarTvAge = (TextView) view.findViewById(R.id.home_star_tv_age);
            homeStarTvName = (TextView) view.findViewById(R.id.home_star_tv_name);
            homeStarDiabetes = (TextView) view.findViewById(R.id.home_star_diabetes);
            homeStarDiabetesInfo = (LinearLayout) view.findViewById(R.id.home_star_diabetes_info);
            homeStarTvBeforeCared = (TextView) view.findViewById(R.id.home_star_tv_before_cared);
            homeStarTvAfterCared = (TextView) view.findViewById(R.id.home_star_tv_after_cared);
        }
    }

}
