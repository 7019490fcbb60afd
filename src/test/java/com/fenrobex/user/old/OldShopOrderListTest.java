/*
 * Submits an order directly through the submit task, with one seeded product of count 2 and a
 * delivery address, and captures the task's callback result. After checking that the submit
 * succeeded and returned a positive order id, it opens the older order list and flattens every
 * text in it. The list must show the product name, its unit price, the count, the total and the
 * unpaid status. The two prices seeded on the server matter: only the second, 79.5, appears, and
 * the total is 2 × 79.5 = 159.00.
 */
package com.fenrobex.user.old;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.enums.RetError;
import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.shop.OrderListActivity;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.shop.api.bean.DeliverBean;
import com.fenrobex.user.task.OrderSubmitTask;
import com.fenrobex.user.wapi.bean.OrderBean;
import com.fenrobex.user.wapi.bean.ProductBean;
import com.fenrobex.utils.DDResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ShopOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** An order submitted through the older task shows in the older order list with its product and total. */
@RunWith(RobolectricTestRunner.class)
public class OldShopOrderListTest {
    private static final String PHONE = "13600190003";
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
    public void submittedOrderShowsInTheOrderList() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        // Product 501 is seeded with two prices; the assertions below expect ￥79.50 per unit, so
        // the list shows the second price, not 98.
        ShopOperations.addProduct(server, 501, "血糖试纸50片", 98f, 79.5f);

        ProductBean product = new ProductBean();
        product.setId(501);
        product.setCount(2);
        List<ProductBean> products = new ArrayList<>();
        products.add(product);
        DeliverBean deliver = new DeliverBean();
        deliver.setName("王芳");
        deliver.setMobile("13800138000");
        deliver.setAddress("北京市朝阳区建国路1号");
        OrderBean order = new OrderBean();
        order.setProducts(products);
        order.setDeliver(deliver);
        // A one-element array lets the lambda store the result, since a local captured by a lambda
        // must be effectively final.
        final DDResult[] submitted = new DDResult[1];
        OrderSubmitTask task = new OrderSubmitTask(order);
        task.setTaskCallBack(result -> submitted[0] = result);
        task.executeParallel("");
        AppDriver.idle(1_000);
        // Non-null here means the callback has run within the idle period; the error and the
        // bundle below are read only after that.
        assertNotNull(submitted[0]);
        assertEquals(RetError.NONE, submitted[0].getError());
        // The order id comes back in the result's bundle; a value above zero shows the server
        // assigned one.
        int orderId = submitted[0].getBundle().getInt("orderId");
        assertTrue(orderId > 0);

        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(main, OrderListActivity.class)).setup().get();
        AppDriver.idle(1_000);
        AppDriver.show(list);
        ListView rows = list.findViewById(R.id.listView);
        // Flattens the whole list so each check can search for a fragment without knowing which
        // row or view holds it; shown is used as the failure message.
        String shown = texts(rows);
        assertTrue(shown, shown.contains("血糖试纸50片"));
        assertTrue(shown, shown.contains("￥79.50"));
        assertTrue(shown, shown.contains("x2"));
        // The total for two units at 79.50 each: 2 × 79.50 = 159.00.
        assertTrue(shown, shown.contains("￥159.00"));
        assertTrue(shown, shown.contains("未支付"));
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /**
     * Walks the tree depth-first and wraps each TextView's text in brackets; unlike Points.collect
     * it keeps hidden views and empty texts, which appear as [].
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
