/*
 * Submits a product review for one order, built from the user's text and the image URLs gathered
 * by the image-handling base class. parseIntent reads the product id, name and order id from the
 * Bundle. submitPublishSheets rejects empty text, joins any URLs and sends the request under
 * action id 15041201. The matching response shows the server's message, posts
 * "eventUpdateProductComment" on EventBus and closes the view.
 */
package com.fenrobex.user.module.shop.presenter;

import android.os.Bundle;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.presenter.BaseImageHandlePresenter;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.api.ShopApi;
import com.fenrobex.user.module.shop.api.request.SubmitProductCommentRequest;
import com.fenrobex.user.module.shop.view.IPublishSheetsView;

import org.greenrobot.eventbus.EventBus;

/**
 * 发表商品晒单评论提交
 * 
 */
public class PublishSheetsPresenter extends BaseImageHandlePresenter<IPublishSheetsView> {

	private String productName;
	private int productId;
	private int orderInfoId;
	/**
	 * Separator placed between image URLs in the request's comment-pic field.
	 */
	private static final String DEFAULT_JOINER = ",";

	@Override
	public void parseIntent(Bundle bundle) {
		if (isBundleEmpty(bundle))
			return;

		// The product id comes from the key "data", and the order id from "id".
		productId = bundle.getInt("data");
		productName = bundle.getString("name");
		orderInfoId=bundle.getInt("id");
	}

	@Override
	protected <T> void handleOtherResponse(T t, String tag) {
		// The action id is compared as a string produced by StringUtil.StrTrim, and only that tag
		// is handled here.
		if (isTagMatch(tag, StringUtil.StrTrim(Integer.valueOf(15041201)))) {
			ToastUtil.showToast(((BaseResponseV5)t).getMsg());
			// 更新订单评价标识
			EventBus.getDefault().post("eventUpdateProductComment");
			getView().finish();
		}
	}

	public void submitPublishSheets(String content) {
		if (checkParameters(content)) {
			SubmitProductCommentRequest productCommentRequest = new SubmitProductCommentRequest(15041201);
			productCommentRequest.setPatientName(GlobeConfig.getPatient().getName());
			productCommentRequest.setContent(content);
			productCommentRequest.setProductId(productId);
			productCommentRequest.setProductName(productName);
			productCommentRequest.setOrderId(orderInfoId);
			// With no URLs in mUrls, setCommentPic is never called. Otherwise the list ["u1",
			// "u2", "u3"] becomes "u1,u2,u3", with no trailing comma.
			if(CheckUtil.isNotEmpty(mUrls)){
				StringBuilder stringBuilder = new StringBuilder();
				for (int i = 0; i < mUrls.size(); i++) {
					stringBuilder.append(mUrls.get(i));
					if(i < mUrls.size() - 1){
						stringBuilder.append(DEFAULT_JOINER);
					}
				}
				productCommentRequest.setCommentPic(stringBuilder.toString());
				// Clearing the builder after toString does not change the string already passed to
				// the request.
				stringBuilder.setLength(0);
			}
			RequestAPIUtil.getRestAPIV5(ShopApi.class)
					.submitProductComment(productCommentRequest).enqueue(getCallBack(productCommentRequest.getActId()));
		}
	}

	/**
	 * Shows a toast and blocks the request when CheckUtil.isEmpty reports the text as empty.
	 */
	private boolean checkParameters(String content) {
		if (CheckUtil.isEmpty(content)) {
			ToastUtil.showToast("请填写晒单内容");
			return false;
		}
		return true;
	}
}
