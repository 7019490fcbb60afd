/*
 * Sport home screen: loads today's target and consumed calories plus the most recent sport from
 * the server, and shows them as an animated ring, expended and remaining labels, and a last-sport
 * row. It also tracks steps, first from a SharedPreferences file named after today's date and then
 * from "StepService" local broadcasts. Each step reading is posted as a step record (request
 * 20502). When a post made after a broadcast succeeds, the screen refetches its summary (request
 * 20505) so the totals catch up. The ring animates on a private HandlerThread started in initData,
 * which must be running before showProgress builds its handler; onDestroy stops that thread and
 * unregisters the receiver.
 */
package com.fenrobex.user.module.sport.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.BaseActivity;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.common.pub.TimeUtil;
import com.fenrobex.user.common.util.CharsequencePharse;
import com.fenrobex.user.common.util.MyUtil;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.common.view.ResLoader;
import com.fenrobex.user.view.RoundProgressBar;
import com.fenrobex.user.module.diet.activity.DietSportBalanceActivity;
import com.fenrobex.user.module.diet.bean.SportsTypeBean;
import com.fenrobex.user.module.pub.api.request.CommonRequestBean;
import com.fenrobex.user.module.pub.api.response.CommonResponseBean;
import com.fenrobex.user.module.pub.util.RequestAPIUtil;
import com.fenrobex.user.module.sport.api.bean.SportBean;
import com.fenrobex.user.module.sport.api.request.AddSportRecordRequestBean;
import com.fenrobex.user.module.sport.api.response.LastAndNowSportRecordResponseBean;
import com.fenrobex.user.module.sugar.activity.BloodSugarRecordListActivity;

/**
 * 运动首页
 */

public class SportActivityV2 extends BaseActivity {
    private static final String TAG = "SportActivityV2";
    //进度动画间隔（毫秒）
    private static final int MSG_INTERVAL = 70 + 10;
    private static final int MSG_PROGRESS = 1;

