/*
 * Seeds one service product and opens its booking screen through the goto_service command. It
 * fills in quantity, address and contact, then picks a time one year ahead in the wheel popup.
 * Booking without a phone number is refused with nothing stored; with one, the stub holds a single
 * booking whose fields are compared with the form.
 */
package com.fenrobex.user.shop;

import android.widget.EditText;
import android.widget.PopupWindow;

import com.fenrobex.commonlib.view.wheelview.WheelView;
import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.shop.activity.ServiceGoHomeActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import stubs.server.ShopOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop tab home testing service -> the service's product -> a booking for a day after today. */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeServiceTest {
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
    public void homeTestIsBookedForTheChosenDay() {
        ShopOperations.addProduct(server, 61, "上门血糖检测", 80f, 50f);
        StubServer.Patient patient = server.patientByMobile("13600136007", true);
        MainTabActivity main = AppDriver.logIn(server, "13600136007");

        ShopOrderTest.clickLink(ShopOrderTest.shopWebView(main), "cmd:{\"data\":\"goto_service\",\"productId\":61}");
        ServiceGoHomeActivity service = AppDriver.next(ServiceGoHomeActivity.class);
        AppDriver.idle(1_000);
        assertEquals("上门血糖检测", ShopOrderTest.text(service, R.id.servicegohome_goods_texttitle));
        // The seeded 50f price shows as 50.0, not in the two-decimal currency form used on the
        // other shop screens.
        assertEquals("50.0", ShopOrderTest.text(service, R.id.servicegohome_goods_textprice));

        ((EditText) service.findViewById(R.id.servicegohome_number_change)).setText("2");
        ((EditText) service.findViewById(R.id.servicegohome_add_change)).setText("杭州市西湖区文三路9号");
        ((EditText) service.findViewById(R.id.servicegohome_linkman_change)).setText("Sun Li");
        // the same day next year, at the hour the picker opens on
        service.findViewById(R.id.servicegohome_time_change).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WheelView year = picker.getContentView().findViewById(R.id.wheel_year);
        // Only the year wheel moves, one item on from where the picker opens, so month, day and
        // hour stay as first shown.
        year.setCurrentItem(year.getCurrentItem() + 1);
        picker.getContentView().findViewById(R.id.dialog_btn_ensure).performClick();
        String time = ShopOrderTest.text(service, R.id.servicegohome_time_change);
        // The picked time is passed as the failure message, so a mismatch reports what the field
        // shows.
        assertTrue(time, time.startsWith((Calendar.getInstance().get(Calendar.YEAR) + 1) + "-"));

        // no phone number: refused
        service.findViewById(R.id.servicegohome_indent).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // Zero bookings shows the refusal happened before any request.
        assertEquals(0, ShopOperations.bookings(patient).size());

        ((EditText) service.findViewById(R.id.servicegohome_phone_change)).setText("13700137007");
        service.findViewById(R.id.servicegohome_indent).performClick();
        AppDriver.idle(1_000);
        List<JsonObject> bookings = ShopOperations.bookings(patient);
        assertEquals(1, bookings.size());
        JsonObject booking = bookings.get(0);
        assertEquals(61, booking.get("productId").getAsInt());
        assertEquals(2, booking.get("num").getAsInt());
        // The stored time is the displayed text with :00 appended as seconds.
        assertEquals(time + ":00", booking.get("time").getAsString());
        assertEquals("13700137007", booking.get("mobile").getAsString());
        assertEquals("杭州市西湖区文三路9号", booking.get("address").getAsString());
    }
}
