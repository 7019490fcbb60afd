/*
 * Checks the step detail screen's share menu after a step target has opened StepDetailActivity.
 * The first menu item must start WeChat with a webpage message for a chat. The third must start
 * QQ's share for a result. Both must carry LINK. WeChat is faked by installing a package whose
 * signature is read from the WeChat SDK's own field, and this must happen before the share is
 * tapped.
 */
package com.fenrobex.user.sport;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.plus.activity.StepDetailActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The step detail page shared to a WeChat chat and to QQ. */
@RunWith(RobolectricTestRunner.class)
public class StepShareTest {
    private static final String PHONE = "13700137013";
    private static final String LINK = "http://h5.app.example/commonpage/shareLuck.html";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void stepPageSharedToWeChatAndQQ() throws Exception {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_RECORDS);
        AppDriver.idle(300);
        main.findViewById(R.id.fragment_plus_tv_add_integral_record).performClick();
        PopupWindow target = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) target.getContentView().findViewById(R.id.step_target_et)).setText("6000");
        target.getContentView().findViewById(R.id.step_target_tv_open).performClick();
        StepDetailActivity detail = AppDriver.next(StepDetailActivity.class);

        // Installed after the detail screen is open and before the share tap that needs it.
        installWeChat();
        detail.findViewById(R.id.share).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // 微信好友
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was sent to WeChat", toWeChat);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The request is rebuilt from the intent's extras with the SDK's own fromBundle, so its
        // fields are checked as the SDK reads them.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(toWeChat.getExtras());
        // WXSceneSession is the SDK's scene for sending to a single chat.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("幸运走，good for a walk", req.message.title);
        assertEquals(LINK, ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        detail.findViewById(R.id.share).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2); // QQ好友
        // QQ's share is started for a result from the detail activity, so it is read from that
        // activity's shadow rather than from the application's.
        Intent toQQ = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Tencent.ACTION_SHARE_QQ, toQQ.getAction());
        assertEquals(LINK, toQQ.getStringExtra("targetUrl"));
        assertEquals("每天走一走，疾病全没有", toQQ.getStringExtra("summary"));
    }

    /** The WeChat app, with the signature the WeChat SDK checks it by, is on the phone. */
    private static void installWeChat() throws Exception {
        // The expected signature is read by reflection from the SDK's private static field, so the
        // test never holds the value itself.
        Field known = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        known.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // The package is given exactly that signature and the WeChat package name, which is also
        // set on its ApplicationInfo.
        info.signatures = new Signature[]{new Signature((String) known.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
