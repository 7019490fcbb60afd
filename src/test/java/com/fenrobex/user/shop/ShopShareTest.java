/*
 * Drives the shop's product web pages against a stub server: a link whose URL carries a cmd JSON
 * suffix makes the page offer sharing. The first test follows such a link from the shop tab,
 * shares it to QQ, feeds back QQ's answer and checks the toast. The second reaches a product
 * through search, follows a share link there and checks that the share picture is downloaded and
 * that its download thread ends.
 */
package com.fenrobex.user.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.module.pub.util.FilePathUtil;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.mine.activity.SearchUnifyActivity;
import com.fenrobex.user.module.shop.activity.ShopListActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.tencent.tauth.Tencent;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        MainTabActivity main = AppDriver.logIn(server, "13600136008");
        // The JSON after cmd: names the share link, title and description, and the QQ intent below
        // must carry these three values.
        String url = "http://cms.mallapp.example/cms/product.php?id=7&cmd:{\"shareUrl\":\"http://cms.mallapp.example/s/7\","
                + "\"shareTitle\":\"血糖试纸\",\"shareDesc\":\"50片装\"}";
        // ShopOrderTest's helpers click the link in the shop tab's web view and then report the
        // opened page as finished loading.
        ShopOrderTest.clickLink(ShopOrderTest.shopWebView(main), url);
        ShopWebViewActivityV2 page = AppDriver.next(ShopWebViewActivityV2.class);
        ShopOrderTest.pageFinished(page, url);

        View share = page.findViewById(com.fenrobex.user.R.id.share);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        // Pressing share shows a dialog listing the share targets.
        AlertDialog targets = (AlertDialog) ShadowDialog.getLatestDialog();
        targets.getListView().performItemClick(null, 2, 2); // QQ好友

        // Sharing to QQ starts an activity for result with the Tencent share action; its extras
        // hold the values taken from the link.
        Intent toQQ = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Tencent.ACTION_SHARE_QQ, toQQ.getAction());
        assertEquals("http://cms.mallapp.example/s/7", toQQ.getStringExtra("targetUrl"));
        assertEquals("血糖试纸", toQQ.getStringExtra("title"));
        assertEquals("50片装", toQQ.getStringExtra("summary"));

        // QQ answers that it was shared
        Intent answer = new Intent().putExtra(Tencent.KEY_RESPONSE, "{\"ret\":0}");
        // The result is handed back to the page as QQ's reply, and the page answers with its
        // success toast.
        shadowOf(page).receiveResult(toQQ, Activity.RESULT_OK, answer);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** A product page found by search whose link names a share: the share picture is fetched, and its thread then ends. */
    @Test
    public void sharePictureFetchEnds() throws Exception {
        ShopOperations.addProduct(server, 31, "血糖试纸", 99f, 79f);
        // The stub serves these three bytes at the share image URL.
        server.keepFile("http://cms.mallapp.example/img/31.png", new byte[] {1, 2, 3});
        MainTabActivity main = AppDriver.logIn(server, "13600136009");
        Bundle data = new Bundle();
        data.putInt("SEARCH_KEY", 2);
        data.putInt("type", 2);
        SearchUnifyActivity search = Robolectric.buildActivity(SearchUnifyActivity.class,
                new Intent(main, SearchUnifyActivity.class).putExtra("data", data)).setup().get();
        EditText edit = search.findViewById(com.fenrobex.user.R.id.search_title_center_edittext);
        edit.setText("试纸");
        // The search action opens the product list, whose grid is polled until its adapter has
        // products.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AdapterView<?> grid = AppDriver.next(ShopListActivity.class).findViewById(com.fenrobex.user.R.id.gridView);
        AppDriver.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Clicking the first product opens the product page.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShopWebViewActivity page = AppDriver.next(ShopWebViewActivity.class);

        WebView view = page.findViewById(com.fenrobex.user.R.id.webView);
        ShopOrderTest.clickLink(view, "http://cms.mallapp.example/cms/productDetail.php?id=31&cmd:{\"data\":\"goto_share\","
                + "\"shareImgUrl\":\"http://cms.mallapp.example/img/31.png\",\"shareTitle\":\"血糖试纸\"}");
        // Pushing the loaded URL into the shadow's history and setting progress to 100 imitates a
        // finished page load.
        shadowOf(view).pushEntryToHistory(shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        // The picture is saved under the app's picture path, named after the last segment of its
        // URL.
        File picture = new File(FilePathUtil.getPicPath(), "31.png");
        AppDriver.await("the share picture", picture::exists);
        // Every live thread of the page's download class is joined for up to five seconds and must
        // have ended.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().endsWith("ShopWebViewActivity$DownLoadThread")) {
                thread.join(5_000);
                assertFalse(thread.isAlive());
            }
        }
    }
}