    private RoundProgressBar roundProgressBar;
    private TextView tv_totalheat,tv_expendheat,tv_remainheat;          //总热量、消耗热量、剩余热量
    private RelativeLayout layout_lastsport;                            //最近一次运动条目
    private ImageView img_type;                                         //最近一次运动类型图标
    private TextView tv_name;                                           //最近一次运动名字
    private FrameLayout layout_choose;                                  //去选择运动
    private TextView tv_step;                                           //步数
    private ImageView img_xiaommi;                                      //小米标志
    /**
     * Read from the "xiaomi" launch extra; 0 lets local step counts drive the step label, and 1
     * shows the badge once the summary loads.
     */
    private int isXiaomi = 0;
    /**
     * Most recent sport from the 20505 response; null hides the last-sport row and makes its click
     * do nothing.
     */
    private SportsTypeBean lastSportBean;
    /**
     * Today's totals; kcal against consumed heat decides the ring target, the remaining value and
     * whether the choose-sport button stays visible.
     */
    private SportBean nowSportBean;
    private Handler mCheckMsgHandler;                                   //检测handler
    private HandlerThread mCheckMsgThread;
    /**
     * Current animated value; it is not reset between loads, so a later load animates on from
     * where the previous one stopped.
     */
    private float progress;                                             //进度
    /**
     * Target percentage that the handler compares against on each tick.
     */
    private float destProgress;                                         //进度终点值
    private SharedPreferences mState;
    private float mDistance = 0.0f;
    private int mSteps = 0;
    private float mCalories = 0.0f;
    /**
     * Set by each step broadcast and cleared when a 20505 response arrives; it makes the next
     * successful 20502 post trigger a refetch.
     */
    private boolean isneedRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport);

        initTitle();
        initView();
        initData();
        setListener();

        registerBoradcastReceiver(true);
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
        setTitleLeft();
        setTitle(getString(R.string.title_activity_sport), getResources().getColor(R.color.green_light));
        setTitleRight(getString(R.string.title_activity_sport_record));
    }

    @Override
    public void initView() {
        roundProgressBar = (RoundProgressBar) findViewById(R.id.sport_roundprogress);
        tv_totalheat = (TextView) findViewById(R.id.sport_tv_totalheat);
        tv_expendheat = (TextView) findViewById(R.id.sport_tv_expendheat);
        tv_remainheat = (TextView) findViewById(R.id.sport_tv_remainheat);
        layout_lastsport = (RelativeLayout) findViewById(R.id.sport_layout_lastsport);
        img_type = (ImageView) findViewById(R.id.sport_img_type);
        tv_name = (TextView) findViewById(R.id.sport_tv_name);
        layout_choose = (FrameLayout) findViewById(R.id.sport_layout_choose);
        ResLoader.setBackgroundDrawable(layout_choose,this,R.drawable.btn_sport_green_normal,R.drawable.btn_sport_green_pressed,0);
        tv_step = (TextView) findViewById(R.id.sport_tv_step);
        img_xiaommi = (ImageView) findViewById(R.id.sport_img_xiaommi);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null){
            isXiaomi = StringUtil.StrTrimInt(bundle.get("xiaomi"));
        }

        // Because the file is named after today's date, each new day reads the defaults of 0 until
        // the step counter has written to that day's file.
        mState = getSharedPreferences(TimeUtil.getInstance().getStandardDate("yyyy-MM-dd"), Context.MODE_PRIVATE);
        mDistance = StringUtil.StrTrimFloat(mState.getFloat("distance", 0.0f));
        mSteps = StringUtil.StrTrimInt(mState.getInt("steps", 0));
        mCalories = StringUtil.StrTrimFloat(mState.getFloat("calories", 0.0f));

        // Without the flag the stored count is shown at once; a nonzero count is also posted as a
        // record right away.
        if (isXiaomi == 0) showSteps(mSteps);
        if (mSteps > 0) addSportRecord();

        getData(true);

        //检测
        mCheckMsgThread = new HandlerThread(SportActivityV2.class.getSimpleName());
        mCheckMsgThread.start();
    }

    @Override
    public void setListener() {
        layout_lastsport.setOnClickListener(this);
        layout_choose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:             //后退
                onBackPressed();
                break;

            case R.id.btn_right:            //运动记录
                BloodSugarRecordListActivity.startActivity(this, 2);
                break;

            case R.id.sport_layout_choose:  //去选择运动
                // Uses the same rule that hides the button in showTodayRecord: sports can be
                // chosen only while target kcal still exceeds consumed heat.
                if(nowSportBean!=null && nowSportBean.getKcal()>nowSportBean.getConsumedHeat()){
                    DietSportBalanceActivity.startActivityForResult(this,null,0,0,0,100,false);
                }
                break;

            case R.id.sport_layout_lastsport:         //查看最近一次运动
                if(lastSportBean!=null){
                    ThirdPartyUtil.addEvent(this,"tang200008","运动主页点击最近一次运动详情");
                    // Request code 100 is the one onActivityResult answers with a refetch.
                    SportTimeActivity.startActivityForResult(this,lastSportBean.convert2SportBean(),100,false);
                }
                break;

            default:
                break;
        }
    }

    private void getData(boolean getSportRecordNow) {
        // Summary request for the current patient; the Integer 20505 tag lets onSuccessCallBack
        // recognise the response by its key suffix.
        CommonRequestBean bean = new CommonRequestBean(20505, GlobeConfig.getPatientId(),0);
        RequestAPIUtil.requestAPI(this, bean, LastAndNowSportRecordResponseBean.class, getSportRecordNow, Integer.valueOf(20505));
    }

    private void addSportRecord(){
        final SportBean bean = new SportBean();
        // Distance is scaled by 1000 and truncated, and calories are truncated, e.g. 1.2345
        // becomes 1234 and 87.9 becomes 87.
        bean.setDistance((int)(mDistance * 1000));
        bean.setKcal((int)mCalories);
        bean.setStep(mSteps);
        bean.setType(1);
        bean.setDietId(-1);
        bean.setSportName("步数");
        bean.setSourceType(0);
        bean.setDate(TimeUtil.getInstance().getStandardDate(getString(R.string.time_format_19)));
        AddSportRecordRequestBean addSportRecordRequestBean = new AddSportRecordRequestBean(20502, GlobeConfig.getPatientId(),bean,0);
        RequestAPIUtil.requestAPI(this, addSportRecordRequestBean, CommonResponseBean.class, false, Integer.valueOf(20502));
    }

    @Override
    public <T> void onSuccessCallBack(T data, String key) {
        super.onSuccessCallBack(data, key);
        // Responses are told apart by the request number at the end of the key.
        if (key.endsWith(String.valueOf(20505))) {
            LastAndNowSportRecordResponseBean bean = (LastAndNowSportRecordResponseBean) data;
            lastSportBean = bean.getLastSportsTypeBean();
            nowSportBean = bean.getNowSportBean();

            MyUtil.showLog(SportActivityV2.class.getSimpleName(),"onSuccessCallBack lastSportBean " + (lastSportBean == null ? "lastSportBean is null " : lastSportBean) + " nowSportBean " + (nowSportBean == null ? " nowSprtoBean is null " : nowSportBean));
            showTodayRecord();
            // The server's step count replaces the local one here, whatever the flag.
            showSteps(nowSportBean!=null ? nowSportBean.getStep() : 0);
            img_xiaommi.setVisibility(isXiaomi == 1 ? View.VISIBLE : View.GONE);

            isneedRefresh = false;
        } else if (key.endsWith(String.valueOf(20502))) {
            // Only a post that follows a broadcast refetches; the post made in initData does not,
            // since initData calls getData itself.
            if(isneedRefresh){
                getData(true);
            }
        }
    }

    private void showSteps(int step) {
        // Keys pair each text part with its size: the count at 30 and the unit at 12.
        SparseArray<String> contents = new SparseArray<>();
        contents.put(1, String.valueOf(step));
        contents.put(2, "步");
        SparseArray<Integer> textSizes = new SparseArray<>();
        textSizes.put(1, 30);
        textSizes.put(2, 12);
        tv_step.setText(CharsequencePharse.init().setContents(contents).setTextSizes(textSizes).format());
    }

    private void showTodayRecord(){
        SparseArray<String> contents = new SparseArray<>();
        SparseArray<Integer> colors = new SparseArray<>();
        SparseArray<Integer> textSizeArray = new SparseArray<>();
        int kcal = 0,expend = 0,remain = 0;
        if(nowSportBean!=null) {
            kcal = StringUtil.StrTrimInt(nowSportBean.getKcal());
            tv_totalheat.setText(String.valueOf(kcal) + "Kcal");
            expend = StringUtil.StrTrimInt(nowSportBean.getConsumedHeat());
            // Remaining heat floors at 0, e.g. kcal 300 and expend 120 give remain 180 and a 40%
            // target, while expend 350 gives remain 0. With kcal 0 the target is 0, so no
            // animation starts.
            if(kcal >= expend) remain = kcal - expend;
            MyUtil.showLog(TAG,"showTodayRecord kcal " + kcal + " expendHeat " + expend);
            showProgress(kcal > 0 ? expend * 100.0f / kcal : 0);
        }
        // Also hides the button when no summary was loaded.
        if(nowSportBean==null || nowSportBean.getKcal()<=nowSportBean.getConsumedHeat()){
            layout_choose.setVisibility(View.GONE);
        }

        contents.put(1,String.valueOf(expend));
        contents.put(2,"Kcal"+"\n");
        contents.put(3,"已消耗热量");
        colors.put(1,getResources().getColor(R.color.color_sport_expendheat));
        colors.put(2,getResources().getColor(R.color.color_sport_expendheat));
        textSizeArray.put(1,25);
        textSizeArray.put(2,12);
        textSizeArray.put(3,12);
        tv_expendheat.setText(CharsequencePharse.init().setContents(contents).setColors(colors).setTextSizes(textSizeArray).format());

        // Only key 1, key 3 and both colours are replaced; key 2 ("Kcal" plus newline) and all
        // three sizes carry over from the expended label.
        contents.put(1,String.valueOf(remain));
        contents.put(3,"剩余热量");
        colors.put(1,getResources().getColor(R.color.color_sport_remainheat));
        colors.put(2,getResources().getColor(R.color.color_sport_remainheat));
        tv_remainheat.setText(CharsequencePharse.init().setContents(contents).setColors(colors).setTextSizes(textSizeArray).format());
        // Cleared so the last-sport label starts without leftover parts, colours or sizes.
        contents.clear();
        colors.clear();
        textSizeArray.clear();

        if (lastSportBean!=null) {
            layout_lastsport.setVisibility(View.VISIBLE);
            ImageLoaderUtil.display(StringUtil.StrTrim(lastSportBean.getSportsImgUrl()),img_type,R.drawable.default_image);
            contents.put(1,lastSportBean.getSportsName());
            // Name on the first line, duration in minutes below it, e.g. "\n30分钟".
            contents.put(2,"\n"+lastSportBean.getTimeConsuming()+"分钟");
            colors.put(1,getResources().getColor(R.color.color_text_gray_dark));
            colors.put(2,getResources().getColor(R.color.color_text_gray_light));
            textSizeArray.put(1,16);
            textSizeArray.put(2,11);
            tv_name.setText(CharsequencePharse.init().setContents(contents).setColors(colors).setTextSizes(textSizeArray).format());
        }else {
            layout_lastsport.setVisibility(View.GONE);
        }
    }

    private void showProgress(float progress){
        destProgress = progress;
        // A target of 0 or less starts nothing and leaves the ring as it is.
        if(destProgress > 0){
            if(mCheckMsgHandler==null){
                // Built once on the background looper; each tick adds one percent and reschedules
                // itself until progress reaches destProgress, then sets progress to the exact
                // target and drops pending ticks.
                mCheckMsgHandler = new Handler(mCheckMsgThread.getLooper()){
                    @Override
                    public void handleMessage(Message msg) {
                        if(SportActivityV2.this.progress < destProgress){
                            SportActivityV2.this.progress++;
                            roundProgressBar.setProgress((int) SportActivityV2.this.progress);
                            mCheckMsgHandler.sendEmptyMessageDelayed(MSG_PROGRESS,MSG_INTERVAL);
                        }else{
                            SportActivityV2.this.progress = destProgress;
                            mCheckMsgHandler.removeMessages(MSG_PROGRESS);
                        }
                    }
                };
            }
            // One message starts the self-repeating chain.
            mCheckMsgHandler.obtainMessage(MSG_PROGRESS).sendToTarget();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyUtil.showLog(SportActivityV2.class.getSimpleName(),"oNActivityResult requestCode " + requestCode + " responseCode " + resultCode);
        // 100 is the request code both launchers in onClick use.
        if (resultCode == RESULT_OK && requestCode == 100) getData(true);
    }

    public void registerBoradcastReceiver(boolean isReg){
        if(isReg){
            // Paired with the unregister call in onDestroy.
            LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("StepService"));
        }else{
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        }
    }
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "StepService")) {
                Bundle bundle = intent.getBundleExtra("data");
                if(bundle!=null){
                    // The label uses the bundle's count directly; with the flag set, only the
                    // stored fields below change.
                    if(isXiaomi == 0) showSteps(bundle.getInt("mSteps",0));
                    mDistance = bundle.getFloat("mDistance");
                    mSteps = bundle.getInt("mSteps");
                    mCalories = bundle.getFloat("mCalories");
                    MyUtil.showLog(SportActivityV2.class.getSimpleName(), "收到广播保存记录  mSteps " + mSteps + " mCalories " + mCalories + " mDistance " + mDistance);
                    // Marks the refresh so that the summary is refetched once this post succeeds.
                    addSportRecord();

                    isneedRefresh = true;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are dropped and the looper stopped; the receiver registered in onCreate is
        // removed last.
        if(mCheckMsgHandler!=null) mCheckMsgHandler.removeMessages(MSG_PROGRESS);
        if(mCheckMsgThread!=null) mCheckMsgThread.quit();
        registerBoradcastReceiver(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(1001);
        setResult(3333);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:     //后退
            onBackPressed();
            break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
