/*
 * Collects a trial report's name, text and uploaded image URLs and sends them for the trial id
 * taken from the screen's bundle. submitFreeTrialReport checks the input, builds the request and
 * enqueues it. The reply with tag 15041006 shows the server message, posts a MyFreeTrialApplyBean
 * event and closes the screen.
 */
package com.fenrobex.user.module.shop.presenter;

import android.os.Bundle;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.user.base.presenter.BaseImageHandlePresenter;
import com.fenrobex.user.base.wapi.BaseResponseV5;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.shop.api.ShopApi;
import com.fenrobex.user.module.shop.api.bean.MyFreeTrialApplyBean;
import com.fenrobex.user.module.shop.api.request.SubmitFreeTrialReportRequest;
import com.fenrobex.user.module.shop.view.ISubmitFreeTrialReportView;

import org.greenrobot.eventbus.EventBus;

/**
 * title:提交试用报告
 * 
 */
public class SubmitFreeTrialReportPresenter extends
		BaseImageHandlePresenter<ISubmitFreeTrialReportView> {

	/**
	 * Read from the bundle key "id"; stays 0 if the bundle is empty.
	 */
	private int trialId;

	private static final String DEFAULT_JOINER = ",";

	private static final int MAX_LENGTH = 50;

	@Override
	public void parseIntent(Bundle bundle) {
		if (isBundleEmpty(bundle)) {
			return;
		}
		trialId = bundle.getInt("id");
	}

	@Override
	protected <T> void handleOtherResponse(T t, String tag) {
		if (isTagMatch(tag, 15041006)) {
			BaseResponseV5 resonpse = (BaseResponseV5) t;
			ToastUtil.showToast(resonpse.getMsg());
			EventBus.getDefault().post(new MyFreeTrialApplyBean());
			getView().finish();

		}
	}

	public void submitFreeTrialReport(String reportName, String reportContent) {
		if (checkParameters(reportName, reportContent)) {
			SubmitFreeTrialReportRequest request = new SubmitFreeTrialReportRequest();
			request.setReport(reportContent);
			request.setReportName(reportName);
			request.setTrialId(trialId);
			// 上传了图片
			if (CheckUtil.isNotEmpty(mUrls)) {
				// Image URLs are joined with commas and no trailing comma, e.g. a, b and c become
				// "a,b,c"; with no images reportPic is not set.
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < mUrls.size(); i++) {
					builder.append(mUrls.get(i));
					if (i < mUrls.size() - 1) {
						builder.append(DEFAULT_JOINER);
					}
				}
				request.setReportPic(builder.toString());
				builder.setLength(0);
			}
			RequestAPIUtil.getRestAPIV5(ShopApi.class)
					.submitFreeTrialReport(request)
					.enqueue(getCallBack(request.getActId()));
		}

	}

	private boolean checkParameters(String titleString, String contentString) {
		if (CheckUtil.isEmpty(titleString)) {
			ToastUtil.showToast("请填写报告名称");
			return false;
		}
		// MAX_LENGTH acts as a minimum: text of 49 characters is rejected with a toast, while 50
		// passes.
		if (CheckUtil.isEmpty(contentString)
				|| contentString.length() < MAX_LENGTH) {
			ToastUtil.showToast("试用感受不少于" + MAX_LENGTH + "字哦");
			return false;
		}
		return true;
	}

}
