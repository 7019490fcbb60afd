/*
 * Lets the user enter a new blood-sugar reading or edit a stored one. The reading has a value,
 * typed into a text box or dragged on a circular gauge, a time slot picked from tabs, a record
 * time from a date-time picker and a remark written on a separate comment screen. initData fills
 * the widgets either from the SugarValueBean passed to newInstance or from the current time and
 * slot. The text box and the gauge update each other. The host activity starts a save by posting
 * an Activity2FragmentBean with OPERATION_ONACTION: checkData copies the form into updateBean,
 * requestData sends it, and onSuccessCallBack posts a SugarUpdateEvent and then finishes the
 * activity or opens a follow-up screen.
 */
package com.fenrobex.user.module.sugar.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenrobex.common.utils.CheckUtil;
import com.fenrobex.common.utils.StringUtil;
import com.fenrobex.common.utils.TimeUtil;
import com.fenrobex.common.view.ViewUtil;
import com.fenrobex.commonlib.view.datetimepicker.DateTimePickerDialogFragment;
import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.fragment.BaseFragment;
import com.fenrobex.user.common.bean.eventbus.Activity2FragmentBean;
import com.fenrobex.user.common.bean.eventbus.CommentEvent;
import com.fenrobex.user.common.pub.AbstractInputFilterTextWatcher;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.component.circleprogress.CircleProgressView;
import com.fenrobex.user.module.knowledge.activity.OpenClassDetailActivity;
import com.fenrobex.user.module.plus.activity.SugarListActivity;
import com.fenrobex.user.module.pub.activity.CommentActivity;
import com.fenrobex.user.module.pub.api.request.DeleteRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sugar.api.bean.SugarUpdateEvent;
import com.fenrobex.user.module.sugar.api.bean.SugarValueBean;
import com.fenrobex.user.module.sugar.api.request.DoSugarValueRequestBean;
import com.fenrobex.user.module.sugar.api.response.AddSugarRecordResponseBean;
import com.fenrobex.user.module.sugar.util.SugarNotifyDialog;
import com.fenrobex.user.module.sugar.util.SugarUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The class is its own click, gauge-progress, tab-selection and date-time-picker listener, so
 * every kind of user input ends up in a method of this class.
 */
