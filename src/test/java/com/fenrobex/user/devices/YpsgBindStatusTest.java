/*
 * Exercises the Shungan box bind status screen under Robolectric, with a stub server and a box
 * registered through DeviceTestSupport.meterInRange. The status screen is opened by intent, and
 * the search screen it starts is driven by clicks. Because the search screen is a separate
 * activity, its result is handed back to the status screen by hand through receiveResult before
 * the bound state can appear. The bound address is checked in DataModule, and the unbind clears it
 * again.
 */
package com.fenrobex.user.devices;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.module.device.activity.ypsg.YpsgActivity;
import com.fenrobex.user.module.device.activity.ypsg.YpsgBindStatusActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Shungan box's bind status screen (nothing in the app starts it): bind a box in range, see it, unbind it. */
@RunWith(RobolectricTestRunner.class)
public class YpsgBindStatusTest {
    private static final String ADDRESS = "C4:7C:8D:6A:11:05";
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
    public void bindShowBatteryAndUnbind() {
        DeviceTestSupport.freshPatient(server, "13800138217");
        // The same address is later expected on screen and in DataModule, and the name is expected
        // in the device info line.
        DeviceTestSupport.meterInRange(ADDRESS, "Miobox-1105");
        MainTabActivity main = AppDriver.logIn(server, "13800138217");
        main.startActivity(new Intent(main, YpsgBindStatusActivity.class));
        YpsgBindStatusActivity status = AppDriver.next(YpsgBindStatusActivity.class);
        // The unbound layout showing first means no address is stored before the test binds one.
        assertEquals(View.VISIBLE, status.findViewById(R.id.freestyle_layout_unbind).getVisibility());

        // "bind": the search screen finds the box; picking it hands it back
        status.findViewById(R.id.sg_nobinding_btn_bind).performClick();
        YpsgActivity search = AppDriver.next(YpsgActivity.class);
        // Lets the search run a while, so the box has a row in the found list before the first row
        // is read.
        AppDriver.idle(300);
        LinearLayout found = search.findViewById(R.id.ll_adddevice);
        found.getChildAt(0).findViewById(R.id.tv_showdevice).performClick();
        // Picking a row asks for confirmation; the search screen finishes only after the confirm.
        DeviceTestSupport.clickInDialog("确定");
        DeviceTestSupport.await("the pick", search::isFinishing);
        // Robolectric does not pass a finished activity's result to the one that started it. So
        // the search screen's request intent, result code and result intent are fed to the status
        // screen here; without this the status screen never learns the address.
        shadowOf(status).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        // bound: the box is found again, connects and tells its battery (392 -> 3.92 V -> 80%)
        View root = status.getWindow().getDecorView();
        // The battery arrives only after the box is found again and connects. The wait is
        // therefore on the info text holding the battery word, not on the bind itself.
        DeviceTestSupport.await("the battery", () -> DeviceTestSupport.text(root, R.id.sg_binded_tv_device_info).contains("电量"));
        assertEquals("设备：Miobox-1105\n地址：" + ADDRESS + "\n设备电量：80%", DeviceTestSupport.text(root, R.id.sg_binded_tv_device_info));
        assertEquals(ADDRESS, DataModule.getInstance().getYpsgDeviceAddress());

        status.findViewById(R.id.sg_binded_btn_off).performClick();
        // Unbinding also asks for confirmation. The toast, the cleared address and the unbound
        // layout are all checked right after it, with no wait.
        DeviceTestSupport.clickInDialog(status.getString(R.string.basic_confirm));
        assertEquals("成功解除绑定", ShadowToast.getTextOfLatestToast());
        assertNull(DataModule.getInstance().getYpsgDeviceAddress());
        assertEquals(View.VISIBLE, status.findViewById(R.id.freestyle_layout_unbind).getVisibility());
    }
}
