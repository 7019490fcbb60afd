/*
 * Shows one patient question with its replies and, when the question is the current patient's own,
 * lets them answer with text, a photo or a recorded voice clip. The question comes in the intent
 * bundle and fills a list header, while replies are fetched page by page through RequestAPIUtil
 * and return in onSuccessCallBack or onFailureCallBack, told apart by the API number ending the
 * name. A photo is uploaded first, and the upload's success callback then sends its URL as a
 * reply. Voice clips are downloaded by DownloadUtil and played by VoicePlayUtil, whose state
 * callbacks let stopPlay reset the animating list image.
 */
package com.fenrobex.user.module.ask.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.common.pub.DownloadUtil;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.ImageUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.pub.VoicePlayUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.commonlib.util.PermissionUtils;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.commonlib.view.PullToRefreshView;
import com.fenrobex.user.component.photoalbum.Bimp;
import com.fenrobex.user.component.sound.SoundRecorder;
import com.fenrobex.user.module.ask.adapter.AskDetailsAdapter;
import com.fenrobex.user.module.ask.bean.QuesionBean;
import com.fenrobex.user.module.ask.bean.ReplyBean;
import com.fenrobex.user.module.ask.request.PatientReplyListRequestBean;
import com.fenrobex.user.module.ask.request.QuestionReplyRequestBean;
import com.fenrobex.user.module.ask.response.PatientPublicQuestionListResponseBean;
import com.fenrobex.user.module.pub.api.request.UploadRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.api.response.UploadResponseBean;
import com.fenrobex.user.module.pub.util.FilePathUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*************************************************
 * 咨询详情
 */
