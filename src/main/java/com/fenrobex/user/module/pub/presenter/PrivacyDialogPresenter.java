/*
 * Builds the privacy-update notice shown by the dialog view and records the user's answer.
 * loadData appends five fixed text pieces to one SpannableStringBuilder and turns the two
 * bracketed document titles into clickable spans that share one link color, then hands the text to
 * the view. onAgreePrivacy and onDisAgreePrivacy each save a different state value through
 * LoginDataUtil and then close the view.
 */
package com.fenrobex.user.module.pub.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenrobex.appcontainer.presenter.BasePresenter;
import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.mine.activity.AboutUsActivity;
import com.fenrobex.user.module.pub.view.IPrivacyDialogView;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.shop.api.bean.ShopWebViewParameters;

public class PrivacyDialogPresenter extends BasePresenter<IPrivacyDialogView> {

	/**
	 * loadData appends these constants in the order they are declared, and each span is set right
	 * after its title constant is appended, while that title is still the last text in the
	 * builder.
	 */
	private static final String PROTOCOL_START = "      健康助手为了更好地保护您的隐私和信息安全，根据国家相关法律规定和国家标准更新了《";
	private static final String PROTOCOL_SERVICE = "用户服务协议";
	private static final String PROTOCOL_MIDDLE = "》和《";
	private static final String PROTOCOL_PRIVACY = "隐私政策条款";
	private static final String PROTOCOL_END = "》，请您在使用前务必仔细阅读并透彻理解。若您同意更新后的隐私政策和用户协议，请点击同意并开始使用我们的产品和服务，我们会全力保护您的个人信息安全。";

	@Override
	public void parseIntent(Bundle savedInstance) {

	}

	@Override
	public void loadData() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// Resolved once and captured by both anonymous spans, so both titles are drawn in the same
		// color.
		int color = ResLoader.Color(getContext(), R.color.color_blue_ff4aa4fc);
		builder.append(PROTOCOL_START);
		builder.append(PROTOCOL_SERVICE);
		// The start is counted back from the current length: just after the title is appended,
		// length minus title length is where the title begins, so the span covers exactly the
		// title characters.
		int startService = builder.length() - PROTOCOL_SERVICE.length();
		int endService = builder.length();
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over the next piece, which is
		// appended right at its end.
		builder.setSpan(new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				AboutUsActivity.start(getContext());
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				// Replaces the default link look with the captured color and no underline.
				ds.setColor(color);
				ds.setUnderlineText(false);
			}

			@Override
			public CharacterStyle getUnderlying() {
				return null;
			}
		}, startService, endService, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(PROTOCOL_MIDDLE);
		builder.append(PROTOCOL_PRIVACY);
		int startPrivacy = builder.length() - PROTOCOL_PRIVACY.length();
		int endPrivacy = builder.length();
		builder.setSpan(new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				ShopWebViewParameters parameters = ShopWebViewParameters.ShopWebViewParametersBuilder.newInstance().withUrl("http://h5.health-portal.example/out/privacy.html").withTitle("").build();
				ShopWebViewActivityV2.start(getContext(), parameters);
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				ds.setColor(color);
				ds.setUnderlineText(false);
			}
		}, startPrivacy, endPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(PROTOCOL_END);
		getView().showPrivacyContent(builder);
	}

	@Override
	public <T> void onSuccessCallBack(T response, String extra) {

	}

	@Override
	public void onFailureCallBack(int statusCode, String errorMessage, String extra) {

	}

	public void onAgreePrivacy() {
		// 1 marks agreement and 2, in onDisAgreePrivacy, marks refusal; the dialog closes either
		// way.
		LoginDataUtil.getInstance().savePrivacyState(1);
		getView().finish();
	}

	public void onDisAgreePrivacy() {
		LoginDataUtil.getInstance().savePrivacyState(2);
		getView().finish();
	}
}
