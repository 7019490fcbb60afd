/*
 * Hosts the five main tabs as fragments under one radio group and routes every way of choosing a
 * tab into showTab. The launch helpers build intents that reuse a running instance, so extras
 * arrive either in onCreate or in onNewIntent. Both paths end in initData, which picks the tab and
 * acts on the one-shot extras (IM notification, splash ad, registration dialog). Tab changes also
 * come from radio taps through onCheckedChanged and from EventBus messages, and mCurrentTab
 * records the tab shown so that showTab can skip repeats.
 */
package com.fenrobex.user.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenrobex.user.R;
import com.fenrobex.user.base.fragment.BloodSugarFragmentV2;
import com.fenrobex.user.base.fragment.HealthAcademyFragment;
import com.fenrobex.user.base.fragment.MineFragment;
import com.fenrobex.user.base.fragment.PlusFragmentV2;
import com.fenrobex.user.base.fragment.ShopFragment;
import com.bilibili.boxing.Boxing;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.bean.eventbus.Activity2FragmentBean;
import com.fenrobex.user.component.netim.session.SessionHelper;
import com.fenrobex.user.component.netim.util.NetIMUtil;
import com.fenrobex.user.module.login.util.LoginDataUtil;
import com.fenrobex.user.module.mine.fragment.RegisterSuccessDialogFragment;
import com.fenrobex.user.module.pub.service.PollingService;
import com.fenrobex.user.module.pub.util.PublicUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面：首页、学院、记录、商城、我的 五个标签
 */
