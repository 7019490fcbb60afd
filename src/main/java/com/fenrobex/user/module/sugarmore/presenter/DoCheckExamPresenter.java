/*
 * Drives a screen that creates or edits a record made of up to four pictures plus a remark.
 * Pictures come either from an existing record's comma-joined string, parsed in parseIntent, or
 * from the Boxing picker, whose picks are compressed off the main thread, released one every 150
 * ms, Base64-encoded and uploaded. Each resulting URL is appended to mUrls and rendered as an
 * inflated thumbnail. On save, mUrls is joined back with commas into the record and submitted.
 * Responses are routed by the numeric suffix of the callback tag, and save or delete success posts
 * a BaseTimeGroupRecordBean, opens the record list and finishes the view.
 */
package com.fenrobex.user.module.sugarmore.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.ImageCompressor;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.presenter.DeleteOperationPresenter;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.bean.BaseTimeGroupRecordBean;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.SelfDestructObserver;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.activity.BoxingActivity;
import com.fenrobex.user.module.pub.activity.PhotoViewActivity;
import com.fenrobex.user.module.pub.activity.RecommendRemarkActivity;
import com.fenrobex.user.module.pub.api.PubApi;
import com.fenrobex.user.module.pub.api.request.DeleteRequestBean;
import com.fenrobex.user.module.pub.api.request.UploadFileRequest;
import com.fenrobex.user.module.pub.api.response.UploadResponseBean;
import com.fenrobex.user.module.pub.bean.RecommendItemBean;
import com.fenrobex.user.module.pub.util.FilePathUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugarmore.activity.CheckExamRecordListActivity;
import com.fenrobex.user.module.sugarmore.api.SugarMoreApi;
import com.fenrobex.user.module.sugarmore.api.bean.CheckExamRecordBean;
import com.fenrobex.user.module.sugarmore.api.request.DoCheckExamRequest;
import com.fenrobex.user.module.sugarmore.view.IDoCheckExamView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 检查单
 *
 */

public class DoCheckExamPresenter extends DeleteOperationPresenter<IDoCheckExamView> {

    /**
     * Request code under which showCamera starts the picker activity for a result.
     */
    public final static int REQUEST_CODE = 0x0400;

    public final static int COMPRESS_REQUEST_CODE = 0x0800;

    /**
     * Cap on attached pictures; showCamera asks the picker for MAXIMGCOUNT - mUrls.size() more, so
     * with one picture held the picker allows 3.
     */
    public final static int MAXIMGCOUNT = 4;

    /**
     * Gap in milliseconds between picks released for upload in onImageSelected, so three picks
     * start uploading at about 150, 300 and 450 ms.
     */
    public static final int UPLOADTIMEDELAY = 150;

    /**
     * Used both to split an existing record's picture string and to join mUrls when saving, so the
     * two formats stay identical.
     */
    private static final String DEFAULT_DATA_SEPARATOR = ",";

    /**
     * Record being edited; null for a new record until doCheckExamV5 creates one.
     */
    private CheckExamRecordBean mRecord;

    /**
     * Created on first use by addSubscribe; in this presenter only parseIntent's picture stream is
     * added, and onDestroy disposes it.
     */
    private List<Disposable> mSubscribeList;

    public void addSubscribe(Disposable disposable) {
        if (mSubscribeList == null) {
            mSubscribeList = new ArrayList<>(2);
        }
        mSubscribeList.add(disposable);
    }

    public void goRecommendRemark(ArrayList<RecommendItemBean> list) {// 跳转推荐备注界面
        RecommendRemarkActivity.start(getContext(), 8, list);
    }

    public void chooseImage() {
        showCamera();
    }

    /**
     * Position must follow the order in which URLs were appended to mUrls; on an empty list
     * nothing is removed, but the count is still refreshed against the maximum.
     */
    public void deleteImages(int index) {
        if (mUrls.size() > 0) {
            mUrls.remove(index);
        }
        mViewRef.get().showPhotoCount(mUrls.size(), MAXIMGCOUNT);
    }

