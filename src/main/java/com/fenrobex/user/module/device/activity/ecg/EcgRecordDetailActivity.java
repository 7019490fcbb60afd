/*
 * Shows one ECG record passed in the intent's "data" bundle. The record's average heart rate is
 * placed as a pointer on a segmented scale, and two percentage values fill round progress bars and
 * choose a risk conclusion. The waveform file is downloaded and replayed in a DataSourceEcgBrowser
 * that stays in step with a seek bar and a chronometer. The flow is: onCreate, then initData,
 * which registers the download listener and posts showData after the window is laid out; showData
 * sizes the scale and calls showDetail, which starts the download. onComplete then loads the file
 * into the browser. Playback state lives in shared flags (isPaused, isFinished, isCounting,
 * isTracked) and in saved chronometer times, which the click, seek bar and tick handlers all read
 * and change.
 */
package com.fenrobex.user.module.device.activity.ecg;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.common.utils.AppUtil;
import com.fenrobex.user.common.pub.DownloadUtil;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.view.RoundProgressBar;
import com.fenrobex.user.module.device.bean.EcgBean;
import com.fenrobex.user.module.device.util.EcgDataSource;
import com.fenrobex.user.module.device.util.EcgFile;
import com.fenrobex.user.module.device.util.EcgUtil;
import com.fenrobex.user.module.pub.util.FilePathUtil;
import com.calnenex.osdk.ecgbrowser.DataSourceEcgBrowser;
import com.calnenex.osdk.ecgbrowser.EcgBrowserInteractive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Acts as its own seek bar listener and DownloadUtil completion listener; setListener also passes
 * it as the click listener, and those clicks arrive in onClick.
 */
