/*
 * Shows one page of two meal-time items, left and right, as the existing comments say before and
 * after a meal. Each item shows either a measured blood-sugar value or a smiley image when nothing
 * is measured, and opens AddBloodSugarActivity when tapped. The "index" argument chooses each
 * item's label from two string arrays and sets the type id sent on tap. onCreateView binds every
 * view and then calls initData, so updateSugarValue changes nothing until the view exists, because
 * its null checks skip each item whose views are unbound.
 */
package com.fenrobex.user.module.plus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.fragment.BaseFragment;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.sugar.activity.AddBloodSugarActivity;

public class PlusPageTimeFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    /**
     * Page position read from the "index" argument; it stays 0 when no usable arguments are given.
     */
    private int index;
    String[]text2;
    /**
     * Label arrays for the left (text1) and right (text2) items, loaded in initData and indexed by
     * index.
     */
    String []text1;
    /**
     * The bundle is stored as the fragment's arguments rather than in a field, so initData can
     * read "index" from it through getArguments.
     */
    public static PlusPageTimeFragment newInstance(Bundle bundle) {
        PlusPageTimeFragment plusPageTimeFragment = new PlusPageTimeFragment();
        plusPageTimeFragment.setArguments(bundle);
        return plusPageTimeFragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_plus_meal_time, null);
        mMealtimeTvLeftValue = (TextView) view.findViewById(R.id.mealtime_tv_left_value);
        mTvMealLeftTime = (TextView) view.findViewById(R.id.tv_meal_left_time);
        view.findViewById(R.id.mealtime_layout_left).setOnClickListener(this);
        mImgLeft = (ImageView) view.findViewById(R.id.mealtime_img_left);

        mMealtimeTvRightValue = (TextView) view.findViewById(R.id.mealtime_tv_right_value);
        mTvMealRightTime = (TextView) view.findViewById(R.id.tv_meal_right_time);
        view.findViewById(R.id.mealtime_layout_right).setOnClickListener(this);
        mImgRight = (ImageView) view.findViewById(R.id.mealtime_img_right);
        // initData must run after the lookups above because it writes into mTvMealLeftTime and
        // mTvMealRightTime; called any earlier, those would still be null.
        initData();
        return view;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        Bundle proposalBundle = getArguments();
        // Null or empty arguments leave index at 0, so the page shows the first entry of each
        // label array.
        if (proposalBundle != null && !proposalBundle.isEmpty()) {
            index = proposalBundle.getInt("index", 0);
        }

        text1=mActivity.getResources().getStringArray(R.array.sugar_type_no_random_1);
        text2=mActivity.getResources().getStringArray(R.array.sugar_type_no_random_2);
        // index must be lower than the length of both arrays, or this throws
        // ArrayIndexOutOfBoundsException.
        mTvMealLeftTime.setText(text1[index]);
        mTvMealRightTime.setText(text2[index]);
    }

    private TextView mMealtimeTvLeftValue;//左侧条目血糖值
    /**
     * Left item's label, set from text1[index].
     */
    private TextView mTvMealLeftTime;
    private ImageView mImgLeft;//左侧条目笑脸
    private TextView mMealtimeTvRightValue;//右侧条目血糖值
    /**
     * Right item's label, set from text2[index].
     */
    private TextView mTvMealRightTime;
    private ImageView mImgRight;//右侧条目笑脸


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.mealtime_layout_left: {
                Bundle bundle = new Bundle();
                // Each page owns two consecutive type ids, even for the left item and odd for the
                // right: with index 1, left sends 2 and right sends 3.
                bundle.putInt("typeId", index * 2);
                skip(AddBloodSugarActivity.class, bundle, false);
            }
            break;
            case R.id.mealtime_layout_right: {
                Bundle bundle = new Bundle();
                bundle.putInt("typeId", index * 2 + 1);
                skip(AddBloodSugarActivity.class, bundle, false);
            }
            break;
            default:
                break;
        }
    }

    /**
     * @param value1 餐前血糖值
     * @param value2 餐后血糖值
     */
    public void updateSugarValue(Float value1, Float value2) {
        MyUtil.showLog("com.fenrobex.user.module.plus.fragment.PlusPageTimeFragment.updateSugarValue.[value1 = "+value1+", value2 = "+value2);

        // 无值代表未测量，需要显示笑脸
        // 餐前
        if (mMealtimeTvLeftValue != null && mImgLeft != null) {
            // A non-null value shows its text and hides the smiley, and null does the opposite, so
            // exactly one of the pair is visible afterwards.
            if (value1 != null) {
                mMealtimeTvLeftValue.setText(StringUtil.StrTrim(value1));
                mMealtimeTvLeftValue.setVisibility(View.VISIBLE);
                mImgLeft.setVisibility(View.GONE);
            } else {
                mMealtimeTvLeftValue.setVisibility(View.GONE);
                mImgLeft.setVisibility(View.VISIBLE);
            }
        }
        // 餐后
        if (mMealtimeTvRightValue != null && mImgRight != null) {
            if (value2 != null) {
                mMealtimeTvRightValue.setText(StringUtil.StrTrim(value2));
                mMealtimeTvRightValue.setVisibility(View.VISIBLE);
                mImgRight.setVisibility(View.GONE);
            } else {
                mMealtimeTvRightValue.setVisibility(View.GONE);
                mImgRight.setVisibility(View.VISIBLE);
            }
        }

    }
}