    @Override
    public void parseIntent(Bundle bundle) {
        // /////编辑状态/////////////
        if (bundle != null) {
            // Edit mode is entered only when the bundle holds a CheckExamRecordBean under "data";
            // any other value leaves mRecord null.
            Parcelable extra = bundle.getParcelable("data");
            if (extra != null && extra instanceof CheckExamRecordBean) {
                mRecord = (CheckExamRecordBean) extra;
                String imgs = mRecord.getPictures();
                if (!CheckUtil.isEmpty(imgs)) {
                    // A string like "a,b" yields two emissions, each appended to mUrls and shown
                    // as a thumbnail on the main thread; the disposable is tracked so leaving the
                    // screen early stops it.
                    addSubscribe(Observable.fromArray(imgs.split(DEFAULT_DATA_SEPARATOR))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(s -> {
                                mUrls.add(s);
                                mViewRef.get().showPhoto(generateImages(s));
                            }));
                }
                mViewRef.get().showRemark(mRecord.getRemark());
            }
        }
        // A null record gives the "new" title with no delete button; an edited record also shows
        // the delete button.
        if (mRecord == null) {
            mViewRef.get().showTitle(false);// 新增
        } else {
            mViewRef.get().showTitle(true);// 编辑
            mViewRef.get().showDeleteButton();
        }
    }

