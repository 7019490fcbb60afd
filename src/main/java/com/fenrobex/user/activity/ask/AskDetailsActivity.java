/*
 * Shows one question followed by its reply thread, pages the replies in, sends text, image or
 * audio replies, and plays voice messages in the list. onCreate reads the question from the
 * intent, builds the views (the send bar only for the asker) and loads page 1. Scrolling to the
 * footer loads further pages, and _refreshAction keeps only one load running at a time. The image
 * picker, camera or recorder return through onActivityResult, then go to onUploadPhoto or directly
 * to sendReply, and each successful reply reloads page 1. Voice rows are played through
 * VoicePlayUtil, whose state callbacks feed onItemClick and stopPlay.
 */
package com.fenrobex.user.activity.ask;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrobex.enums.RefreshAction;
import com.fenrobex.enums.RetError;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.BaseActivity;
import com.fenrobex.user.activity.ask.adapter.AskDetailsAdapter;
import com.fenrobex.user.data.DataModule;
import com.fenrobex.user.task.FileUploadTask;
import com.fenrobex.user.task.PatientReplyListTask;
import com.fenrobex.user.task.QuestionReplyTask;
import com.fenrobex.user.task.TaskPostCallBack;
import com.fenrobex.user.view.DDPullToRefreshView;
import com.fenrobex.user.wapi.bean.QuesionBean;
import com.fenrobex.user.wapi.bean.ReplyBean;
import com.fenrobex.user.wapi.bean.UploadBean;
import com.fenrobex.utils.DDResult;
import com.fenrobex.utils.DialogUtil;
import com.fenrobex.utils.FileOperationUtil;
import com.fenrobex.utils.MyUtils;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.utils.VoicePlayUtil;
import com.fenrobex.utils.soundrecorder.SoundRecorder;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：问医回复详情
 */
