/*
 * Handles image upload for a picking screen. uploadFile sends a local file as base64 jpg under
 * request tag 100101; a success adds the returned URL to the image list, and a failure shows the
 * error message. Adding or deleting images hides or shows the choose-image button around the
 * maximum count, and responses for other tags go to overridable hooks.
 */
package com.fenrobex.user.base.presenter;

import android.view.View;

import com.fenrobex.appcontainer.presenter.AbstractBaseImageHandlePresenter;
import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.R;
import com.fenrobex.user.base.view.IBaseImageDisplayView;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.module.pub.activity.BoxingActivity;
import com.fenrobex.user.module.pub.activity.PhotoViewActivity;
import com.fenrobex.user.module.pub.api.PubApi;
import com.fenrobex.user.module.pub.api.request.UploadFileRequest;
import com.fenrobex.user.module.pub.util.FilePathUtil;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.io.File;

/**
 * 
 * Activity 或者 Fragment 中图片上传逻辑可继承此Presenter
 *
 */

public abstract class BaseImageHandlePresenter<V extends IBaseImageDisplayView> extends
		AbstractBaseImageHandlePresenter<V> {
	private static final String DEFAULT_IMAGE_SUFFIX = "jpg";
	
	@Override
	protected Class<?> getBoxingActivity() {
		return BoxingActivity.class;
	}
	
	@Override
	protected File getImageCachePath() {
		return FilePathUtil.getImageCachePath();
	}
	
	@Override
	public void uploadFile(String filePath) {
		UploadFileRequest request = new UploadFileRequest();
		request.setFileExt(DEFAULT_IMAGE_SUFFIX);
		// The whole file is read and encoded in memory before the request is sent.
		request.setFileBase64Code(PublicUtil.encodeBase64File(filePath));
		RequestAPIUtil.getRestAPIV5(PubApi.class).uploadFileV5(request)
				.enqueue(getCallBack(100101));
	}
	
	@Override
	protected void showImages(String picPath) {
		((IBaseImageDisplayView)getView()).showImage(picPath);
	}

	@Override
	public <T> void onSuccessCallBack(T data, String tag) {
		if (isTagMatch(tag, 100101)) {
			// Unchecked cast: the upload response is assumed to wrap the uploaded image URL as a
			// String.
			BaseResponseV5<String> result = (BaseResponseV5<String>) data;
			addImageUrl(result.getData());
		}else {
			handleOtherResponse(data, tag);
		}
	}
	
	@Override
	public void deleteImages(int idx) {
		MyUtil.showLog("com.fenrobex.user.base.presenter.BaseImageHandlePresenter.deleteImages. ready to delete idx = "+idx+" ; mUril.size =" +mUrls.size());
		// An out-of-range index removes nothing, for example idx 3 with three URLs, but the button
		// check below still runs.
		if (CheckUtil.isNotEmpty(mUrls) && idx >= 0 && idx < mUrls.size()) {
			mUrls.remove(idx);
		}
		MyUtil.showLog("com.fenrobex.user.base.presenter.BaseImageHandlePresenter.deleteImages.after delete  "
				+"mUrls.size() = "+mUrls.size());
		// Example: with a maximum of 9 and 9 images, deleting one leaves 8, which is below 9, so
		// the button reappears.
		if (getCurrentImgCount() < getMaxImgcount()) {
			((IBaseImageDisplayView)getView()).hideOrShowChooseImageButton(true);
		}
	}
	
	@Override
	protected void addImageUrl(String url) {
		super.addImageUrl(url);
		// Checked after the superclass has added the URL, so the button hides as the count reaches
		// the maximum.
		if (getCurrentImgCount() >= getMaxImgcount()) {
			((IBaseImageDisplayView)getView()).hideOrShowChooseImageButton(false);
		}
	}
	
	@Override
	public void onFailureCallBack(int errorCode, String errorMsg, String tag) {
		if (isTagMatch(tag, 100101)) {
			//上传图片失败
			handleFailureMsg(errorMsg);
		}else {
			handleOtherResponseFailure(errorCode, errorMsg, tag);
		}
	}
	
	/**
	 * By default, failures for other tags show the message the same way upload failures do.
	 */
	protected void handleOtherResponseFailure(int errorCode, String errorMsg, String tag) {
		handleFailureMsg(errorMsg);
	}
	
	protected <T> void handleOtherResponse(T data, String tag) {
		
	}
	@Override
	protected int getMediaPlaceHolderRes() {
		return R.drawable.default_image;
	}
	
	public void goCheckBigPic(View v) {
		// Opens the viewer over all uploaded URLs, starting at the index of the tapped view.
		PhotoViewActivity.start(getContext(), mUrls,getIndexByView(v));
	}
}
