/*
 * Drives the privacy consent dialog that the home tab shows after a real login against a stub
 * server started once for the class. The single test goes through the dialog's states in a fixed
 * order: following the agreement link, declining, a fresh main screen that must ask again,
 * agreeing, then a third main screen that must not ask. Each step depends on the consent state the
 * step before it left behind. consentOf is the one place that finds the dialog, and it lets the
 * main thread settle before it looks.
 */
package com.fenrobex.user.login;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.mine.activity.AboutUsActivity;
import com.fenrobex.user.module.pub.fragment.PrivacyDialogFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The privacy consent on the home tab. Its user agreement link opens "about us" with the text the
 * server gives; declining keeps asking on the next home load, agreeing ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {
    /**
     * Shared by every test of the class; it is started before any test runs and stopped after all
     * of them.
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

    @Test
    public void consentIsAskedUntilTheUserAgrees() {
        // Logging in lands on the main tabs, and the consent dialog is attached to the first of
        // them.
        MainTabActivity main = AppDriver.logIn(server, "13800001357");
        DialogFragment consent = consentOf(main);
        assertNotNull("the home tab does not ask for the privacy consent", consent);
        TextView content = consent.getDialog().findViewById(R.id.privacy_tv_content);
        assertTrue(content.getText().toString().contains("《用户服务协议》"));

        // The agreement text carries its links as clickable spans. Two are expected, and the first
        // one is the link that must open the about-us screen.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        AboutUsActivity about = AppDriver.next(AboutUsActivity.class);
        AppDriver.idle(1_000);
        assertEquals("Copyright © healthapp.example",
                ((TextView) about.findViewById(R.id.aboutus_copyright)).getText().toString());
        about.finish();

        // Declining must dismiss the dialog, and the short idle lets the dismissal run before the
        // check.
        consent.getDialog().findViewById(R.id.privacy_btn_disagree).performClick();
        AppDriver.idle(200);
        assertNull(consentOf(main));
        main.finish();

        // A fresh main screen, built without logging in again, acts as the next home load; the
        // dialog must come back because nothing was agreed.
        MainTabActivity second = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        DialogFragment again = consentOf(second);
        assertNotNull("declining did not keep the consent asked", again);
        again.getDialog().findViewById(R.id.privacy_btn_agree).performClick();
        AppDriver.idle(200);
        second.finish();

        // Agreeing must outlast the activity that took it, so a further fresh main screen shows no
        // dialog.
        MainTabActivity third = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        assertNull("the consent is asked again after agreeing", consentOf(third));
    }

    /**
     * Returns null when the home tab holds no dialog with that tag. The home tab is looked up by
     * the tag main_tab_0 and the dialog by PrivacyDialogFragment's simple class name, so renaming
     * either one breaks the lookup.
     */
    private static DialogFragment consentOf(MainTabActivity main) {
        AppDriver.idle(500);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        return (DialogFragment) home.getChildFragmentManager()
                .findFragmentByTag(PrivacyDialogFragment.class.getSimpleName());
    }
}
