package com.fenrobex.user;

import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.base.fragment.ShopFragment;
import com.fenrobex.user.common.bean.eventbus.Activity2ActivityBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the start rests on: a logged-in user's next start, and how the main tabs are switched. */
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
