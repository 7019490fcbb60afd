/*
 * Hosts a fragment container under a RadioGroup of service-pack categories and relays the user's
 * choice to HealthyEvaluationContainerPresenter. The presenter pushes categories in through
 * addServicePackItem and updateServicePack, which build, relabel, tag, show or hide the radio
 * buttons. When the user checks a different button, the listener reads that button's tag as an int
 * service type and passes it to updateServiceType. mCurrentCheckId is shared by the listener and
 * updateServicePack and decides whether a check event counts as a real change. The loading, empty,
 * error and reload callbacks do nothing here.
 */
package com.fenrobex.user.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.EmptyFragmentContainerActivity;
import com.fenrobex.user.module.mine.api.bean.ServicePackCategoryBean;
import com.fenrobex.user.module.mine.presenter.HealthyEvaluationContainerPresenter;
import com.fenrobex.user.module.mine.view.IHealthyEvaluationFragmentContainerView;

import java.util.List;

public class HealthyEvaluationActivity extends EmptyFragmentContainerActivity<HealthyEvaluationContainerPresenter> implements IHealthyEvaluationFragmentContainerView {

    private RadioGroup mRgChoice;
    /**
     * Id of the button checked last. It is 0 until the first check event, and while it is 0 a
     * check only records the id and is not sent to the presenter.
     */
    private int mCurrentCheckId;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, HealthyEvaluationActivity.class);
        // The type is stored under the key "id", not "type".
        intent.putExtra("id", type);
        context.startActivity(intent);
    }

    @Override
    protected String getFragmentTag() {
        return super.getFragmentTag();
    }

    @Override
    public void initView() {
        mRgChoice = (RadioGroup) findViewById(R.id.healthy_evaluation_rg);
    }

    @Override
    public void setListener() {
        // Checking the button that is already current does nothing. The first check after startup
        // is only recorded. Example: if heart is current and the user checks nerve, index becomes
        // 1, child 1's tag is parsed as an int and sent to updateServiceType.
        mRgChoice.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId != mCurrentCheckId) {
                if (mCurrentCheckId != 0) {
                    // Any id not listed below, including the first button's, keeps index 0. The
                    // mapping therefore assumes the children are ordered as all, nerve, sugar,
                    // heart and else, matching the icon order in generateChiceItem.
                    int index = 0;
                    switch (checkedId) {
                        case R.id.healthy_evaluation_rb_else:
                            index = 4;
                            break;
                        case R.id.healthy_evaluation_rb_heart:
                            index = 3;
                            break;
                        case R.id.healthy_evaluation_rb_sugar:
                            index = 2;
                            break;
                        case R.id.healthy_evaluation_rb_nerve:
                            index = 1;
                            break;
                    }
                    int serviceType = StringUtil.StrTrimInt(mRgChoice.getChildAt(index).getTag(R.id.tag_id));
                    mPresenter.updateServiceType(serviceType);
                }
            }
            mCurrentCheckId = checkedId;
        });
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitleLeft();
    }

    @Override
    protected void bindView() {
        super.bindView();
        mPresenter.bindView(this);
    }

    @Override
    public void addServicePackItem(ServicePackCategoryBean item) {
        // The new button's position is the current child count, so the first button added gets
        // position 0. That button is checked and gets the default icon.
        RadioButton button = generateChiceItem(item, mRgChoice.getChildCount());
        // These params are passed to addView and replace the ones set inside generateChiceItem.
        // The button fills the width and has weight 1.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1f;
        mRgChoice.addView(button, params);
    }

    @Override
    public RadioButton generateChiceItem(ServicePackCategoryBean item, int position) {
        RadioButton button = new RadioButton(this);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1f;
        button.setLayoutParams(params);

        button.setBackground(new ColorDrawable(Color.RED));
        // Removing the button drawable hides the radio circle. The selected state then shows only
        // through the top icon.
        button.setButtonDrawable(null);
        button.setCompoundDrawablePadding(ResLoader.Dimension(this, R.dimen.margin_8));
        button.setGravity(Gravity.CENTER);
        button.setText(item.getTypeName());
        // Re-applies the button's current text size in pixel units, so the size stays the same
        // value in px.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, button.getTextSize());
        button.setTextColor(ResLoader.Color(this, R.color.color_text_gray_black_333));
        // The report type becomes the view id, so check events deliver this value as checkedId.
        button.setId(item.getReportType());
        if (position == 0) {
            button.setChecked(true);
        }

        int[] drawableRes = new int[2];
        // Positions 1 to 4 get their own icon pair. Position 0 and any position above 4 fall
        // through to the default icon pair.
        switch (position) {
            case 1:
                drawableRes[0] = R.drawable.icon_mine_healthy_servicepack_nerve_selected;
                drawableRes[1] = R.drawable.icon_mine_healthy_servicepack_nerve_normal;
                break;
            case 2:
                drawableRes[0] = R.drawable.icon_mine_healthy_servicepack_sugar_selected;
                drawableRes[1] = R.drawable.icon_mine_healthy_servicepack_sugar_normal;
                break;
            case 3:
                drawableRes[0] = R.drawable.icon_mine_healthy_servicepack_heart_selected;
                drawableRes[1] = R.drawable.icon_mine_healthy_servicepack_heart_normal;
                break;
            case 4:
                drawableRes[0] = R.drawable.icon_mine_healthy_servicepack_else_selected;
                drawableRes[1] = R.drawable.icon_mine_healthy_servicepack_else_normal;
                break;
            default:
                drawableRes[0] = R.drawable.icon_mine_healthy_servicepack_all_selected;
                drawableRes[1] = R.drawable.icon_mine_healthy_servicepack_all_normal;
                break;
        }
        // Passes the normal icon first and the selected icon second. The result is shown above the
        // text.
        Drawable drawable = ResLoader.generateSelectorDrawable(this, drawableRes[1], drawableRes[0], 0);
        button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        return button;
    }

    @Override
    public void updateServicePack(List<ServicePackCategoryBean> item) {
        // Hides the whole group when the list is null or empty, and in that case nothing else
        // changes.
        mPresenter.hideOrShowView(mRgChoice, CheckUtil.isNotEmpty(item));
        if (CheckUtil.isNotEmpty(item)) {
            int childCount = mRgChoice.getChildCount();
            // Only existing buttons are reused. Example: with 5 buttons and 3 items, buttons 0 to
            // 2 are relabelled and shown and buttons 3 and 4 are hidden. With 2 buttons and 3
            // items, the third item is dropped.
            int maxCount = Math.min(childCount, item.size());
            for (int i = 0; i < maxCount; i++) {
                RadioButton radioButton = (RadioButton) mRgChoice.getChildAt(i);
                if (i == 0) {
                    radioButton.setChecked(true);
                    // Recording the first button's id makes later checks compare against it, so
                    // the next different choice is sent to the presenter.
                    mCurrentCheckId = radioButton.getId();
                }
                ServicePackCategoryBean packCategoryBean = item.get(i);
                radioButton.setText(packCategoryBean.getTypeName());
                // The report type stored under tag_id is what the check listener parses as the
                // service type.
                radioButton.setTag(R.id.tag_id, packCategoryBean.getReportType());
                mPresenter.hideOrShowView(radioButton, true);
            }
            if (maxCount < childCount) {
                for (int i = maxCount; i < childCount; i++) {
                    mPresenter.hideOrShowView(mRgChoice.getChildAt(i), false);
                }
            }
        }
    }

    @Override
    public void showPageTitle(String title) {
        showActivityTitle(title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_healthy_evaluation;
    }

    @Override
    public int getFragmentContainerViewId() {
        return R.id.fragment_container;
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void showLoading() {

    }
}
