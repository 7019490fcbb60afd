/*
 * Covers WeChat quick login by acting as both the WeChat app and WeChat's sign-in web service.
 * WeChatServer is set up as the HTTPS proxy, so the app's trade of a code for an open id reaches
 * it. answer delivers a SendAuth response to the app's entry screen through the WeChat SDK's
 * MMessageActV2 channel. installWeChat must run before the WeChat button does more than warn. The
 * first test takes one account from unknown, to bound without a profile, to complete, editing the
 * stub server's patient between sign-ins. The second test clears static state that the first
 * leaves behind and checks a denied sign-in.
 */
package com.fenrobex.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.module.login.activity.LoginCodeActivity;
import com.fenrobex.user.module.mine.activity.PersonalInformationActivity;
import com.fenrobex.user.module.register.activity.BindPhoneActivity;
import com.fenrobex.user.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.server.StubServer;
import stubs.server.WeChatServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Quick login with WeChat. Without the WeChat app the app says so. With it, the app asks WeChat to
 * sign in; the test answers as the WeChat app does, through the WeChat SDK's own channel, with a code from
 * the stand-in of WeChat's sign-in web API, which the app trades for the user's open id. A WeChat account
 * the server has not seen goes on to bind a phone; one with a phone but no profile goes on to the basic
 * profile; once the account's patient has a complete profile, WeChat login opens the main tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    /**
     * The package the request must target, the package installWeChat installs, and the package the
     * fake sender reports as its own.
     */
    private static final String WECHAT = "com.tencent.mm";
    private static StubServer server;
    /**
     * Answers the app's code exchange; authorize registers an open id and nickname and returns the
     * code to hand back.
     */
    private static WeChatServer wechat;

    @BeforeClass
    public static void startServers() throws Exception {
        server = LoginSteps.startServer();
        wechat = new WeChatServer();
        wechat.start();
        wechat.useAsHttpsProxy();
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
        // Both servers stop here because both were started together for the whole class.
        wechat.stop();
    }

    @Test
    public void newWeChatAccountBindsAPhoneAndAKnownOneOpensTheMainTabs() throws Exception {
        LoginCodeActivity login = LoginSteps.throughSplashToLogin();
        login.findViewById(R.id.login_tv_wechat).performClick();
        // Before installWeChat runs, the tap must only show the install message and start no
        // screen.
        assertEquals(login.getString(R.string.wx_install_first), ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.waitForStarted(200));

        installWeChat();
        // The first sign-in for this open id creates a patient without a phone, so the app must go
        // on to binding. The entry screen must finish once it has passed the answer on.
        WXEntryActivity entry = answerAsWeChat(login, "wx-open-2468", "Xiao Ming");
        Intent bind = AppDriver.waitForStarted(10_000);
        assertNotNull("nothing started after the WeChat sign-in", bind);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(true, entry.isFinishing());
        StubServer.Patient created = server.patientById(bind.getBundleExtra("data").getInt("patientId"));
        assertNotNull("the server has no patient for the new WeChat account", created);
        assertNull(created.mobile);

        // Binding a phone on the server leaves the same account without a name, gender or birth,
        // so the next sign-in must go to the profile screen.
        server.bindMobile(created, "13900002468");
        answerAsWeChat(login, "wx-open-2468", "Xiao Ming");
        Intent profile = AppDriver.waitForStarted(10_000);
        assertNotNull("nothing started for a bound account without a profile", profile);
        assertEquals(PersonalInformationActivity.class.getName(), profile.getComponent().getClassName());
        // the user leaves the profile unfilled: back logs out, to the login screen
        Robolectric.buildActivity(PersonalInformationActivity.class, profile).setup().get().onBackPressed();
        // Pausing and resuming brings the login screen back to the front after the profile
        // screen's back press; by then the user must be logged out.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(login);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(login);
        assertEquals(false, DataModule.getInstance().isLogined());

        // Completing the profile on the server makes the third sign-in with the same open id go to
        // the main tabs.
        created.info.addProperty("name", "Xiao Ming");
        created.info.addProperty("gender", "1");
        created.info.addProperty("birth", "1990-09-09");
        answerAsWeChat(login, "wx-open-2468", "Xiao Ming");
        Intent main = AppDriver.waitForStarted(10_000);
        assertNotNull("nothing started after the second WeChat sign-in", main);
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(login.getString(R.string.login_quick_success), ShadowToast.getTextOfLatestToast());
        // The logged-in id must be the patient made by the first sign-in, so no second patient was
        // created for this open id.
        assertEquals(created.id, DataModule.getInstance().getLoginedUserId());
    }

    @Test
    public void aDeniedWeChatSignInClosesTheEntryScreen() throws Exception {
        DataModule.getInstance().logout(); // the other test may have logged in
        Field api = ThirdPartyUtil.class.getDeclaredField("mWechatApi"); // made on the other test's app
        api.setAccessible(true);
        // Setting the static field to null means the WeChat API must be made again from this
        // test's application.
        api.set(null, null);
        LoginCodeActivity login = LoginSteps.throughSplashToLogin();
        installWeChat();
        login.findViewById(R.id.login_tv_wechat).performClick();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the app did not ask WeChat", request);
        // Rebuilds the request from its extras so the reply can echo the request's state and
        // transaction.
        SendAuth.Req req = new SendAuth.Req(request.getExtras());

        SendAuth.Resp resp = new SendAuth.Resp();
        // A denied answer carries no code, but its state and transaction are still copied from the
        // request.
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        resp.state = req.state;
        resp.transaction = req.transaction;
        WXEntryActivity entry = answer(request, resp, WXEntryActivity.class);
        // Lets the entry screen handle the denial before the denial message and the screen's
        // finishing are checked.
        AppDriver.idle(300);
        assertEquals(login.getString(R.string.wx_login_deny), ShadowToast.getTextOfLatestToast());
        assertEquals(true, entry.isFinishing());
    }

    /** The WeChat app, with the signature the WeChat SDK checks it by, is on the phone. */
    private static void installWeChat() throws Exception {
        // Reads the expected signature from the SDK's own class, so the installed package always
        // matches what the SDK compares against.
        Field known = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        known.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = WECHAT;
        info.signatures = new Signature[]{new Signature((String) known.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = WECHAT;
        // Puts the package and its signature into Robolectric's package manager, which is where
        // the SDK's checks see WeChat as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Taps the WeChat button; then, as the WeChat app, takes the sign-in request, lets the user agree and
     * hands the app's WeChat entry screen the answer with a code for the user. Returns that screen.
     */
    private static WXEntryActivity answerAsWeChat(LoginCodeActivity login, String openId, String nickname) {
        login.findViewById(R.id.login_tv_wechat).performClick();
        // Each call takes one started intent off the queue, so the request here is the one that
        // this tap started.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the app did not ask WeChat", request);
        assertEquals(WECHAT, request.getComponent().getPackageName());
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        assertEquals("snsapi_userinfo", req.scope);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The app later sends this code to the WeChat server to learn the open id and nickname
        // given here.
        resp.code = wechat.authorize(openId, nickname);
        // State and transaction are echoed from the request, so the answer matches this request.
        resp.state = req.state;
        resp.transaction = req.transaction;
        return answer(request, resp, WXEntryActivity.class);
    }

    /** As the WeChat app, hands the app's WeChat entry screen of the given class the answer to the request. */
    public static <T extends Activity> T answer(Intent request, BaseResp resp, Class<T> entry) {
        Bundle answer = new Bundle();
        // The response writes its fields into the bundle that the entry screen reads.
        resp.toBundle(answer);
        // The token key, and the content built from the request's _mmessage_appPackage extra,
        // travel with the answer in the SDK message.
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=" + request.getStringExtra("_mmessage_appPackage");
        args.bundle = answer;
        // The sending context reports the WeChat package as its own, so the message appears to
        // come from the WeChat app.
        Context weChatApp = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return WECHAT;
            }
        };
        MMessageActV2.send(weChatApp, args);
        // MMessageActV2.send starts the entry activity through the application. That intent is
        // taken from the queue, checked, and built into a running activity so the entry screen
        // handles the answer.
        Intent delivered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(entry.getName(), delivered.getComponent().getClassName());
        return Robolectric.buildActivity(entry, delivered).setup().get();
    }
}
