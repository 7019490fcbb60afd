/*
 * Shows one doctor's profile and lets the patient open a chat with that doctor, view comments or
 * diaries, and create, upgrade or remove the doctor–patient relation. onCreate reads the doctor id
 * and the profile-completeness flags, binds views and listeners, then sends the 30106 detail
 * request. Its reply fills doctorBean, which setData and the click handlers read afterwards.
 * Relation actions go out as request 30204 with an action code kept in the type field. The success
 * handler reads that code back, and the removal codes 0 and 4 clear the chat with this doctor and
 * close the screen.
 */
package com.fenrobex.user.module.ask.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.bean.DoctorBean;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.DialogUtil;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.common.util.ToastUtil;
import com.fenrobex.user.common.view.MyGridView;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.component.netim.cache.NetIMUserInfoCache;
import com.fenrobex.user.component.netim.session.SessionHelper;
import com.fenrobex.user.module.ask.adapter.DiaryGridAdapter;
import com.fenrobex.user.module.ask.bean.WorkDiaryBean;
import com.fenrobex.user.module.ask.request.AddDoctorRequestBean;
import com.fenrobex.user.module.ask.response.DoctorResponseBean;
import com.fenrobex.user.module.login.activity.SplashScreenActivity;
import com.fenrobex.user.module.mine.activity.MyInfoActivity;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class DoctorDetailActivity extends BaseActivity {
    TextView doctor_tv_name;
    TextView doctor_tv_level;
    TextView doctor_tv_hospital;
    ImageView doctor_photo;
    ImageView doctor_tang;
    Button doctor_ask_for;
    Button doctor_remove_relation;
    
    private Button btn_right;
    private ImageView img_zx;
    
    /**
     * True only when the launching bundle has isAuto == 1; then setData leaves the relation
     * buttons and chat icon as the layout defines them.
     */
    private boolean isAuto;
    private boolean hasRelation = false; //建立过关系
    
    private int doctorId;
    private DoctorBean doctorBean;
    private TextView text_comment;
	private TextView text_diary;
    private LinearLayout experience_linear;
	private TextView text_experience;
	private LinearLayout linear_comment;
	private LinearLayout linear_diary;
	private ScrollView scrollview_comment;
	private LinearLayout diary_near_linear;
	private TextView doctor_tv_point;
	/**
	 * Action code of the latest requestAskDoctor call, read in onSuccessCallBack to decide whether
	 * the screen closes (codes 0 and 4).
	 */
	private int type;
	private ImageView ima_text_more;
	private ImageView ima_nullbackground;
	private ImageView ima_hide;
	/**
	 * True while the experience text is collapsed to four lines; flipped on each tap of
	 * ima_text_more.
	 */
	private Boolean flag = true;
	
    private boolean isDetailInfoCompleted = false;	  //是否完成详细信息
    private boolean isBasicInfoCompleted = false;	  //是否完成基本信息
    
    /**
     * Puts doctorId in a nested bundle under "data", which is the shape initData reads; isAuto is
     * not set, so it reads as 0 (false).
     */
    public static void start(Context context, int doctorId) {
        Intent intent = new Intent();
        intent.setClass(context, DoctorDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("doctorId", doctorId);
        intent.putExtra("data", bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newdoctot_detail);
        // printKeyValue runs before initData, so when a "data" bundle exists its int doctorId
        // overwrites the one taken from a top-level string extra.
        printKeyValue();
        initTitle();
        initData();
        initView();
        setListener();
        // Must come after initData, because the request carries doctorId.
        requestDoctor();
    }
    
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void initTitle() {
		findViewById(R.id.btn_left_goback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When GlobeConfig.restart is 0, back opens SplashScreenActivity before this
				// screen finishes, instead of only closing.
				if(GlobeConfig.restart==0){
					Intent intent =new Intent(DoctorDetailActivity.this,SplashScreenActivity.class);
					startActivity(intent);
				}
				finish();
			}
		});
	}
	
	@Override
	public void initView() {
		doctor_tv_name = (TextView) findViewById(R.id.doctor_tv_name);
		doctor_tv_level = (TextView) findViewById(R.id.doctor_tv_level);
		doctor_tv_hospital = (TextView) findViewById(R.id.doctor_tv_hospital);
		doctor_photo = (ImageView) findViewById(R.id.doctor_photo);
		doctor_tang = (ImageView) findViewById(R.id.doctor_tang);
		doctor_ask_for = (Button) findViewById(R.id.doctor_ask_for);
		doctor_remove_relation = (Button) findViewById(R.id.doctor_remove_relation);
		btn_right = (Button) findViewById(R.id.btn_right);
		img_zx = (ImageView) findViewById(R.id.img_zx);
		doctor_tv_point = (TextView) findViewById(R.id.doctor_tv_point);
		text_comment = (TextView) findViewById(R.id.text_comment);
		text_diary = (TextView) findViewById(R.id.text_diary);
		text_experience = (TextView) findViewById(R.id.text_experience);
		linear_comment = (LinearLayout) findViewById(R.id.linear_comment);
		linear_diary = (LinearLayout) findViewById(R.id.linear_diary);
		diary_near_linear = (LinearLayout) findViewById(R.id.diary_near_linear);
		scrollview_comment = (ScrollView) findViewById(R.id.scrollview_comment);
		ima_text_more = (ImageView) findViewById(R.id.ima_text_more);
		ima_hide = (ImageView) findViewById(R.id.ima_hide);
		experience_linear = (LinearLayout) findViewById(R.id.experience_linear);
		ima_nullbackground = (ImageView) findViewById(R.id.ima_nullbackground);
		ResLoader.setBackgroundDrawable(linear_comment, this, R.drawable.ima_nullbackground, R.drawable.ima_deep_nullbackground, 0);
		ResLoader.setBackgroundDrawable(linear_diary, this, R.drawable.ima_nullbackground, R.drawable.ima_deep_nullbackground, 0);
		ResLoader.setBackgroundDrawable(img_zx, this, R.drawable.img_zx, R.drawable.img_zx_press, 0);
	}
	
	@Override
	public void initData() {
		Bundle bundle = getIntent().getBundleExtra("data");
		if (bundle != null) {
		    // A missing isAuto key reads as 0, so it becomes false.
		    isAuto = bundle.getInt("isAuto", 0) == 1;
			doctorId = bundle.getInt("doctorId");
			
			// Cached here and re-read in onActivityResult after the profile editor returns with
			// request code 200.
			isDetailInfoCompleted = GlobeConfig.isDetailInfoComplete();
			isBasicInfoCompleted = GlobeConfig.isBasicInfoComplete();
		}
	}
	
	@Override
	public void setListener() {
		doctor_ask_for.setOnClickListener(this);
		doctor_remove_relation.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		img_zx.setOnClickListener(this);
		linear_comment.setOnClickListener(this);
		linear_diary.setOnClickListener(this);
		ima_text_more.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		    case R.id.img_zx:
				//二人世界
				SessionHelper.startP2PSession(DoctorDetailActivity.this, doctorBean.getAccount(), doctorBean.getName(), doctorBean.getId(), 2);
				break;
		    case R.id.btn_right:   //解除关系
		    	// Relation 2 sends action 4 and any other relation sends action 0; the success
		    	// handler treats both as removals and closes the screen.
		    	if(StringUtil.StrTrimInt(doctorBean.getRelation())==2){
		    		ThirdPartyUtil.addEvent(this, "tang500014", "解除专属医患关系次数");
		    		requestAskDoctor(4);
		    	}else{
		    		ThirdPartyUtil.addEvent(this, "tang500015", "解除医患关系次数");
		    		requestAskDoctor(0);
		    	}
		    	
				break;
			case R.id.doctor_ask_for:
				// Action 1 is sent only when both basic and detail profile parts are complete;
				// otherwise the dialog leads to MyInfoActivity with request code 200.
				if (isBasicInfoCompleted && isDetailInfoCompleted) {
					ThirdPartyUtil.addEvent(this, "tang500004", "医患关系的建立总次数");
					requestAskDoctor(1);
				} else {
					DialogUtil.confirmDialog(this, getString(R.string.basic_notice), getString(R.string.askdoctor_applydoctor_info_uncomplete), getString(R.string.basic_confirm), getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {
						@Override
						public void onOKClick(Bundle bundle) {
							// We only get here when one part is incomplete, so type 1 means basic
							// is done and detail is missing, and type 0 means basic is missing.
							int type  = 0; //false
							if(isBasicInfoCompleted){
								type = 1;
							}else{
								type = 0;
							}
							Bundle data = new Bundle();
							data.putInt("type", type);
							skipForResult(MyInfoActivity.class, data, 200);
						}
						@Override
						public void onCancleClick() {
						}
					}).show();
				}
				break;
			case R.id.doctor_remove_relation:
				ThirdPartyUtil.addEvent(this, "tang500005", "专属医患关系的建立总量");
				// Sends action 2; setData shows this button only for relation 1, labelled with
				// doctor_zs_relation.
				requestAskDoctor(2);
				break;
			case R.id.linear_comment:
				Bundle bundle = new Bundle();
				bundle.putInt("id", doctorId);
				skip(CommentListActivity.class, bundle, false);
				break;
			case R.id.linear_diary:
				Bundle _bundle = new Bundle();
				_bundle.putInt("id", doctorId);
				skip(MyWorkDiaryActivity.class, _bundle, false);
				break;
			case R.id.ima_text_more:
            // Expanding turns off single-line mode and clears the ellipsis so the full text shows;
            // collapsing restores four lines with an end ellipsis and the overlay image.
            if(flag){
            	flag = false;
    			ima_hide.setVisibility(View.GONE);
    			text_experience.setEllipsize(null); 
    			text_experience.setSingleLine(flag);
            	ima_text_more.setBackgroundResource(R.drawable.ima_text_close);
			}else{
				flag = true;
				ima_hide.setVisibility(View.VISIBLE);
				text_experience.setLines(4);
				text_experience.setEllipsize(TextUtils.TruncateAt.END); 
				ima_text_more.setBackgroundResource(R.drawable.ima_text_more);
			}
			break;
        default:
            break;
		}
	}
	
	/**
	 * 获得日记布局
	 */
	private View getDiaryLayout(WorkDiaryBean data) {
    	// Converts the diary time string from the time_format_19 pattern to the time_format_16
    	// pattern.
    	String diaryTime = TimeUtil.getInstance().changeDateFormat(data.getTime(), 
    			getString(R.string.time_format_19), 
    			getString(R.string.time_format_16));
    	String diaryImgStr = data.getImg();
    	diaryImgStr = StringUtil.StrTrim(diaryImgStr);
    	String diaryTitle = StringUtil.StrTrim(data.getTitle());
    	String diaryContent = data.getContent();
    	diaryContent = StringUtil.StrTrim(diaryContent);
    	List<String> list = new ArrayList<String>();
		if (!TextUtils.isEmpty(diaryImgStr)) {
		    // Image URLs come as one '|'-separated string, e.g. "a.jpg|b.jpg" gives two grid
		    // entries; the pipe is escaped because split takes a regex.
		    String[] imgs = diaryImgStr.split("\\|");		
		    for (int i = 0; i < imgs.length; i++) {
		    	list.add(imgs[i]);
		    }
		}
		
		
	    View diaryLayout = null;
		
	    // Inflated with no parent; the caller appends the result to diary_near_linear.
	    diaryLayout = LayoutInflater.from(this).inflate(R.layout.activity_diary_detail, null);
	    
	    //隐藏掉分割线
	    diaryLayout.findViewById(R.id.view_line).setVisibility(View.GONE);
	    TextView tv_title=(TextView)diaryLayout.findViewById(R.id.tv_title); 
	    TextView tv_content= (TextView)diaryLayout.findViewById(R.id.tv_content);
	    TextView tv_time= (TextView)diaryLayout.findViewById(R.id.tv_time);
	    
	    ((RelativeLayout) diaryLayout.findViewById(R.id.titlebar)).setVisibility(View.GONE);
	    
	    MyGridView diaryGridView = (MyGridView) diaryLayout.findViewById(R.id.gridView);
	    tv_title.setText(diaryTitle);
	    tv_time.setText(diaryTime);
	    tv_content.setText(diaryContent);
	    DiaryGridAdapter gridAdapter = new DiaryGridAdapter(this);
	    gridAdapter.setData(list);
	    diaryGridView.setAdapter(gridAdapter);
	    // Column rule: 1 to 3 images get one column each, exactly 4 gives a 2x2 grid, 5 or more
	    // use 3 columns; with no images the layout's column count stays.
	    if (list.size() > 0) {
	    	if (list.size() >= 5) {
	    		diaryGridView.setNumColumns(3);
	    	} else if (list.size() == 4) {
	    		diaryGridView.setNumColumns(2);
	    	} else {
	    		diaryGridView.setNumColumns(list.size());
	    	}
	    }
		return diaryLayout;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK leaves the cached flags as they were.
		if (resultCode != RESULT_OK) {
        	return;
        }
		if (requestCode == 200) {
			// Re-reading here lets the next tap on doctor_ask_for see the profile the user just
			// completed.
			isDetailInfoCompleted = GlobeConfig.isDetailInfoComplete();
			isBasicInfoCompleted = GlobeConfig.isBasicInfoComplete();
    	}
	}
	
	@Override
	public <T> void onSuccessCallBack(T response, String flag) {
		super.onSuccessCallBack(response, flag);
		// Replies are matched by the ending of flag against the tag passed to requestAPI: 30106
		// for the detail, 30204 for relation actions.
		if (flag.endsWith(String.valueOf(30106))) {
			DoctorResponseBean doctorDetailResq = (DoctorResponseBean)response;
		    doctorBean = doctorDetailResq.getDoctor();
			setData(doctorBean);
			WorkDiaryBean data=  doctorDetailResq.getDiary();
			// When a diary exists, the comment area shows and the diary view is appended. When
			// none exists, the empty-state image replaces the area only if desc and skill are both
			// blank.
			if(data!=null){
				scrollview_comment.setVisibility(View.VISIBLE);
				ima_nullbackground.setVisibility(View.GONE);
				View diary= getDiaryLayout(data);
				diary_near_linear.addView(diary);
			}else{
				if((StringUtil.isBlank(StringUtil.StrTrim(doctorBean.getDesc())))&&
					(StringUtil.isBlank(StringUtil.StrTrim(doctorBean.getSkill())))){
					scrollview_comment.setVisibility(View.GONE);
					ima_nullbackground.setVisibility(View.VISIBLE);
				}
			}
		} else if (flag.endsWith(String.valueOf(30204))) {
		    CommonResponseBean commonBackReq = (CommonResponseBean)response;
		    ToastUtil.showToast(commonBackReq.getErrMsg()); 
			// Only removal actions 0 and 4 close the screen; after actions 1 and 2 the toast is
			// the only feedback here.
			if (type == 0 || type == 4) {
				try {
					// Finishes the instance of this activity that DataModule holds under its class
					// name and clears that whole map. It then drops the doctor from the IM user
					// cache and deletes the P2P recent contact and chat history; any exception is
					// swallowed, so the result and finish below still run.
					Activity activity = (Activity) DataModule.getInstance().activityMap.get(DoctorDetailActivity.class.getName());
					if (activity != null) {
						activity.finish();
						DataModule.getInstance().activityMap.clear();
					}
					NetIMUserInfoCache.getInstance().removeUser(doctorBean.getAccount());
					//跟医生解除关系，清空跟医生的会话
					NIMClient.getService(MsgService.class).deleteRecentContact2(doctorBean.getAccount(), SessionTypeEnum.P2P);
					NIMClient.getService(MsgService.class).clearChattingHistory(doctorBean.getAccount(), SessionTypeEnum.P2P);
				} catch (Exception e) {
				}
				// Result code 1 is returned to the caller after a removal.
				setResult(1);
				finish();
			}
		}
	}

	@Override
	public void onFailureCallBack(String msg, String flag) {
		super.onFailureCallBack(msg, flag);
		if (flag.endsWith(String.valueOf(30106))) {
		    MyUtil.showLog("  failue "+flag+" "+msg);
		} else if (flag.endsWith(String.valueOf(30204))) {
		}
	}
	
	/*
	 * 加载医生详细信息
	 */
	private void requestDoctor(){	
		// Sends the patient id and doctorId; the reply is parsed as DoctorResponseBean and handled
		// under tag 30106.
		RequestAPIUtil.requestAPI(this, new CommonRequestBean(30106, GlobeConfig.getPatientId(), doctorId), DoctorResponseBean.class, true, Integer.valueOf(30106));
	}

	/**
	 * 请求医患关系接口
	 * @param type
	 */
	private void requestAskDoctor(int type) {
		// Stored before sending so the success handler knows which action completed; a second call
		// before the first reply overwrites it.
		this.type = type;
		RequestAPIUtil.requestAPI(this, new AddDoctorRequestBean(GlobeConfig.getPatientId(), doctorId, this.type), CommonResponseBean.class, 
				true, Integer.valueOf(30204));
	}
	
    /**			
     * 更新界面显示数据
     * @param doctor
     */
	protected void setData(DoctorBean doctor) {
	    if (doctor == null) {
	        return;
	    }
	    
		// Relation 1 or 2 counts as related; null or any other value counts as none.
		hasRelation = doctor.getRelation() != null && (doctor.getRelation()==1 || doctor.getRelation()==2);
        
		if (!isAuto) {
			
			if (hasRelation) { //是医患关系关系
				img_zx.setVisibility(View.VISIBLE);
				btn_right.setVisibility(View.VISIBLE);
				btn_right.setText(getString(R.string.doctor_remove_relation));
				doctor_ask_for.setVisibility(View.GONE);
				// Relation 2: the top button gets the exclusive-removal text and the upgrade
				// button hides. Relation 1: the upgrade button is offered.
				if(StringUtil.StrTrimInt(doctor.getRelation())==2){
					btn_right.setText(getString(R.string.doctor_remove_relation_zs));
					doctor_remove_relation.setVisibility(View.GONE);
				}else{
					doctor_remove_relation.setVisibility(View.VISIBLE);
					doctor_remove_relation.setText(getString(R.string.doctor_zs_relation));
				}
			} else {
				img_zx.setVisibility(View.GONE);
				btn_right.setVisibility(View.GONE);
				doctor_remove_relation.setVisibility(View.GONE); 
				doctor_ask_for.setVisibility(View.VISIBLE);
			}
		}
        doctor_tv_name.setText(doctor.getName());
        text_diary.setText(getString(R.string.askdoctor_diary)+doctor.getDiaryNumber());
		text_comment.setText(getString(R.string.askdoctor_commemt)+doctor.getCommentNumber());
		
		// The average score is formatted with the pattern ###0.0, one decimal place.
		doctor_tv_point.setText(getString(R.string.askdoctor_grade)+StringUtil.formatnum(doctor.getAverscore().floatValue(),"###0.0"));
		doctor_tv_level.setText(doctor.getLevel());
		//医生经验 
		String expString = StringUtil.StrTrim(doctor.getDesc());
		String skillString = StringUtil.StrTrim(doctor.getSkill());
		if(StringUtil.isBlank(expString)&&StringUtil.isBlank(skillString)){
			experience_linear.setVisibility(View.GONE);
		}else{
			experience_linear.setVisibility(View.VISIBLE);
			// Builds one block: experience heading, desc, speciality heading, skill, each on its
			// own line; a blank part leaves an empty line.
			text_experience.setText(getString(R.string.doctor_experience)+"\n"+expString+"\n"+getString(R.string.doctor_speciality)+"\n"+skillString);
		}
        
        doctor_tv_hospital.setText(doctor.getHospital());
        // Sex "1" picks the female default head image; any other value, including null, picks the
        // male one.
        int defaultResId = "1".equals(doctor.getSex()) ? R.drawable.default_head_woman_doctor : R.drawable.default_head_man_doctor;
        ImageLoaderUtil.displayRoundedCorner(WAPI.urlFormatRemote(doctor.getImage()), doctor_photo, 150, defaultResId, null);
        doctor_tang.setVisibility(View.VISIBLE);
        
        // More than four lines: clamp to four and show the expand arrow and overlay. Otherwise
        // hide both.
        if(text_experience.getLineCount()>4){
        	text_experience.setLines(4);
			ima_hide.setVisibility(View.VISIBLE);
			ima_text_more.setVisibility(View.VISIBLE);
			}else{
				ima_hide.setVisibility(View.GONE);
				ima_text_more.setVisibility(View.GONE);
			}
	}
	
    /**
     * Reads doctorId from a top-level string extra via StrTrimInt and caches the completeness
     * flags; initData may override both when a "data" bundle is present.
     */
    private void printKeyValue() {
    	if (getIntent().getExtras() != null) {
    		doctorId = StringUtil.StrTrimInt(getIntent().getExtras()
    				.getString("doctorId"));					//医生id
    		isDetailInfoCompleted = GlobeConfig.isDetailInfoComplete();
			isBasicInfoCompleted = GlobeConfig.isBasicInfoComplete();
    	}
    }
}
