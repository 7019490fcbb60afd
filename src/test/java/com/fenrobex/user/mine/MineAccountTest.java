/*
 * Drives the real app screens under Robolectric against a local stub server to move an account to
 * a new phone number. One server serves every test in the class and keeps its patients between
 * them. The test logs in, opens the mine tab, follows the account screens to the change-phone
 * screen, then checks the toasts, the server's stored patients and the app's logged-in user.
 */
package com.fenrobex.user.mine;

import android.view.View;
import android.widget.EditText;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.module.mine.activity.ChangAccountActivity;
import com.fenrobex.user.module.mine.activity.MyAccountInfoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Account and security, from the mine tab after the app's own login. */
@RunWith(RobolectricTestRunner.class)
public class MineAccountTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // The started server is made the app's proxy, so the app's requests during these tests are
        // answered by this stub.
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Logs the phone in, switches to the mine tab and idles so the tab's fragment has made its
     * view, then finds that view by the tag the fragment is added under.
     */
    private static View mineTab(String phone) {
        MainTabActivity main = AppDriver.logIn(server, phone);
        main.changeTab(MainTabActivity.TAB_MINE);
        AppDriver.idle(800);
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_4").getView();
    }

    /** Account and security: the account moves to a new phone with the code the server sent to it. */
    @Test
    public void accountPhoneIsChanged() {
        View mine = mineTab("13800138103");
        mine.findViewById(R.id.mine_tv_account).performClick();
        MyAccountInfoActivity account = AppDriver.next(MyAccountInfoActivity.class);
        account.findViewById(R.id.myaccountinfo_layout_mobile).findViewById(R.id.tv_arrow_right).performClick();
        ChangAccountActivity change = AppDriver.next(ChangAccountActivity.class);
        ((EditText) change.findViewById(R.id.changeaccount_et_phone)).setText("13900139103");
        change.findViewById(R.id.changeaccount_btn_code).performClick();
        AppDriver.idle(1000);
        // The stub records each code it sends, keyed by phone, so the test reads the real code
        // rather than guessing it.
        String code = server.smsCodes.get("13900139103");
        assertNotNull("no code sent", code);

        ((EditText) change.findViewById(R.id.changeaccount_et_code)).setText("0000".equals(code) ? "1111" : "0000");
        change.findViewById(R.id.btn).performClick();
        AppDriver.idle(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) change.findViewById(R.id.changeaccount_et_code)).setText(code);
        change.findViewById(R.id.btn).performClick();
        AppDriver.idle(1000);
        // After the right code the patient is found under the new phone and none under the old,
        // and the app's logged-in user carries the new phone too.
        StubServer.Patient patient = server.patientByMobile("13900139103", false);
        assertNotNull("the server kept the old phone", patient);
        assertNull(server.patientByMobile("13800138103", false));
        assertEquals("13900139103", DataModule.getInstance().getLoginUserInfo().getMobile());
    }

}
