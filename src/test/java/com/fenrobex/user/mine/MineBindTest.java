/*
 * Drives the account screen through binding and unbinding WeChat and QQ, standing in for both apps
 * and checking each result on the stub server's patient record. The class setup starts two stubs:
 * the app's own backend and a WeChat web API that the app reaches over HTTPS. account() logs in
 * and opens the account screen. The test then plays out each sign-in: answerAsWeChat delivers a
 * WeChat reply to the app's entry screen, and QQ's reply arrives as an activity result. Each
 * sign-in reads the next started activity, so the steps must run in the order written.
 */
package com.fenrobex.user.mine;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.mine.activity.MyAccountInfoActivity;
import com.fenrobex.user.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.server.StubServer;
import stubs.server.WeChatServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Account and security: binding and unbinding WeChat and QQ, as their apps answer the sign-in request. */
@RunWith(RobolectricTestRunner.class)
public class MineBindTest {
    private static final String PHONE = "13800138105";
    /**
     * The package the WeChat SDK looks for; it is both the installed package's name and the name
     * the fake sender context reports.
     */
    private static final String WECHAT = "com.tencent.mm";
    private static StubServer server;
    private static WeChatServer wechat;

    @BeforeClass
    public static void startServers() throws Exception {
        server = new StubServer();
        // start(0) has its result passed to useAsProxy, which routes the app's requests to this
        // stub for the whole class.
        StubServer.useAsProxy(server.start(0));
        wechat = new WeChatServer();
        wechat.start();
        // The app's calls to WeChat's web API, such as fetching the nickname, go to this stub
        // instead of the network.
        wechat.useAsHttpsProxy();
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
        wechat.stop();
    }

