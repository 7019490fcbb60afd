/*
 * Drives a course detail page shown in a web view and reports to a listener whether the course has
 * any exercises. After the page parameters are read, it loads the page URL and asks the server for
 * the course's exercise data. The shared article, courseId and processFlowId fields must be filled
 * before requesTutorialDetail or learnCourse build their requests. Server replies arrive in
 * onSuccessCallBack, keyed by the tag given to getCallBack, where they update hasTutorial and
 * notify the listener. Console messages from the page that carry a "cmd:" JSON object can close
 * the page through handleConsoleEventByType.
 */
package com.fenrobex.user.module.knowledge.presenter;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.fenrobex.appcontainer.bean.ActivityBean;
import com.fenrobex.appcontainer.bean.BaseWebViewParameters;
import com.fenrobex.appcontainer.bean.UrlStatusBean;
import com.fenrobex.appcontainer.presenter.BaseWebviewPresenter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.JSONUtil;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.interfaces.OnNotifyActviityListener;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.knowledge.api.KnowledgeAPI;
import com.fenrobex.user.module.knowledge.api.bean.AcademyMemberCourseBean;
import com.fenrobex.user.module.knowledge.api.bean.CourseExerciseBean;
import com.fenrobex.user.module.knowledge.api.bean.CourseTutorialInfoBean;
import com.fenrobex.user.module.knowledge.api.request.CourseTutorialRequest;
import com.fenrobex.user.module.knowledge.util.HealthAcademyUtil;
import com.fenrobex.user.module.knowledge.view.ICourseTutorialClassView;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.greenrobot.eventbus.EventBus;

