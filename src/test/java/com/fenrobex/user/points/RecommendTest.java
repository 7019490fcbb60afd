/*
 * Drives recommending the app to other numbers. The recommend screen is reached through the points
 * screen's task row, and the phone's contacts are faked by registering a RoboCursor with the
 * shadow content resolver for the contacts phone URI. Numbers come from a picked contact or are
 * typed and added, then sent; the records screen that opens next lists them. Other tests check
 * that a registered recommendation awards its points once, that resending from the records sends
 * one number per tap, that a short number is refused, and that the Mine tab's recommend entry
 * opens a share page. Several tests log in with their own numbers so their server records stay
 * apart.
 */
package com.fenrobex.user.points;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.common.data.DataModule;
import com.fenrobex.user.module.mine.activity.ContactActivity;
import com.fenrobex.user.module.mine.activity.MyIntegralActivity;
import com.fenrobex.user.module.mine.activity.MyRecommendRecordsActivity;
import com.fenrobex.user.module.mine.activity.MyRecommendsActivity;
import com.fenrobex.user.module.pub.activity.ImageShareActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recommending the app from the phone's contacts, the recommendation records, and the Mine tab's share page. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
    private static final String PHONE = "13700137142";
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

    /** The phone's contacts, as the contacts provider gives its phone rows. */
    private static void contacts(Object[]... rows) {
        // Columns are the contact id, display name, phone number in data1 and sort key, and each
        // row passed in must give them in that order.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList("_id", "display_name", "data1", "sort_key"));
        cursor.setResults(rows);
        // Any query the app makes on this URI now returns these rows, so the contact screen lists
        // exactly what the test supplies.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .setCursor(Uri.parse("content://com.android.contacts/data/phones"), cursor);
    }

    private static MyRecommendsActivity recommendPatients(MainTabActivity main) {
        MyIntegralActivity points = Points.pointsScreen(main);
        ListView tasks = Points.tasks(points);
        // The task is found by its text, so its position among the tasks does not matter.
        int row = Points.rowOf(tasks, "成功推荐患者");
        tasks.performItemClick(tasks.getAdapter().getView(row, null, tasks), row, row);
        MyRecommendsActivity recommends = AppDriver.next(MyRecommendsActivity.class);
        // The task row hands the recommend screen a "data" bundle whose TYPE_NUMBER must be 11.
        assertEquals(11, recommends.getIntent().getBundleExtra("data").getInt("TYPE_NUMBER"));
        return recommends;
    }

    @Test
    public void aContactPickedFromThePhoneIsRecommendedAndShowsInTheRecords() {
        // The second number is written with a country prefix, spaces and dashes; the assertion
        // below expects it to arrive as the bare 13900139000, so the app strips those before
        // listing it.
        contacts(new Object[]{1, "Zhang San", "138 0013 8000", "Zhang San"},
                new Object[]{2, "Li Si", "+86 139-0013-9000", "Li Si"});
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        MyRecommendsActivity recommends = recommendPatients(main);

        // the contacts icon opens the phone's contacts; the user ticks Li Si and recommends
        recommends.findViewById(R.id.recommend_et_content_ima).performClick();
        ContactActivity contactScreen = AppDriver.next(ContactActivity.class);
        AppDriver.idle(1_000);
        ListView list = (ListView) contactScreen.findViewById(R.id.contact_list);
        // The list's rows are the failure message, so a wrong count shows what was listed.
        assertEquals(Points.rows(list), 2, list.getAdapter().getCount());
        int liSi = Points.rowOf(list, "Li Si");
        list.performItemClick(list.getAdapter().getView(liSi, null, list), liSi, liSi);
        contactScreen.findViewById(R.id.one_key_recomm).performClick();
        // The contact screen was started for a result, so its result code and intent are passed
        // back to the recommend screen by hand.
        shadowOf(recommends).receiveResult(shadowOf(recommends).getNextStartedActivityForResult().intent,
                shadowOf(contactScreen).getResultCode(), shadowOf(contactScreen).getResultIntent());
        LinearLayout phones = (LinearLayout) recommends.findViewById(R.id.linear_phone);
        assertEquals(1, phones.getChildCount());
        // Only the ticked contact is added, as one child showing just the normalised number.
        assertEquals("[13900139000]", Points.texts(phones));

        // the server sends the recommendation; the records open on the patients' tab
        recommends.findViewById(R.id.recommend_btn_server).performClick();
        MyRecommendRecordsActivity records = AppDriver.next(MyRecommendRecordsActivity.class);
        AppDriver.idle(1_000);
        String rows = Points.rows((ListView) records.findViewById(R.id.line_recommrecord_down_list));
        // The newest record starts with the number and the unregistered status, and there is
        // exactly one row, so nothing from other tests leaks in.
        assertTrue(rows, rows.startsWith("[13900139000][未注册]"));
        assertEquals(1, rows.split("\n").length);
    }

    @Test
    public void aRecommendedNumberThatRegistersAddsItsPointsOnce() {
        // A separate patient, so the balance checked below starts from this test's actions only.
        MainTabActivity main = AppDriver.logIn(server, "13700137146");
        MyRecommendsActivity recommends = recommendPatients(main);
        for (String phone : new String[]{"13900139146", "13900139147"}) {
            ((EditText) recommends.findViewById(R.id.recommend_et_content)).setText(phone);
            recommends.findViewById(R.id.recommend_btn_add).performClick();
        }
        recommends.findViewById(R.id.recommend_btn_server).performClick();
        AppDriver.next(MyRecommendRecordsActivity.class);
        // Stands for the first recommended number registering; the second never does, so the
        // progress below is 1 of 5.
        server.patientByMobile("13900139146", true);

        // Opens the points screen twice; both times the balance is 10 and the task shows one done,
        // so reopening does not award the registration again.
        for (int open = 0; open < 2; open++) {
            MyIntegralActivity points = Points.pointsScreen(main);
            assertEquals("10", Points.text(points, R.id.text_integral_number));
            ListView tasks = Points.tasks(points);
            String row = Points.texts(tasks.getAdapter().getView(Points.rowOf(tasks, "成功推荐患者"), null, tasks));
            assertTrue(row, row.contains("[完成1/5]"));
        }
    }

    /** A number recommended again from the records is sent alone, not with the number recommended again before it. */
    @Test
    public void aNumberRecommendedAgainFromTheRecordsIsSentAlone() {
        MyRecommendsActivity recommends = recommendPatients(AppDriver.logIn(server, "13700137148"));
        for (String phone : new String[]{"13900139148", "13900139149"}) {
            ((EditText) recommends.findViewById(R.id.recommend_et_content)).setText(phone);
            recommends.findViewById(R.id.recommend_btn_add).performClick();
        }
        recommends.findViewById(R.id.recommend_btn_server).performClick();
        MyRecommendRecordsActivity records = AppDriver.next(MyRecommendRecordsActivity.class);
        AppDriver.idle(1_000);
        ListView list = (ListView) records.findViewById(R.id.line_recommrecord_down_list);
        // The logged-in user's "recommend" records on the server; before counts what the first
        // send stored, so only the resends are measured.
        List<JsonObject> sent = server.patientById(DataModule.getInstance().getLoginedUserId()).records("recommend");
        int before = sent.size();
        for (String phone : new String[]{"13900139148", "13900139149"}) {
            int row = Points.rowOf(list, phone);
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            // Each row tap shows a popup, and its left button confirms the resend.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.button_singlebutton_left).performClick();
            AppDriver.idle(1_000);
        }
        // Two taps add exactly two records, and the last carries only the second number.
        assertEquals(before + 2, sent.size());
        assertEquals("13900139149", sent.get(before + 1).get("mobile").getAsString());
    }

    @Test
    public void aMistypedNumberIsRefusedWithTheAppsMessage() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        MyRecommendsActivity recommends = recommendPatients(main);
        ((EditText) recommends.findViewById(R.id.recommend_et_content)).setText("1390013");
        recommends.findViewById(R.id.recommend_btn_add).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        recommends.findViewById(R.id.recommend_btn_server).performClick();
        // Sending with no number added is refused, and the phones list stays empty because the bad
        // number was never added.
        assertEquals("请点击添加按钮添加手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((LinearLayout) recommends.findViewById(R.id.linear_phone)).getChildCount());
    }

    @Test
    public void theMineTabsRecommendEntryOpensTheSharePage() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        Points.mineTab(main).findViewById(R.id.mine_tv_recommend).performClick();
        Activity share = AppDriver.next(ImageShareActivity.class);
        share.findViewById(R.id.btn_right).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // The share page's right button opens a list dialog with four entries.
        assertEquals(4, dialog.getListView().getAdapter().getCount());
    }
}
