package com.fenrobex.user;

import android.content.Intent;
import android.graphics.Bitmap;

import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.base.fragment.ShopFragment;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.component.cache.BannerCacheManager;
import com.fenrobex.user.component.cache.BannerCacheService;
import com.fenrobex.user.module.login.activity.SplashScreenActivity;
import com.fenrobex.user.module.login.util.LoginDataUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import stubs.server.LoginOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the start rests on: a logged-in user's next start and its launch ad, and how the main tabs are switched. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {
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

    /** A logged-in user's next start goes from the splash straight to the main tabs, without guide or login. */
    @Test
    public void loggedInUserStartsOnTheMainTabs() {
        AppDriver.logIn(server, "13900139000").finish();
        assertTrue(AppDriver.startToLogin() instanceof MainTabActivity);
    }

    /**
     * A launch banner added on the server is fetched at a start and shows as the launch ad at the next one, which
     * waits with its skip button; tapping the ad goes on to the main tabs and keeps the ad's page for them.
     */
    @Test
    public void launchBannerShowsAsTheLaunchAd() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.keepFile("http://cdn.healthapp.example/spring.png", png.toByteArray());
        LoginOperations.addBanner(server, 4, "Spring checkup", "http://cdn.healthapp.example/spring.png",
                "http://healthapp.example/spring");
        AppDriver.logIn(server, "13900139023").finish();
        Intent fetch = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .filter(i -> i.getComponent().getClassName().equals(BannerCacheService.class.getName())).findFirst().get();
        Robolectric.buildIntentService(BannerCacheService.class, fetch).handleIntent();
        AppDriver.await("the launch ad", () -> BannerCacheManager.getInstance().getLaunchAdFile() != null);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppDriver.await("the skip button", () -> splash.findViewById(R.id.splash_tv_jumpin).isEnabled());
        splash.findViewById(R.id.splash_img).performClick();
        AppDriver.next(MainTabActivity.class);
        assertEquals("http://healthapp.example/spring", LoginDataUtil.getInstance().getSplashAdHypeLink());
    }

    /** A pushed tab event (type 7) selects the tab it names; an index outside the five tabs changes nothing. */
    @Test
    public void tabEventSelectsItsTabAndOtherIndexesAreIgnored() {
        MainTabActivity main = AppDriver.logIn(server, "13700137000");
        Activity2ActivityBean event = new Activity2ActivityBean(MainTabActivity.EVENT_CHANGE_TAB);
        event.setMsgId(MainTabActivity.TAB_SHOP);
        EventBus.getDefault().post(event);
        AppDriver.idle(300);
        assertEquals(MainTabActivity.TAB_SHOP, main.getCurrentTab());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main_tab_3") instanceof ShopFragment);

        main.changeTab(5);
        main.changeTab(-1);
        assertEquals(MainTabActivity.TAB_SHOP, main.getCurrentTab());
    }
}
