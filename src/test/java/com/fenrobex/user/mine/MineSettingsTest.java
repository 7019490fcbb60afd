/*
 * Drives the settings screen from the mine tab: the three switches, the cache size and clearing,
 * the about and privacy pages, and update offers from both settings and the splash screen.
 * MineOperations.release puts release offers on the shared stub server, and the @After method
 * withdraws them after every test. click and dialogShowing search a dialog's view tree for text,
 * and dialogShowing polls looper time because dialogs appear only after the server replies.
 */
package com.fenrobex.user.mine;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.module.login.activity.SplashScreenActivity;
import com.fenrobex.user.module.mine.activity.AboutUsActivity;
import com.fenrobex.user.module.mine.activity.MySettingsActivity;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;
import com.fenrobex.user.module.shop.api.bean.ShopWebViewParameters;
import com.fenrobex.user.module.pub.util.FilePathUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.MineOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings of the mine tab: its switches, the cache and the update check; the update the app's start offers. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest {
    private static final String PHONE = "13800138108";
    /**
     * Shared by every test in the class under one phone number, so a switch one test changes stays
     * changed on the server for the tests after it.
     */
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

    @After
    public void withdrawRelease() {
        // Runs after every test, so a release offered in one test is never offered by the next
        // test's update checks.
        MineOperations.withdraw(server);
    }

    /** Switches: push and GPS are kept by the app, the sugar-bound switch by the server; each shows again as set. */
    @Test
    public void switchesAreKept() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_MINE);
        AppDriver.idle(800);
        View mine = main.getSupportFragmentManager().findFragmentByTag("main_tab_4").getView();
        mine.findViewById(R.id.mine_tv_setting).performClick();
        MySettingsActivity settings = AppDriver.next(MySettingsActivity.class);
        ToggleButton push = settings.findViewById(R.id.settings_push);
        ToggleButton gps = settings.findViewById(R.id.settings_gps);
        ToggleButton sugar = settings.findViewById(R.id.settings_sugar);
        // Starting states are recorded rather than assumed, because earlier tests may have changed
        // them. Every expected value below is derived from them.
        boolean pushWas = push.isChecked();
        boolean gpsWas = gps.isChecked();
        boolean sugarWas = sugar.isChecked();

        push.performClick();
        // The toast names the new state: the "close" text when the switch was on before the click.
        assertEquals(settings.getString(pushWas ? R.string.mine_settings_push_close : R.string.mine_settings_push_open),
                ShadowToast.getTextOfLatestToast());
        gps.performClick();
        assertEquals(settings.getString(gpsWas ? R.string.mine_settings_gps_close : R.string.mine_settings_gps_open),
                ShadowToast.getTextOfLatestToast());
        sugar.performClick();
        // The sugar switch is saved through the server, so the looper is idled before its toast is
        // checked.
        AppDriver.idle(1000);
        assertEquals(settings.getString(sugarWas ? R.string.mine_settings_sugar_close : R.string.mine_settings_sugar_open),
                ShadowToast.getTextOfLatestToast());
        // After a switch that was on is turned off, the server holds 1, so 1 stands for off and 0
        // for on.
        assertEquals(sugarWas ? 1 : 0, server.patientByMobile(PHONE, false).info.get("uplowsetSwitch").getAsInt());

        // The first screen is closed and a new one opened from the mine tab, so the new screen
        // shows the stored states.
        settings.finish();
        mine.findViewById(R.id.mine_tv_setting).performClick();
        MySettingsActivity again = AppDriver.next(MySettingsActivity.class);
        assertEquals(!pushWas, ((ToggleButton) again.findViewById(R.id.settings_push)).isChecked());
        assertEquals(!gpsWas, ((ToggleButton) again.findViewById(R.id.settings_gps)).isChecked());
        assertEquals(!sugarWas, ((ToggleButton) again.findViewById(R.id.settings_sugar)).isChecked());
    }

    /** Clear the cache: the size of the app's cached files is shown, and clearing removes them. */
    @Test
    public void cacheIsCleared() throws Exception {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_MINE);
        AppDriver.idle(800);
        View mine = main.getSupportFragmentManager().findFragmentByTag("main_tab_4").getView();
        // 3 KiB of zeros is written to the image cache before settings opens, so the shown size
        // counts it. The equality below holds only if that directory held nothing else.
        File cached = new File(FilePathUtil.getImageCachePath(), "cached.jpg");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[3 * 1024]);
        out.close();

        mine.findViewById(R.id.mine_tv_setting).performClick();
        MySettingsActivity settings = AppDriver.next(MySettingsActivity.class);
        TextView cache = settings.findViewById(R.id.settings_tv_cache);
        // Compared with the app's own formatter, so the unit and format aren't hard-coded here.
        assertEquals(FileUtil.formatFileSize(3 * 1024), cache.getText().toString());
        cache.performClick();
        assertEquals(settings.getString(R.string.mine_settings_cache_cleaned), ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        // After clearing, the file is gone and the size text is empty.
        assertEquals("", cache.getText().toString());

        settings.finish();
        mine.findViewById(R.id.mine_tv_setting).performClick();
        MySettingsActivity again = AppDriver.next(MySettingsActivity.class);
        again.findViewById(R.id.settings_tv_cache).performClick();
        // A new screen with nothing to clear shows the no-cache toast instead.
        assertEquals(again.getString(R.string.mine_settings_nocache), ShadowToast.getTextOfLatestToast());
    }

    /** About us shows the server's copyright; the privacy page opens in the web view. */
    @Test
    public void aboutUsAndPrivacyOpenFromTheSettings() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_MINE);
        AppDriver.idle(800);
        main.getSupportFragmentManager().findFragmentByTag("main_tab_4").getView()
                .findViewById(R.id.mine_tv_setting).performClick();
        MySettingsActivity settings = AppDriver.next(MySettingsActivity.class);
        settings.findViewById(R.id.settings_tv_aboutus).performClick();
        AboutUsActivity about = AppDriver.next(AboutUsActivity.class);
        TextView copyright = about.findViewById(R.id.aboutus_copyright);
        for (int i = 0; i < 50 && !"Copyright © healthapp.example".equals(copyright.getText().toString()); i++) {
            AppDriver.idle(100);
        }
        assertEquals("Copyright © healthapp.example", copyright.getText().toString());

        // The settings screen still exists under about us, so its privacy row can be clicked
        // directly.
        settings.findViewById(R.id.settings_tv_privacy).performClick();
        ShopWebViewActivityV2 privacy = AppDriver.next(ShopWebViewActivityV2.class);
        // The web view takes its page as a ShopWebViewParameters parcelable under "content".
        ShopWebViewParameters page = privacy.getIntent().getParcelableExtra("content");
        assertEquals("http://h5.example/out/privacy.html", page.getUrl());
    }

    /** Clicks the button of the latest dialog that shows the text. */
    private static void click(View view, String text) {
        // contentEquals is used because getText returns a CharSequence. The search is depth-first
        // and clicks every matching button, not only the first one.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * Check for an update: the newer release the server offers is shown with its notes and downloaded from the
     * server; a download that is not this app's signed package is not installed, and the app offers to try again.
     */
    @Test
    public void newerReleaseIsOfferedAndDownloaded() {
        String url = "http://update.healthapp.example/app/user-5.1.0.apk";
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        // The offer goes up after login. false marks an optional release, while the splash test
        // passes true for the forced one.
        MineOperations.release(server, 82, "5.1.0", "Faster sugar charts", url, false);
        main.changeTab(MainTabActivity.TAB_MINE);
        AppDriver.idle(800);
        main.getSupportFragmentManager().findFragmentByTag("main_tab_4").getView()
                .findViewById(R.id.mine_tv_setting).performClick();
        MySettingsActivity settings = AppDriver.next(MySettingsActivity.class);
        settings.findViewById(R.id.settings_tv_version).performClick();
        // The offer dialog is found by the release notes it shows.
        Dialog offer = dialogShowing("Faster sugar charts");
        click(offer.getWindow().getDecorView(), settings.getString(R.string.update_now));
        dialogShowing(settings.getString(R.string.update_download_failed));
        // The server's record must include the request for the package path, followed by its file
        // name.
        assertTrue(server.received().contains("/app/user-5.1.0.apk user-5.1.0.apk"));
    }

    /**
     * The app's start offers a newer release: an optional one can be put off (the start goes on to the main tabs),
     * a forced one can't and is downloaded from the server.
     */
    @Test
    public void startOffersANewerRelease() {
        // Logs in and then closes the main screen, so the splash built next is the only screen
        // running.
        AppDriver.logIn(server, PHONE).finish();
        MineOperations.release(server, 82, "5.1.0", "Faster sugar charts", "http://update.healthapp.example/a.apk", false);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Putting off the optional offer lets the start go on to the main tabs.
        click(dialogShowing("Faster sugar charts").getWindow().getDecorView(), splash.getString(R.string.basic_next_time));
        AppDriver.next(MainTabActivity.class);

        // A newer forced release replaces the offer, carrying new notes and a different package.
        MineOperations.release(server, 83, "5.2.0", "Safer insulin doses", "http://update.healthapp.example/b.apk", true);
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Dialog forced = dialogShowing("Safer insulin doses");
        // The forced dialog doesn't offer the put-off button at all.
        assertFalse(MineTest.texts(forced.getWindow().getDecorView()).contains(splash.getString(R.string.basic_next_time)));
        click(forced.getWindow().getDecorView(), splash.getString(R.string.update_now));
        dialogShowing(splash.getString(R.string.update_download_failed));
        assertTrue(server.received().contains("/b.apk b.apk"));
    }

    /** Waits for a dialog showing the text. */
    private static Dialog dialogShowing(String text) {
        // Checks only the latest dialog each round, at most 100 × 100 ms, or 10 seconds, before
        // failing with the text it looked for.
        for (int i = 0; i < 100; i++) {
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && MineTest.texts(latest.getWindow().getDecorView()).contains(text)) {
                return latest;
            }
            AppDriver.idle(100);
        }
        throw new AssertionError("no dialog shows " + text);
    }
}
