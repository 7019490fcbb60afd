/*
 * Shows a fill-in-the-blank question whose text marks each blank with "##". Before answering, the
 * number of markers in the question name sets how many input fields DynamicFillinBlankView builds,
 * and the typed answers are read back from that view. When an answer arrives, updateWrapperView
 * rebuilds the title with each marker replaced by the matching "##"-separated part of the answer,
 * then hides the input area. When a prefix is set, the right answer is formatted through
 * ColorPhrase as a numbered list.
 */
package com.fenrobex.user.component.course;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.view.ColorPhrase;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.knowledge.api.bean.TutorialBean;
import com.fenrobex.user.module.knowledge.api.bean.TutorialChoice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 填空题 */
public class CourseFillInBlankWrapperView extends AbstractBaseCourseWrapperView<DynamicFillinBlankView> {

    public CourseFillInBlankWrapperView(Context context) { super(context); }

    public CourseFillInBlankWrapperView(Context context, @Nullable AttributeSet attrs) { super(context, attrs); }

    public CourseFillInBlankWrapperView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) public
    CourseFillInBlankWrapperView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override protected void initContentView() { mContentView = new DynamicFillinBlankView(getContext()); }

    /** 展示一个Tutorial的信息 */
    @Override
    protected void showTutorialInfo(final TutorialBean tutorialBean) {
        // A null bean yields no positions and so zero fields. For example, "a##b##c" gives
        // positions [1, 4] and two fields.
        final List<Integer> strIndexList = tutorialBean == null ? null : countStr(tutorialBean.getQuestionName(), "##");
        final int childCount = strIndexList == null ? 0 : strIndexList.size();
        mContentView.setChildCount(childCount, tutorialBean != null && tutorialBean.isAnswered());
    }

    @Override public List<TutorialChoice> getUserAnswers() { return mContentView.getAllSelections(); }

    @Override
    public void updateWrapperView(final String strAnswer, final String rightAnswer) {
        super.updateWrapperView(strAnswer, rightAnswer);
        // The title is redrawn with the answer parts filling the blanks, after which the input
        // fields are no longer needed.
        showTutorialTitle(formatTutorialTitle(tutorial.getQuestionName(), strAnswer));
        // 隐藏: 答题区域
        mContentView.setVisibility(View.GONE);
    }

    @Override protected CharSequence formatRightAnswer(Context context, final String rightAnswer, final int tutorialCategory) {
        // Without a prefix, the raw right answer is returned unchanged. Example: prefix "P" and
        // answer "x##y" build "{P}\n1、x\n2、y" before ColorPhrase formats it. A prefix color of 0
        // is skipped.
        if (CheckUtil.isNotEmpty(mAnswerPrefix)) {
            StringBuilder sb = new StringBuilder();
            sb.append("{").append(mAnswerPrefix).append("}");
            final String[] s = rightAnswer.split("##");
            for (int i = 0; i < s.length; i++) sb.append("\n")
                                                 .append(i + 1)
                                                 .append("、")
                                                 .append(s[i]);
            ColorPhrase colorPhrase = ColorPhrase.from(sb.toString());
            if (mAnswerPrefixColor != 0) { colorPhrase.innerColor(mAnswerPrefixColor); }
            return colorPhrase.format();
        }
        return rightAnswer;
    }

    @Override protected String getUserAnswer() { return mContentView.getUserAnswer(); }

    @Override protected CharSequence formatTutorialTitle(String title, final String strAnswer) {
        final SpannableStringBuilder ssb = new SpannableStringBuilder();
        try {
            String separator = "##"; // 两个#号分隔
            final List<Integer> strIndexList = countStr(title, separator);
            List<String> contentList = null;
            // With no answer, contentList stays null, so the blanks are drawn as underlined
            // numbers.
            if (CheckUtil.isNotEmpty(strAnswer)) {
                contentList = Arrays.asList(strAnswer.split(separator));
                MyUtil.showLog("com.fenrobex.user.component.course.CourseFillInBlankWrapperView.formatTutorialTitle.[title, userAnswer = " + strAnswer + " ; userAnswer.split.length = " + strAnswer.split(separator).length + " ; contentList = " + contentList);
            }
            // isAnswer is true when there are no answer parts, which selects the numbered-blank
            // branch below.
            final boolean isAnswer = CheckUtil.isEmpty(contentList);
            // end holds the index just past the previous marker, so each pass copies the text
            // between two markers.
            int start, end = 0;
            for (int i = 0, size = strIndexList.size(); i < size; i++) {
                start = strIndexList.get(i);
                // Trace for "a##b##c" with answer "x##y": at i=0 it copies "a" and adds "  x  ",
                // and end becomes 3. At i=1 it copies "b" and adds "  y  ", end becomes 6, and the
                // tail "c" is added because 6 < 7.
                ssb.append(title.substring(end, start));
                if (isAnswer) { // 没答案，显示带下划线的“序号”
                    ssb.append(generateUnderlineSpannableString("  " + (i + 1) + "  "));
                } else { // 有答案，则显示带颜色的“答案”
                    ssb.append(generateColoredSpannableString("  " + getAnswerByIndex(contentList, i) + "  "));
                }
                end = start + separator.length();
                // Text after the last marker is appended only once, on the final pass.
                if (i == strIndexList.size() - 1 && end < title.length()) { ssb.append(title.substring(end)); }
            }
        } catch (Exception e) {
            // Any failure, such as a null title, is printed, and the text built so far is
            // returned.
            e.printStackTrace();
        }
        return ssb;
    }

    /** 根据序号获取记录的答案 */
    private String getAnswerByIndex(final List<String> contentList, final int index) {
        String content = "";
        // When there are fewer answer parts than blanks this returns "", which the colored span
        // turns into a placeholder.
        if (!CheckUtil.isEmpty(contentList) && contentList.size() > index) { content = contentList.get(index); }
        return content;
    }

    /** 生成带下划线的序号 */
    private SpannableString generateUnderlineSpannableString(final String serialNum) {
        SpannableString span = new SpannableString(serialNum);
        span.setSpan(new UnderlineSpan(), 0, serialNum.length(), 0);
        return span;
    }

    /** 生成带颜色的答案文字 */
    private SpannableString generateColoredSpannableString(final String answer) {
        String _answer = answer;
        int end = _answer.length();
        SpannableString span;
        // The caller pads answers with spaces, so the check uses trim. A blank answer becomes the
        // five-character " ___ ", colored but not underlined. A real answer is colored and
        // underlined over its whole padded length.
        if (CheckUtil.isEmpty(_answer.trim())) {
            span = new SpannableString(" ___ ");
            end = 5;
        } else { span = new SpannableString(_answer); }
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#4aa4fc")), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(CheckUtil.isNotEmpty(_answer.trim())) span.setSpan(new UnderlineSpan(), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** 计算每个空的索引值 */
    private List<Integer> countStr(String tutorialName, String separator) {
        List<Integer> indexList = new ArrayList<>(2);
        // The search resumes after each separator, so markers never overlap: "a####b" gives [1,
        // 3], not [1, 2, 3].
        int index = tutorialName.indexOf(separator);
        while (index != -1) {
            indexList.add(index);
            index = tutorialName.indexOf(separator, index + separator.length());
        }
        return indexList;
    }

    /**
     * Fixed category value for this question type.
     */
    @Override public int getTurorialCategory() { return 4; }

}
