/*
 * Checks start behaviour that depends on state kept from earlier starts: the login, cached
 * launch-ad images and switching between the main tabs. Each test logs in with its own phone
 * number, so the tests share one server but not a user. Launch ads follow the app's own path:
 * banners on the server, a BannerCacheService intent started during login and run here by hand,
 * image files in the image cache, then a new SplashScreenActivity that reads them. Most tests that
 * add banners remove them in a finally block.
 */
package com.fenrobex.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;

import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.base.fragment.ShopFragment;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;
import com.fenrobex.user.common.pub.FileUtil;
import com.fenrobex.user.component.cache.BannerCacheService;
import com.fenrobex.user.module.login.activity.SplashScreenActivity;
import com.fenrobex.user.module.pub.util.FilePathUtil;
import com.fenrobex.user.module.shop.activity.ShopWebViewActivityV2;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;

import stubs.server.LoginOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the start rests on: a logged-in user's next start and its launch ad, and how the main tabs are switched. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // Every test in the class goes through this one server.
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A logged-in user's next start goes from the splash straight to the main tabs, without guide or login. */
    @Test
    public void loggedInUserStartsOnTheMainTabs() {
        // finish closes the tabs from the first login, but the login itself stays, so the next
        // splash finds a logged-in user.
        AppDriver.logIn(server, "13900139000").finish();
        assertTrue(AppDriver.startToLogin() instanceof MainTabActivity);
    }

    /**
     * Launch banners added on the server are fetched at a start and one shows as the launch ad at the next, which
     * waits with its skip button; tapping it opens its page over the main tabs, and the start after opens only the tabs.
     */
    @Test
    public void tappedLaunchAdOpensItsPageOverTheTabsOnce() {
        // The widths tell the two images apart later: width 40 means spring, 60 means autumn.
        byte[] spring = png(40, 60);
        byte[] autumn = png(60, 40);
        // keepFile makes the server answer each image address with these bytes.
        server.keepFile("http://cdn.healthapp.example/spring.png", spring);
        server.keepFile("http://cdn.healthapp.example/autumn.png", autumn);
        LoginOperations.addBanner(server, 4, "Spring checkup", "http://cdn.healthapp.example/spring.png",
                "http://healthapp.example/spring");
        LoginOperations.addBanner(server, 4, "Autumn checkup", "http://cdn.healthapp.example/autumn.png",
                "http://healthapp.example/autumn");
        AppDriver.logIn(server, "13900139023").finish();
        // Robolectric records the services the app starts but does not run them, so the banner
        // fetch started during login is looked up and run with handleIntent. If login started no
        // fetch, get() throws and the test fails.
        Intent fetch = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .filter(i -> i.getComponent().getClassName().equals(BannerCacheService.class.getName())).findFirst().get();
        Robolectric.buildIntentService(BannerCacheService.class, fetch).handleIntent();
        // the splash picks one of the two at random: both must be downloaded
        AppDriver.await("the launch ads", () -> cached("http://cdn.healthapp.example/spring.png", spring)
                && cached("http://cdn.healthapp.example/autumn.png", autumn));
        // A new splash now finds the cached images and shows one of them as the launch ad.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppDriver.await("the skip button", () -> splash.findViewById(R.id.splash_tv_jumpin).isEnabled());
        View ad = splash.findViewById(R.id.splash_img);
        // The bitmap's width tells which ad was picked: 40 means spring, anything else autumn. The
        // page checked below must belong to the same season.
        String season = ((BitmapDrawable) ad.getBackground()).getBitmap().getWidth() == 40 ? "spring" : "autumn";
        ad.performClick();
        // Tapping the ad starts the main tabs first and the ad's page after them, so the two are
        // taken in that order.
        MainTabActivity main = AppDriver.next(MainTabActivity.class);
        ShopWebViewActivityV2 page = AppDriver.next(ShopWebViewActivityV2.class);
        String loaded = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // startsWith lets the loaded address carry extra parameters after the banner's link.
        assertTrue(loaded, loaded.startsWith("http://healthapp.example/" + season));
        main.finish();
        SplashScreenActivity next = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppDriver.await("the skip button", () -> next.findViewById(R.id.splash_tv_jumpin).isEnabled());
        next.findViewById(R.id.splash_tv_jumpin).performClick();
        AppDriver.next(MainTabActivity.class);
        // No activity starts within a second after the tabs, so the ad page did not open a second
        // time.
        assertNull(AppDriver.waitForStarted(1_000));
    }

    /** A launch banner whose image address carries a query is downloaded from that very address. */
    @Test
    public void launchAdImageIsFetchedWithItsQuery() {
        byte[] summer = png(50, 30);
        // The query is kept in the address given to the server and in the address whose cache file
        // is checked, so a cached file of the right length shows the full address was used.
        server.keepFile("http://cdn.healthapp.example/summer.png?v=2", summer);
        LoginOperations.addBanner(server, 4, "Summer checkup", "http://cdn.healthapp.example/summer.png?v=2",
                "http://healthapp.example/summer");
        try {
            AppDriver.logIn(server, "13900139024").finish();
            fetchLaunchAds();
            AppDriver.await("the launch ad", () -> cached("http://cdn.healthapp.example/summer.png?v=2", summer));
        } finally {
            // Removed even when the test fails, so later tests see no leftover banner.
            LoginOperations.removeBanners(server);
        }
    }

    /** Once the server's banners hold no launch banner, a start forgets the launch ad: the start after shows none. */
    @Test
    public void launchAdIsForgottenWhenNoLaunchBannerIsLeft() {
        byte[] winter = png(30, 50);
        server.keepFile("http://cdn.healthapp.example/winter.png", winter);
        LoginOperations.addBanner(server, 4, "Winter checkup", "http://cdn.healthapp.example/winter.png",
                "http://healthapp.example/winter");
        try {
            AppDriver.logIn(server, "13900139025").finish();
            fetchLaunchAds();
            AppDriver.await("the launch ad", () -> cached("http://cdn.healthapp.example/winter.png", winter));
            // The launch banner is replaced by a banner of another type, so the server still
            // returns banners but no launch banner.
            LoginOperations.removeBanners(server);
            LoginOperations.addBanner(server, 9, "Sugar basics", "http://cdn.healthapp.example/basics.png",
                    "http://healthapp.example/basics");
            // This start reads the new banner list and forgets the cached ad; the extra idle gives
            // that time to finish.
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            AppDriver.await("the skip button", () -> splash.findViewById(R.id.splash_tv_jumpin).isEnabled());
            AppDriver.idle(500);
            SplashScreenActivity next = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            // The following start is checked at once. The winter image is the only 30-pixel-wide
            // bitmap, so a BitmapDrawable of width 30 would mean the ad still shows.
            Drawable shown = next.findViewById(R.id.splash_img).getBackground();
            assertFalse("the launch ad is still shown", shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 30);
        } finally {
            LoginOperations.removeBanners(server);
        }
    }

    /**
     * Runs the banner fetch the same way as in tappedLaunchAdOpensItsPageOverTheTabsOnce, and
     * fails with NoSuchElementException when login started none.
     */
    private static void fetchLaunchAds() {
        Intent fetch = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .filter(i -> i.getComponent().getClassName().equals(BannerCacheService.class.getName())).findFirst().get();
        Robolectric.buildIntentService(BannerCacheService.class, fetch).handleIntent();
    }

    private static boolean cached(String url, byte[] image) {
        // The cache file is named from the address by getMD5FilenameFromUrl, and only its length
        // is compared. A missing file has length 0, so it never counts as cached for a non-empty
        // image.
        return new File(FilePathUtil.getImageCachePath(), FileUtil.getMD5FilenameFromUrl(url)).length() == image.length;
    }

    private static byte[] png(int width, int height) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encoding a blank ARGB bitmap gives a real PNG whose decoded width identifies it; the
        // quality of 100 has no effect on PNG.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** A pushed tab event (type 7) selects the tab it names; an index outside the five tabs changes nothing. */
    @Test
    public void tabEventSelectsItsTabAndOtherIndexesAreIgnored() {
        MainTabActivity main = AppDriver.logIn(server, "13700137000");
        // The event carries EVENT_CHANGE_TAB, with the tab index in its msg id; MainTabActivity
        // receives it through the default EventBus.
        Activity2ActivityBean event = new Activity2ActivityBean(MainTabActivity.EVENT_CHANGE_TAB);
        event.setMsgId(MainTabActivity.TAB_SHOP);
        EventBus.getDefault().post(event);
        // Gives MainTabActivity time to handle the event on the main thread before the checks.
        AppDriver.idle(300);
        assertEquals(MainTabActivity.TAB_SHOP, main.getCurrentTab());
        // The shop page must then be found under the tag main_tab_3.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main_tab_3") instanceof ShopFragment);

        // 5 and -1 lie just outside the five tab indexes 0 to 4, so neither may change the
        // selected shop tab.
        main.changeTab(5);
        main.changeTab(-1);
        assertEquals(MainTabActivity.TAB_SHOP, main.getCurrentTab());
    }
}
