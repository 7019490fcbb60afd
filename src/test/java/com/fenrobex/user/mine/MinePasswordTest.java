/*
 * Drives the change-password screens against a stub server shared by the class. The logged-in user
 * goes from the mine tab through account info to the password screen, asks for a code and submits
 * it twice. A wrong code must leave the server's password unset; the right one must store the new
 * password, toast success and end at the code login screen.
 */
package com.fenrobex.user.mine;

import android.view.View;
import android.widget.EditText;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.login.activity.LoginCodeActivity;
import com.fenrobex.user.module.mine.activity.MyAccountInfoActivity;
import com.fenrobex.user.module.mine.activity.UpdatePwdActivity;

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

/** The password of the account, set anew with a code sent to the account's phone. */
@RunWith(RobolectricTestRunner.class)
public class MinePasswordTest {
    private static final String PHONE = "13800138107";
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

    /** Change the password: a wrong code is refused, the right one sets the new password and signs out. */
    @Test
    public void passwordIsChangedWithTheCodeSentToThePhone() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        main.changeTab(MainTabActivity.TAB_MINE);
        AppDriver.idle(800);
        // The mine tab's view is found by the tag its fragment is added under, after idling so the
        // view exists.
        View mine = main.getSupportFragmentManager().findFragmentByTag("main_tab_4").getView();
        mine.findViewById(R.id.mine_tv_account).performClick();
        MyAccountInfoActivity account = AppDriver.next(MyAccountInfoActivity.class);
        account.findViewById(R.id.myaccountinfo_layout_pwd).findViewById(R.id.tv_arrow_right).performClick();
        UpdatePwdActivity update = AppDriver.next(UpdatePwdActivity.class);
        // The phone field is prefilled with the logged-in account's phone, so the code goes to
        // that phone.
        assertEquals(PHONE, ((EditText) update.findViewById(R.id.updatepwd_et_phone)).getText().toString());

        update.findViewById(R.id.updatepwd_btn_code).performClick();
        AppDriver.idle(1000);
        // The stub keeps each sent code by phone, so the real code is read from it.
        String code = server.smsCodes.get(PHONE);
        assertNotNull("no code sent", code);
        ((EditText) update.findViewById(R.id.updatepwd_et_pwd)).setText("secret77");

        ((EditText) update.findViewById(R.id.updatepwd_et_code)).setText("0000".equals(code) ? "1111" : "0000");
        update.findViewById(R.id.btn).performClick();
        AppDriver.idle(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The refused attempt leaves the stored password null.
        assertNull(server.patientByMobile(PHONE, false).password);

        ((EditText) update.findViewById(R.id.updatepwd_et_code)).setText(code);
        update.findViewById(R.id.btn).performClick();
        AppDriver.idle(1000);
        assertEquals(update.getString(R.string.login_reg_updatepwd_success), ShadowToast.getTextOfLatestToast());
        assertEquals("secret77", server.patientByMobile(PHONE, false).password);
        // Success signs the user out: the next screen started must be the code login screen.
        AppDriver.next(LoginCodeActivity.class);
    }
}
