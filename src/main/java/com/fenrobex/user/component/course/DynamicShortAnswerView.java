/*
 * Shows a single text field for a short answer, built from one TutorialChoice that supplies its
 * initial text. setChoice or restoreSelections stores the choice, then initOptions replaces any
 * existing field with a new one, so etContent refers to the latest field. The typed text is read
 * back trimmed, either as a string or as a one-entry list.
 */
package com.fenrobex.user.component.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.module.knowledge.api.bean.TutorialChoice;

import java.util.ArrayList;
import java.util.List;

/** 简答题 */
public class DynamicShortAnswerView extends LinearLayout implements ISelectionView {

    /**
     * The current field; null before the first build and after detaching.
     */
    private EditText     etContent;
    private TutorialChoice choice;

    public DynamicShortAnswerView(Context context) { super(context); }

    public DynamicShortAnswerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public DynamicShortAnswerView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void setChoice(final TutorialChoice choice, final boolean isAnswered) {
        this.choice = choice;
        initOptions(isAnswered);
    }

    /** Restore saved answer state based on the given selectionList */
    @Override public void restoreSelections(List<TutorialChoice> selectionList, final boolean isAnswered) {
        if (CheckUtil.isEmpty(selectionList)) return;
        // Only the first saved entry is used; later entries are ignored.
        choice = selectionList.get(0);
        initOptions(isAnswered);
    }

    /** 从Tutorial中获取答案 */
    @Override public List<TutorialChoice> getAllSelections() {
        List<TutorialChoice> optionList = null;
        // Null before any field is built; an empty list when the text is blank.
        if (etContent != null) {
            optionList = new ArrayList<>(1);
            String content = etContent.getText().toString().trim();
            if (CheckUtil.isNotEmpty(content)) {
                TutorialChoice choice = new TutorialChoice();
                choice.setOptionName(content);
                optionList.add(choice);
            }
        }
        return optionList;
    }

    /** 获取用户的答案 */
    @Override public String getUserAnswer() { return etContent != null ? etContent.getText().toString().trim() : null; }

    /**
     * Dropping choice means initOptions does nothing until setChoice or restoreSelections runs
     * again.
     */
    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        choice = null;
        removeAllViews();
        etContent = null;
    }

    /** 初始化子项 */
    @Override public void initOptions(final boolean isAnswered) {
        // Nothing is built without a choice.
        if (choice == null) return;
        // A field that already exists is removed and a new one is built in its place.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        addView(generateChildView(choice,isAnswered));
    }

    /** 生成子View */
    @Override public View generateChildView(TutorialChoice option, final boolean isAnswered) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_course_shortanswer_edittext, this, false);
        etContent = ((EditText) view.findViewById(R.id.course_shortanswer_et));
        if (option != null) {
            etContent.setText(option.getOptionName());
            // Editability follows the choice's selected flag, not isAnswered.
            etContent.setEnabled(!option.isSelected()); // 保存了答案，则不可修改
        }
        return view;
    }
}
