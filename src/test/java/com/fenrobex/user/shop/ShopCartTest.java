/*
 * Opens a product page in the shop web view and sends the add-to-cart command as a console
 * message. It then follows the dialog's checkout button into the cart and on to order submission.
 * The path depends on ThirdPartyUtil.mBoxState once the cart opens: when it is null, only the
 * empty-cart messages are checked and the test returns early. Opening links and feeding page
 * events come from ShopOrderTest's helpers, while withText finds dialog buttons by their exact
 * label.
 */
package com.fenrobex.user.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.common.util.ThirdPartyUtil;
import com.fenrobex.user.module.shop.activity.CartActivity;
import com.fenrobex.user.module.shop.activity.OrderSubmitActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Product page -> add to cart -> go to the cart -> one more -> to the order with the cart's total. The cart is kept
 * in ObjectBox, whose native library loads on x86 only: where the store can't open, the cart stays empty and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCartTest {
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
    public void productAddedToTheCartIsOrderedWithItsCount() {
        // The last figure, 45.5, is the price the cart shows; one more unit makes the order total
        // 2 × 45.50 = 91.00.
        ShopOperations.addProduct(server, 21, "胰岛素笔针头", 60f, 45.5f);
        MainTabActivity main = AppDriver.logIn(server, "13600136005");

        ShopOrderTest.clickLink(ShopOrderTest.shopWebView(main), "http://cms.mallapp.example/cms/product.php?id=21");
        ShopWebViewActivityV2 product = AppDriver.next(ShopWebViewActivityV2.class);
        ShopOrderTest.consoleMessage(product, "cmd:{\"type\":0,\"data\":\"goto_addtocart\",\"productId\":21}");
        AppDriver.idle(1_000);
        // The dialog is searched from its decor view because its text and button are matched by
        // label, not by id.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(dialog, "已加入购物车"));
        withText(dialog, "去结算").performClick();
        CartActivity cart = AppDriver.next(CartActivity.class);
        ListView list = cart.findViewById(R.id.listView);

        if (ThirdPartyUtil.mBoxState == null) {
            // no store on this machine: an empty cart, and nothing to order
            assertEquals(0, list.getAdapter().getCount());
            assertEquals("购物车是空的", ShopOrderTest.text(cart, R.id.de_text));
            // With an empty cart, buying shows a toast instead of opening the order page.
            cart.findViewById(R.id.btn_buy).performClick();
            assertEquals("购物车中没有商品", ShadowToast.getTextOfLatestToast());
            return;
        }
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, new FrameLayout(cart));
        assertEquals("胰岛素笔针头", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("￥45.50", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        row.findViewById(R.id.ibtn_add_num).performClick();
        // The plus button acts on this detached row, and the row's own count field reads 2
        // straight after the click.
        assertEquals("2", ((TextView) row.findViewById(R.id.et_num)).getText().toString());

        cart.findViewById(R.id.btn_buy).performClick();
        OrderSubmitActivity submit = AppDriver.next(OrderSubmitActivity.class);
        assertEquals("应付金额：￥91.00", ShopOrderTest.text(submit, R.id.tv_total_price));
    }

    /**
     * Depth-first search for a view whose whole text equals text. The first match in child order
     * wins. It returns null when nothing matches, so a caller that clicks the result throws a
     * NullPointerException if the label is absent.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
