/*
 * Runs the user's "mine" profile page. Each onResume reads the cached patient from GlobeConfig to
 * show the name and avatar, with a default picture chosen by sex. It also decides whether to show
 * the diabetes-info completeness tip and asks the presenter for points, record totals and VIP
 * status. The IMineView show methods put values into the views looked up in initView. onClick
 * routes clicks by view id either to presenter navigation or to direct activity starts. The
 * EventBus subscription lasts from onViewCreated to onDestroy and passes Activity2FragmentBean
 * events on to the presenter.
 */
package com.fenrobex.user.base.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.base.presenter.MinePresenter;
import com.fenrobex.user.base.view.IMineView;
import com.fenrobex.user.base.wapi.WAPI;
import com.fenrobex.user.common.bean.PatientBean;
import com.fenrobex.user.common.bean.eventbus.Activity2FragmentBean;
import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.pub.StringUtil;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.mine.activity.HealthRecordActivity;
import com.fenrobex.user.module.mine.activity.HealthyEvaluationActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseSecondaryFragment<MinePresenter>
        implements IMineView {

    private TextView mTvName;
    private ImageView mImgHead;
    /**
     * Default avatar drawable passed to the image loader by showHeadImage. It stays 0 until an
     * onResume finds a non-null patient.
     */
    private int headRes;
    private TextView mTvIntegral;
    private TextView mTvCollections;
    private TextView mTvDownload;
    /**
     * Container for the diabetes-info completeness tip. Only showOrHideCompleteInfoTipLayout
     * changes its visibility.
     */
    private ConstraintLayout mLayoutIntegralTipCloseLayout;
    
    /**
     * The next three views are updated only by showVipLogo: the first is shown or hidden, the
     * other two get member or non-member texts.
     */
    private TextView mTvVipLogoMine;
    private TextView mTvVipMine;
    private TextView mTvSharevipMine;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again when the view is rebuilt for the same fragment instance.
        // EventBus throws if an already registered subscriber registers again, so the check is
        // required.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 资料信息
        PatientBean patient = GlobeConfig.getPatient();
        if (patient != null) {// 防止极端情况下为空
            // A parsed sex value of 1 picks the woman's default head; any other value picks the
            // man's. This must run before showHeadImage, which reads headRes as its default image.
            headRes = 1 == StringUtil.StrTrimInt(patient.getSex()) ?
                    R.drawable.default_head_woman_big : R.drawable.default_head_man_big;

            showHeadImage(patient.getImage());// 头像
            showName(patient.getName()); //用户名
        }


        // 糖尿病信息完整度
        boolean isCompleteInfo = LoginDataUtil.getInstance().isCompleteDiabeteInfo();
        // The tip shows only when both conditions hold. For example, incomplete info with the tip
        // allowed shows it; complete info, or the tip turned off, hides it.
        boolean isShowTipLayout = LoginDataUtil.getInstance().showCompleteInfoTip() && !isCompleteInfo;
        showOrHideCompleteInfoTipLayout(isShowTipLayout);

        // These requests are sent on every resume, so the figures refresh after the user returns
        // from screens opened on this page.
        mPresenter.requestGetIntegralBalance();// 查询积分
        mPresenter.requestMyTotalRecord(); //获取我的总记录数
        mPresenter.requestMemberisVip();
    }


    @Override
    public void onDestroy() {
        // This matches the registration in onViewCreated. Because unregistering waits until
        // onDestroy, events can still reach the presenter after the view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * No threadMode is given, so EventBus delivers on the thread that posted the event.
     */
    @Subscribe
    public void onMessageEvent(Activity2FragmentBean bean) {
        mPresenter.parseMessageEvent(bean);
    }

    @Override
    public void bindView() {
        mPresenter.bindView(this);
    }

    @Override
    public void initView() {
        mImgHead = (ImageView) mContentView.findViewById(R.id.mine_head_img);
        mTvName = (TextView) mContentView.findViewById(R.id.mine_tv_name);
        mTvIntegral = (TextView) mContentView.findViewById(R.id.mine_tv_integral);
        mTvCollections = (TextView) mContentView.findViewById(R.id.mine_tv_collections);
        mTvDownload = (TextView) mContentView.findViewById(R.id.mine_tv_download);
        mLayoutIntegralTipCloseLayout = (ConstraintLayout) mContentView.findViewById(R.id.mine_tv_integral_tip_close_layout);
        mTvVipLogoMine=(TextView) mContentView.findViewById(R.id.mine_tv_vip_logo);
        mTvVipMine=(TextView) mContentView.findViewById(R.id.mine_tv_vip);
        mTvSharevipMine=(TextView) mContentView.findViewById(R.id.mine_tv_sharevip);

    }

    @Override
    public void initData() {
        // getArguments() returns null if no arguments were set; it is passed to the presenter
        // unchanged.
        mPresenter.parseIntent(getArguments());
    }

    @Override
    public void setListener() {
        // Each view here hands clicks to this fragment, so they all go through onClick below.
        mImgHead.setOnClickListener(this);
        mTvName.setOnClickListener(this);
        mContentView.findViewById(R.id.mine_head_arrow).setOnClickListener(this);
        mTvIntegral.setOnClickListener(this);
        mTvCollections.setOnClickListener(this);
        mTvDownload.setOnClickListener(this);
        mContentView.findViewById(R.id.mine_tv_order).setOnClickListener(this);
        mContentView.findViewById(R.id.mine_tv_order_finished).setOnClickListener(this);
        mContentView.findViewById(R.id.mine_tv_order_tobe_deliver).setOnClickListener(this);
        mContentView.findViewById(R.id.mine_tv_order_bepaied).setOnClickListener(this);
        mContentView.findViewById(R.id.mine_tv_health_evaluation).setOnClickListener(this);
        mContentView.findViewById(R.id.mine_tv_healthydoc).setOnClickListener(this);
        mContentView.findViewById(R.id.mine_tv_manage_program).setOnClickListener(this);
        mContentView.findViewById(R.id.mine_tv_manage_progress).setOnClickListener(this);
        mContentView.findViewById(R.id.mine_tv_manage_summary_report).setOnClickListener(this);
        mContentView.findViewById(R.id.mine_tv_msgcenter).setOnClickListener(this);
        mContentView.findViewById(R.id.mine_tv_device).setOnClickListener(this);
        mContentView.findViewById(R.id.mine_tv_recommend).setOnClickListener(this);
        mContentView.findViewById(R.id.mine_tv_account).setOnClickListener(this);
        mContentView.findViewById(R.id.mine_tv_setting).setOnClickListener(this);
        mContentView.findViewById(R.id.mine_tv_integral_tip_close_img).setOnClickListener(this);
        mContentView.findViewById(R.id.mine_menbership_layout).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then the switch picks the action for this page.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mine_head_img:
                mPresenter.showCamreWithCrop();
                break;
            case R.id.mine_head_arrow:
            case R.id.mine_tv_name:
                mPresenter.goMineInformationActivity(); //个人信息
                break;
            case R.id.mine_tv_integral: //我的总积分
                mPresenter.goMyIntegral(); // 积分的跳转
                break;
            case R.id.mine_tv_order: //我的订单
                // The argument selects the order list filter: 0 for all orders here, and 1, 2 and
                // 3 in the cases below, as their labels say.
                mPresenter.goOrderList(0);
                break;
            //我的订单 分类
            case R.id.mine_tv_order_finished://已完成
                mPresenter.goOrderList(3);
                break;
            case R.id.mine_tv_order_bepaied://待付款
                mPresenter.goOrderList(1);
                break;
            case R.id.mine_tv_order_tobe_deliver://待发货
                mPresenter.goOrderList(2);
                break;

            case R.id.mine_tv_collections://我的收藏
                mPresenter.goMyCollectionActivity();//我的收藏

                break;
            case R.id.mine_tv_device:
                mPresenter.goDeviceActivity(); //设备管理
                break;
            case R.id.mine_tv_health_evaluation:
                // 饮食评估报告
                HealthyEvaluationActivity.start(getContext(), 1);
                break;
            case R.id.mine_tv_recommend: //推荐给好友
                mPresenter.goRecommendsActivity();

                break;
            case R.id.mine_tv_account://账户与安全
                mPresenter.goAccountActivity();
                break;
            case R.id.mine_tv_setting://设置
                mPresenter.goAppSetting();
                break;
            case R.id.mine_tv_msgcenter://消息中心
                mPresenter.goMsgCenterActivity();
                break;
            case R.id.mine_tv_manage_summary_report://管理总结报告页面
                HealthyEvaluationActivity.start(getContext(), 2);
                break;
            case R.id.mine_tv_healthydoc:
                // 我的健康档案
                HealthRecordActivity.start(getContext());
                break;
            case R.id.mine_tv_download:
                // 我的下载
                mPresenter.featureRestrict();
                break;
            // 糖尿病信息完整度提示 关闭
            case R.id.mine_tv_integral_tip_close_img:
                // 隐藏提示
                LoginDataUtil.getInstance().shutCompleteInfoTip();
                // 更改 UI 显示状态
                showOrHideCompleteInfoTipLayout(false);
                break;
            case R.id.mine_menbership_layout:// vip入口
                mPresenter.goMembershipBenefit(); //跳转到 vip页面
                break;

            // Reached by ids registered in setListener that have no case, such as
            // mine_tv_manage_program and mine_tv_manage_progress.
            default:// 默认跳转到开发中页面
                mPresenter.featureRestrict();
                break;
        }
    }

    // 是否显示糖尿病信息完整度提示
    @Override
    public void showOrHideCompleteInfoTipLayout(boolean isShow) {
        // The visibility switch is done by the presenter helper, as in showVipLogo.
        mPresenter.hideOrShowView(mLayoutIntegralTipCloseLayout, isShow);
    }

    /**
     * The loading, empty, error and finish callbacks do nothing, so this page shows no state views
     * for them.
     */
    @Override
    public void reload() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void finish() {

    }

    @Override
    public void showName(String name) {
        mTvName.setText(name);
    }

    @Override
    public void showHeadImage(String url) {
        // The image path is turned into a remote URL first. headRes, the sex-based default set in
        // onResume, is passed with it.
        ImageLoaderUtil.display(WAPI.urlFormatRemote(url),
                mImgHead, headRes);
    }


    @Override
    public void showIntegral(String integral) {
        mTvIntegral.setText(integral);
    }

    @Override
    public void showCollects(String collects) {
        mTvCollections.setText(collects);
    }

    @Override
    public void showDownload(String download) {
        mTvDownload.setText(download);

    }

    @Override
    public void showVipLogo(boolean isShowvip) {
        // The badge is shown only for members, and both labels switch between the member and
        // non-member string resources.
        mPresenter.hideOrShowView(mTvVipLogoMine,isShowvip);//会员
            if(isShowvip) {
                mTvVipMine.setText(getResources().getText(R.string.text_mine_mine_already_vip_info));
                mTvSharevipMine.setText(getResources().getText(R.string.text_mine_mine_my_vip_info));
            }else {
            mTvVipMine.setText(getResources().getText(R.string.text_mine_mine_become_vip_info));
            mTvSharevipMine.setText(getResources().getText(R.string.text_mine_mine_enjoy_vip_sevice));
            }
    }
}
