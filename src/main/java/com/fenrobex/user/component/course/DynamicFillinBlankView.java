/*
 * Builds a vertical set of numbered text fields, one per blank, and reads the typed answers back.
 * The field count comes from setChildCount or from the size of a restored list, and initOptions
 * then rebuilds every field from scratch. mChildAnswerView maps each row index, starting at 0, to
 * its EditText. generateChildView both numbers each row and registers it there, so the map must be
 * cleared before rebuilding. Both answer readers return an empty result as soon as any field is
 * blank.
 */
package com.fenrobex.user.component.course;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.module.knowledge.api.bean.TutorialChoice;

import java.util.ArrayList;
import java.util.List;

/** 填空题 */
public class DynamicFillinBlankView extends LinearLayout implements ISelectionView {

    /**
     * Only stored and cleared; no other method here reads it.
     */
    private List<TutorialChoice> mSelectionList;
    private SparseArray<EditText> mChildAnswerView;
    /**
     * Number of fields to build; it must be set before initOptions runs.
     */
    private int                   childCount;

    public DynamicFillinBlankView(Context context) { super(context); }

    public DynamicFillinBlankView(Context context, @Nullable AttributeSet attrs) { super(context, attrs); }

    public DynamicFillinBlankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) public
    DynamicFillinBlankView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setChildCount(final int childCount, final boolean isAnswered) {
        this.childCount = childCount;
        initOptions(isAnswered);
    }

    /** 设置Tutorial的选项集合 */
    public void setSelectionList(final List<TutorialChoice> selectionList) { mSelectionList = selectionList; }

    /** Restore saved answer state based on the given selectionList */
    @Override public void restoreSelections(List<TutorialChoice> selectionList, final boolean isAnswered) {
        // A null or empty saved list leaves the current fields as they are.
        if (CheckUtil.isEmpty(selectionList)) return;
        // Fields are rebuilt for the saved entries and refilled with the saved text.
        childCount = selectionList.size();
        initOptions(isAnswered);
        for (int i = 0; i < childCount; i++) {
            // Map keys match i, because initOptions has just rebuilt rows 0 to childCount-1 in
            // order.
            final EditText editText = mChildAnswerView.get(i);
            editText.setText(selectionList.get(i).getOptionName());
            editText.setEnabled(!isAnswered);
        }
    }

    /** 初始化子项 */
    @Override public void initOptions(final boolean isAnswered) {
        // Existing fields are always cleared; a count of zero or less leaves none.
        removeAllViews();
        // Clearing here restarts row numbering at 1 and map keys at 0.
        if (mChildAnswerView != null) { mChildAnswerView.clear(); }
        if (childCount <= 0) {
            return;
        }
        // Rows are built with no option, so they start empty and editable.
        for (int i = 0; i < childCount; i++) { addView(generateChildView(null, false), i); }
    }

    /** 生成子View */
    @Override public View generateChildView(final TutorialChoice option, final boolean isAnswered) {
        final View view = LayoutInflater.from(getContext())
                                        .inflate(R.layout.layout_course_common_edittext, this, false);
        final EditText editText = ((EditText) view.findViewById(R.id.course_common_et_answer));
        // Returning true for an Enter key event consumes it. Editor actions that arrive without a
        // key event return false and get the default handling.
        editText.setOnEditorActionListener((view1, keyCode, event) -> {
            // 监听软键盘上的回车事件
            return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        });
        final TextView tvSerialNum = view.findViewById(R.id.course_common_tv_serial_num);
        // Created lazily on the first row; its initial capacity is only a hint.
        if (mChildAnswerView == null) { mChildAnswerView = new SparseArray<>(childCount); }
        if (option != null) {
            editText.setText(option.getOptionName());
            editText.setEnabled(!isAnswered);
        }
        // The row number is one more than the count of rows already registered, so the third field
        // gets "3.".
        tvSerialNum.setText((mChildAnswerView.size() + 1) + ".");
        // The key equals the current size, so keys stay 0 to n-1 in build order.
        mChildAnswerView.append(mChildAnswerView.size(), editText);
        return view;
    }

    /** 从Tutorial中获取答案 */
    @Override public List<TutorialChoice> getAllSelections() {
        // Stays null until a field has been built.
        List<TutorialChoice> optionList = null;
        if (mChildAnswerView != null) {
            optionList = new ArrayList<>(childCount);
            String content = null;
            TutorialChoice option;
            for (int i = 0; i < mChildAnswerView.size(); i++) {
                final EditText textView = mChildAnswerView.get(mChildAnswerView.keyAt(i));
                if (textView != null) { content = textView.getText().toString().trim(); }
                // One blank field empties the whole result: fields "a", "", "c" return an empty
                // list, not a partial one.
                if (!CheckUtil.isNotEmpty(content)) {
                    if (!optionList.isEmpty()) { optionList.clear(); }
                    return optionList;
                }
                option = new TutorialChoice();
                // optionNum is the row position, starting at 0.
                option.setOptionNum(i);
                option.setOptionName(content);
                optionList.add(option);
            }
        }
        return optionList;
    }

    /** 获取用户的答案 */
    @Override public String getUserAnswer() {
        String result = null;
        if (mChildAnswerView != null) {
            // Trimmed texts are joined with no separator, so "a" and "b" give "ab". Any blank
            // field gives "".
            StringBuffer sb = new StringBuffer();
            String content = null;
            for (int i = 0; i < mChildAnswerView.size(); i++) {
                final EditText textView = mChildAnswerView.get(mChildAnswerView.keyAt(i));
                if (textView != null) { content = textView.getText().toString().trim(); }
                if (!CheckUtil.isNotEmpty(content)) {
                    sb.setLength(0);
                    break;
                }
                sb.append(content);
            }
            result = sb.toString();
        }
        return result;
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mChildAnswerView != null) {
            mChildAnswerView.clear();
            mChildAnswerView = null;
        }
        if (mSelectionList != null) {
            // This is the list passed to setSelectionList, so clearing it empties the caller's
            // list too.
            mSelectionList.clear();
            mSelectionList = null;
        }
        removeAllViews();
    }
}