public class AskDetailsActivity extends BaseActivity implements VoicePlayUtil.OnStateChangedListener,
		DDPullToRefreshView.OnHeaderRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener{
	/**
	 * Holds the question at index 0 followed by the fetched replies. The adapter gets this same
	 * list, so edits appear after notifyDataSetChanged.
	 */
	private List<QuesionBean> _dataList = new ArrayList<QuesionBean>();
	DDPullToRefreshView _refreshViewContainer;
	private ListView _listView;
	private AskDetailsAdapter _adapter;
	private TextView _tv_norecord;
	private EditText _et_content;

	/**
	 * Last page loaded successfully. Load-more asks for _pageNum + 1, and the value changes only
	 * on success, so a failed page is asked for again.
	 */
	private int _pageNum = 1;
	/**
	 * Starts as PULLTOREFRESH, so onHeaderRefresh and onScroll ignore input until the first load's
	 * callback sets NONE.
	 */
	private RefreshAction _refreshAction = RefreshAction.PULLTOREFRESH;
	private View _getMoreView;
	/**
	 * Bitmap of the latest image upload, recycled when the next one arrives.
	 */
	private Bitmap _bitmap = null;
	/**
	 * True when the intent extra "ismy" is 1. It enables the send bar and is passed to the
	 * adapter.
	 */
	private boolean _beSelf = false;
	private int _questionId;
	private int _patientId;
	private QuesionBean qb;
	/**
	 * Last state reported by VoicePlayUtil. Here 2 is treated as "playing" by onItemClick and
	 * onStateChanged.
	 */
	private int playerState = 0;
	protected ImageView last_img;
	protected ImageView current_img;
	protected AnimationDrawable anim;
	protected int anim_res;
	//播放录音停止后的图片
	private int back_res;
	/**
	 * Set only after a page returns at least one item. onScroll will not request more while it is
	 * false.
	 */
	boolean _bGetMoreEnable = false;
	private Dialog _loadingDialog = null;
	/**
	 * Together with mLastButton, drops a repeat click on the same view within 300 ms.
	 */
	private long mLastClickTime;
	private int mLastButton;

	/**
	 * Reuses the footer once it exists, otherwise inflates a new one.
	 */
	private View createGetMoreView() {
		if (_getMoreView != null)
			return _getMoreView;
		return getLayoutInflater().inflate(R.layout.refresh_footer, null);
	}

	/**
	 * The question comes as a parcelable inside the "data" bundle, and its image comes as a
	 * separate extra.
	 */
	private void getIntentInfo() {
		Intent intent = getIntent();
		Bundle b = intent.getBundleExtra("data");
		_beSelf = (1==intent.getIntExtra("ismy", 0));
		qb = b.getParcelable("question");
		qb.setImage(getIntent().getStringExtra("image"));
		_questionId = qb.getId();
		Integer temp = qb.getPatient().getId();
		// A missing patient id becomes 0 instead of failing on unboxing.
		_patientId = (temp==null)? 0 : temp;
		// Marks the question as a non-doctor row and copies its content into replyContent before
		// loadingData puts it at the head of the list.
		qb.setIsDoctor(0);
		qb.setReplyContent(qb.getContent());
	}

	private void initList() {
		_getMoreView = createGetMoreView();
		setGetMoreContent("已全部加载", false, false);
		// The footer is added before setAdapter, which older ListView versions require.
		_listView.addFooterView(_getMoreView);

		_adapter = new AskDetailsAdapter(this, _beSelf);
		_listView.setAdapter(_adapter);
		_adapter.setData(_dataList);
	}

	/**
	 * first shows a blocking loading dialog. Page 1 rebuilds the list as question plus replies;
	 * higher pages append.
	 */
	private void loadingData(boolean first, final int page) {
		if(first) {
			_loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
			_loadingDialog.show();
		}
		PatientReplyListTask task = new PatientReplyListTask(_questionId, page, _patientId);
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {
			@Override
			public void taskFinish(DDResult result) {
				if (result.getError() == RetError.NONE) {
					Bundle d = result.getBundle();
					List<QuesionBean> list = d.getParcelableArrayList("list");
					// Example: page 2 with 10 replies adds them after the existing rows. Page 1
					// clears the list, re-adds qb and the replies, then ends the header refresh
					// and shows the container.
					if(page>1) {
						_dataList.addAll(list);
						_adapter.notifyDataSetChanged();
					}else {
						_dataList.clear();
						_dataList.add(qb);
						_dataList.addAll(list);
						_adapter.notifyDataSetChanged();
						_refreshViewContainer.onHeaderRefreshComplete();
						_refreshViewContainer.setVisibility(View.VISIBLE);
						_refreshAction = RefreshAction.NONE;
						if(_loadingDialog != null)
							_loadingDialog.dismiss();
					}
					
					// Example: page 3 returns 0 items, so the footer reads "已全部加载",
					// _bGetMoreEnable becomes false and _pageNum becomes 3, which stops further
					// scroll loads.
					if(list.size()>0) {
						setGetMoreContent("滑动加载更多", true, false);
						_bGetMoreEnable = true;
					} else {
						if(page==1) {
							// 提示无问医记录
							_tv_norecord.setText(result.getErrorMessage());
							_tv_norecord.setTag(0);
						}
						setGetMoreContent("已全部加载", false, false);
						_bGetMoreEnable = false;
					}
					_pageNum = page;
				}
				else {
					// A failed later page only resets the footer text. _bGetMoreEnable keeps its
					// value, so the next scroll to the end tries the same page again.
					if(page>1) {
						setGetMoreContent("滑动加载更多", true, false);
					}
					else {
						// A failed first page still reveals the container and closes the dialog,
						// so the screen does not stay invisible.
						_refreshViewContainer.onHeaderRefreshComplete();
						_refreshViewContainer.setVisibility(View.VISIBLE);
						_refreshAction = RefreshAction.NONE;
						if(_loadingDialog != null)
							_loadingDialog.dismiss();
					}
					ToastUtil.showToast(result.getErrorMessage());
				}
				// Reset on every path so the next pull or scroll can start a load.
				_refreshAction = RefreshAction.NONE;
			}
		});

		task.executeParallel("");

	}

	/**
	 * 上传回复图片
	 * 
	 * @param bitmap
	 */
	private void onUploadPhoto(Bitmap bitmap) {
		// Frees the previous upload's bitmap before keeping the new one.
		if (_bitmap != null) {
			_bitmap.recycle();
			_bitmap = null;
		}
		_bitmap = bitmap;

		_loadingDialog = DialogUtil.createLoadingDialog(this, "提交中...");
		_loadingDialog.show();

		FileUploadTask task = null;
		UploadBean ub = new UploadBean();
		ub.setFileType("jpg");
		ub.setType(4);
		// The image is sent Base64-encoded inside the bean with type 4 and file type jpg.
		ub.setFile(Base64.encodeToString(MyUtils.Bitmap2Bytes(bitmap), Base64.DEFAULT));
		task = new FileUploadTask(ub);

		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {

			@Override
			public void taskFinish(DDResult result) {
				if (_loadingDialog != null) {
					_loadingDialog.dismiss();
					_loadingDialog = null;
				}

				if (result.getError() == RetError.NONE) {
					// On success the camera temp file is removed and the returned fileUrl is sent
					// as an image reply to this question.
					FileOperationUtil.deleteFile(DataModule.getTakePhotoTempFilename("pic"));

					String fileUrl = result.getBundle().getString("fileUrl");
					ReplyBean rb = new ReplyBean();
					rb.setImage(fileUrl);
					rb.setId(0);
					rb.setQuestionId(qb.getId());
					sendReply(rb);
				}
				else {
					ToastUtil.showToast(result.getErrorMessage());
				}
			}
		});

		task.executeParallel("");
	}

	/**
	 * Uses doctor id 0 when the question has no doctor. Success clears the input and reloads page
	 * 1 with the dialog; failure only shows a toast.
	 */
	private void sendReply(ReplyBean rb) {
		int doctorId = 0;
		if (qb.getDoctor()!=null) {
			doctorId = qb.getDoctor().getId();
		}
		QuestionReplyTask task = new QuestionReplyTask(doctorId, rb);
		task.setTaskCallBack(new TaskPostCallBack<DDResult>() {

			@Override
			public void taskFinish(DDResult result) {
				if (result.getError() == RetError.NONE) {
					_et_content.setText("");
					loadingData(true, 1);
				}
				else {
					ToastUtil.showToast(result.getErrorMessage());
				}
			}
		});

		task.executeParallel("");
	}

	/**
	 * Besides binding views, sets the title, the back button and the title bar colour.
	 */
	protected void findViewById() {
		setTitle("问医");
		getLeftButtonText(getString(R.string.basic_back)).setOnClickListener(this);
		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        if(titleBar != null)
        	titleBar.setBackgroundColor(this.getResources().getColor(R.color.default_titlebar));
        
		// The send bar is inflated from its ViewStub only for the asker, so _et_content stays null
		// otherwise.
		if(_beSelf) {
			findViewById(R.id.linear_send).setVisibility(View.VISIBLE);
			ViewStub vs = (ViewStub)findViewById(R.id.sendLayout);
	        View view = vs.inflate();

	        _et_content = (EditText) view.findViewById(R.id.content);
	        ImageButton ibtn_add_more = (ImageButton)view.findViewById(R.id.ibtn_add_more);
	        ImageButton ibtn_send = (ImageButton) view.findViewById(R.id.ibtn_send);
	        ImageView ibtn_add_sound = (ImageView)view.findViewById(R.id.ibtn_add_sound);
	        
			ibtn_add_more.setOnClickListener(this);
			ibtn_send.setOnClickListener(this);
			ibtn_add_sound.setOnClickListener(this);
		}
		_refreshViewContainer = (DDPullToRefreshView) findViewById(R.id.refreshViewContainer);
		_refreshViewContainer.setOnHeaderRefreshListener(this);
		// Kept invisible until the first page load finishes, successful or not.
		_refreshViewContainer.setVisibility(View.INVISIBLE);

		_listView = (ListView) findViewById(R.id.listView);
		_listView.setOnScrollListener(this);
		_listView.setOnItemClickListener(this);
		
		_tv_norecord = (TextView) findViewById(R.id.tv_norecord);
		// The no-record text is shown by the ListView whenever the adapter is empty.
		_listView.setEmptyView(_tv_norecord);
		
		initList();
		// Registers for player state and error callbacks (onStateChanged, onError).
		VoicePlayUtil.getInstance().setOnStateChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (!v.isEnabled())
			return;
		// Example: tapping send twice 200 ms apart ignores the second tap, while tapping a
		// different button right away is handled.
		if (mLastButton == v.getId())
			if (System.currentTimeMillis() - mLastClickTime < 300) {
				return;
			}
		mLastClickTime = System.currentTimeMillis();
		mLastButton = v.getId();
		switch (v.getId()) {
		case R.id.btn_left:
			finishThisActivity();
			break;
		case R.id.ibtn_add_more:
			//本地图片or拍照
			String[] names = new String[]{"本地图片", "拍照"};
			// Offers gallery (request code 0) or camera (request code 1). The camera writes to the
			// temp file, which is deleted first so the later exists() check reflects only the new
			// capture.
			DialogUtil.createListDialog(AskDetailsActivity.this, names, new DialogUtil.ListDialogCallback() {

				@Override
				public void onItemClick(int position) {
					if(position == 0){//本地图片
						Intent intent = new Intent();
						intent.setType("image/*");
						intent.setAction(Intent.ACTION_GET_CONTENT);
						startActivityForResult(intent, 0);
					}else{//拍照
						Intent intent= new  Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
						String path = DataModule.getTakePhotoTempFilename("pic");
						File file = new File(path);
						if(file.exists())
							file.delete();
						intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
						startActivityForResult(intent, 1);
					}
				}
			}).show();
			break;
		case R.id.ibtn_send:
			// Trimmed text is required; whitespace-only input shows a toast and sends nothing.
			String content = _et_content.getText().toString().trim();
			if(content.length() < 1) {
				ToastUtil.showToast("请输入回复内容");
				break;
			}
			
			ReplyBean rb = new ReplyBean();
			rb.setContent(content);
			rb.setId(0);
			rb.setQuestionId(qb.getId());
			sendReply(rb);
			break;
			case R.id.ibtn_add_sound:
				// Request code 2 opens the recorder, which returns an uploaded server path.
				Intent voiceIntent = new Intent(this, SoundRecorder.class);

				startActivityForResult(voiceIntent, 2);
				break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		MyUtils.showLog("requestCode=" + requestCode + " resultCode=" + resultCode);
		// Cancelled results are ignored. Otherwise the request code picks gallery, camera or audio
		// handling.
		if (resultCode == RESULT_CANCELED) {
			
		}
		else {
			if (requestCode == 0) {// 本地图片
				if(data != null){
					MyUtils.showLog("photoUri", "" + data.getData());
					String picPath = MyUtils.getPathFromUri(this, data.getData());
					// The picked image is loaded from its resolved path and resized with a limit
					// of 500 before upload.
					Bitmap bitmap = MyUtils.resizeImage(MyUtils.loadBitmapFromFile(picPath), 500);
					onUploadPhoto(bitmap);
				}
			}
			else if (requestCode == 1) {// 拍照
				String path = DataModule.getTakePhotoTempFilename("pic");
				File file = new File(path);
				if(file.exists()) {
					MyUtils.showLog("uploadpic: " + path);
					String picPath = file.getAbsolutePath();
					Bitmap bitmap = MyUtils.resizeImage(MyUtils.loadBitmapFromFile(picPath), 500);
					onUploadPhoto(bitmap);
				}else
					ToastUtil.showToast("获取图片失败!");
			}
			else if(requestCode == 2) {
				// A non-empty serverPath is sent as an audio reply.
				String serverPath = data.getStringExtra("serverPath");
				if(!"".equals(serverPath)) {
					ReplyBean rb = new ReplyBean();
					rb.setAudio(serverPath);
					rb.setId(0);
					rb.setQuestionId(qb.getId());
					sendReply(rb);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_details);
		// getIntentInfo must run first: findViewById reads _beSelf and loadingData puts qb in the
		// list.
		getIntentInfo();
		findViewById();
		loadingData(true, 1);
	}

	/**
	 * show with begin runs the footer spinner; show without begin shows its first frame still; not
	 * showing stops it and hides the image.
	 */
	private void setGetMoreContent(String content, boolean show, boolean begin) {
		TextView tv = (TextView) _getMoreView.findViewById(R.id.pull_to_load_text);
		tv.setText(content);
		ImageView iv = (ImageView) _getMoreView.findViewById(R.id.pull_to_load_image);
		// Expects the footer image's background to be an AnimationDrawable.
		AnimationDrawable animationDrawable = (AnimationDrawable) iv.getBackground();
		if (show) {
			if (begin)
				animationDrawable.start();
			else {
				animationDrawable.stop();
				animationDrawable.selectDrawable(0);
			}
			iv.setVisibility(View.VISIBLE);
		}
		else {
			animationDrawable.stop();
			animationDrawable.selectDrawable(0);
			iv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onError(int error) {
		Resources r = getResources();
        String message = null;
        // Only codes 1 and 2 map to messages. Any other code leaves message null and playback
        // continues.
        switch (error) {
            case 1:
                message = r.getString(R.string.error_sdcard_access);
                break;
            case 2:
                message = r.getString(R.string.error_app_internal);
                break;
        }
        if (message != null) {
        	stopPlay();
        	Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
	}

	@Override
	public void onHeaderRefresh(DDPullToRefreshView view) {
		// Pull-to-refresh reloads page 1 without the dialog, and only when no load is running;
		// otherwise the header is closed at once.
		if (_refreshAction == RefreshAction.NONE) {
			_refreshAction = RefreshAction.PULLTOREFRESH;
			
			int pageIndex = 1;
			loadingData(false, pageIndex);
			
		}
		else
			view.onHeaderRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The holder type picks the voice image. The tag false (question side) or true (reply
		// side) later lets stopPlay choose the still image.
		Object object = view.getTag();
		current_img = null;
		if (object instanceof AskDetailsAdapter.PatientHolder) {
			MyUtils.showLog("onitemClick 点击  用户item");
			AskDetailsAdapter.PatientHolder holder = (AskDetailsAdapter.PatientHolder) object;
			 ImageView question_sound_img_tag = holder.ask_sound;
			 if (question_sound_img_tag!=null && question_sound_img_tag.getVisibility()== View.VISIBLE) {
				 current_img = question_sound_img_tag;
				 anim_res = R.anim.voice_play_left;
				 current_img.setTag(false);
			}
		}else if(object instanceof AskDetailsAdapter.DoctorHolder){
			MyUtils.showLog("onitemClick 点击  医生item");
			AskDetailsAdapter.DoctorHolder dd = (AskDetailsAdapter.DoctorHolder) object;
			ImageView replay_sound_img_tag = dd.replay_sound;
			
			if (replay_sound_img_tag!=null && replay_sound_img_tag.getVisibility()== View.VISIBLE) {
				 current_img = replay_sound_img_tag;
				 anim_res = R.anim.voice_play_right;
				 current_img.setTag(true);
			}
		}

		MyUtils.showLog(" onItemClick  currnt_img == " + (current_img == null ? " current_img is null " : current_img.toString()));
		if (current_img != null) {
			// The R.id.tag_path tag holds the voice file path. Null means it is still downloading,
			// and "error" means the download failed.
			if (current_img.getTag(R.id.tag_path) == null) {
				ToastUtil.showToast(" 正在下载语音文件 请稍后再试 ");
			} else if ("error".equals(current_img.getTag(R.id.tag_path))) {
				ToastUtil.showToast("服务器文件地址异常，下载语音文件失败");
			} else if (playerState == 2) {
				VoicePlayUtil.getInstance().stopPlay();
				// 点击的不是上一次播放的语音时，改播新的语音
				if (last_img != current_img) {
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

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the analytics page view opened in onResume.
		MobclickAgent.onPageEnd("AskDetailsActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AskDetailsActivity");
		MobclickAgent.onResume(this);
		// Initialises the analytics SDK on every resume.
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (_refreshAction == RefreshAction.NONE) {
			// Example: with no headers, 10 rows and one footer, load-more starts once position 10,
			// the footer, is the last visible row.
			if (_bGetMoreEnable && _listView.getLastVisiblePosition() == _listView.getHeaderViewsCount() + _dataList.size() + _listView.getFooterViewsCount() - 1) {
				_refreshAction = RefreshAction.LOADMORE;
				
				setGetMoreContent("正在加载...", true, true);
				loadingData(false, _pageNum + 1);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onStateChanged(int state) {
		// State 2 records the playing image as last_img, which onItemClick compares against and
		// stopPlay resets.
		playerState = state;
		switch (state) {
		case 2:
			last_img = current_img;
			break;
		default:
			break;
		}
	}
	
	  @Override
	  protected void onStop() {
		  super.onStop();
		  // Stops playback when the screen is no longer visible.
		  stopPlay();
	      
	    }
	  
	  /**
	   * Stops the running animation, puts back the still image on the last played view by its side
	   * tag, stops the player and clears current_img.
	   */
	  private void stopPlay(){
		if (anim!=null && anim.isRunning()) {
			anim.stop();
			anim=null;
		}
		
		 if (last_img != null) {
			if (last_img.getTag().equals(true)) {//听的是医生的话
				back_res = R.drawable.voice_playing__right;
			}else {//听的是用户的话
				back_res = R.drawable.voice_playing_left;
			}
			//播放完后把动画换成静态图
			 last_img.setBackgroundResource(back_res);
		}
		VoicePlayUtil.getInstance().stopPlay();
		current_img = null;
		MyUtils.showLog("last_img == " + (last_img== null ? " null " : last_img.toString()));
		 
	}
}