public class AskDetailsActivity extends BaseActivity implements VoicePlayUtil.OnStateChangedListener, AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnScrollBottomListener {
    private static final int REQUEST_CODE = 101;
    private PullToRefreshView refresh_layout;
    private ListView listView;
    private AskDetailsAdapter adapter;
    private EditText et_content;
    private TextView tv_date, tv_name, tv_content, tv_reply_num;
    private ImageView patient_photo, ask_pic, ask_sound;
    private QuesionBean question;//当前问题详情
    /**
     * Copied from the question in initData. Every reply list request and every outgoing reply
     * carries it, so it stays 0 if the bundle has no question.
     */
    private int questionId;     //当前回复的回答的问题ID
    /**
     * Matched in onRequestPermissionsResult to tell the camera permission answer apart from other
     * requests.
     */
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    private List<QuesionBean> dataList = new ArrayList<>();
    /**
     * Next page to request. It starts at 1, goes up by one after each non-empty page arrives, and
     * is set back to 1 by a header pull or after a reply is sent.
     */
    private int pageNum = 1;
    /**
     * Scaled photo waiting for upload; the previous one is recycled before a new pick or capture
     * replaces it.
     */
    private Bitmap bitmap = null;// 照片对应的图片
    private boolean beSelf = false;// 是否发表咨询的是患者本人
    protected AnimationDrawable anim;
    /**
     * playerState mirrors the last state VoicePlayUtil reported, where 2 means playing. back_res
     * is the idle background chosen in stopPlay.
     */
    private int playerState = 0, back_res;
    protected ImageView last_img;// 最后播放时的view标记
    protected ImageView current_img;// 当前点击的view
    /**
     * Animated background for the view about to play: the left animation for patient rows and the
     * right one for doctor rows.
     */
    protected int anim_res;
    /**
     * Kept so its path can be read right after the question's voice download is started.
     */
    private FileDownLoadFinished fileDownLoadFinished;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_details);
        // initView must run before initData, because initData writes into the header views that
        // initView inflates and attaches to the list.
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hardware volume keys then adjust the music stream used for voice playback while this
        // screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // 设置默认是声音从外放出
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any clip and its animation so audio does not keep playing once the screen is
        // hidden.
        stopPlay();

    }

    @Override
    public void onComplete() {
        // 播放完成
        stopPlay();
    }

    @Override
    public void initTitle() {
        setTitle(getString(R.string.askdetail_title));
        setTitleLeft();
    }


    @Override
    public void initView() {
        refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        adapter = new AskDetailsAdapter(this);
        listView.setAdapter(adapter);
        adapter.setData(dataList);
        // 问题详情头部布局
        View v = LayoutInflater.from(this).inflate(R.layout.layout_ask_detail, null);
        tv_date = (TextView) v.findViewById(R.id.quesdetail_patient_tv_date);
        tv_name = (TextView) v.findViewById(R.id.quesdetail_patient_tv_name);
        tv_content = (TextView) v.findViewById(R.id.quesdetail_patient_tv_content);
        patient_photo = (ImageView) v.findViewById(R.id.quesdetail_patient_photo);
        ask_pic = (ImageView) v.findViewById(R.id.quesdetail_patient_ask_pic);
        ask_sound = (ImageView) v.findViewById(R.id.quesdetail_patient_reply_sound);
        tv_reply_num = (TextView) v.findViewById(R.id.tv_replay_num);
        // The question is shown as the list's header view, above the reply rows the adapter builds
        // from dataList.
        listView.addHeaderView(v);
    }

    @Override
    public void initData() {
        try {
            // Everything below sits in one try block, so an exception anywhere ends the header
            // setup at that point. The catch does nothing else.
            Bundle b = getIntent().getBundleExtra("data");
            beSelf = (1 == b.getInt("ismy", 0));// 判断是否是本人发表的问题 0 不是
            if (beSelf) {// 如果发表的是本人问题开始加载底部布局
                findViewById(R.id.linear_send).setVisibility(View.VISIBLE);
                View v = ((ViewStub) findViewById(R.id.sendLayout))
                        .inflate();
                // 查找控件
                et_content = ((EditText) v.findViewById(R.id.content));
                // These listeners are registered only here. So the send, photo and voice branches
                // of onClick are reached only for the owner's own question, after et_content has
                // been looked up.
                ImageButton image = ((ImageButton) v.findViewById(R.id.ibtn_add_more));
                ImageButton send = ((ImageButton) v.findViewById(R.id.ibtn_send));
                ImageView sound = ((ImageView) v.findViewById(R.id.ibtn_add_sound));
                image.setOnClickListener(this);
                send.setOnClickListener(this);
                sound.setOnClickListener(this);
            }
            if (b.getSerializable("question")!=null){
                question =(QuesionBean) b.getSerializable("question");
            }
            //问题内容集合
            if (question != null) {
                questionId = question.getId();
                // The question's text is copied into its reply-content field, and the header below
                // reads that copy.
                question.setReplyContent(question.getContent());
                question.setIsDoctor(0);
                tv_date.setText(TimeUtil.getInstance()
                        .formatReplyTime2(question.getTime()));
                if (question.getPatient() != null) {
                    int defaultPic = R.drawable.default_head_man;
                    // A trimmed sex value of 1 selects the woman placeholder head; any other value
                    // keeps the man one.
                    if (1 == StringUtil.StrTrimInt(question.getPatient().getSex())) {
                        defaultPic = R.drawable.default_head_woman;
                    }
                    tv_name.setText(StringUtil.StrTrim(question.getPatient()
                            .getListName()));
                    // 加载图片
                    ImageLoaderUtil.displayRoundedCorner(
                            WAPI.urlFormatRemote(question.getPatient()
                                    .getImage()), patient_photo, 150,
                            defaultPic, null);
                }

                // Text, image and audio are checked in that order, and each later match hides the
                // views shown before it. So a question with both a picture and a voice clip shows
                // only the voice icon.
                if (!TextUtils.isEmpty(question.getReplyContent())) {
                    ask_pic.setVisibility(View.GONE);
                    ask_sound.setVisibility(View.GONE);
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(question.getReplyContent());
                } else {
                    tv_content.setVisibility(View.GONE);
                }

                // 患者页面图片
                if (!TextUtils.isEmpty(question.getImage())) {
                    tv_content.setVisibility(View.GONE);
                    ask_sound.setVisibility(View.GONE);
                    ask_pic.setVisibility(View.VISIBLE);

                    // 加载图片
                    ImageLoaderUtil.displayListener(
                            WAPI.urlFormatRemote(question.getImage()),
                            ask_pic, R.drawable.image_download_failure,
                            new ImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String imageUri,
                                                             View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri,
                                                            View view, FailReason failReason) {
                                }

                                @Override
                                public void onLoadingComplete(String imageUri,
                                                              View view, Bitmap loadedImage) {
                                    // 加载完成设置图片的宽和高
                                    if (view != null && loadedImage != null) {
                                        ViewGroup.LayoutParams lParams = view
                                                .getLayoutParams();
                                        // Example: on a 1080-pixel-wide screen the picture gets
                                        // width 270. A 400x300 bitmap then gets height 270 * 300 /
                                        // 400 = 202 after integer division, keeping the aspect
                                        // ratio.
                                        int imageNewWidth = AppUtil
                                                .getScreenWidth(AskDetailsActivity.this) / 4;
                                        lParams.width = imageNewWidth;
                                        // 图片按比例缩放
                                        lParams.height = imageNewWidth
                                                * loadedImage.getHeight()
                                                / loadedImage.getWidth();
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri,
                                                               View view) {
                                }
                            });

                } else {
                    ask_pic.setVisibility(View.GONE);
                }

                // 患者页面音频
                if (!TextUtils.isEmpty(question.getAudio())) {
                    tv_content.setVisibility(View.GONE);
                    ask_pic.setVisibility(View.GONE);
                    ask_sound.setVisibility(View.VISIBLE);
                    ask_sound.setBackgroundResource(R.drawable.voice_playing_left);
                    // The URL goes under tag_url and the local file path under tag_path.
                    // onItemClick plays from tag_path, treats a null one as still downloading and
                    // the string "error" as a failed download.
                    ask_sound.setTag(R.id.tag_url, question.getAudio());
                    DownloadUtil.getInstance().startDown(question.getAudio(), FileUtil.getFileName(question.getAudio()),
                            FilePathUtil.getVoicePath().getAbsolutePath());
                    // The listener is set after startDown; its onComplete later writes the
                    // finished path onto ask_sound.
                    fileDownLoadFinished = new FileDownLoadFinished();
                    DownloadUtil.getInstance().setOnDownLoadFinished(fileDownLoadFinished);   //设置下载完成监听
                    // The listener's path is still null here unless onComplete has already been
                    // called on it. So the tag normally starts null, and a tap reports the clip as
                    // downloading.
                    ask_sound.setTag(R.id.tag_path, fileDownLoadFinished.getFilePath());

                } else {
                    ask_sound.setVisibility(View.GONE);
                }
                // A missing reply count is shown as 0 rather than passing null to the format
                // string.
                Integer reply = question.getReply();
                if (reply == null) {
                    reply = 0;
                }
                tv_reply_num.setText(String.format(getString(R.string.format_askdoctor_replynum), reply));
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void setListener() {
        listView.setOnItemClickListener(this);
        // The activity registers itself with the shared VoicePlayUtil instance, so playback
        // callbacks arrive through onStateChanged, onComplete and onError.
        VoicePlayUtil.getInstance().setOnStateChangedListener(this);
        refresh_layout.setOnHeaderRefreshListener(this);
        refresh_layout.setOnFooterRefreshListener(this);
        refresh_layout.setOnScrollBottomListener(this);
    }


    @Override
    public <T> void onSuccessCallBack(T response, String apiName) {
        super.onSuccessCallBack(response, apiName);
        // Callbacks are routed by the API number the request was tagged with: 21204 for the reply
        // list, 21210 for sending a reply and 10106 for the upload.
        if (apiName.endsWith(String.valueOf(21204))) {// 获取问题回复列表
            // A first page replaces the list, so a header refresh or a resend does not append
            // duplicates; later pages add to it.
            if (pageNum == 1) {
                dataList.clear();
            }
            if (refresh_layout.isHead()) {
                refresh_layout.onHeaderRefreshComplete();
            }
            if (refresh_layout.isFoot()) {
                refresh_layout.onFooterRefreshComplete();
            }
            PatientPublicQuestionListResponseBean resp = (PatientPublicQuestionListResponseBean) response;
            List<QuesionBean> data = resp.getRecordList();
            // Example: with pageNum 2, a non-empty page is appended and pageNum becomes 3 for the
            // next footer pull or scroll to the bottom.
            if (data != null && !data.isEmpty()) {
                dataList.addAll(data);
                adapter.notifyDataSetChanged();
                pageNum++;
                refresh_layout.setCanRefresh();
            } else {
                // An empty page turns off automatic loading at the bottom until the next header
                // pull turns it back on. The footer shows the fixed no-replies text when the
                // server answered ok, or the server's message otherwise.
                refresh_layout.setCanAutoRefresh(false);
                if (resp.getErrMsg().equals("ok")) {
                    refresh_layout.setDoneRefresh("暂无回复");
                } else {
                    refresh_layout.setDoneRefresh(resp.getErrMsg());
                }
                adapter.notifyDataSetChanged();
            }
        } else if (apiName.endsWith(String.valueOf(21210))) {//发送问题回复
            // After a reply is sent, the list is reloaded from page 1 with the progress indicator
            // shown.
            showKeyboard(false);
            pageNum = 1;
            requestPatientReply(true, pageNum);//刷新问题回复集合列表
        } else if (apiName.endsWith(String.valueOf(10106))) {// 文件上传之后的回调
            // 上传文件成功后删除本地文件
            FileUtil.deleteFile(PublicUtil
                    .getTakePhotoTempFilename("pic"));
            // The returned URL becomes an image-only reply. A photo reply therefore takes two
            // round trips: the upload, then the send that this starts.
            String url = StringUtil.StrTrim(((UploadResponseBean) response)
                    .getFileUrl());
            ReplyBean replyBean = new ReplyBean();
            replyBean.setImage(url);
            replyBean.setId(0);
            replyBean.setQuestionId(questionId);
            requestSendReply(replyBean);        //发送回复
        }
    }

    @Override
    public void onFailureCallBack(String errMsg, String apiName) {
        super.onFailureCallBack(errMsg, apiName);
        if (apiName.endsWith(String.valueOf(21204))) {// 获取问题回复列表
            refresh_layout.onHeaderRefreshComplete();
            refresh_layout.onFooterRefreshComplete();
            // A failed first page shows the error as the list's empty-state tip. A failed later
            // page keeps the loaded replies and only toasts the error.
            if (pageNum == 1) {
                refresh_layout.showNoDataTips(errMsg, 0);
            } else {
                ToastUtil.showToast(errMsg);
            }
        } else if (apiName.endsWith(String.valueOf(21210))) {// 发送回复
        }
    }

    /**
     * 获取问题回复的集合
     */
    private void requestPatientReply(boolean show, int pageNum) {
        RequestAPIUtil.requestAPI(this, new PatientReplyListRequestBean(21204,
                        questionId, pageNum, GlobeConfig.getPatientId()), PatientPublicQuestionListResponseBean.class, show,
                Integer.valueOf(21204));
    }

    /**
     * 发送问题回复请求
     */
    private void requestSendReply(ReplyBean replyBean) {
        // Uses doctor id 0 when the question has no doctor, and puts the same id both in the reply
        // and in the request.
        int doctorId = 0;
        if (question.getDoctor() != null) {
            doctorId = question.getDoctor().getId();
        }
        replyBean.setDoctorId(doctorId);
        RequestAPIUtil.requestAPI(this, new QuestionReplyRequestBean(
                        replyBean, GlobeConfig.getPatientId(), doctorId),
                CommonResponseBean.class, true,
                Integer.valueOf(21210));
    }

    /**
     * 请求上传图片
     */
    private void requestUpload() {
        // PublicUtil.getUpload builds the payload from the bitmap picked or captured in
        // onActivityResult. The result comes back in onSuccessCallBack under 10106.
        RequestAPIUtil.requestAPI(this, new UploadRequestBean(
                PublicUtil.getUpload(bitmap, 4), GlobeConfig.getPatientId()),
                UploadResponseBean.class, true,
                Integer.valueOf(10106));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibtn_add_more:// 添加照片
                // Camera permission is checked first; the gallery-or-camera choice opens once it
                // is granted.
                requestPermission();
                break;
            case R.id.ibtn_add_sound:// 添加语音
                // Request code 2 routes the recorder's result to the voice branch of
                // onActivityResult.
                skipForResult(SoundRecorder.class, null, 2);
                break;
            case R.id.ibtn_send:// 发送
                String s = et_content.getText().toString().trim();
                // The content is trimmed, so input made only of spaces counts as empty and is
                // refused.
                if (s.length() < 1) {
                    ToastUtil.showToast(getString(R.string.askdoctor_reply_content));
                } else {
                    // The box is cleared as soon as the reply is handed to requestSendReply,
                    // before the server answers.
                    et_content.setText("");
                    ReplyBean replyBean = new ReplyBean();
                    replyBean.setContent(s);
                    replyBean.setId(0);
                    replyBean.setQuestionId(questionId);
                    requestSendReply(replyBean);
                }
                break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request codes 0, 1 and 2 match the gallery and camera intents started in selectHeadImage
        // and the recorder started from onClick. Canceled results are ignored.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 0) {// 相册
                if (intent != null) {
                    MyUtil.showLog("photoUri", intent.getData() + "");
                    String picturePath = ImageUtil.getPathFromUri(this, intent.getData());
                    // The old bitmap is recycled first so only one decoded photo is held. A decode
                    // failure leaves bitmap null and shows an error toast instead of uploading.
                    if (null != bitmap) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                    try {
                        bitmap = Bimp.revitionImageSize(picturePath);
                    } catch (Exception e) {
                        bitmap = null;
                        e.printStackTrace();
                    }
                    if (null != bitmap) {
                        requestUpload();
                    } else {
                        ToastUtil.showToast(getString(R.string.basic_data_load_pic_error));
                    }
                }
            } else if (requestCode == 1) {// 相机
                // The camera was told to write to this temp path in selectHeadImage, which deleted
                // any older file there first. So the file exists only if a new photo was saved.
                String uploadpic = PublicUtil
                        .getTakePhotoTempFilename("pic");
                File outFile = new File(uploadpic);
                if (outFile.exists()) {
                    MyUtil.showLog("uploadpic: " + uploadpic);
                    if (null != bitmap) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                    try {
                        bitmap = Bimp.revitionImageSize(outFile
                                .getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (null != bitmap) {
                        requestUpload();
                    } else {
                        ToastUtil.showToast(getString(R.string.basic_data_load_pic_error));
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.basic_data_load_pic_error));
                }
            } else if (requestCode == 2) {
                // The recorder returns the clip's server path, which is sent directly as an audio
                // reply; an empty path sends nothing.
                String res = intent.getStringExtra("serverPath");
                if (!"".equals(res)) {
                    ReplyBean replyBean = new ReplyBean();
                    replyBean.setAudio(res);
                    replyBean.setId(0);
                    replyBean.setQuestionId(questionId);
                    requestSendReply(replyBean);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Re-enables bottom auto-loading that an empty page switched off.
        if (!refresh_layout.isCanAutoRefresh()) {
            refresh_layout.setCanAutoRefresh(true);
        }
        pageNum = 1;
        requestPatientReply(false, pageNum);//重新获取问题回复
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Footer pulls and scrolls to the bottom both ask for the current pageNum, which already
        // points at the next unloaded page.
        requestPatientReply(false, pageNum);//重新获取问题回复
    }

    @Override
    public void onScrollBottomRefresh(int firstVisibleItem) {
        requestPatientReply(false, pageNum);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageView tempImge;
        // The row's tag is its adapter holder; patient and doctor holders carry different sound
        // views and animations.
        Object o = view.getTag();
        current_img = null;
        if (o instanceof AskDetailsAdapter.PatientHolder) {
            AskDetailsAdapter.PatientHolder holder = (AskDetailsAdapter.PatientHolder) o;
            tempImge = holder.ask_sound;
            if (tempImge != null && tempImge.getVisibility() == View.VISIBLE) {
                current_img = tempImge;
                anim_res = R.drawable.voice_play_left;
                // The plain tag, separate from the keyed tag_url and tag_path tags, records the
                // side. It is false for patient rows and true for doctor rows, and stopPlay reads
                // it to pick the idle icon.
                current_img.setTag(false);
            }
        } else if (o instanceof AskDetailsAdapter.DoctorHolder) {
            AskDetailsAdapter.DoctorHolder holder = (AskDetailsAdapter.DoctorHolder) o;
            tempImge = holder.replay_sound;
            if (tempImge != null && tempImge.getVisibility() == View.VISIBLE) {
                current_img = tempImge;
                anim_res = R.drawable.voice_play_right;
                current_img.setTag(true);
            }
        }
        // If the clicked row has no visible sound view, current_img stays null and nothing plays.
        if(current_img!=null){
            if (current_img.getTag(R.id.tag_path) == null) {
                ToastUtil.showToast(getString(R.string.voice_downloading));
            } else if ("error".equals(current_img.getTag(R.id.tag_path))) {
                ToastUtil.showToast(getString(R.string.voice_download_error));
            } else {
                // 2 为正在播放
                if (playerState == 2) {
                    // Tapping the clip that is playing stops it. Tapping another clip stops the
                    // first and starts the new one.
                    if (last_img == current_img) {
                        stopPlay();
                    } else {
                        // stopPlay clears current_img, so the new target is kept in a local
                        // variable and restored afterwards.
                        ImageView next = current_img;
                        stopPlay();
                        current_img = next;
                        current_img.setBackgroundResource(anim_res);
                        anim = (AnimationDrawable) current_img.getBackground();
                        anim.start();
                        VoicePlayUtil.getInstance().startPlay(current_img.getTag(R.id.tag_path).toString());
                    }
                } else {
                    current_img.setBackgroundResource(anim_res);
                    anim = (AnimationDrawable) current_img.getBackground();
                    anim.start();
                    VoicePlayUtil.getInstance().startPlay(current_img.getTag(R.id.tag_path).toString());
                }
            }
        }
    }

    @Override
    public void onStateChanged(int newState) {
        // When playback starts, the view just started becomes last_img, the one stopPlay resets
        // later.
        playerState = newState;
        if (newState == 2) {
            last_img = current_img;
        }
    }

    @Override
    public void onError(int errorCode) {//语音播放错误时进行提示
        Resources res = getResources();
        String errorMsg = null;
        // Only codes 1 and 2 have messages. Any other code leaves playback and the animation
        // running with no toast.
        switch (errorCode) {
            case 1:
                errorMsg = res.getString(R.string.error_sdcard_access);
                break;
            case 2:
                errorMsg = res.getString(R.string.error_app_internal);
                break;
        }
        if (errorMsg != null) {
            stopPlay();
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets the running animation, the last played view's icon and the player, then clears
     * current_img. Called on completion, on mapped errors, in onStop and when switching clips.
     */
    private void stopPlay() {
        if (anim != null && anim.isRunning()) {
            anim.stop();
            anim = null;
        }
        if (last_img != null) {
            // A true side tag means a doctor row and gets the right-hand idle icon; anything else
            // gets the left one.
            if (last_img.getTag().equals(true)) {
                back_res = R.drawable.voice_playing__right;
            } else {
                back_res = R.drawable.voice_playing_left;
            }
            last_img.setBackgroundResource(back_res);
        }
        VoicePlayUtil.getInstance().stopPlay();
        current_img = null;
    }


    /**
     * Offers gallery or camera; both return through onActivityResult, with request code 0 for the
     * gallery and 1 for the camera.
     */
    void selectHeadImage() {
        DialogUtil.createListDialog(this,
                new String[]{getString(R.string.basic_pic_gallery),
                        getString(R.string.basic_pic_camera)},
                new DialogUtil.ListDialogCallback() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {
                            try {
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(intent, 0);
                            } catch (Exception e) {
                                // Reached when starting the gallery intent throws, for example
                                // when no installed app can handle it.
                                ToastUtil.showToast(getString(R.string.basic_data_error));
                            }
                        } else {
                            Intent intent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            String uploadpic = PublicUtil.getTakePhotoTempFilename(
                                    "pic");
                            File outFile = new File(uploadpic);
                            // A stale photo is removed so that the exists() check in
                            // onActivityResult passes only for a fresh capture.
                            if (outFile.exists()) {
                                outFile.delete();
                            }
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(outFile));
                            startActivityForResult(intent, 1);
                        }
                    }
                }).show();
    }


    /**
     * 请求获取指定权限
     */
    void requestPermission() {
        // If the permission is already held, the callback opens the picker at once. Otherwise the
        // answer arrives in onRequestPermissionsResult.
        PermissionUtils.checkAndRequestPermission(this, PERMISSION_CAMERA,
                REQUEST_CODE_CAMERA,
                new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        selectHeadImage();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                selectHeadImage();
            } else {
                ToastUtil.showToast("请获取相机权限");
            }
        }
    }

    /**
     * Receives DownloadUtil's completion reports and keeps the last reported path. The header's
     * voice icon is updated only for the question's own file or for an early failure.
     */
    class FileDownLoadFinished implements DownloadUtil.OnDownLoadFinishedListener {
        private String filePath;

        @Override
        public void onComplete(String Path) {
            filePath = Path;
            // The replies' downloads report here too: only the question's own file, or a failure
            // before it arrived, goes on the question's voice.
            if (Path.equals(new File(FilePathUtil.getVoicePath(), FileUtil.getFileName(question.getAudio())).getAbsolutePath())
                    || DownloadUtil.ERROR.equals(Path) && ask_sound.getTag(R.id.tag_path) == null) {
                // A success for the question's file overwrites an earlier error tag, while an
                // error never replaces a path already set.
                ask_sound.setTag(R.id.tag_path, Path);
            }
        }

        @Override
        public String getFilePath() {
            return filePath;
        }
    }

}