public class MainTabActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /** Extra with the index of the tab to show. */
    public static final String EXTRA_TAB = "tab";
    /** Extra of a patient who has just registered; see {@link #startOne}. */
    private static final String EXTRA_REGISTERED = "CompleteDiabeteInfo";
    /** Event type of an {@link Activity2ActivityBean} whose msgId names the tab to show. */
    public static final int EVENT_CHANGE_TAB = 7;
    /**
     * Tab indexes match the positions in TAB_BUTTON_IDS, tabTag and createTab; changeTab accepts
     * only TAB_HOME to TAB_MINE.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_ACADEMY = 1;
    public static final int TAB_RECORDS = 2;
    public static final int TAB_SHOP = 3;
    public static final int TAB_MINE = 4;

    private static final int[] TAB_BUTTON_IDS = {R.id.main_tab_home, R.id.main_tab_academy, R.id.main_tab_records,
            R.id.main_tab_shop, R.id.main_tab_mine};

    private RadioGroup mTabGroup;
    /**
     * Stays -1 until the first showTab, so the first call is never skipped and initData falls back
     * to the home tab.
     */
    private int mCurrentTab = -1;

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * Opens the main tabs on top of a cleared task; the extras of {@code intent} (a forwarded IM
     * notification, for example) are handed on.
     */
    public static void start(Context context, Intent intent) {
        Intent main = new Intent(context, MainTabActivity.class);
        if (intent != null && intent.getExtras() != null) {
            main.putExtras(intent.getExtras());
        }
        // With CLEAR_TOP and SINGLE_TOP, a running instance is brought forward with the activities
        // above it cleared, and it receives onNewIntent instead of a second copy being created.
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Starting an activity from a context that is not an activity, such as a service or
        // receiver, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(main);
    }

    /**
     * Opens the single main tab page with one int extra; the key "CompleteDiabeteInfo" (after
     * registering: 0 basic profile saved, 1 diabetes details saved too) welcomes the new patient.
     */
    public static void startOne(Context context, String key, int value) {
        Intent main = new Intent(context, MainTabActivity.class);
        main.putExtra(key, value);
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof android.app.Activity)) {
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(main);
    }

    /**
     * Opens the main tabs in a new task (from a notification) on the given tab.
     */
    public static void startWithNewTAsk(Context context, int tab) {
        Intent main = new Intent(context, MainTabActivity.class);
        main.putExtra(EXTRA_TAB, tab);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        registerEvent();
        initTitle();
        // initView has to run before initData, because changeTab reads mTabGroup.
        initView();
        initData();
        // The listener is attached only after the first tab is shown, so the initial check in
        // changeTab does not call back into onCheckedChanged.
        setListener();
        // the poller that opens the medicine and sport reminders at their time
        startService(new Intent(this, PollingService.class));
        // the IM signs in with the account the login saved
        LoginInfo imLogin = NetIMUtil.getLoginInfo();
        if (imLogin != null) {
            NIMClient.getService(AuthService.class).login(imLogin);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored so that initData and later getIntent calls read its extras
        // rather than the launch extras.
        setIntent(intent);
        initData();
    }

    @Override
    protected void onDestroy() {
        unRegisterEvent();
        super.onDestroy();
    }

    @Override
    public void initView() {
        mTabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Without a tab extra, the tab already shown is kept: a re-launch while the shop tab is
        // shown (mCurrentTab 3) stays on 3. On first launch the fallback is home.
        int tab = intent.getIntExtra(EXTRA_TAB, mCurrentTab < 0 ? TAB_HOME : mCurrentTab);
        changeTab(tab);
        openNotifiedSession(intent);
        // the launch ad tapped on the splash opens its page over the tabs, once
        LoginDataUtil ad = LoginDataUtil.getInstance();
        PublicUtil.doBannerClick(this, ad.getHiddenTitleBar(), ad.getSplashAdHypeLink(), ad.getSplashAdName(),
                ad.getSplashAdType());
        ad.clearSplashAdInfo();
        if (intent.hasExtra(EXTRA_REGISTERED)) {
            RegisterSuccessDialogFragment.newInstance(intent.getIntExtra(EXTRA_REGISTERED, 0))
                    .show(getSupportFragmentManager(), RegisterSuccessDialogFragment.TAG);
            // The extra is removed so that a later initData on the same intent does not show the
            // dialog again.
            intent.removeExtra(EXTRA_REGISTERED);
        }
    }

    @Override
    public void setListener() {
        mTabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void initTitle() {
    }

    /**
     * Shows the tab at {@code index} (0 home to 4 mine); any other index is ignored.
     */
    public void changeTab(int index) {
        if (index < TAB_HOME || index > TAB_MINE) {
            return;
        }
        // Once the listener is set, checking the button fires onCheckedChanged, which already
        // shows the tab, and the showTab call below then returns early. While no listener is
        // attached, that showTab call is what shows the tab.
        if (mTabGroup.getCheckedRadioButtonId() != TAB_BUTTON_IDS[index]) {
            ((RadioButton) findViewById(TAB_BUTTON_IDS[index])).setChecked(true);
        }
        showTab(index);
    }

    public void selectShop() {
        changeTab(TAB_SHOP);
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button id back to its tab index; an id not in TAB_BUTTON_IDS, such as
        // -1 for a cleared group, is ignored.
        for (int i = 0; i < TAB_BUTTON_IDS.length; i++) {
            if (TAB_BUTTON_IDS[i] == checkedId) {
                showTab(i);
                return;
            }
        }
    }

    /**
     * Images picked for a tab (the mine tab's head image) are handed to the tabs as operation 2,
     * under "data".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result that carries data is forwarded; the request code is not looked at.
        if (resultCode == RESULT_OK && data != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("data", Boxing.getResult(data));
            EventBus.getDefault().post(new Activity2FragmentBean(bundle, Activity2FragmentBean.Operations.OPERATION_ACTIVITYRESULT));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Activity2ActivityBean bean) {
        // msgId is used as the tab index, so values outside 0 to 4 do nothing.
        if (bean.getEventType() == EVENT_CHANGE_TAB) {
            changeTab(bean.getMsgId());
        }
    }

    private void showTab(int index) {
        if (index == mCurrentTab) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_BUTTON_IDS.length; i++) {
            // Fragments are looked up by tag rather than kept in fields, so fragments the system
            // restored after recreation are shown or hidden instead of being added a second time.
            Fragment fragment = manager.findFragmentByTag(tabTag(i));
            if (i == index) {
                if (fragment == null) {
                    // Each tab is created the first time it is chosen and is afterwards only shown
                    // or hidden, so its state survives switching.
                    transaction.add(R.id.main_tab_container, createTab(i), tabTag(i));
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // The commit runs at once, so the next showTab finds the added fragment by tag. State loss
        // is allowed because tabs can be switched from onNewIntent or events after state has been
        // saved.
        transaction.commitNowAllowingStateLoss();
        mCurrentTab = index;
    }

    private static String tabTag(int index) {
        return "main_tab_" + index;
    }

    /**
     * Index 0, and any index not listed, gets the home fragment; this order must agree with
     * TAB_BUTTON_IDS.
     */
    private static Fragment createTab(int index) {
        switch (index) {
            case TAB_ACADEMY:
                return new HealthAcademyFragment();
            case TAB_RECORDS:
                return new PlusFragmentV2();
            case TAB_SHOP:
                return new ShopFragment();
            case TAB_MINE:
                return new MineFragment();
            default:
                return new BloodSugarFragmentV2();
        }
    }

    /**
     * A tapped IM notification forwarded by the splash opens the conversation of its message.
     */
    private void openNotifiedSession(Intent intent) {
        Object content = intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        if (!(content instanceof IMMessage)) {
            return;
        }
        IMMessage message = (IMMessage) content;
        // The extra is removed so that a later initData on the same intent does not open the
        // conversation again.
        intent.removeExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // Team messages open the group session; every other session type opens a one-to-one
        // session titled with the sender's nickname.
        if (message.getSessionType() == SessionTypeEnum.Team) {
            SessionHelper.startTeamSession(this, message.getSessionId(), 0);
        } else {
            SessionHelper.startP2PSession(this, message.getSessionId(), message.getFromNick(), 0, 0);
        }
    }
}
