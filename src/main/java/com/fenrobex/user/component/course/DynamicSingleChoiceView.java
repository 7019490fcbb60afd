/*
 * Shows a tutorial question's options as a single-choice radio group, one RadioButton per
 * TutorialChoice, and reads the user's pick back. setChoiceList copies the list and calls
 * initOptions, which clears the group and adds a button from generateChildView for each non-null
 * choice. Each button's id is the choice's option number, and its checked state comes from the
 * choice. A button is taken from the item layout when a layout and child id were set and that
 * child is a RadioButton; otherwise it is built in code. setTutorialCategory, setItemLayoutRes and
 * setChildViewId should be called before setChoiceList, since orientation, layout and label form
 * are read only while buttons are built.
 */
package com.fenrobex.user.component.course;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.module.knowledge.api.bean.TutorialChoice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DynamicSingleChoiceView extends RadioGroup implements ISelectionView {

    /**
     * My choice list
     */
    private List<TutorialChoice> mChoiceList;

    /**
     * Item layout res, default is -1
     */
    private int mItemLayoutRes = -1;
    /**
     * Id of the RadioButton inside the item layout; -1, like mItemLayoutRes, means none, and
     * buttons are built in code.
     */
    private int mChildViewId = -1;

    /**
     * Category 3 lays options out horizontally and category 1 prefixes each label with a letter;
     * other values give a vertical list of plain option names.
     */
    private int tutorialCategory;

    public DynamicSingleChoiceView(Context context) {
        super(context);
    }

    public DynamicSingleChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the orientation changes here; buttons already shown keep their labels until initOptions
     * runs again.
     */
    public void setTutorialCategory(int tutorialCategory) {
        this.tutorialCategory = tutorialCategory;
        if (tutorialCategory == 3) {
            setOrientation(HORIZONTAL);
        } else {
            setOrientation(VERTICAL);
        }
    }

    public void setItemLayoutRes(int mItemLayoutRes) {
        this.mItemLayoutRes = mItemLayoutRes;
    }

    public void setChildViewId(int childViewId) {
        this.mChildViewId = childViewId;
    }

    /**
     * 初始化view数据
     *
     * @param mChoiceList 选项列表
     * @param readOnly    是否只读，true只显示，不能操作
     */
    public void setChoiceList(List<TutorialChoice> mChoiceList, boolean readOnly) {
        // The list is copied, so onDetachedFromWindow clears only this view's copy.
        this.mChoiceList = mChoiceList == null ? null : new ArrayList<>(mChoiceList);
        // With a null or empty copy, initOptions just removes every button.
        initOptions(readOnly);
        // Disabling the group does not disable its children in Android, so generateChildView also
        // sets each button's enabled state.
        setEnabled(!readOnly);
    }

    /**
     * Returns null when no item layout or child id was set, when the view with that id is not a
     * RadioButton, or when inflation throws, so the caller falls back to a code-built button.
     */
    private RadioButton generateRadioButtonFromLayout() {
        RadioButton childView = null;
        try {
            if (mItemLayoutRes != -1) {
                // Inflated against this group for layout params but not attached, so only the
                // extracted button is ever added.
                View floatView = LayoutInflater.from(getContext()).inflate(mItemLayoutRes, this, false);
                if (floatView != null) {
                    if (mChildViewId != -1) {
                        // Android refuses to add a view that already has a parent, which is why
                        // the found button must leave the inflated layout.
                        View availableChild = floatView.findViewById(mChildViewId);
                        if (availableChild instanceof RadioButton) childView = (RadioButton) availableChild;
                        // A button nested in the item layout is taken out of its container first.
                        if (childView != null && childView.getParent() instanceof ViewGroup) ((ViewGroup) childView.getParent()).removeView(childView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return childView;
    }

    /**
     * Fallback button: text size and colour come from resources, the platform background and check
     * circle are removed, and the selector drawable on the left acts as the indicator.
     */
    private RadioButton dynamicGenerateRadioButton() {
        RadioButton radioButton = new RadioButton(getContext());
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.Dimension(getContext(), R.dimen.library_textsize_default));
        radioButton.setTextColor(ResLoader.Color(getContext(), R.color.color_text_gray_black_333));
        radioButton.setBackground(null);
        radioButton.setButtonDrawable(null);
        radioButton.setCompoundDrawablePadding(ResLoader.Dimension(getContext(), R.dimen.margin_9));
        radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_course_pactise, 0, 0, 0);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        radioButton.setLayoutParams(layoutParams);
        return radioButton;
    }

    @Override
    public void restoreSelections(List<TutorialChoice> storedChoiceList, boolean readOnly) {
        // A null or empty stored list leaves the current options in place instead of clearing
        // them.
        if (CheckUtil.isEmpty(storedChoiceList)) return;
        setChoiceList(storedChoiceList, readOnly);
    }

    /**
     * init all radio options; removes all child views when there are no options.
     */
    @Override
    public void initOptions(boolean readOnly) {
        if (mChoiceList != null && !mChoiceList.isEmpty()) {
            // The old check is cleared too, so only the new options' selected flags count.
            clearCheck();
            removeAllViews();
            int selectionCount = mChoiceList.size();
            // Every button gets weight 1, so a sum equal to the option count gives each an equal
            // share.
            setWeightSum(selectionCount);
            boolean isHorizontal = getOrientation() == HORIZONTAL;
            int screenWidth = AppUtil.getScreenWidth(getContext());
            // Horizontal buttons start from an even split of the screen width, for example 1080 px
            // over 4 options gives 270 px each, with integer division dropping any remainder;
            // vertical buttons keep their own layout params.
            LayoutParams buttonLayoutParams = new LayoutParams(screenWidth / mChoiceList.size(), ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonLayoutParams.weight = 1.0f;
            for (int i = 0; i < mChoiceList.size(); i++) {
                TutorialChoice bean = mChoiceList.get(i);
                // Null entries get no button.
                if (bean == null) continue;
                View childView = generateChildView(bean, readOnly);
                if (isHorizontal) {
                    addView(childView, i, buttonLayoutParams);
                } else {
                    addView(childView, i);
                }
            }
        } else {
            removeAllViews();
        }
    }

    @Override
    public View generateChildView(TutorialChoice bean, boolean readOnly) {
        RadioButton radioButton = generateRadioButtonFromLayout();
        if (radioButton == null) {
            radioButton = dynamicGenerateRadioButton();
        }
        // Category 1 label: option number 0 becomes 'A' (0 + 65), 1 becomes 'B', and the string
        // template joins that letter with the option name.
        if (tutorialCategory == 1) {
            radioButton.setText(ResLoader.String(getContext(), R.string.text_knowledge_course_tutorial_options_template,
                    (char) (bean.getOptionNum() + 65), bean.getOptionName()));
        } else {
            radioButton.setText(bean.getOptionName());
        }
        // The option number doubles as the button id, which RadioGroup reports as checked and the
        // read-back methods match against.
        radioButton.setId(bean.getOptionNum());
        radioButton.setChecked(bean.isSelected());
        radioButton.setEnabled(!readOnly);
        return radioButton;
    }

    @Override
    public List<TutorialChoice> getAllSelections() {
        // getCheckedRadioButtonId gives -1 when nothing is checked, which leads to an empty
        // result.
        int selectId = getCheckedRadioButtonId();
        TutorialChoice selection = null;
        if (selectId != -1) {
            for (int i = 0; i < getChildCount(); i++) {
                View childView = getChildAt(i);
                if (childView.getId() == selectId) {
                    // The rebuilt choice holds only the number and the option's own name, taken
                    // by row from the choice list, without the category 1 letter prefix.
                    selection = new TutorialChoice();
                    selection.setOptionNum(selectId);
                    selection.setOptionName(mChoiceList.get(i).getOptionName());
                    break;
                }
            }
        }
        List<TutorialChoice> selections;
        if (selection != null) {
            selections = new ArrayList<>(1);
            selections.add(selection);
        } else {
            // This empty list is immutable, so callers must not add to it.
            selections = Collections.emptyList();
        }
        return selections;
    }

    @Override
    public String getUserAnswer() {
        int selectId = getCheckedRadioButtonId();
        int answerId = -1;
        if (selectId != -1) {
            for (int i = 0; i < getChildCount(); i++) {
                View childView = getChildAt(i);
                if (childView.getId() == selectId) {
                    answerId = selectId;
                    break;
                }
            }
        }
        // Null means nothing is checked or the checked id belongs to no current button; otherwise,
        // for example, id 2 gives "C".
        if (answerId == -1) {
            return null;
        }
        // option id 0 maps to 'A', 1 to 'B', ...
        return String.valueOf((char) (65 + answerId));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops this view's copy and its buttons; after reattaching, nothing shows until
        // setChoiceList runs again.
        if (mChoiceList != null) {
            mChoiceList.clear();
            mChoiceList = null;
        }
        removeAllViews();
    }
}
