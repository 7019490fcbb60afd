/*
 * Lays out one tutorial question as a vertical stack of an optional title, a subclass-supplied
 * content container of type V, and an optional answer row. Constructors that receive attributes
 * call initView, which inflates and appends these parts in that order. showCourseTutorial binds a
 * TutorialBean: it sets the title, shows the formatted correct answer once the question is
 * answered, and delegates the option area to showTutorialInfo. The inner callBack routes
 * updateView to updateWrapperView, and routes requestInfo to onInfoResponse with the category and
 * the bean updated from getUserAnswer. onDetachedFromWindow clears the view references and the
 * bean.
 */
package com.fenrobex.user.component.course;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.common.view.ColorPhrase;
import com.fenrobex.user.R;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.component.course.util.CourseUserAnswerCallBack;
import com.fenrobex.user.component.course.util.ICourseUserAnswerRequestListener;
import com.fenrobex.user.module.knowledge.api.bean.TutorialBean;
import com.fenrobex.user.module.knowledge.api.bean.TutorialChoice;

import java.util.List;

/**
 * 抽象课程包装类,各种类型的课程如[选择题,评分,]
 */
public abstract class AbstractBaseCourseWrapperView<V extends LinearLayout> extends LinearLayout implements ICourseTutorialView {
    /**
     * 属性:课程类型
     */
    protected int tutorialCategory;
    /**
     * Bound question; null before showCourseTutorial and after detaching. When it is null,
     * getTurorialCategory falls back to the attribute-set tutorialCategory.
     */
    protected TutorialBean tutorial;
    /**
     * Relays external answer events into this view. The listener it holds is set through
     * setCourseUserAnswerRequestListener, and requestInfo reports the bean with the user's current
     * answer merged in.
     */
    protected CourseUserAnswerCallBack callBack = new CourseUserAnswerCallBack() {
        @Override
        public void updateView(String courseId, String answerID) {
            // The ids passed in are not used by the default updateWrapperView, which reads
            // everything from the bound tutorial.
            AbstractBaseCourseWrapperView.this.updateWrapperView(courseId, answerID);
        }

        @Override
        public void requestInfo() {
            onInfoResponse(
                    AbstractBaseCourseWrapperView.this.getTurorialCategory(),
                    AbstractBaseCourseWrapperView.this.getTutorialInfoWithAnswers()
            );
        }

    };

    /**
     * 定义包装布局
     */
    @LayoutRes
    protected int mItemLayoutRes = -1;
    /**
     * 定义答案内容区布局的id
     */
    @IdRes
    protected int mChildViewId = -1;
    /**
     * 显示题目
     */
    protected TextView mTvTitle;
    /**
     * 包装类容器
     */
    protected V mContentView;
    /**
     * 显示答案
     */
    private TextView mTvAnswer;
    /**
     * 控制答案是否显示的布局的根布局
     */
    protected View mAnswerRootView;
    /**
     * 答案开始的前缀
     */
    protected CharSequence mAnswerPrefix;
    /**
     * 答案前缀的颜色
     */
    @ColorInt
    protected int mAnswerPrefixColor;
    /**
     * 分隔符
     */
    private static final String ANSWER_DELEMITER = "、";

    /**
     * 与{{@link LinearLayout#getOrientation()}}保持一致,它决定答案区域的布局方向,纵向或者横向,默认纵向
     */
    private int mContentViewOrientation;

