/*
 * Lets the user rate a doctor with stars, pick up to three preset tags and write required text,
 * then posts the review under request code 30111. initView reads the doctorId from the "data"
 * bundle and loads the tag strings. initData turns each tag into a toggleable TextView whose
 * selected state lives in its view tag and whose text is kept in comList. On the finish button,
 * checkInfo copies the text and rating into fields, formatData joins comList with pipes, and
 * uploadingCommentData sends them. A success callback for 30111 returns RESULT_OK to the caller
 * and closes the screen.
 */
package com.fenrobex.user.module.ask.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.FlexboxLayout;
import com.fenrobex.user.module.ask.request.AddDoctorCommentRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加点评
 */
public class AddDoctorCommentActivity extends BaseActivity {

	private RatingBar ratingbar;
	private Button button_finish;
	/**
	 * Whole stars taken from the rating bar in checkInfo; stays 0 until the user presses finish.
	 */
	private int starNumber = 0;
	private FlexboxLayout flowLayout_tag;
	private EditText edit_comment;
	private String[] commemt_tag;// 点评tag
	private String edittext;
	/**
	 * Texts of the currently selected tags, in the order they were picked; formatData joins them
	 * for upload.
	 */
	private List<String> comList = new ArrayList<String>();
	/**
	 * Stays 0 if the launching intent has no "data" bundle.
	 */
	private int doctorId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_addcomment);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitleLeft();
		setTitle(getString(R.string.askdoctor_writecommemt));
	}

	@Override
	public void initView() {
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("data");
		if (bundle != null) {
			doctorId = bundle.getInt("doctorId");
		}
		flowLayout_tag = (FlexboxLayout) findViewById(R.id.flowLayout_tag);
		edit_comment = (EditText) findViewById(R.id.edit_comment);
		ratingbar = (RatingBar) findViewById(R.id.ratingbar);
		button_finish = (Button) findViewById(R.id.button_finish);
		commemt_tag = getResources().getStringArray(R.array.commemt);
	}

	@Override
	public void initData() {
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The one LayoutParams instance is shared by every tag view, so these margins apply to all
        // of them.
        lp.setMargins(10, 10, 10, 10);
		for (final String comment : commemt_tag) {
			final TextView text = new TextView(AddDoctorCommentActivity.this);
			text.setText(comment);
			text.setTextColor(getResources().getColor(
					R.color.color_text_gray_dark));
			text.setBackgroundResource(R.drawable.bg_flow_border);

			// The view tag holds the selected flag as a Boolean; the click handler casts it back,
			// so it must be set before any click can arrive.
			text.setTag(false);
			text.setLayoutParams(lp);
			flowLayout_tag.addView(text);
			text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Boolean selector = (Boolean) text.getTag();
					if (!selector) {
						text.setTextColor(getResources().getColor(
								R.color.default_titlebar));
						text.setBackgroundResource(R.drawable.bg_flowpress_border);
						text.setTag(true);
						comList.add(text.getText().toString().trim());

						// 选择的不超过3个
						for (int j = 0; j < comList.size(); j++) {
							// The tag has already been added, so a size of 4 means this was a
							// fourth pick: it is reverted, removed and a toast shown, keeping the
							// limit at three. Example: with three selected, tapping a fourth makes
							// comList 4 long, then back to 3.
							if (comList.size() > 3) {
								text.setTextColor(getResources().getColor(
										R.color.color_text_gray_dark));
								text.setBackgroundResource(R.drawable.bg_flow_border);
								text.setTag(false);
								comList.remove(text.getText().toString().trim()); 
								ToastUtil.showToast(getString(R.string.askdoctor_select_tag), 2000);
								return;
							}
						}
					}else {
						text.setTextColor(getResources().getColor(
								R.color.color_text_gray_dark));
						text.setBackgroundResource(R.drawable.bg_flow_border);
						text.setTag(false);
						// Removal is by text, so the entry added for this same view when it was
						// selected is the one dropped.
						comList.remove(text.getText().toString().trim()); 
					}
				}
			});
		}
	}

	@Override
	public void setListener() {
		button_finish.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.button_finish:
			if (checkInfo()) {
				String tags = formatData(comList);
				uploadingCommentData(tags);
			}
			break;

		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccessCallBack(T result, String flag) {
		super.onSuccessCallBack(result, flag);
		// Only the response to this screen's own 30111 request closes it, and RESULT_OK lets the
		// caller reload its list.
		if (flag.endsWith(String.valueOf(30111))) {
			ToastUtil.showToast(getString(R.string.askdoctor_grage_success));
			setResult(RESULT_OK);
			finish();
		}
	}
	
	@Override
	public void onFailureCallBack(String msg, String flag) {
		super.onFailureCallBack(msg, flag);
		if (flag.endsWith(String.valueOf(30111))) {
			
		}
	}
	
	// 上传自己的数据
	private void uploadingCommentData(String tags) {
			// doctorId comes from initView and starNumber and edittext from checkInfo, so this
			// must run only after checkInfo has passed.
			AddDoctorCommentRequestBean bean = new AddDoctorCommentRequestBean(30111,
					doctorId, GlobeConfig.getPatientId(), starNumber, tags, edittext);
			RequestAPIUtil.requestAPI(this, bean, CommonResponseBean.class, true, Integer.valueOf(30111));
	}

	private String formatData(List<String> list) {
		String answer = "";
		if (list != null && list.size() > 0) {
			StringBuffer sb = new StringBuffer();
			int size = list.size();
			for (int i = 0; i < size; i++) {
				sb.append(list.get(i));
				sb.append("|");
			}
			answer = sb.toString();
			sb.setLength(0);
		}
		// 去掉最后的|
		if (answer != null && answer.endsWith("|")) {
			answer = answer.substring(0, answer.length() - 1);
		}
		return answer;
	}

	private boolean checkInfo() {
		edittext = edit_comment.getText().toString().trim();
		// The cast drops the fraction, so 3.5 stars becomes 3 and anything below one star becomes
		// 0 and is rejected.
		starNumber = (int) ratingbar.getRating();
		// The text is checked before the rating, so with both missing only the text message is
		// shown.
		if (StringUtil.isBlank(edittext)) {
			ToastUtil.showToast(getString(R.string.tangfriend_input_nonull));
			return false;
		} else if (starNumber == 0) {
			ToastUtil.showToast(getString(R.string.askdoctor_applyfor_onemore));
			return false;
		}
		return true;
	}
}
