/*
 * Seeds two coupons for one patient and opens the coupon list through the shop web view's
 * goto_coupon command. It then checks that the empty-state view is hidden and reads each row's
 * state label and expiry text.
 */
package com.fenrobex.user.shop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.shop.activity.MyCouponActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ShopOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** Shop tab "my coupons" link -> the patient's coupons with their state and the day they expire. */
@RunWith(RobolectricTestRunner.class)
public class ShopCouponTest {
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
    public void couponLinkListsThePatientsCoupons() {
        StubServer.Patient patient = server.patientByMobile("13600136002", true);
        // The first coupon, status 0 and expiring in 2030, is expected as usable; the second,
        // status 1 and expiring in 2020, as expired.
        ShopOperations.addCoupon(patient, "满100减10", 10, 0, "2030-12-31 23:59:59");
        ShopOperations.addCoupon(patient, "满50减5", 5, 1, "2020-01-31 23:59:59");
        MainTabActivity main = AppDriver.logIn(server, "13600136002");

        ShopOrderTest.clickLink(ShopOrderTest.shopWebView(main), "cmd:{\"data\":\"goto_coupon\"}");
        MyCouponActivity coupons = AppDriver.next(MyCouponActivity.class);
        AppDriver.idle(1_000);

        ListView list = coupons.findViewById(R.id.my_coupon_list);
        // Rows keep the order the coupons were added in, so position 0 is the 2030 coupon and
        // position 1 the 2020 one.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, coupons.findViewById(R.id.my_coupon_tv_empty).getVisibility());
        View first = list.getAdapter().getView(0, null, new FrameLayout(coupons));
        assertEquals("可使用", ((TextView) first.findViewById(R.id.coupon_item_tv)).getText().toString());
        // Only the date part of the expiry time is shown; the time of day is dropped.
        assertEquals("过期时间：2030-12-31", ((TextView) first.findViewById(R.id.coupon_item_time)).getText().toString());
        View second = list.getAdapter().getView(1, null, new FrameLayout(coupons));
        assertEquals("已过期", ((TextView) second.findViewById(R.id.coupon_item_tv)).getText().toString());
    }
}