    /**
     * This constructor skips initView, so no title, container or answer views are created.
     * mContentView stays null unless a subclass assigns it, and showCourseTutorial and
     * setContentViewOrientation dereference it without a check.
     */
    public AbstractBaseCourseWrapperView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public AbstractBaseCourseWrapperView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initView(attrs, 0);
    }

    public AbstractBaseCourseWrapperView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        initView(attrs, defStyleAttr);
    }

    /**
     * defStyleRes reaches only the LinearLayout superclass; initView reads this class's attributes
     * with defStyleRes 0.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AbstractBaseCourseWrapperView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(VERTICAL);

        initView(attrs, defStyleAttr);
    }

    /**
     * 设置课程题目类型
     * {{@link TutorialBean#getQuestionType()}}
     *
     * @param category
     */
    public void setTutorialCategory(int category) {
        this.tutorialCategory = category;
    }

    /**
     * 获取课程类型,优先从bean中获取,其次从属性中获取
     *
     * @return
     */
    public int getTurorialCategory() {
        // The bean's question type takes precedence over the attribute value once a tutorial is
        // bound.
        if (tutorial == null) {
            return tutorialCategory;
        }
        return tutorial.getQuestionType();
    }

    /**
     * 设置请求回调
     *
     * @param listener
     */
    public void setCourseUserAnswerRequestListener(ICourseUserAnswerRequestListener listener) {
        callBack.setCourseUserAnswerRequestListener(listener);
    }

    public CourseUserAnswerCallBack getCallBack() {
        return callBack;
    }

    /**
     * 初始化各子视图的属性
     *
     * @attr ref com.fenrobex.user.R.styleable#AbstractBaseCourseWrapperView
     */
    private void initView(AttributeSet attrs, int defStyleAttr) {
        // The TypedArray is read for title, content and answer settings, then recycled at the end
        // of this method. No attribute may be read after that point.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AbstractBaseCourseWrapperView, defStyleAttr, 0);
        /**
         * 初始化标题
         */
        int titleRootId = ta.getResourceId(R.styleable.AbstractBaseCourseWrapperView_course_tutorial_title_root_layout, View.NO_ID);
        int titleTextId = ta.getResourceId(R.styleable.AbstractBaseCourseWrapperView_course_tutorial_title_text_id, View.NO_ID);

        // Each part is appended at getChildCount, so the order of these calls fixes the vertical
        // order: title, then content container, then answer. Children declared in XML are added by
        // the inflater after the constructor, so they follow these.
        initTitle(titleRootId, titleTextId);

        /**
         * 初始化课程答案的子内容区布局
         */
        mItemLayoutRes = ta.getResourceId(R.styleable.AbstractBaseCourseWrapperView_course_tutorial_content_item_layout, View.NO_ID);
        // A missing attribute yields View.NO_ID, which matches the field's -1 default.
        mChildViewId = ta.getResourceId(R.styleable.AbstractBaseCourseWrapperView_course_tutorial_content_item_id, View.NO_ID);

        /**
         * 获取布局方向
         */
        mContentViewOrientation = ta.getInt(R.styleable.AbstractBaseCourseWrapperView_course_tutorial_content_orientation, VERTICAL);

        /**
         * 获取课程答案内容区域的外边距
         */
        int leftMargin = ta.getDimensionPixelSize(R.styleable.AbstractBaseCourseWrapperView_course_tutorial_content_margin_left, 0);
        int topMargin = ta.getDimensionPixelSize(R.styleable.AbstractBaseCourseWrapperView_course_tutorial_content_margin_top, 0);
        int rightMargin = ta.getDimensionPixelSize(R.styleable.AbstractBaseCourseWrapperView_course_tutorial_content_margin_right, 0);
        int bottomMargin = ta.getDimensionPixelSize(R.styleable.AbstractBaseCourseWrapperView_course_tutorial_content_margin_bottom, 0);

        // The margin array order left, top, right, bottom must match the indexes used in
        // initChildContainer.
        initChildContainer(mContentViewOrientation, new int[]{leftMargin, topMargin, rightMargin, bottomMargin});

        /**
         * 初始化答案,前缀部分
         */
        int answerRootId = ta.getResourceId(R.styleable.AbstractBaseCourseWrapperView_course_tutorial_answer_root_layout, View.NO_ID);
        int answerTextId = ta.getResourceId(R.styleable.AbstractBaseCourseWrapperView_course_tutorial_answer_text_id, View.NO_ID);

        // getText returns null when the attribute is absent. In that case formatRightAnswer
        // returns the raw answer string without a prefix.
        mAnswerPrefix = ta.getText(R.styleable.AbstractBaseCourseWrapperView_answer_prefix_text);
        // 0 acts as "no colour", and formatRightAnswer then skips innerColor.
        mAnswerPrefixColor = ta.getColor(R.styleable.AbstractBaseCourseWrapperView_answer_prefix_color, 0);

        initAnswer(answerRootId, answerTextId);

        ta.recycle();
    }

    public void setContentViewOrientation(int orientation) {
        mContentViewOrientation = orientation;
        mContentView.setOrientation(mContentViewOrientation);
    }

    public void setItemLayoutRes(@LayoutRes int itemLayout) {
        this.mItemLayoutRes = itemLayout;
    }

    public void setChildViewId(@IdRes int childViewId) {
        this.mChildViewId = childViewId;
    }

    /**
     * 初始化内容视图的视图容器
     */
    private void initChildContainer(int orientation, int[] margins) {
        // The subclass must assign mContentView here. If it stays null, no container is added and
        // the orientation and margins are dropped.
        initContentView();

        if (mContentView != null) {
            mContentView.setOrientation(orientation);

            // The container fills the width and wraps its height.
            LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margins[0], margins[1], margins[2], margins[3]);

            addView(mContentView, getChildCount(), lp);
        }

    }

    /**
     * 初始内容容器[mContentView]
     */
    protected abstract void initContentView();

    /**
     * 初始化答案所在的根布局
     *
     * @param answerRootId
     * @param answerTextId
     */
    protected void initAnswer(int answerRootId, int answerTextId) {
        // Both the layout and the text id are required; if either is missing, the answer row is
        // never created and the answer methods do nothing.
        if (answerRootId == View.NO_ID || answerTextId == View.NO_ID) {
            return;
        }

        try {
            // Inflating against this parent with attachToRoot false lets the root's layout_*
            // attributes resolve as LinearLayout params before it is appended explicitly.
            mAnswerRootView = LayoutInflater.from(getContext()).inflate(answerRootId, this, false);
            mTvAnswer = (TextView) mAnswerRootView.findViewById(answerTextId);

            addView(mAnswerRootView, getChildCount());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化标题所在的根布局
     *
     * @param rootViewId
     * @param titleTextId
     */
    protected void initTitle(int rootViewId, int titleTextId) {
        // Same rule as initAnswer: the title row exists only when both the layout and the text id
        // are set. Exceptions are printed and swallowed, leaving mTvTitle unset.
        if (rootViewId == View.NO_ID || titleTextId == View.NO_ID) {
            return;
        }

        try {
            View titleRootView = LayoutInflater.from(getContext()).inflate(rootViewId, this, false);
            if (titleRootView != null) {
                mTvTitle = (TextView) titleRootView.findViewById(titleTextId);
                addView(titleRootView, getChildCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param title
     */
    @Override
    public void showTutorialTitle(CharSequence title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }

    }

    /**
     * @param answer 显示正确答案
     */
    @Override
    public void showTutorialAnswer(CharSequence answer) {
        if (mTvAnswer != null) {
            mTvAnswer.setText(answer);
        }
    }

    /**
     * @param visible
     */
    @Override
    public void showOrHideAnswer(boolean visible) {
        if (mAnswerRootView != null) {
            mAnswerRootView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * @param tutorial
     */
    public void showCourseTutorial(TutorialBean tutorial) {
        // tutorial must be non-null, because it is dereferenced immediately.
        this.tutorial = tutorial;
        // 显示问题标题
        showTutorialTitle(formatTutorialTitle(tutorial.getQuestionName(), tutorial.getPatientAnswer()));

        // 显示问题答案
        if (tutorial.isAnswered() && CheckUtil.isNotEmpty(tutorial.getCorrectAnswer())) {
            // The answer row appears only when the question is answered and its correct answer is
            // non-empty; otherwise it is hidden.
            showOrHideAnswer(true);
            MyUtil.showLog("com.fenrobex.user.component.course.AbstractBaseCourseWrapperView.showCourseTutorial.[t = " + tutorial);
            showTutorialAnswer(formatRightAnswer(getContext(), tutorial.getCorrectAnswer(), tutorial.getQuestionType()));
        } else {
            showOrHideAnswer(false);
        }
        // 显示问题选项
        if (tutorial.getQuestionType() != 4
                && tutorial.getQuestionType() != 5) {
            //设置该课程有多个选择
            int optionSize = tutorial.getSelectOptionList().size();
            // For types other than 4 and 5, the weight sum equals the option count. With 4
            // options, children whose layout_weight is 1 each take a quarter of the row.
            mContentView.setWeightSum(optionSize);
        }

        //已经回答的该类题目不再显示内容区
        if (tutorial.isAnswered() && tutorial.getQuestionType() == 4) {
            // An answered type-4 question hides the content area and drops its children. Showing
            // it again requires showCourseTutorial to reach the else branch, which rebuilds the
            // area through showTutorialInfo.
            mContentView.setVisibility(View.GONE);
            if (mContentView.getChildCount() > 0) {
                mContentView.removeAllViews();
            }
        } else {
            //显示问题内容区
            showTutorialInfo(tutorial);
            mContentView.setVisibility(VISIBLE);
        }

    }

    /**
     * @param courseId
     * @param answerID
     */
    @Override
    public void updateWrapperView(String courseId, String answerID) {

        // This requires a bound tutorial, because the correct answer is read from it.
        showOrHideAnswer(true);
        showTutorialAnswer(formatRightAnswer(getContext(), tutorial.getCorrectAnswer(), tutorial.getQuestionType()));
    }


    /**
     * 显示课程内容区域,由子类实现
     */
    protected abstract void showTutorialInfo(TutorialBean tutorial);

    /**
     * 格式化正确答案,子类可以重写
     *
     * @param context
     * @param rightAnswer 正确答案
     */
    protected CharSequence formatRightAnswer(Context context, String rightAnswer, final int questionCategory) {
        // An empty answer yields null, so the answer text is cleared. Parts are separated by "##".
        if (CheckUtil.isEmpty(rightAnswer)) {
            return null;
        }
        String[] answers = rightAnswer.split("##");
        // Without a prefix, the raw string is returned with its "##" separators intact.
        if (CheckUtil.isNotEmpty(mAnswerPrefix)) {
            StringBuilder sb = new StringBuilder("{");
            sb.append(mAnswerPrefix).append("}");

            // Type 3 treats each part as an index into the bound tutorial's option list and shows
            // that option's name. Type 5 shows the text unchanged.
            final boolean showOptionName = (questionCategory == 3);
            final boolean isTextType = (questionCategory == 5);

            int len = answers.length;
            for (int i = 0; i < len; i++) {
                String answer = answers[i];
                if (isTextType) {
                    //直接显示答案文本
                    sb.append(answer);
                } else {
                    if (showOptionName) {
                        MyUtil.showLog("com.fenrobex.user.component.course.AbstractBaseCourseWrapperView.formatRightAnswer.[context, answer, questionType " + tutorial);
                        try {
                            //按序号取出选项名称
                            sb.append(tutorial.getSelectOptionList().get(StringUtil.StrTrimInt(answer)).getOptionName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {// 多选例:1##2 单选例:1
                        if (StringUtil.pureNum(answer)) {//判断是否为数字
                            // A numeric part becomes a letter counted from 'A'. With prefix P,
                            // "0##2" becomes "{P}A、C", which is then handed to ColorPhrase.
                            // Non-numeric parts are copied as they are.
                            sb.append((char) ('A' + StringUtil.StrTrimInt(answer)));
                        } else {
                            sb.append(answer);
                        }
                    }
                }
                // The separator goes only between parts, so a single answer gets none.
                if (i < len - 1) {//当循环到最后一个的时候不需要添加分隔符
                    sb.append(ANSWER_DELEMITER);
                }

            }

            ColorPhrase phrase = ColorPhrase.from(sb.toString());
            if (mAnswerPrefixColor != 0) {
                phrase.innerColor(mAnswerPrefixColor);
            }
            return phrase.format();
        }

        return rightAnswer;
    }

    /**
     * 格式化课程题目的标题,子类可以重写
     *
     * @param name            课程题目内容
     * @param patient_answers 用户答案
     */
    protected CharSequence formatTutorialTitle(String name, String patient_answers) {
        // The default returns the question text unchanged and ignores the user's answers;
        // subclasses override this to add them.
        return name;

    }

    @Override
    public TutorialBean getTutorialInfoWithAnswers() {
        // The subclass answer overwrites patientAnswer only when it is non-null. The bound bean
        // itself is modified and returned, not a copy.
        if (tutorial == null) {
            return null;
        }
        String userAnswer = getUserAnswer();
        if (userAnswer != null) {
            tutorial.setPatientAnswer(userAnswer);
        }
        return tutorial;
    }

    /**
     * 获取用户选择答案,由子类实现
     *
     * @return
     */
    protected abstract String getUserAnswer();

    /**
     * 将集合中的选项{@link TutorialChoice}按序号转换为字母并以##连接.
     * 例如:[0,1,2] -> "A##B##C", 相当于选择题的0对应A, 1对应B, 2对应C
     *
     * @param list
     * @return
     */
    protected String formatUserSelection(List<TutorialChoice> list) {
        // Each choice's option number becomes a letter, joined with "##". For example, option
        // numbers [0, 1, 2] give "A##B##C", and an empty list gives "".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            TutorialChoice TutorialChoice = list.get(i);
            char index = (char) ('A' + TutorialChoice.getOptionNum());
            sb.append(index);
            if (i < list.size() - 1) {
                sb.append("##");
            }
        }
        return sb.toString();
    }

    @Override
    protected void onDetachedFromWindow() {
        // After these references are cleared, a reattached view no longer updates its title or
        // answer row, and a tutorial must be bound again before updateWrapperView or
        // formatRightAnswer type 3 runs.
        mTvAnswer = null;
        mTvTitle = null;
        mAnswerRootView = null;
        tutorial = null;
        super.onDetachedFromWindow();
    }
}