    /**
     * Logs in, opens the Mine tab, taps its account row and returns the account screen that the
     * tap started.
     */
    private static MyAccountInfoActivity account() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_MINE);
        // Lets the tab's fragment finish loading, so its view exists before it is looked up by
        // tag.
        AppDriver.idle(800);
        main.getSupportFragmentManager().findFragmentByTag("main_tab_4").getView()
                .findViewById(R.id.mine_tv_account).performClick();
        return AppDriver.next(MyAccountInfoActivity.class);
    }

    private static String label(Activity account, int row) {
        // Each account row contains a tv_arrow_right text view that shows the bind state, so the
        // row id alone finds the label.
        return ((TextView) account.findViewById(row).findViewById(R.id.tv_arrow_right)).getText().toString();
    }

    /** Waits until the row's label shows the text. */
    private static void awaitLabel(Activity account, int row, String text) {
        // Polls for at most 100 rounds of idle(100), then asserts anyway, so a label that never
        // changes fails with the last text seen.
        for (int i = 0; i < 100 && !text.equals(label(account, row)); i++) {
            AppDriver.idle(100);
        }
        assertEquals(text, label(account, row));
    }

    /** Taps the row of a bound account and agrees to unbind it. */
    private static void unbind(Activity account, int row) {
        account.findViewById(row).performClick();
        // Confirms the unbind dialog by its button text, searched in the latest dialog's view
        // tree.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), account.getString(R.string.basic_confirm));
        // The unbind is complete only when the row shows the unbound label again.
        awaitLabel(account, row, "未绑定");
    }

    /**
     * Walks the view tree depth-first and clicks every Button whose text equals the given text,
     * not just the first one found.
     */
    private static void click(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * WeChat is bound with the account the WeChat app signs in (its nickname from WeChat's web API), then unbound.
     * QQ: a sign-in the user cancels binds nothing; one the QQ app completes binds its open id; then unbound.
     * (One test: the app keeps its WeChat api, made with the first test's application, for good.)
     */
    @Test
    public void weChatAndQqAreBoundAndUnbound() throws Exception {
        MyAccountInfoActivity account = account();
        assertEquals("未绑定", label(account, R.id.myaccountinfo_layout_wei));
        account.findViewById(R.id.myaccountinfo_layout_wei).performClick();
        // Without a WeChat package on the device, tapping the row gives only the install-first
        // toast and starts nothing.
        assertEquals(account.getString(R.string.wx_install_first), ShadowToast.getTextOfLatestToast());

        installWeChat();
        // The tap sends the sign-in request to WeChat as a started activity, which answerAsWeChat
        // reads next.
        account.findViewById(R.id.myaccountinfo_layout_wei).performClick();
        answerAsWeChat(account, "wx-open-1357", "Li Hua WX");
        awaitLabel(account, R.id.myaccountinfo_layout_wei, "已绑定");
        // The assertions after each unbind read this same patient object, fetched once here, so
        // the stub's later changes must show in it.
        StubServer.Patient patient = server.patientByMobile(PHONE, false);
        assertEquals("wx-open-1357", patient.info.get("wxOpenId").getAsString());
        assertEquals("Li Hua WX", patient.info.get("wxNickName").getAsString());
        unbind(account, R.id.myaccountinfo_layout_wei);
        // Unbinding removes the field entirely; it does not leave an empty value.
        assertFalse(patient.info.has("wxOpenId"));

        account.findViewById(R.id.myaccountinfo_layout_qq).performClick();
        // This is the QQ sign-in request; reading it also removes it from the queue, so the next
        // tap's request comes out next.
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.open.agent.LOGIN", signIn.getAction());
        // A cancelled result with no data must bind nothing and leave the row unbound.
        shadowOf(account).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertEquals(account.getString(R.string.login_canceled), ShadowToast.getTextOfLatestToast());
        assertEquals("未绑定", label(account, R.id.myaccountinfo_layout_qq));

        account.findViewById(R.id.myaccountinfo_layout_qq).performClick();
        signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The sign-in JSON goes under key_response; only its openid is checked against the stored
        // openId.
        shadowOf(account).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("key_response",
                "{\"openid\":\"QQ-OPEN-2468\",\"access_token\":\"token-2468\",\"expires_in\":\"7776000\"}"));
        awaitLabel(account, R.id.myaccountinfo_layout_qq, "已绑定");
        assertEquals("QQ-OPEN-2468", patient.info.get("openId").getAsString());
        unbind(account, R.id.myaccountinfo_layout_qq);
        assertFalse(patient.info.has("openId"));
    }

    /** The WeChat app, with the signature the WeChat SDK checks it by, is on the phone. */
    private static void installWeChat() throws Exception {
        // Reads the SDK's private signature constant by reflection, so the fake package carries
        // exactly the signature the SDK compares against.
        Field known = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        known.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = WECHAT;
        info.signatures = new Signature[]{new Signature((String) known.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = WECHAT;
        // After this, the SDK's package and signature lookups find a WeChat app, so the next tap
        // sends a real request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** As the WeChat app: takes the sign-in request, the user agrees, and the app's WeChat entry screen gets a code. */
    private static void answerAsWeChat(Activity app, String openId, String nickname) {
        // The SDK's request to WeChat; it must target the WeChat package, and its extras rebuild
        // the request.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WECHAT, request.getComponent().getPackageName());
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The stub issues a code tied to this open id and nickname; the app later exchanges that
        // code through the WeChat stub.
        resp.code = wechat.authorize(openId, nickname);
        // State and transaction are copied from the request so that the reply matches the request
        // the app sent.
        resp.state = req.state;
        resp.transaction = req.transaction;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        // The app id comes from the request's own extra, so the reply names the app that asked.
        args.content = "weixin://sendresp?appid=" + request.getStringExtra("_mmessage_appPackage");
        args.bundle = answer;
        // MMessageActV2.send is given a context that reports the WeChat package name, so the reply
        // appears to come from WeChat.
        Context weChatApp = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return WECHAT;
            }
        };
        MMessageActV2.send(weChatApp, args);
        // send only starts an activity; the test takes that intent and builds WXEntryActivity from
        // it, so the entry screen handles the reply in setup.
        Intent delivered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, delivered).setup();
    }
}