    @Override
    public void onDestroy() {
        // Exceptions while disposing are swallowed so that super.onDestroy still runs.
        try {
            if (!CheckUtil.isEmpty(mSubscribeList)) {
                for (Disposable disposable : mSubscribeList) {
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void cancelRequest() {
        // These are the same tags passed to getCallBack by uploadFile, doCheckExamV5 and
        // doDeleteRecord, so pending upload, save and delete calls are dropped.
        mCallBack.onDestroy(String.valueOf(100101));
        mCallBack.onDestroy(String.valueOf(15031101));
        mCallBack.onDestroy(String.valueOf(15031102));
    }

    /**
     * Ordered picture URLs currently attached; it feeds both the saved pictures string and the
     * remaining picker quota.
     */
    ArrayList<String> mUrls = new ArrayList<>(MAXIMGCOUNT);

    @Override
    public <T> void onSuccessCallBack(T result, String tag) {
        getView().dismissLoading();
        // Routing is by tag suffix; the 10106 branch expects an UploadResponseBean, while
        // uploadFile's tag leads to the 100101 branch below.
        if (tag.endsWith(String.valueOf(10106))) {
            UploadResponseBean uploadResponseBean = (UploadResponseBean) result;
            mUrls.add(uploadResponseBean.getFileUrl());
            mViewRef.get().showPhoto(generateImages(uploadResponseBean.getFileUrl()));
        } else if (tag.endsWith(String.valueOf(130119))) {
            EventBus.getDefault().post(new BaseTimeGroupRecordBean());
            ToastUtil.showToast("保存成功");
            goHistroy(true);
        } else if (tag.endsWith(String.valueOf(15031102))) {
            EventBus.getDefault().post(new BaseTimeGroupRecordBean());
            ToastUtil.showToast("删除成功");
            goHistroy(true);
        } else if (tag.endsWith(String.valueOf(100101))) {
            // For uploadFile's response the uploaded file's URL is carried in the data field of
            // BaseResponseV5.
            BaseResponseV5<String> response = (BaseResponseV5<String>) result;
            String url = response.getData();
            mUrls.add(url);
            mViewRef.get().showPhoto(generateImages(url));
        } else if (tag.endsWith(String.valueOf(15031101))) {
            EventBus.getDefault().post(new BaseTimeGroupRecordBean());
            ToastUtil.showToast("保存成功");
            goHistroy(true);
        }
    }

    @Override
    public void onFailureCallBack(int stateCode, String result, String tag) {
        // Every failure hides loading and hands the message to handleFailureMsg, whatever the tag.
        getView().dismissLoading();
        handleFailureMsg(result);
        if (tag.endsWith(String.valueOf(10106))) {

        } else if (tag.endsWith(String.valueOf(130119))) {

        } else if (tag.endsWith(String.valueOf(100101))) {

        }
    }

    private void showCamera() {
        // Multi-image mode with a camera entry, and GIFs allowed.
        BoxingConfig boxingConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                .needCamera(R.drawable.icon_common_camera_white_100_86).needGif();
        boxingConfig.withMaxCount(MAXIMGCOUNT - mUrls.size());

        // The context is cast to Activity, so this presenter must be attached to an Activity.
        Boxing.of(boxingConfig).withIntent(getContext(), BoxingActivity.class).start((Activity) getContext(), REQUEST_CODE);
    }

    @Override
    public void doDeleteRecord() {
        // Delete only sends a request in edit mode; for a new record nothing happens.
        if (mRecord != null) {
            DeleteRequestBean deleteRequestBean = new DeleteRequestBean();
            deleteRequestBean.setActId(15031102);
            deleteRequestBean.setRecordId(mRecord.getRecordId());
            RequestAPIUtil.getRestAPIV5(PubApi.class).deleteRecordV5(deleteRequestBean)
                    .enqueue(getCallBack(15031102));
        }
    }

    public void onImageSelected(ArrayList<BaseMedia> medias) {
        // A null or empty selection is ignored and no loading indicator is shown.
        if (medias != null && medias.size() > 0) {
            getView().showLoading();
            // zip pairs each pick with one interval tick, so picks leave one per 150 ms, and the
            // stream ends when the picks run out.
            Observable.zip(Observable.fromIterable(medias), Observable.interval(UPLOADTIMEDELAY, TimeUnit.MILLISECONDS),
                    (baseMedia, aLong) -> baseMedia)
                    .subscribeOn(Schedulers.io())
                    .map(this::getPathFromMedia)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SelfDestructObserver<String>() {
                        @Override
                        public void onNext(String localFile) {
                            uploadFile(localFile);
                        }
                    });
        }
    }

    /**
     * Images are compressed into the image cache directory and their thumbnail path is returned;
     * other media keep their original path.
     */
    public String getPathFromMedia(BaseMedia media) {
        String mPath;
        if (media instanceof ImageMedia) {
            ImageMedia imageMedia = (ImageMedia) media;
            imageMedia.compress(new ImageCompressor(FilePathUtil.getImageCachePath()));
            mPath = imageMedia.getThumbnailPath();
        } else {
            mPath = media.getPath();
        }
        return mPath;
    }

    private View generateImages(String model) {
        // Inflated without a parent, so the caller's view decides where the thumbnail is attached.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_checkexam_img, null, false);

        ImageView imageView = contentView.findViewById(R.id.checkexam_img);
        ImageLoaderUtil.display(model, imageView, R.drawable.default_image);

        ImageView img_del = contentView.findViewById(R.id.checkexam_img_del);
        ImageLoaderUtil.display(model, imageView);

        // A one-element list makes the photo viewer open on just this picture at index 0.
        ArrayList<String> urls = new ArrayList<>(1);
        urls.add(model);

        imageView.setOnClickListener(v -> PhotoViewActivity.start(getContext(), urls, 0));

        // The delete icon hands this thumbnail's root view back to the view layer.
        img_del.setOnClickListener(v -> mViewRef.get().deleteImageView(contentView));

        return contentView;
    }

    public void uploadFile(String file) {
        // The extension is always sent as "jpg", and the file content goes as a Base64 string in
        // the request body.
        UploadFileRequest uploadFileRequest = new UploadFileRequest();
        uploadFileRequest.setFileExt("jpg");
        uploadFileRequest.setFileBase64Code(PublicUtil.encodeBase64File(file));
        RequestAPIUtil.getRestAPIV5(PubApi.class).uploadFileV5(uploadFileRequest)
                .enqueue(getCallBack(100101));
    }

    public void doCheckExamV5(String remark) {
        if (mRecord == null) {
            mRecord = new CheckExamRecordBean();
            // A new record is stamped with the current time in the time_format_19 pattern.
            mRecord.setRecordTime(TimeUtil.getInstance().getStandardDate(getString(R.string.time_format_19)));
        }
        mRecord.setRemark(remark);
        String imgs = "";
        // Joins ["u1","u2"] into "u1,u2", with no trailing separator.
        if (!CheckUtil.isEmpty(mUrls)) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < mUrls.size(); i++) {
                stringBuffer.append(mUrls.get(i));
                if (i < mUrls.size() - 1) {
                    stringBuffer.append(DEFAULT_DATA_SEPARATOR);
                }
            }
            imgs = stringBuffer.toString();
            stringBuffer.setLength(0);
        }
        // Saving needs at least one picture; otherwise a toast is shown and no request is made,
        // though mRecord already holds the new remark.
        if (CheckUtil.isEmpty(imgs)) {
            ToastUtil.showToast("请上传检查单");
            return;
        }
        mRecord.setPictures(imgs);
        DoCheckExamRequest doCheckExamRequest = new DoCheckExamRequest(mRecord);
        RequestAPIUtil.getRestAPIV5(SugarMoreApi.class).doCheckExamRecord(doCheckExamRequest)
                .enqueue(getCallBack(15031101));
    }

    /**
     * Opens the record list, and finishes this screen only when finsih is true; every call in this
     * presenter passes true.
     */
    public void goHistroy(boolean finsih) {// 跳转检查单历史页面
        CheckExamRecordListActivity.start(getContext(), true);
        if (finsih) {
            mViewRef.get().finish();
        }
    }

}
