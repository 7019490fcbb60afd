/*
 * Drives the app's shop purchase path end to end against a stub server shared by the class. The
 * path runs from a product link on the shop tab's web page, through a buy command from the product
 * page's console, the order form, address picking and the pay center. It then checks the order the
 * stub server holds. The helpers below reach the visible WebView in an activity's view tree and
 * call its client objects directly, since no real page is loaded. The other shop tests reuse these
 * helpers, so their behaviour matters beyond this class.
 */
package com.fenrobex.user.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.shop.activity.AddressListActivity;
import com.fenrobex.user.module.shop.activity.OrderSubmitActivity;
import com.fenrobex.user.module.shop.activity.PayCenterActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.ShopOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop tab -> product page -> buy -> submit order with an address -> pay center; the order stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One stub server serves the whole class and is created before any activity, so the login
        // in the test already talks to it; it is stopped once after the last test.
        server = new StubServer();
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void buyThreeFromTheProductPageGivesAnUnpaidOrderOfTheirPriceInMoney() {
        // Three units come to 3 × 49.9 = 149.70, the total every check below expects, so the last
        // figure is the one charged per unit. The patient's single address is the only row the
        // address list later shows.
        ShopOperations.addProduct(server, 7, "血糖试纸", 59f, 49.9f);
        StubServer.Patient patient = server.patientByMobile("13600136001", true);
        ShopOperations.addAddress(patient, "Li Hua", "13600136001", "上海市浦东新区世纪大道1号");
        MainTabActivity main = AppDriver.logIn(server, "13600136001");

        // the shop page's link to a product opens the product page
        clickLink(shopWebView(main), "http://cms.mallapp.example/cms/product.php?id=7");
        ShopWebViewActivityV2 product = AppDriver.next(ShopWebViewActivityV2.class);
        // the product page says "buy 3"; the total is money, not a float sum (149.70001)
        consoleMessage(product, "cmd:{\"type\":0,\"data\":\"goto_buy\",\"productId\":7,\"num\":3}");
        OrderSubmitActivity submit = AppDriver.next(OrderSubmitActivity.class);
        assertEquals("应付金额：￥149.70", text(submit, R.id.tv_total_price));

        // submitting without an address is refused
        submit.findViewById(R.id.btn_submit_order).performClick();
        assertEquals("请选择收货地址!", ShadowToast.getTextOfLatestToast());

        // Opening the address list and idling for a second lets it load the patient's addresses
        // from the stub; exactly one is expected, since only one was added.
        submit.findViewById(R.id.rel_address).performClick();
        AddressListActivity addresses = AppDriver.next(AddressListActivity.class);
        AppDriver.idle(1_000);
        ListView list = addresses.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // Robolectric does not hand an activity's result back by itself. The result code and
        // intent that the item click set on the address list are delivered to the submit screen by
        // hand; without this step the address field stays empty.
        shadowOf(submit).receiveResult(addresses.getIntent(), shadowOf(addresses).getResultCode(),
                shadowOf(addresses).getResultIntent());
        assertEquals("上海市浦东新区世纪大道1号", text(submit, R.id.tv_pay_adress));

        submit.findViewById(R.id.btn_submit_order).performClick();
        PayCenterActivity pay = AppDriver.next(PayCenterActivity.class);
        AppDriver.idle(1_000);
        assertEquals("149.7元", text(pay, R.id.pay_center_tv_price));
        assertEquals("支付149.7元", text(pay, R.id.pay_center_btn_wechat));

        // The server must hold exactly one order, with quantity 3, the sum as a two-decimal string
        // and the delivery name copied from the chosen address.
        List<JsonObject> orders = ShopOperations.orders(patient);
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        assertEquals(3, order.get("orderInfoOrNum").getAsInt());
        assertEquals("149.70", order.get("orderInfoOrSum").getAsString());
        assertEquals("Li Hua", order.getAsJsonObject("deliver").get("name").getAsString());

        // WeChat Pay is not on this device: the order stays unpaid
        pay.findViewById(R.id.pay_center_btn_wechat).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(0, order.get("orderInfoPaystatus").getAsInt());
        assertEquals(ShopOperations.TO_BE_PAID, order.get("orderInfoOrderstatus").getAsInt());
    }

    /**
     * Returns the text of a view in the activity. The id must name an existing TextView, otherwise
     * the cast or the call throws.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The web view of the shop tab, once the tab is shown. */
    static WebView shopWebView(MainTabActivity main) {
        // Switching tabs and then idling 300 ms gives the tab's page time to be attached and
        // shown, because find only accepts a WebView that isShown.
        main.changeTab(MainTabActivity.TAB_SHOP);
        AppDriver.idle(300);
        WebView view = find(main.getWindow().getDecorView());
        assertTrue("the shop tab shows no web page", view != null);
        return view;
    }

    /** The page follows a link (or a cmd: link), as a user's tap on the shop page does. */
    static void clickLink(WebView view, String url) {
        // Hands the URL to the app's own WebViewClient instead of loading anything, so the test
        // sees exactly what the client does on a tap. For a product link it starts the product
        // page; for a cmd: link it runs the command.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    /** The product page writes a command to its console, as its buttons do. */
    static void consoleMessage(Activity page, String message) {
        WebView view = find(page.getWindow().getDecorView());
        shadowOf(view).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage(message, "", 1, ConsoleMessage.MessageLevel.LOG));
    }

    /** The product page has finished loading, as the web view reports it. */
    static void pageFinished(Activity page, String url) {
        WebView view = find(page.getWindow().getDecorView());
        // Reports the URL as finished loading to the page's WebViewClient. ShopShareTest relies on
        // this so the page reads the share details carried in the URL.
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
    }

    /**
     * Searches the view tree depth-first in child order and returns the first WebView that is
     * shown. Hidden web views, such as those of other tabs, are skipped, and null means none is
     * visible.
     */
    private static WebView find(View view) {
        if (view instanceof WebView && view.isShown()) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