public class CourseTutorialClassDetailPresenter extends BaseWebviewPresenter<ICourseTutorialClassView
        , BaseWebViewParameters> {
    /**
     * Course passed in the bundle under "data"; its answered state picks which endpoint
     * requesTutorialDetail calls.
     */
    private AcademyMemberCourseBean article;
    private int courseId;
    private int processFlowId;
    private OnNotifyActviityListener listener;
    /**
     * Becomes true once any exercise list is found non-empty or a finish reply says so; it is sent
     * to the listener under the "falg" key.
     */
    private boolean hasTutorial;
    public void setOnNotifyActivityListener(OnNotifyActviityListener listener) {
        this.listener = listener;
    }
    /**
     * Answered courses go to checkLearnedCourse and others to checkUnlearnCourse. The act id
     * matches the callback tag, so the branch of onSuccessCallBack for that tag knows the shape of
     * response.getData().
     */
    private void requesTutorialDetail(){
        CourseTutorialRequest tutorialRequest = new CourseTutorialRequest(courseId, processFlowId);
        tutorialRequest.setActId(article.isAnswered()
                ? 15020111
                : 15020109);
        if (article.isAnswered()) {
            RequestAPIUtil.getRestAPIV5(KnowledgeAPI.class).checkLearnedCourse(tutorialRequest).enqueue(
                    getCallBack(15020111));
        }else{
            RequestAPIUtil.getRestAPIV5(KnowledgeAPI.class).checkUnlearnCourse(tutorialRequest).enqueue(
                    getCallBack(15020109));
        }
    }



    /**
     * Order matters here: the URL load and the detail request come after super.parseIntent, and
     * the request reads article, courseId and processFlowId.
     */
    @Override
    public void parseIntent(Bundle bundle) {
        super.parseIntent(bundle);
        loadUrl();
        requesTutorialDetail();
    }

    @Override
    protected void parsePageParameter(Bundle bundle) {
        if (isBundleEmpty(bundle)) {
            return;
        }

        article = bundle.getParcelable("data");
        courseId = article.getDataId();
        processFlowId = article.getProcessFlowId();
    }


    @Override
    protected void customizeRightMenu(ActivityBean activityBean) {
    }

    @Override
    protected String getAccessOrigin() {
        return "tys";
    }

    @Override
    protected boolean customizeOperation(ActivityBean activityBean, String url) {
        // A null bean is reported as not handled; otherwise the result comes from the type-based
        // console handling.
        return null != activityBean && handleConsoleEventByType(activityBean);
    }

    @Override
    protected String getClientSn() {
        return "patient";
    }

    @Override
    protected int getClientVersion() {
        return 81;
    }

    @Override
    protected void handleRightBtn(UrlStatusBean urlStatusBean) {
    }


    @Override
    public <T> void onSuccessCallBack(T object, String tag) {

        // Finish reply: shows the server message and tells the listener (0, 1) whether exercises
        // exist. It then broadcasts the course so other pages refresh, and disables the submit
        // button.
        if (isTagMatch(tag, 15020112)) {
            BaseResponseV5 response = (BaseResponseV5) object;
            ToastUtil.showToast(response.getMsg());
            if (listener != null) {
                Bundle bundle = new Bundle();
                // A true hasTutorial is never turned false here; otherwise response data "1" sets
                // it.
                if(!hasTutorial)hasTutorial = "1".equals(response.getData());
                bundle.putBoolean("falg",hasTutorial);
                listener.notifyActivity(0, 1,bundle);
            }
            // 发通知更新页面
            EventBus.getDefault().post(new AcademyMemberCourseBean(courseId, processFlowId));
            HealthAcademyUtil.getInstance().updateHealthAcaedemymainPage();
            getView().updateSubmitButtonState(false);
        } else if (isTagMatch(tag, 15020111)) {
            // The learned-course reply carries JSON text that is parsed into a bean; empty text
            // skips parsing and sends no notification.
            BaseResponseV5 response = (BaseResponseV5) object;
            String jsonStr = (String) response.getData();
            if (CheckUtil.isNotEmpty(jsonStr)){
                CourseTutorialInfoBean bean = JSONUtil.jsonStringToBean(jsonStr, CourseTutorialInfoBean.class);
                judgeHasZTutorial(bean);
            }
        } else if (isTagMatch(tag, 15020109)) {
            BaseResponseV5 response = (BaseResponseV5) object;
            // The unlearned-course reply already holds a CourseTutorialInfoBean, so it is cast
            // directly.
            CourseTutorialInfoBean bean = (CourseTutorialInfoBean) response.getData();
            judgeHasZTutorial(bean);
        }
    }
    /**
     * Sets hasTutorial true if any of the five exercise lists is non-empty, checking them in order
     * and stopping at the first hit. With a null bean or exercise the previous value stays. The
     * listener is told (0, -1) whenever it is set, even when nothing was parsed.
     */
    private void judgeHasZTutorial(CourseTutorialInfoBean bean){
        if(null != bean) {
            CourseExerciseBean exercise = bean.getExercise();
            if (null != exercise) {
                hasTutorial = CheckUtil.isNotEmpty(exercise.getCompletionList());
                if(!hasTutorial)hasTutorial = CheckUtil.isNotEmpty(exercise.getJudgementList());
                if(!hasTutorial)hasTutorial = CheckUtil.isNotEmpty(exercise.getSingleSelectionList());
                if(!hasTutorial)hasTutorial = CheckUtil.isNotEmpty(exercise.getMultipleSelectionList());
                if(!hasTutorial)hasTutorial = CheckUtil.isNotEmpty(exercise.getShortAnswerList());
            }
        }
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("falg",hasTutorial);
            listener.notifyActivity(0, -1,bundle);
        }
    }

    @Override
    public void onFailureCallBack(int errCode, String errMsg, String tag) {
        handleFailureMsg(errMsg);
        MyUtil.showLog("com.fenrobex.user.module.knowledge.presenter.CourseTutorialClassDetailPresenter.onFailureCallBack.[code = %1d , failureMsg = %2s , tag = %3s ",
                errCode,errMsg,tag);
    }

    /**
     * Asks the server to mark the course finished; the reply lands in the 15020112 branch of
     * onSuccessCallBack.
     */
    public void learnCourse(){
        CourseTutorialRequest request = new CourseTutorialRequest(courseId, processFlowId);
        request.setActId(15020112);
        RequestAPIUtil.getRestAPIV5(KnowledgeAPI.class)
                .finishCourse(request).enqueue(getCallBack(15020112));
    }

    @Override
    protected void customizeUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
        super.customizeUnhandledKeyEvent(webView, keyEvent);
    }

    @Override
    protected boolean customizeJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
        // Returns true for every prompt and leaves jsPromptResult untouched.
        return true;
    }

    @Override
    protected void customizePageCommitVisible(WebView webView, String s) {
        super.customizePageCommitVisible(webView, s);
    }

    @Override
    protected void customizeReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancelling the handler stops the page load on any certificate error.
        sslErrorHandler.cancel();
    }

    @Override
    protected void onPageLoadFinished(String s) {
    }

    @Override
    protected void customizeConsoleMessage(String message, int lineNumber, String sourceID) {

        MyUtil.showLog("com.fenrobex.user.module.knowledge.presenter.CourseTutorialClassDetailPresenter.customizeConsoleMessage.[message = "
                + message + ", lineNumber = " + lineNumber + ", sourceID]");
        // Only messages containing "cmd:" are parsed; all others are just logged.
        if (!CheckUtil.isNotEmpty(message) || !message.contains("cmd:")) {
            return;
        }

        int indexOfCmd = message.indexOf("cmd:");
        // The payload ends at the first "}" after "cmd:". For example, "x
        // cmd:{\"type\":4}" yields "cmd:{\"type\":4}", so nested objects are cut short.
        int indexOfAssist = message.indexOf("}", indexOfCmd);
        if (-1 == indexOfAssist) {
            return;
        }

        // The substring includes the closing brace so the text after "cmd:" ends as a JSON object
        // for Gson.
        String cmd = message.substring(indexOfCmd, indexOfAssist + 1);
        try {
            Gson gson = new Gson();
            // skip the "cmd:" prefix
            ActivityBean activityBean = gson.fromJson(cmd.substring(4),
                    ActivityBean.class);
            if (null != activityBean) {
                handleConsoleEventByType(activityBean);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 4 closes the page and type 0 defers to the data check. Any other type is reported as
     * unhandled.
     */
    protected boolean handleConsoleEventByType(ActivityBean activityBean) {
        boolean handled = false;
        int eventType = activityBean.getType();

        if (eventType == 4) {
            closePage("handleConsoleEventByType");
            handled = true;
        } else if (eventType == 0) {
            handled = handleConsoleEventByData(activityBean);
        }
        return handled;
    }

    /**
     * Only the data value "99" closes the page; empty or other values return false.
     */
    protected boolean handleConsoleEventByData(ActivityBean activityBean) {
        if (CheckUtil.isEmpty(activityBean.getData())) {
            return false;
        }
        if (TextUtils.equals(activityBean.getData(),"99")) {
            closePage("handleConsoleEventByData");
            return true;
        }
        return false;
    }

    @Override
    protected String getUserId() {
        // The patient id is turned into a string by concatenation.
        return ""+GlobeConfig.getPatientId();
    }
}
