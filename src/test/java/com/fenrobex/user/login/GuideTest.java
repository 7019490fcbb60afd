/*
 * Checks the first-run guide by building SplashScreenActivity twice. The first build leads to
 * SplashViewPageActivity. The test visits every pager page and expects the enter button on the
 * last page only. It then presses back and hands the guide's result to the splash with
 * receiveResult, after which the login screen must follow. The second build must go straight to
 * the login screen, so whatever the first run recorded has to outlast the first splash.
 */
package com.fenrobex.user.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.config.GlobeConfig;
import com.fenrobex.user.module.login.activity.LoginCodeActivity;
import com.fenrobex.user.module.login.activity.SplashScreenActivity;
import com.fenrobex.user.module.login.activity.SplashViewPageActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first-run guide. Its pages offer the enter button on the last page only; leaving it (here with
 * the back key) returns to the splash, which goes on to the login screen; the next start skips the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    /**
     * Shared by the class and stopped after its test.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginSteps.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void grantPermissions() {
        LoginSteps.grantPermissions();
    }

    @Test
    public void guideIsShownOnceAndLeadsToTheLogin() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        SplashViewPageActivity guide = AppDriver.next(SplashViewPageActivity.class);
        ViewPager pages = guide.findViewById(R.id.viewPager);
        int count = pages.getAdapter().getCount();
        // The page count must match GlobeConfig.imgs and be above one, so that both the hidden and
        // the shown button cases are checked.
        assertEquals(GlobeConfig.imgs.length, count);
        assertTrue(count > 1);
        for (int page = 0; page < count; page++) {
            // The idle after each page change lets the pager create and attach that page's
            // fragment before its view is read.
            pages.setCurrentItem(page);
            AppDriver.idle(100);
            Fragment shown = (Fragment) pages.getAdapter().instantiateItem(pages, page);
            // With three pages, for example, pages 0 and 1 expect GONE and page 2 expects VISIBLE.
            int expected = page == count - 1 ? View.VISIBLE : View.GONE;
            assertEquals("enter button on page " + page, expected,
                    shown.getView().findViewById(R.id.img_tiyan).getVisibility());
        }

        // The key is fed straight to onKeyDown; the guide must finish with RESULT_OK.
        guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        // The result is delivered by hand through receiveResult, and this is what moves the splash
        // on to the login screen.
        shadowOf(splash).receiveResult(guide.getIntent(), shadowOf(guide).getResultCode(), null);
        AppDriver.next(LoginCodeActivity.class);

        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The long wait covers any delay the splash takes before it opens its next screen.
        Intent next = AppDriver.waitForStarted(15_000);
        assertNotNull("the second start opened nothing", next);
        assertEquals(LoginCodeActivity.class.getName(), next.getComponent().getClassName());
    }
}