public class AddBloodSugarFragment extends BaseFragment
		implements View.OnClickListener,
		CircleProgressView.OnProgressChangedListener, TabLayout.OnTabSelectedListener,
		DateTimePickerDialogFragment.DateTimeSelector {
	private static final String TAG = "com.fenrobex.user.module.sugar.fragment.AddBloodSugarFragment";
	/**
	 * Number pattern with one digit after the point, used when the gauge value is written back
	 * into the text box.
	 */
	private static final String NUM_PATTERN = "#0.0";

	/**
	 * Kept across onCreateView calls so the layout is inflated once and the same view is returned
	 * afterwards.
	 */
	private View mContentView;
	private CircleProgressView mCircleprogressview;
	private EditText mEtValue;
	private TextView mTvRemark;
	private TextView mTvRecoretime;
	/**
	 * Both formats are loaded in initData. DATEFORMAT_16 is the shown, seconds-free time text, and
	 * DATEFORMATYMDHM is the format of the stored record time; parseRecorTime chooses between them
	 * by string length.
	 */
	private String DATEFORMAT_16;
	private String DATEFORMATYMDHM;
	/**
	 * These fields seed the date-time picker. The month is 1-based because parseRecorTime adds 1
	 * to Calendar.MONTH.
	 */
	private int mCurrentYear, mCurrentMonth, mCurrentDate, mCurrentHour,
			mCurrentMinute;
	/**
	 * Only the array's length is used, as the upper bound for a stored typeId.
	 */
	private String[] typeArray;
	/**
	 * Indices 0 and 1 are the upper and lower gauge limits for "before" slots, and indices 2 and 3
	 * are the limits for all other slots.
	 */
	private float[] sugarLimitArray;
	/**
	 * Holds the slot type, not the tab position; the two translate methods convert between them. A
	 * value of -1 means no slot has been chosen yet.
	 */
	private int typeId = -1;
	private TabLayout mTabs;
	private FrameLayout mLayoutDel;

	/**
	 * Null when adding a reading until checkData creates one with id 0. An id above 0 marks a
	 * stored record: the delete button is shown, and no list screen opens after saving.
	 */
	private SugarValueBean updateBean;

	/**
	 * The "data" argument is left out for a null bean, so initData falls back to defaults.
	 */
	public static AddBloodSugarFragment newInstance(SugarValueBean updateBean) {
		Bundle bundle = new Bundle();
		AddBloodSugarFragment addBloodSugarFragment = new AddBloodSugarFragment();
		if (updateBean != null) {
			bundle.putParcelable("data", updateBean);
		}
		addBloodSugarFragment.setArguments(bundle);
		return addBloodSugarFragment;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (mContentView == null) {
			mContentView = inflater.inflate(R.layout.fragment_add_sugar,
					container, false);
		}
		return mContentView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The guard keeps a second onViewCreated on the reused view from registering twice;
		// onDestroy removes the registration.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// initView must come before initData, which writes into the views. The tab selection and
		// value fill that initData posts with a delay run after setListener, so they reach
		// onTabSelected and the text watcher.
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void initView() {
		mTabs = (TabLayout) mContentView.findViewById(R.id.addsugar_tabs);

		mCircleprogressview = (CircleProgressView) mContentView
				.findViewById(R.id.addsugar_circleprogressview);
		mEtValue = (EditText) mContentView.findViewById(R.id.addsugar_et_value);
		mEtValue.setHint(ViewUtil.fromatETHint("点此处输入\n您的血糖值", 14));
		mTvRemark = (TextView) mContentView.findViewById(R.id.addsugar_tv_remark);
		mTvRecoretime = (TextView) mContentView
				.findViewById(R.id.addsugar_tv_recoretime);
		mLayoutDel = (FrameLayout) mContentView.findViewById(R.id.addsugar_del_layout);
	}

	@Override
	public void initData() {
		sugarLimitArray = SugarUtil.getSugarBound();
		typeArray = getResources().getStringArray(R.array.sugar_type2);

		// The instanceof check lets a missing or foreign parcelable count as adding a new reading.
		Parcelable obj = getArguments() == null ? null : getArguments().getParcelable("data");
		if (obj != null && obj instanceof SugarValueBean) {
			updateBean = (SugarValueBean) obj;
		}
		MyUtil.showLog(TAG + ".initData. isUpdate = " + (updateBean != null));

		// The value is -1 when adding. A positive stored value is applied 300 ms later, after the
		// text watcher exists, so setting the text also moves the gauge.
		float sugar = updateBean == null ? -1 : updateBean.getValue();
		if (sugar > 0) {
			sugarValue = String.valueOf(sugar);

			delayLoad(300L);
		}

		typeId = updateBean == null ? -1 : updateBean.getType();
		// If the stored type is missing or beyond the tab names, the slot for the current time
		// from SugarUtil is used.
		if (typeId == -1 || typeId >= typeArray.length) {
			typeId = SugarUtil.getTimeTypeIndex();
		}

		MyUtil.showLog(TAG + ".initData. typeId = " + typeId);
		setSugarLimit2CircleProgress(sugar > 0);

		setSelected();

		DATEFORMAT_16 = getResources().getString(R.string.time_format_16);
		DATEFORMATYMDHM = getResources().getString(R.string.time_format_19);

		MyUtil.showLog(
				"com.fenrobex.user.module.sugar.fragment.AddBloodSugarFragment.initData. updateBean = "
						+ updateBean);
		// With no stored time, the current time is shown and parsed. Otherwise the stored string
		// is converted for display but parsed as it is, since parseRecorTime recognises both
		// formats by length.
		if (updateBean == null || CheckUtil.isEmpty(updateBean.getTime())) {
			mTvRecoretime.setText(TimeUtil.getInstance().getStandardDate(DATEFORMAT_16));
			parseRecorTime(mTvRecoretime.getText().toString());
		} else {
			mTvRecoretime.setText(TimeUtil.getInstance()
					.changeDateFormat(updateBean.getTime(), this.DATEFORMATYMDHM, this.DATEFORMAT_16));
			parseRecorTime(updateBean.getTime());
		}
		MyUtil.showLog(
				"com.fenrobex.user.module.sugar.fragment.AddBloodSugarFragment.initData.[]  mTvRecoretime.getText() = "
						+ mTvRecoretime.getText().toString().trim());
		if (updateBean != null) {
			showRemark(updateBean.getRemark());
		}
		// Delete is offered only for a record that already has a positive server id.
		if (updateBean != null && StringUtil.StrTrimInt(updateBean.getId()) > 0) {
			mLayoutDel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets the text and the gauge from the same sugarValue, so they agree even before the watcher
	 * reacts.
	 */
	protected void delayLoad(long delay) {
		mActivity.getWindow().getDecorView().postDelayed(new Runnable() {
			@Override
			public void run() {
				mEtValue.setText(sugarValue);
				mCircleprogressview.setCurrentValue(StringUtil.StrTrimFloat(sugarValue));
			}
		}, delay);
	}

	/**
	 * Stays false until the first onTabSelected. This lets the programmatic selection from
	 * setSelected pass without overwriting the record time with the slot's default time.
	 */
	private boolean isManual = false;

	/**
	 * The log after postDelayed runs before the runnable, so it shows isManual as it was before
	 * the tab was selected.
	 */
	private void setSelected() {
		final int position = translateFromTypeToPosition(typeId);

		mTabs.postDelayed(new Runnable() {
			@Override
			public void run() {
				TabLayout.Tab tab = mTabs.getTabAt(position);
				// An already selected tab (position 0) gets no selection event, so the user's
				// first change of slot would be taken for this one.
				if (tab.isSelected()) {
					isManual = true;
				}
				tab.select();
				MyUtil.showLog(TAG + ".setSelected.[] postDelayed textTime = " + mTvRecoretime.getText().toString());
			}
		}, 50);
		MyUtil.showLog(TAG + ".setSelected.[] isManual = " + isManual + " typeId = " + typeId);
	}

	/**
	 * Inverse of translateFromTypeToPosition: tab 0 becomes type 7, tab 8 stays 8, and the other
	 * tabs shift down one, so tab 3 becomes type 2.
	 */
	private void translateFromPositionToType(int position) {
		if (position == 0) {
			typeId = 7;
		} else if (position == 8) {
			typeId = 8;
		} else {
			typeId = position - 1;
		}
	}

	@Override
	public void setListener() {
		mTvRecoretime.setOnClickListener(this);
		mCircleprogressview.setOnProgressChangedListener(this);
		mTvRemark.setOnClickListener(this);
		mContentView.findViewById(R.id.addsugar_tv_addremark).setOnClickListener(this);

		// Returning false leaves the delete key to the EditText's normal handling.
		mEtValue.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_DEL
						&& mInputArrays.size() > 0) {
					mInputArrays.removeAt(mInputArrays.size());
				}
				return false;
			}
		});

		mEtValue.addTextChangedListener(new AbstractInputFilterTextWatcher(mEtValue) {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				super.beforeTextChanged(s, start, count, after);
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text with no tracked input resets the gauge to 0 and stops there.
				String str = s.toString().trim();
				if (mInputArrays.size() == 0 && str.length() == 0) {
					mCircleprogressview.setCurrentValue(0);
					return;
				}
				// Invalid text loses its last character, and that edit fires this watcher again
				// with the shorter text. "5.55" is in range, so it is trimmed to "5.5" with no
				// toast; "34" parses above 33, so the user gets a toast and the text becomes "3".
				if (!isValueValid(str)) {
					float value = StringUtil.StrTrimFloat(s.toString().trim());
					if (value < 0 || value > 33) {
						ToastUtil.showToast("请输入合适的数值");
					}
					s.delete(s.length() - 1, s.length());
					mCircleprogressview.setCurrentValue(StringUtil.StrTrimFloat(s.toString().trim()));
				} else {
					mCircleprogressview.setCurrentValue(StringUtil.StrTrimFloat(s.toString().trim()));
				}
			}

			@Override
			public boolean isValueValid(String value) {
				// Accepts 0–9, 10–29 and 30–32 with at most one decimal digit, plus "33", "33."
				// and "33.0". Partial input such as "3" or "12." passes so typing can go on; "05"
				// and "33.5" are rejected.
				String PATTERN = "(^[0-9]([.]\\d{0,1})?$)" + "|(^[1-2]\\d([.]\\d{0,1})?$)"
						+ "|(^3[0-2]([.]\\d{0,1})?$)" + "|(^33([.]0{0,1})?$)";

				Pattern pattern = Pattern.compile(PATTERN);
				return pattern.matcher(value).matches();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

		});

		mTabs.setOnTabSelectedListener(this);
		mLayoutDel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The full remark is read from the tag, not from the shortened text. The edited remark
		// comes back as a CommentEvent of type 1.
		case R.id.addsugar_tv_addremark:
		case R.id.addsugar_tv_remark:
			CommentActivity.start(mActivity, "血糖备注说明", 1, StringUtil.StrTrim(mTvRemark.getTag()), false);
			break;
		case R.id.addsugar_tv_recoretime:
			// The picker opens at the last time parsed or accepted in onDateTimeSelected.
			DialogUtil.showDateTimeDialog(mActivity, this, 1,
					mCurrentYear, mCurrentMonth, mCurrentDate, mCurrentHour, mCurrentMinute);
			break;
		case R.id.addsugar_del_layout:
			DialogUtil.confirmDialog(getContext(),
					getContext().getString(R.string.basic_notice),
					"确认删除该记录？",
					getContext().getString(R.string.basic_confirm),
					getContext().getString(R.string.basic_cancel),
					new DialogUtil.ConfirmDialog() {
						@Override
						public void onOKClick(Bundle bundle) {
							deleteSugarRecord();
						}

						@Override
						public void onCancleClick() {
						}
					}).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Reached only through the delete button, so updateBean is set here. The success callback
	 * recognises the request by the tag 100103.
	 */
	private void deleteSugarRecord() {
		int id = StringUtil.StrTrimInt(updateBean.getId());
		DeleteRequestBean requestBean = new DeleteRequestBean(
				100103,
				GlobeConfig.getPatientId(),
				id,
				1);
		RequestAPIUtil.requestAPIV4(
				AddBloodSugarFragment.this,
				mActivity,
				requestBean,
				CommonResponseBean.class,
				true,
				Integer.valueOf(100103));
	}

	@Subscribe
	public void onMessageEvent(Activity2FragmentBean msg) {
		// A failed checkData has already shown its toast, and no request is sent.
		if (msg != null && msg.getOperation() == Activity2FragmentBean.Operations.OPERATION_ONACTION && checkData()) {
			requestData(true);
		}
	}

	private boolean checkData() {
		MyUtil.showLog(TAG + ".checkData.sugarValue = " + sugarValue + " ; mCircleprogressview.getCurrentValue() = "
				+ mCircleprogressview.getCurrentValue());

		// The value is read from the gauge, not from the text box; zero or below counts as no
		// input.
		float value = mCircleprogressview.getCurrentValue();
		if (value <= 0) {
			ToastUtil.showToast("请输入血糖值");
			return false;
		}

		if (updateBean == null) {
			updateBean = new SugarValueBean();
			updateBean.setId(0);
		}
		// The shown time has no seconds, so ":00" is appended; for example "… 08:30" is stored as
		// "… 08:30:00".
		updateBean.setTime(mTvRecoretime.getText().toString() + ":00");
		updateBean.setType(typeId);
		updateBean.setGlucometerId(-1);
		updateBean.setValue(value);
		updateBean.setRemark(StringUtil.StrTrim(mTvRemark.getTag()));
		// The classification is recomputed from the final value and slot, so it always reflects
		// the latest edits.
		updateBean.setSugarvalueType(SugarUtil.judgeSugarRecord(value, typeId));

		MyUtil.showLog(TAG + ".checkData. updateBean = " + updateBean);

		return true;
	}

	private void requestData(boolean showDialog) {
		DoSugarValueRequestBean request = new DoSugarValueRequestBean(130101,
				GlobeConfig.getPatientId(), updateBean);
		// The tag 130101 lets onSuccessCallBack tell a save from a delete.
		RequestAPIUtil.requestAPIV4(AddBloodSugarFragment.this,
				mActivity,
				request,
				AddSugarRecordResponseBean.class,
				showDialog,
				Integer.valueOf(130101));
	}

	@Override
	public <T> void onSuccessCallBack(T response, String tag) {
		super.onSuccessCallBack(response, tag);
		// Posted after both a save and a delete, so listeners reload their readings either way.
		EventBus.getDefault().post(new SugarUpdateEvent());
		if (tag.endsWith(String.valueOf(130101))) {
			ToastUtil.showToast(getString(R.string.basic_save_success));

			AddSugarRecordResponseBean resp = (AddSugarRecordResponseBean) response;
			// A valid URL opens a page and the activity stays open. Otherwise the dialog's
			// callback finishes it and first opens the list when button type 2 was pressed for a
			// new record.
			if (StringUtil.isValidURLString(resp.getUrl())) {
				OpenClassDetailActivity.startActivity(mActivity, resp.getUrl(), null, null, true);
			} else {
				int sugarValueType = SugarUtil.judgeSugarRecord(updateBean.getValue(), updateBean.getType());
				String phone = resp.getPhone();
				SugarNotifyDialog.showDialog(mActivity, sugarValueType, phone, bundle -> {
					if (bundle != null) {
						int btnType = bundle.getInt("type");
						if (btnType == 2) {
							if (updateBean == null || StringUtil.StrTrimInt(updateBean.getId()) <= 0) {//add sugar
								SugarListActivity.start(mActivity);
							}
						}
					}
					mActivity.finish();
				});
			}
		} else if (tag.endsWith(String.valueOf(100103))) {
			ToastUtil.showToast("删除成功");
			mActivity.finish();
		}
	}

	@Override
	public void onFailureCallBack(String response, String tag) {
		super.onFailureCallBack(response, tag);
		if (tag.endsWith(String.valueOf(130101))) {
		}
	}


	@Subscribe
	public void onMessageEvent(CommentEvent event) {
		MyUtil.showLog(TAG + ".onMessageEvent.[event] = " + event);
		// Only type 1 matches the remark screen opened from onClick.
		if (event.getType() == 1) {
			showRemark(event.getContent());
		}
	}

	private void showRemark(String remark) {
		// The tag keeps the full remark for checkData and onClick. The text shows at most 10
		// characters plus "...", so a 12-character remark shows its first 10, and exactly 10
		// characters also get "...".
		mTvRemark.setTag(remark);
		if (remark != null && remark.length() >= 10) {
			mTvRemark.setText(remark.substring(0, 10));
			mTvRemark.append("...");
		} else {
			mTvRemark.setText(remark);
		}

		MyUtil.showLog(TAG + ".showRemark.[remark = " + remark
				+ " ; mTvRemark.getText() = " + mTvRemark.getText().toString()
				+ " ; mTvRemark.getTag() = " + mTvRemark.getTag());
	}

	/**
	 * Last value text set by delayLoad or setValueInput; checkData only logs it.
	 */
	private String sugarValue;
	/**
	 * While this is empty, gauge movement rewrites the text box; once it has entries, the gauge
	 * leaves the text alone.
	 */
	private SparseArray<String> mInputArrays = new SparseArray<String>();
	private static final String PATTERN = "(^[0-9]([.]\\d{0,1})?$)" + "|(^[1-2]\\d([.]\\d{0,1})?$)"
			+ "|(^3[0-2]([.]\\d{0,1})?$)" + "|(^33([.]0{0,1})?$)";

	@Override
	public void onProgressChanged(float value) {
		MyUtil.showLog(TAG + ".onProgressChanged.[value] = " + value);
		setValueInput(value);
	}

	/**
	 * Writing the text fires the text watcher, which sets the gauge back from the parsed text. A
	 * value of 0 clears the box with 5/5 padding; any other value uses 12/12 padding and places
	 * the cursor at the end.
	 */
	private void setValueInput(float value) {
		MyUtil.showLog(TAG + ".setValueInput.[value = " + value + " ; mInputArrays = " + mInputArrays);

		if (mInputArrays.size() == 0) {
			int top = 5, bottom = 12;
			if (value == 0) {
				sugarValue = "";
				mEtValue.setText("");
				bottom = 5;
			} else {
				sugarValue = StringUtil.formatnum(value, NUM_PATTERN);
				mEtValue.setTag(1);
				mEtValue.setText(sugarValue);
				mEtValue.setSelection(sugarValue.length());
				top = 12;
			}
			mEtValue.setPadding(10, top, 10, bottom);
		}

	}


	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// The limits are reset only when the slot moves between the "before" group and the other
		// slots. The date part of the shown time is the first whitespace-separated token, or
		// today's date if there is none, and the time part becomes the slot's default hour and
		// minute.
		if (isManual) {

			int prevTypeId = typeId;
			translateFromPositionToType(tab.getPosition());
			if (SugarUtil.isBefore(prevTypeId) != SugarUtil.isBefore(typeId)) {
				setSugarLimit2CircleProgress(true);
			}

			String recorTime2 = mTvRecoretime.getText().toString().trim();
			String[] recorTimes2 = recorTime2.split("\\s+");
			String bodyTime2 = !CheckUtil.isEmpty(recorTimes2) ? recorTimes2[0] : null;
			String dateTime2 = CheckUtil.isEmpty(bodyTime2)
					? TimeUtil.getInstance().getStandardDate("yyyy-MM-dd")
					: bodyTime2;
			String recorTime = String.format("%1s %2s", dateTime2, SugarUtil.getHourMinute(typeId));

			mTvRecoretime.setText(recorTime);

		}
		if (!isManual) isManual = true;
	}

	/**
	 * A true flag forces a redraw, which is needed once a value is already shown.
	 */
	private void setSugarLimit2CircleProgress(boolean flag) {
		if (SugarUtil.isBefore(typeId)) {
			mCircleprogressview.setLimitUp(sugarLimitArray[0]);
			mCircleprogressview.setLimitDown(sugarLimitArray[1]);
		} else {
			mCircleprogressview.setLimitUp(sugarLimitArray[2]);
			mCircleprogressview.setLimitDown(sugarLimitArray[3]);
		}
		if (flag) mCircleprogressview.postInvalidate();
	}

	protected void parseRecorTime(String recorTime) {
		// A string exactly as long as DATEFORMAT_16 is parsed with it. One at least as long as
		// DATEFORMATYMDHM is parsed with that format. If neither applies or parsing fails, the
		// calendar stays at now; an empty string leaves the fields unchanged.
		if (!CheckUtil.isEmpty(recorTime)) {
			int timelength = recorTime.length();
			Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
			Date date = null;
			if (timelength == DATEFORMAT_16.length()) {
				date = TimeUtil.getInstance().strToDate(recorTime, DATEFORMAT_16);
			} else if (timelength >= DATEFORMATYMDHM.length()) {
				date = TimeUtil.getInstance().strToDate(recorTime, DATEFORMATYMDHM);
			}
			if (date != null) {
				calendar.setTime(date);
			}

			mCurrentYear = calendar.get(Calendar.YEAR);
			mCurrentMonth = calendar.get(Calendar.MONTH) + 1;
			mCurrentDate = calendar.get(Calendar.DATE);
			mCurrentHour = calendar.get(Calendar.HOUR_OF_DAY);
			mCurrentMinute = calendar.get(Calendar.MINUTE);
		}

	}

	@Override
	public void onDateTimeSelected(int year, int month, int day, int hour, int minute) {
		// Checks the date alone first, then the full date and time. Either one in the future
		// triggers a toast and leaves the fields and text unchanged. Month 3, day 7, hour 9 and
		// minute 5 produce "<year>-03-07 09:05".
		StringBuffer sb = new StringBuffer();
		sb.append(year).append("-");
		sb.append(StringUtil.formatnum(month,"00")).append("-");
		sb.append(StringUtil.formatnum(day,"00"));
		MyUtil.showLog(TAG + ".onDateTimeSelected.[year, month, day, hour, minute] sb = " + sb);
		if (TimeUtil.getInstance().afterToday(sb.toString(), null)) {
			ToastUtil.showToast(getString(R.string.check_time_future_error));
			sb.setLength(0);
			return;
		}
		sb.append(" ");
		sb.append(StringUtil.formatnum(hour,"00")).append(":");
		sb.append(StringUtil.formatnum(minute,"00"));
		if (TimeUtil.getInstance().afterToday(sb.toString(), DATEFORMAT_16)) {
			ToastUtil.showToast(getString(R.string.check_time_future_error));
			sb.setLength(0);
			return;
		}

		mCurrentYear = year;
		mCurrentMonth = month;
		mCurrentDate = day;
		mCurrentHour = hour;
		mCurrentMinute = minute;

		mTvRecoretime.setText(sb.toString());
		sb.setLength(0);
	}

	/**
	 * Types 0–6 map to tabs 1–7, type 7 to tab 0 and type 8 to tab 8; any other type falls to tab
	 * 0. For example, type 2 gives tab 3.
	 */
	private int translateFromTypeToPosition(int typeId) {
		int position = 0;
		if (typeId >= 0 && typeId <= 6) {
			position = typeId + 1;
		} else if (typeId == 7) {
			position = 0;
		} else if (typeId == 8) {
			position = 8;
		}
		return position;
	}

}