public class EcgRecordDetailActivity extends BaseActivity implements
		SeekBar.OnSeekBarChangeListener, DownloadUtil.OnDownLoadFinishedListener {

	private LinearLayout action_layout;
	private TextView tv_bpm;
	private TextView tv_bpm_50;
	private TextView tv_bpm_50_value;
	private TextView tv_bpm_60;
	private TextView tv_bpm_60_value;
	private TextView tv_bpm_100;
	private TextView tv_bpm_100_value;
	private TextView tv_bpm_120;
	private TextView tv_bpm_120_value;
	private TextView tv_bpm_150;

	private RoundProgressBar rpb_xl;
	private TextView tv_xl_describe;
	private TextView tv_xl_normal_value;
	private TextView tv_xl_error_bit_value;
	private TextView tv_xl_error_much_value;

	private RoundProgressBar rpb_jl;
	private TextView tv_jl_describe;
	private TextView tv_jl_normal_value;
	private TextView tv_jl_error_bit_value;
	private TextView tv_jl_error_much_value;

	private TextView tv_conclusion;
	private TextView tv_describe;

	private ImageView img_pointer;

	private DataSourceEcgBrowser ecgBrowser;
	private SeekBar seekBar;

	private Chronometer timer;

	private LinearLayout lock_layout;
	private CheckBox cb_lock;
	private LinearLayout else_layout;
	private LinearLayout play_layout;

	private Button btn_else;
	private CheckBox cb_play;

	private EcgBean ecgBean;
	private LinearLayout bpm_pointer_layout;
	private ScrollView scrollView;

	/**
	 * Scale boundaries. Only the first (20) and last (150) entries are read, to pin the pointer at
	 * either end; the inner boundaries are written out in showBPM.
	 */
	private int[] bpmArray = { 20, 50, 60, 100, 120, 150 };
	/**
	 * True while the chart is unlocked for touch. The scroll view's touch listener returns it, and
	 * updateIndex checks it before moving the seek bar.
	 */
	private boolean isStopScrollView = false;

	/**
	 * Any message shows the browser with a null file. onComplete sends one after a failed or empty
	 * download. The no-argument constructor binds the handler to the looper of the thread that
	 * creates the activity.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			showEcgBrowser(null);
		}
	};

	/**
	 * Scales each scale segment from a 1078-pixel design width to the real screen. Example on a
	 * 1080-pixel screen: 270*1080/1078 = 270 in integer math. Flags 1 to 5 store the resulting
	 * widths for showBPM, and -1 only resizes a value label. This must run before showDetail,
	 * because showBPM reads those widths.
	 */
	private Runnable showData = new Runnable() {

		@Override
		public void run() {
			setLayoutParams(tv_bpm_50, 270, screenWidth, 1);
			setLayoutParams(tv_bpm_50_value, 270, screenWidth, -1);

			setLayoutParams(tv_bpm_60, 100, screenWidth, 2);
			setLayoutParams(tv_bpm_60_value, 100, screenWidth, -1);

			setLayoutParams(tv_bpm_100, 307, screenWidth, 3);
			setLayoutParams(tv_bpm_100_value, 307, screenWidth, -1);

			setLayoutParams(tv_bpm_120, 180, screenWidth, 4);
			setLayoutParams(tv_bpm_120_value, 180, screenWidth, -1);

			setLayoutParams(tv_bpm_150, 225, screenWidth, 5);

			showDetail();
		}
	};
	/**
	 * Average heart rate parsed from the record; showBPM sets it.
	 */
	private int bpmValue;
	/**
	 * Pixels added to the pointer image's left margin inside its layout; negative moves it left.
	 */
	private float imgMovelength = 0;
	/**
	 * Horizontal distance the whole pointer layout is animated to the right.
	 */
	private float bpmMoveLength = 0;
	private int bpmLayoutWidth = 0;
	private int imgPointerWidth = 0;
	private int tvbpm50width;
	private int tvbpm60width;
	private int tvbpm100width;
	private int tvbpm120width;
	private int tvbpm150width;
	private int screenWidth = 0;
	/**
	 * X of the pointer when the layout is not moved: half the layout width.
	 */
	private float imgPointerInitLoc = 0;
	/**
	 * X on the scale where the pointer should end up, built from the segment widths.
	 */
	private float imgPointerFinalLoc = 0;

	/**
	 * Set when the user pauses with the play control, but not during a seek bar drag.
	 */
	private boolean isPaused = false;
	/**
	 * Set when playback reaches the end; the next play restarts from zero.
	 */
	private boolean isFinished = false;
	/**
	 * True while the chronometer drives playback; a finished drag resumes only if this is set.
	 */
	private boolean isCounting = false;
	/**
	 * True while the user drags the seek bar.
	 */
	private boolean isTracked = false;
	/**
	 * elapsedRealtime at the last pause, used to shift the chronometer base on resume.
	 */
	private long stopTime;
	/**
	 * Chronometer base saved at each start and stop.
	 */
	private long baseTime;
	/**
	 * Record length in milliseconds, set in openDataSource.
	 */
	long timeLength;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ecgrecorddetail);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Cancels the countdown and stops the chronometer, so their callbacks no longer touch views
	 * once the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		if (timer != null) {
			timer.stop();
		}
		super.onDestroy();
	}

	@Override
	public void initTitle() {
		setTitleLeft();
	}

	@Override
	public void initView() {
		bpm_pointer_layout = (LinearLayout) findViewById(R.id.ecgrecord_detail_bpm_pointer_layout);
		tv_bpm = (TextView) findViewById(R.id.ecgrecord_detail_bpm_tv);
		img_pointer = (ImageView) findViewById(R.id.ecgrecord_detail_bpm_img_pointer);
		tv_bpm_50 = (TextView) findViewById(R.id.ecgrecord_detail_tv_50);
		tv_bpm_50_value = (TextView) findViewById(R.id.ecgrecord_detail_tv_value_50);
		tv_bpm_60 = (TextView) findViewById(R.id.ecgrecord_detail_tv_60);
		tv_bpm_60_value = (TextView) findViewById(R.id.ecgrecord_detail_tv_value_60);
		tv_bpm_100 = (TextView) findViewById(R.id.ecgrecord_detail_tv_100);
		tv_bpm_100_value = (TextView) findViewById(R.id.ecgrecord_detail_tv_value_100);
		tv_bpm_120 = (TextView) findViewById(R.id.ecgrecord_detail_tv_120);
		tv_bpm_120_value = (TextView) findViewById(R.id.ecgrecord_detail_tv_value_120);
		tv_bpm_150 = (TextView) findViewById(R.id.ecgrecord_detail_tv_200);
		scrollView = (ScrollView) findViewById(R.id.ecgrecord_detail_scrollview);
		rpb_xl = (RoundProgressBar) findViewById(R.id.ecgrecord_detail_xl_rpb);
		tv_xl_describe = (TextView) findViewById(R.id.ecgrecord_detail_xl_tv_describe);
		tv_xl_normal_value = (TextView) findViewById(R.id.ecgrecord_detail_xl_tv_normal_value);
		tv_xl_error_bit_value = (TextView) findViewById(R.id.ecgrecord_detail_xl_tv_error_bit_value);
		tv_xl_error_much_value = (TextView) findViewById(R.id.ecgrecord_detail_xl_tv_error_much_value);
		rpb_jl = (RoundProgressBar) findViewById(R.id.ecgrecord_detail_jl_rpb);
		tv_jl_describe = (TextView) findViewById(R.id.ecgrecord_detail_jl_tv_describe);
		tv_jl_normal_value = (TextView) findViewById(R.id.ecgrecord_detail_jl_tv_normal_value);
		tv_jl_error_bit_value = (TextView) findViewById(R.id.ecgrecord_detail_jl_tv_error_bit_value);
		tv_jl_error_much_value = (TextView) findViewById(R.id.ecgrecord_detail_jl_tv_error_much_value);
		tv_conclusion = (TextView) findViewById(R.id.ecgrecord_detail_tv_conclusion);
		tv_describe = (TextView) findViewById(R.id.ecgrecord_detail_tv_describe);
		ecgBrowser = (DataSourceEcgBrowser) findViewById(R.id.ecgrecord_detail_ecgBrowser);
		seekBar = (SeekBar) findViewById(R.id.ecgrecord_detail_seekbar);
		action_layout = (LinearLayout) findViewById(R.id.ecgrecord_detail_action_layout);
		lock_layout = (LinearLayout) findViewById(R.id.ecgrecord_detail_lock_layout);
		cb_lock = (CheckBox) findViewById(R.id.ecgrecord_detail_cb_lock);
		// The button drawable switches between two images by checked state. The box is disabled,
		// so it never toggles itself; only onClick changes it.
		cb_lock.setButtonDrawable(ResLoader.generateChosedBgDrawable(this, R.drawable.ecgrecord_detail_lock, R.drawable.ecgrecord_detail_unlock, 0));
		cb_lock.setEnabled(false);
		play_layout = (LinearLayout) findViewById(R.id.ecgrecord_detail_play_layout);
		cb_play = (CheckBox) findViewById(R.id.ecgrecord_detail_cb_play);
		cb_play.setButtonDrawable(ResLoader.generateChosedBgDrawable(this, R.drawable.ecgrecord_detail_play, R.drawable.ecgrecord_detail_pause, 0));
		cb_play.setEnabled(false);
		else_layout = (LinearLayout) findViewById(R.id.ecgrecord_detail_else_layout);
		btn_else = (Button) findViewById(R.id.ecgrecord_detail_btn_else);
		timer = (Chronometer) findViewById(R.id.chronometer);
	}

	@Override
	public void initData() {
		// Needs a bundle under "data" that holds an EcgBean under "data"; if either is missing, a
		// toast shows and the activity finishes.
		Bundle bundle = getIntent().getBundleExtra("data");
		if (bundle != null) {
			ecgBean = (EcgBean) bundle.getSerializable("data");
			if (ecgBean != null) {
				setTitle(TimeUtil.getInstance().formatReplyTime2(ecgBean.getTestTime()), 0);
				screenWidth = AppUtil.getScreenWidth(this);
				// Registered before showDetail starts the download, so the completion callback is
				// not missed.
				DownloadUtil.getInstance().setOnDownLoadFinished(this);
				// Posting on the decor view waits until the window is attached and laid out. The
				// inner post then queues showData on the handler's thread.
				getWindow().getDecorView().post(new Runnable() {
					@Override
					public void run() {
						handler.post(showData);
					}
				});
			} else {
				ToastUtil.showToast(getString(R.string.basic_data_error));
				finish();
			}
		} else {
			ToastUtil.showToast(getString(R.string.basic_data_error));
			finish();
		}
	}

	/**
	 * The width is baseWidth*screenWidth/1078, multiplied first so integer division loses less.
	 * flag selects which width field keeps the result; any other flag stores nothing.
	 */
	private void setLayoutParams(View view, int baseWidth, int screenWidth, int flag) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.width = baseWidth * screenWidth / 1078;
		view.setLayoutParams(layoutParams);
		switch (flag) {
		case 1:
			tvbpm50width = layoutParams.width;
			break;
		case 2:
			tvbpm60width = layoutParams.width;
			break;
		case 3:
			tvbpm100width = layoutParams.width;
			break;
		case 4:
			tvbpm120width = layoutParams.width;
			break;
		case 5:
			tvbpm150width = layoutParams.width;
			break;
		}
	}

	/**
	 * Measures with UNSPECIFIED specs, so the widths are the views' wanted sizes, not limited by
	 * their parent.
	 */
	private void getViewWidth() {
		int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		bpm_pointer_layout.measure(width, height);
		bpmLayoutWidth = bpm_pointer_layout.getMeasuredWidth();
		img_pointer.measure(width, height);
		imgPointerWidth = img_pointer.getMeasuredWidth();
	}

	@Override
	public void setListener() {
		seekBar.setOnSeekBarChangeListener(this);
		lock_layout.setOnClickListener(this);
		cb_lock.setOnClickListener(this);
		play_layout.setOnClickListener(this);
		cb_play.setOnClickListener(this);
		else_layout.setOnClickListener(this);
		// Returning true consumes the touch, so the page cannot scroll while the chart is unlocked
		// for dragging.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return isStopScrollView;
			}
		});
		// Each tick advances the seek bar by one second, since its max is the data source's length
		// in seconds, and moves the chart to that offset. changeTimeLength shifts the elapsed time
		// after a seek. Once the elapsed time reaches the record length, or the bar is at max,
		// playback stops, the offset resets, the record is marked finished and the play control
		// returns to its checked state.
		timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			@Override
			public void onChronometerTick(Chronometer chronometer) {
				if ((SystemClock.elapsedRealtime() - timer.getBase() - changeTimeLength) < recordTimeLength * 1000 && seekBar.getProgress() != seekBar.getMax()) {
					int nextProgress = seekBar.getProgress() + 1;
					seekBar.setProgress(nextProgress);
					ecgBrowser.setOffsetTimeTo(seekBar.getProgress());
				} else {
					timer.stop();
					changeTimeLength = 0;
					isFinished = true;
					isCounting = false;
					cb_play.setChecked(true);
					cb_play.setText("播放");
				}
			}
		});
	}

	/**
	 * The layout and its checkbox share one case, so a tap on either one toggles the same state.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ecgrecord_detail_lock_layout:
		case R.id.ecgrecord_detail_cb_lock:
			// Unlocking gives touch to the chart and blocks page scrolling; locking reverses both.
			// Only one of the two is ever active.
			if (cb_lock.isChecked()) {
				cb_lock.setChecked(false);
				cb_lock.setText("解锁");
				ecgBrowser.setOpenTouch(true);
				isStopScrollView = true;
			} else {
				cb_lock.setChecked(true);
				cb_lock.setText("锁定");
				isStopScrollView = false;
				ecgBrowser.setOpenTouch(false);
			}
			break;
		case R.id.ecgrecord_detail_play_layout:
		case R.id.ecgrecord_detail_cb_play:
			// Checked means stopped. A tap flips the state and its label, then starts or pauses
			// playback.
			if (cb_play.isChecked()) {
				cb_play.setChecked(false);
				cb_play.setText("暂停");
				playOrPause(true);
			} else {
				cb_play.setChecked(true);
				cb_play.setText("播放");
				playOrPause(false);
			}
			break;
		default:
			break;
		}
	}

	private void reset() {
	}

	@Override
	public String getFilePath() {
		return null;
	}

	/**
	 * showBPM runs first because it reads the widths that showData set. The second value in each
	 * group is the rest of 100 and the third is always 0. Example: a normal range of 85 shows 85%,
	 * 15% and 0%.
	 */
	private void showDetail() {
		showBPM();
		startTimer();
		int strxl = StringUtil.StrTrimInt(ecgBean.getNormalRange());
		tv_xl_describe.setText(String.format(Locale.getDefault(), getString(R.string.format_ecg_record_detail_xl), strxl));
		String formatpercentage = getString(R.string.format_percentage);
		tv_xl_normal_value.setText(EcgUtil.formatPercentage(formatpercentage, strxl));
		tv_xl_error_bit_value.setText(EcgUtil.formatPercentage(formatpercentage, 100 - strxl));
		tv_xl_error_much_value.setText(EcgUtil.formatPercentage(formatpercentage, 0));

		int strjl = StringUtil.StrTrimInt(ecgBean.getSuspectedRisk());
		tv_jl_describe.setText(String.format(Locale.getDefault(), getString(R.string.format_ecg_record_detail_jl), strjl));
		tv_jl_normal_value.setText(EcgUtil.formatPercentage(formatpercentage, strjl));
		tv_jl_error_bit_value.setText(EcgUtil.formatPercentage(formatpercentage, 100 - strjl));
		tv_jl_error_much_value.setText(EcgUtil.formatPercentage(formatpercentage, 0));

		String strconclusion = getString(R.string.ecg_record_detail_jlrisk_low);
		String strdescribe = getString(R.string.ecg_record_detail_jlrisk_low_discribe);

		// A suspected-risk value of 80 or less gives the high-risk text; 81 or more keeps the
		// low-risk text.
		if (strjl <= 80) {
			strconclusion = getString(R.string.ecg_record_detail_jlrisk_high);
			strdescribe = getString(R.string.ecg_record_detail_jlrisk_high_discribe);
		}

		tv_conclusion.setText(strconclusion);
		tv_describe.setText(strdescribe);

		// The file is saved under the ECG path and named after the test time in milliseconds plus
		// ".txt". A value that is not a valid URL hides the chart instead.
		if (StringUtil.isValidURLString(ecgBean.getRecordData())) {
			new DownLoadThread(ecgBean.getRecordData(), TimeUtil.getInstance().dateStr2Long(ecgBean.getTestTime(), null) + ".txt", FilePathUtil.getEcgPath()).start();
		} else {
			dismissEcgBrowser();
		}
	}

	/**
	 * A read failure is printed and leaves the source null, which openDataSource turns into hiding
	 * the chart.
	 */
	private void openFile(File file) {
		EcgDataSource dataSource = null;
		try {
			dataSource = EcgFile.read(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		openDataSource(dataSource);
	}

	/**
	 * If the asset cannot be opened, nothing is loaded and the chart is not hidden.
	 */
	private void openAssets(String name) {
		Resources res = getResources();
		InputStream inputStream = null;
		try {
			inputStream = res.getAssets().open(name);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (inputStream != null) {
			EcgDataSource dataSource = null;
			try {
				dataSource = EcgFile.read(inputStream);
			} catch (IOException e) {
				e.printStackTrace();
			}
			openDataSource(dataSource);
		}
	}

	/**
	 * A null source, or a record time of 0, hides the chart. Otherwise the seek bar gets one step
	 * per second of data, and the record's sample rate replaces the 500 that showEcgBrowser set
	 * first.
	 */
	private void openDataSource(EcgDataSource dataSource) {
		if (dataSource != null) {
			dataSource.setSample(ecgBean.getSample());
			recordTimeLength = ecgBean.getRecordTime();
			if (recordTimeLength == 0) {
				dismissEcgBrowser();
			} else {
				timeLength = recordTimeLength * 1000;
				seekBar.setMax(dataSource.getSeconds());
				ecgBrowser.setSample(ecgBean.getSample());
				ecgBrowser.setDataSourceReader(dataSource); // 设置数据源
			}
		} else {
			dismissEcgBrowser();
		}
	}

	/**
	 * Touch starts off, matching the locked state. The index callback is attached before data
	 * loads, so updateIndex can drive the seek bar. The browser is cleared before each load.
	 */
	private void showEcgBrowser(File file) {
		ecgBrowser.setOpenTouch(false);
		ecgBrowser.setGridVisible(true); // 设置背景刻度线
		ecgBrowser.setGridColor(getResources().getColor(R.color.default_titlebar), getResources().getColor(R.color.default_titlebar)); // 设置背景刻度线颜色
		ecgBrowser.setEcgBrowserInteractive(mEcgBrowserInteractive);
		ecgBrowser.setDataSourceIndex(mDataSourceIndex);
		ecgBrowser.setSpeedAndGain(25, 10);
		ecgBrowser.setSample(500);
		ecgBrowser.setStandRectVisible(true);
		ecgBrowser.showFps(true);
		ecgBrowser.clearEcg();
		openFile(file);
	}

	/**
	 * Hides the chart, seek bar and controls together and shows a toast. This runs for an invalid
	 * URL, a null data source or a zero record time.
	 */
	private void dismissEcgBrowser() {
		ecgBrowser.setVisibility(View.GONE);
		seekBar.setVisibility(View.GONE);
		action_layout.setVisibility(View.GONE);
		ToastUtil.showToast("数据异常 无法查看心电记录曲线图 ");
	}

	/**
	 * Segments span 20–50, 50–60, 60–100, 100–120 and 120–150, with the widths from showData. The
	 * target x is the fraction through its segment times that segment's width, plus the earlier
	 * widths. Example on 1080 pixels (widths 270, 100, 307): 80 bpm gives (80-60)/40*307 + 100 +
	 * 270 = 523.5.
	 */
	private void showBPM() {
		getViewWidth();
		bpmValue = StringUtil.StrTrimInt(ecgBean.getAvgHeartrate());
		tv_bpm.setText(String.valueOf(bpmValue));
		imgPointerInitLoc = bpmLayoutWidth / 2.0f;
		LinearLayout.LayoutParams imgPointerLayoutParams = (LinearLayout.LayoutParams) img_pointer.getLayoutParams();
		final RelativeLayout.LayoutParams bpmLayoutParams = (RelativeLayout.LayoutParams) bpm_pointer_layout.getLayoutParams();
		// At or below 20 the layout stays put and the image moves left by half the free width. At
		// or above 150 the layout goes to the right edge and the image moves right.
		if (bpmValue <= bpmArray[0]) {
			bpmMoveLength = 0;
			imgMovelength = -((float) bpmLayoutWidth - imgPointerWidth) / 2;
		} else if (bpmValue >= bpmArray[bpmArray.length - 1]) {
			bpmMoveLength = screenWidth - bpmLayoutWidth;
			imgMovelength = ((float) bpmLayoutWidth - imgPointerWidth) / 2;
		} else {
			if (bpmValue < 50) {
				imgPointerFinalLoc = ((float) bpmValue - 20) / 30 * tvbpm50width;
			} else if (bpmValue >= 50 && bpmValue < 60) {
				imgPointerFinalLoc = ((float) bpmValue - 50) / 10 * tvbpm60width + tvbpm50width;
			} else if (bpmValue >= 60 && bpmValue < 100) {
				imgPointerFinalLoc = ((float) bpmValue - 60) / 40 * tvbpm100width + tvbpm60width + tvbpm50width;
			} else if (bpmValue >= 100 && bpmValue < 120) {
				imgPointerFinalLoc = ((float) bpmValue - 100) / 20 * tvbpm120width + tvbpm100width + tvbpm60width + tvbpm50width;
			} else {
				// The 120–150 branch measures back from the right screen edge, so 150 lands at
				// screenWidth and 135 lies half of that segment's width before it.
				imgPointerFinalLoc = ((float) bpmValue - 150) / 30 * tvbpm150width + screenWidth;
			}
			// Targets near either edge split the move between the image offset and the layout
			// shift; targets in between move the layout alone.
			if (imgPointerFinalLoc < (bpmLayoutWidth - imgPointerWidth) / 2) {
				bpmMoveLength = 0;
				imgMovelength = ((float) bpmLayoutWidth - imgPointerWidth) / 2 * ((tvbpm50width - imgPointerFinalLoc) / tvbpm50width);
			} else if ((imgPointerFinalLoc + bpmLayoutWidth / 2) >= screenWidth) {
				imgMovelength = ((float) bpmLayoutWidth - imgPointerWidth) / 2 * (1 - (screenWidth - imgPointerFinalLoc) / tvbpm150width);
				bpmMoveLength = imgPointerFinalLoc - imgPointerInitLoc - imgMovelength;
			} else if (bpmValue >= 50 && bpmValue <= 120) {
				imgMovelength = 0;
				bpmMoveLength = imgPointerFinalLoc - imgPointerInitLoc;
			} else if (bpmValue < 50) {
				imgMovelength = ((float) bpmLayoutWidth - imgPointerWidth) / 2 * ((tvbpm50width - imgPointerFinalLoc) / tvbpm50width);
				bpmMoveLength = imgPointerFinalLoc - imgPointerInitLoc - imgMovelength;
			} else {
				imgMovelength = ((float) bpmLayoutWidth - imgPointerWidth) / 2 * (1 - (screenWidth - imgPointerFinalLoc) / tvbpm150width);
				bpmMoveLength = imgPointerFinalLoc - imgPointerInitLoc - imgMovelength;
			}
		}
		// The image offset is applied through its left margin, and a layout pass is requested.
		if (imgMovelength != 0) {
			imgPointerLayoutParams.leftMargin = (int) (imgPointerLayoutParams.leftMargin + imgMovelength);
			img_pointer.requestLayout();
		}
		// Only a rightward move is animated, over 1.5 seconds. fillAfter keeps the drawn position
		// at the end, and onAnimationEnd adds the shift to the margin.
		if (bpmMoveLength > 0) {
			TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, bpmLayoutParams.leftMargin, TranslateAnimation.ABSOLUTE, bpmLayoutParams.leftMargin + bpmMoveLength,
					TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
			translateAnimation.setDuration(1500);
			translateAnimation.setFillAfter(true);
			translateAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					bpmLayoutParams.leftMargin = (int) (bpmLayoutParams.leftMargin + bpmMoveLength);
				}
			});
			bpm_pointer_layout.startAnimation(translateAnimation);
		}
	}

	/**
	 * The countdown lasts 3 seconds, with a tick every 30 milliseconds.
	 */
	private static final int COUNTDOWN_TIME = 3;
	private static final int TICKTIME = 30;
	protected int currentXlProgress;
	private int currentJlProgress;
	private CountDownTimer countDownTimer;

	/**
	 * Each tick loops both counters up to their targets. The counters are fields, so the first
	 * tick fills the bars and later ticks find them already past and do nothing. Example: a normal
	 * range of 85 sets progress 0 to 85, and the counter ends at 86. The timer is cancelled in
	 * onDestroy.
	 */
	private void startTimer() {
		// 倒计时
		countDownTimer = new CountDownTimer(COUNTDOWN_TIME * 1000, TICKTIME) {
			// millisUntilFinished 倒计时剩余时间
			@Override
			public void onTick(long millisUntilFinished) {
				while (currentXlProgress <= StringUtil.StrTrimInt(ecgBean.getNormalRange())) {
					rpb_xl.setProgress(currentXlProgress);
					currentXlProgress++;
				}
				while (currentJlProgress <= StringUtil.StrTrimInt(ecgBean.getSuspectedRisk())) {
					rpb_jl.setProgress(currentJlProgress);
					currentJlProgress++;
				}
			}

			@Override
			public void onFinish() {
			}
		}.start();
	}

	/**
	 * Resuming after a pause moves the base forward by the paused time, so the elapsed time leaves
	 * the pause out. Example: base 1000, paused at 6000, resumed at 9000 gives base 4000, still
	 * 5000 ms elapsed. After finishing, playback restarts at zero.
	 */
	private void playOrPause(boolean isChecked) {
		if ((isChecked)) {
			if (isPaused) {
				long time = SystemClock.elapsedRealtime() - stopTime;
				timer.setBase(baseTime + time);
				isPaused = false;
			} else if (isFinished) {
				timer.setBase(SystemClock.elapsedRealtime());
				seekBar.setProgress(0);
				ecgBrowser.setOffsetTimeTo(seekBar.getProgress());
				isFinished = false;
			} else {
				if (isTracked) {
					timer.setBase(baseTime);
				} else {
					timer.setBase(SystemClock.elapsedRealtime());
				}
			}
			timer.start();
			isCounting = true;
			baseTime = timer.getBase();
		} else {
			if (!isTracked) {
				isPaused = true;
			}
			stopTime = SystemClock.elapsedRealtime();
			timer.stop();
			baseTime = timer.getBase();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	/**
	 * Milliseconds taken away from the chronometer's elapsed time in the tick check. A forward
	 * seek of 5 steps makes it -5000. It resets at the start of a drag and at the end of playback.
	 */
	long changeTimeLength = 0;

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		ecgBrowser.setOffsetTimeTo(seekBar.getProgress());
		isTracked = false;
		if (seekBar.getProgress() >= seekBar.getMax()) {
			isFinished = true;
			isCounting = false;
			if (!cb_play.isChecked()) {
				cb_play.setChecked(true);
				cb_play.setText("播放");
				timer.stop();
			}
		} else if (isCounting) {
			int timeChange = seekBar.getProgress() - lastProgress;
			isPaused = false;
			changeTimeLength = -timeChange * 1000;
			playOrPause(true);
		}
	}

	/**
	 * Seek bar position when the drag began, used to work out how far it moved.
	 */
	int lastProgress;

	/**
	 * Pauses with isTracked already set, so the pause is not recorded as a user pause.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		isTracked = true;
		playOrPause(false);
		changeTimeLength = 0;
		lastProgress = seekBar.getProgress();
	}

	/**
	 * The browser reports its current index and visible range. When no drag is active and the
	 * chart is unlocked, a seek bar position outside that range snaps to the index, so panning the
	 * chart moves the bar.
	 */
	DataSourceEcgBrowser.DataSourceIndex mDataSourceIndex = new DataSourceEcgBrowser.DataSourceIndex() {

		@Override
		public void updateIndex(int index, int min, int max) {
			if (!isTracked) {
				int progress = seekBar.getProgress();
				if ((progress < min || progress > max) && isStopScrollView) {
					seekBar.setProgress(index);
				}
			}
		}
	};

	/**
	 * Record length in seconds from the record; the tick check multiplies it by 1000.
	 */
	private int recordTimeLength;

	/**
	 * Callback given to the browser in showEcgBrowser; changes to gain and speed are ignored.
	 */
	EcgBrowserInteractive mEcgBrowserInteractive = new EcgBrowserInteractive() {
		@Override
		public void onChangeGainAndSpeed(int speed, int gain) {
		}
	};

	/**
	 * The path "error", in any case, means failure. An empty file is deleted. Both failures send a
	 * handler message that opens the browser with a null file. When the file does not exist,
	 * nothing happens.
	 */
	@Override
	public void onComplete(String savePath) {
		if (savePath.equalsIgnoreCase("error")) {
			ToastUtil.showToast(getString(R.string.basic_download_error));
			handler.obtainMessage().sendToTarget();
		} else {
			File file = new File(savePath);
			if (file.exists()) {
				long fileSize = FileUtil.getFileSize(file);
				if (fileSize == 0) {
					ToastUtil.showToast(getString(R.string.basic_download_error));
					file.delete();
					handler.obtainMessage().sendToTarget();
				} else {
					showEcgBrowser(file);
				}
			}
		}
	}

	/**
	 * Runs the download on its own thread. It prepares a Looper first, then Looper.loop keeps that
	 * thread handling messages until its looper is quit.
	 */
	class DownLoadThread extends Thread {

		private String url;
		private String saveName;
		private String savePath;

		public DownLoadThread(String url, String saveName, String savePath) {
			this.url = url;
			this.saveName = saveName;
			this.savePath = savePath;
		}

		@Override
		public void run() {
			super.run();
			Looper.prepare();
			DownloadUtil.getInstance().startDown(this.url, this.saveName, this.savePath);
			Looper.loop();
		}
	}

}
