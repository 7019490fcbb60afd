/*
 * Supplies the home page's tab fragments to a ViewPager and builds each tab's label from parallel
 * arrays. getItem and getCount come from the fragment list, and getPageTitle combines the title
 * and icon at the same position. Wherever an icon is missing, it falls back to plain text.
 */
package com.fenrobex.user.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.List;

/**
 * Pages of the home page's icon tabs (饮食、小工具、药品). Each tab title is its icon followed by
 * its text; titles, icons and fragments share positions, so the three must be in the same order.
 */
public class BloodSugerTabAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    private final List<Fragment> mFragments;
    private final String[] mTitles;
    private final int[] mImageResIds;

    public BloodSugerTabAdapter(Context context, FragmentManager fragmentManager, List<Fragment> fragments,
                                String[] titles, int[] imageResIds) {
        super(fragmentManager);
        this.mContext = context;
        this.mFragments = fragments;
        this.mTitles = titles;
        this.mImageResIds = imageResIds;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    /**
     * The icon of the tab, drawn in front of the title by an image span on a leading space. Without
     * an icon for the position (or a context) the plain title is returned.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end of the titles gives an empty title.
        String title = mTitles != null && position < mTitles.length ? mTitles[position] : "";
        // An icon id of 0 means the tab has no icon.
        if (mContext == null || mImageResIds == null || position >= mImageResIds.length || mImageResIds[position] == 0) {
            return title;
        }
        Drawable image = ContextCompat.getDrawable(mContext, mImageResIds[position]);
        if (image == null) {
            return title;
        }
        // A drawable has empty bounds until they are set, and ImageSpan draws within those bounds,
        // so without this line the icon would not appear.
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        // The leading space is the character the span replaces. For example, title 饮食 becomes "
        // 饮食" with the span over index 0 to 1, which shows the icon and then the text.
        SpannableString text = new SpannableString(" " + title);
        text.setSpan(new ImageSpan(image, ImageSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
