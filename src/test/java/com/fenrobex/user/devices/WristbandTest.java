/*
 * Starts the wristband statistics screen through its intent and follows its heart rate entry to
 * the tab screen. It then moves to the second page and feeds the week chart's web view a chart
 * callback URL. The test checks the lowest-to-highest range the fragment then shows.
 */
package com.fenrobex.user.devices;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.device.activity.huawei.HuaWeiWristBandStatisticsActivity;
import com.fenrobex.user.module.device.fragment.wristband.heartrate.HeartRateFragment;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The wristband statistics (nothing in the app starts it): its heart rate opens the heart rate tabs of the chart. */
@RunWith(RobolectricTestRunner.class)
public class WristbandTest {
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
    public void heartRatePointPickedOnTheWeekChart() {
        // Only a logged-in session is needed; no patient records are seeded or checked.
        MainTabActivity main = AppDriver.logIn(server, "13800138219");
        main.startActivity(new Intent(main, HuaWeiWristBandStatisticsActivity.class));
        HuaWeiWristBandStatisticsActivity statistics = AppDriver.next(HuaWeiWristBandStatisticsActivity.class);
        statistics.findViewById(R.id.wristband_statistics_heartrate).performClick();
        TabFragmentActivity tabs = AppDriver.next(TabFragmentActivity.class);
        AppDriver.idle(500);
        // The heart rate entry opens the tab screen with type 3.
        assertEquals(3, tabs.getIntent().getIntExtra("type", 0));
        ((android.support.v4.view.ViewPager) tabs.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppDriver.idle(500);
        Fragment week = null;
        // Finds the heart rate fragment whose "type" argument is 2, the week page. If several
        // match, the last one is used.
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof HeartRateFragment && f.getArguments().getInt("type") == 2) {
                week = f;
            }
        }
        // the week chart page reports the picked day's lowest and highest rate
        WebView chart = week.getView().findViewById(R.id.webView);
        shadowOf(chart).getWebViewClient().shouldOverrideUrlLoading(chart, "app://chart/cmd:{\"value1\":1700000000000,\"value2\":58,\"value3\":131}");
        // 58 and 131 are shown as a range, with the per-minute unit.
        assertEquals("58~131次/分钟", DeviceTestSupport.text(week.getView(), R.id.heartrate_tv_current_value));
    }
}
