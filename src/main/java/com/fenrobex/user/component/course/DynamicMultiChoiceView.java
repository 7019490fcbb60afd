/*
 * Builds one checkable row per option from a private copy of a choice list, and reads back which
 * rows are checked. mChildAnswerView keys each row by its position in mChoiceList, starting at 0.
 * getAllSelections relies on that to look up each option's name, so the rows must be rebuilt
 * together with the list. Labels prefix each option with a letter taken from its optionNum, while
 * getUserAnswer takes its letters from row position.
 */
package com.fenrobex.user.component.course;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.module.knowledge.api.bean.TutorialChoice;

import java.util.ArrayList;
import java.util.List;

/** 多选题 */
public class DynamicMultiChoiceView extends LinearLayout implements ISelectionView {

    /**
     * Private copy set by setChoiceList; the rows index into it.
     */
    private List<TutorialChoice>               mChoiceList;
    /**
     * Maps row position to its checkable view, with keys assigned in build order.
     */
    private SparseArray<AppCompatCheckedTextView> mChildAnswerView;

    public DynamicMultiChoiceView(Context context) { super(context); }

    public DynamicMultiChoiceView(Context context, @Nullable AttributeSet attrs) { super(context, attrs); }

    public DynamicMultiChoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) public
    DynamicMultiChoiceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Keeps a copy of the caller's list, so detaching clears only this view's copy.
     */
    public void setChoiceList(final List<TutorialChoice> choiceList, final boolean isAnswered) {
        mChoiceList = choiceList == null ? null : new ArrayList<>(choiceList);
        initOptions(isAnswered);
    }

    /** Restore saved answer state based on the given selectionList */
    @Override public void restoreSelections(List<TutorialChoice> selectionList, final boolean isAnswered) {
        // An empty saved list keeps the current rows. Otherwise the saved choices replace the
        // list, and their selected flags decide which rows start checked.
        if (CheckUtil.isEmpty(selectionList)) return;
        setChoiceList(selectionList, isAnswered);
    }

    /** 初始化子项 */
    @Override public void initOptions(final boolean isAnswered) {
        if (mChoiceList == null || mChoiceList.isEmpty()) {
            // An empty list only drops the existing rows.
            if (getChildCount() > 0) { removeAllViews(); }
            return;
        }
        removeAllViews();
        // Clearing restarts keys at 0, so they again match positions in mChoiceList.
        if (mChildAnswerView != null) { mChildAnswerView.clear(); }
        for (int i = 0; i < mChoiceList.size(); i++) { addView(generateChildView(mChoiceList.get(i), isAnswered), i); }
    }

    /** 生成子View */
    @Override public View generateChildView(final TutorialChoice option, final boolean isAnswered) {
        final View view = LayoutInflater.from(getContext())
                                        .inflate(R.layout.layout_course_multichoice_child_item, this, false);
        final AppCompatCheckedTextView textView = ((AppCompatCheckedTextView) view.findViewById(R.id.course_multichoice_item_tv_choice));
        // The letter is (char)(optionNum + 0x41): optionNum 0 gives 'A' and 2 gives 'C'.
        textView.setText(ResLoader.String(getContext(), R.string.text_knowledge_course_tutorial_options_template, (char) (option.getOptionNum() + 0x41), option.getOptionName()));
        textView.setChecked(option.isSelected());
        // Answered questions show their rows disabled, so the check state cannot change.
        textView.setEnabled(!isAnswered);
        // Each click flips only its own row, so any number of rows can be checked.
        textView.setOnClickListener(view1 -> textView.toggle());
        // Created lazily; 4 is only a starting capacity.
        if (mChildAnswerView == null) { mChildAnswerView = new SparseArray<>(4); }
        mChildAnswerView.append(mChildAnswerView.size(), textView);
        return view;
    }

    /** 从Tutorial中获取答案 */
    @Override public List<TutorialChoice> getAllSelections() {
        List<TutorialChoice> optionList = null;
        // Null until a row has been built; an empty list when nothing is checked.
        if (mChildAnswerView != null) {
            optionList = new ArrayList<>(mChildAnswerView.size());
            TutorialChoice option;
            for (int i = 0; i < mChildAnswerView.size(); i++) {
                option = null;
                final AppCompatCheckedTextView textView = mChildAnswerView.get(mChildAnswerView.keyAt(i));
                // Only checked rows produce an entry. Its name is the option's own name, taken by
                // row from the choice list, without the letter the label adds.
                if (textView != null && (option = textView.isChecked() ? new TutorialChoice() : null) != null) {
                    option.setOptionName(mChoiceList.get(mChildAnswerView.keyAt(i))
                                                    .getOptionName());
                    option.setSelected(textView.isChecked());
                    // optionNum is the row key. With rows 1 and 3 of four checked, the result
                    // holds two entries, numbered 1 and 3.
                    option.setOptionNum(mChildAnswerView.keyAt(i));
                }
                if (option != null) { optionList.add(option); }
            }
        }
        return optionList;
    }

    /** 获取用户的答案 */
    @Override public String getUserAnswer() {
        String result = null;
        if(mChildAnswerView != null){
            StringBuffer sb = new StringBuffer();
            final int size = mChildAnswerView.size();
            for (int i = 0; i < size; i++) {
                final AppCompatCheckedTextView textView = mChildAnswerView.get(mChildAnswerView.keyAt(i));
                if(textView != null && textView.isChecked()){
                    // Row key 0 becomes 'A'. Example: with three rows and rows 0 and 2 checked,
                    // the result is "A##C".
                    sb.append((char) (mChildAnswerView.keyAt(i) + 0x41));
                    if (i < size-1) { sb.append("##"); }
                }
            }
            result = sb.toString();
        }
        return result;
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mChoiceList != null) {
            // Clears only the copy made in setChoiceList.
            mChoiceList.clear();
            mChoiceList = null;
        }
        if (mChildAnswerView != null) {
            mChildAnswerView.clear();
            mChildAnswerView = null;
        }
        removeAllViews();
    }
}
