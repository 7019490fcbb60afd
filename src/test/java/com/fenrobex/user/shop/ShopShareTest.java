/*
 * Shares a product page to QQ. The product link carries a cmd: JSON part with the share link,
 * title and description. The page is reported finished so the app reads those values and shows its
 * share button, and the intent sent to QQ must carry all three. A success response from QQ is then
 * fed back as an activity result and must produce the success toast.
 */
package com.fenrobex.user.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.tencent.tauth.Tencent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shop tab -> a product page that names its share link -> share it to QQ. */
@RunWith(RobolectricTestRunner.class)
public class ShopShareTest {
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
    public void productPageIsSharedWithTheLinkItNames() {
        // Only a logged-in patient is needed; nothing is added to the stub server, because the
        // share data comes from the URL itself.
        MainTabActivity main = AppDriver.logIn(server, "13600136008");
        String url = "http://cms.mallapp.example/cms/product.php?id=7&cmd:{\"shareUrl\":\"http://cms.mallapp.example/s/7\","
                + "\"shareTitle\":\"血糖试纸\",\"shareDesc\":\"50片装\"}";
        ShopOrderTest.clickLink(ShopOrderTest.shopWebView(main), url);
        ShopWebViewActivityV2 page = AppDriver.next(ShopWebViewActivityV2.class);
        // The share button depends on this call. The same URL is passed so the share fields are
        // read from it.
        ShopOrderTest.pageFinished(page, url);

        View share = page.findViewById(com.fenrobex.user.R.id.share);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        AlertDialog targets = (AlertDialog) ShadowDialog.getLatestDialog();
        targets.getListView().performItemClick(null, 2, 2); // QQ好友

        // The QQ share is started for a result, so its intent is taken from the started-for-result
        // record and answered later through receiveResult.
        Intent toQQ = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Tencent.ACTION_SHARE_QQ, toQQ.getAction());
        assertEquals("http://cms.mallapp.example/s/7", toQQ.getStringExtra("targetUrl"));
        assertEquals("血糖试纸", toQQ.getStringExtra("title"));
        assertEquals("50片装", toQQ.getStringExtra("summary"));

        // QQ answers that it was shared
        Intent answer = new Intent().putExtra(Tencent.KEY_RESPONSE, "{\"ret\":0}");
        shadowOf(page).receiveResult(toQQ, Activity.RESULT_OK, answer);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
