/*
 * Drives the mine tab end to end under Robolectric against one StubServer that is shared by every
 * test in the class. The server starts once before all tests, serves as the app's proxy, and stops
 * after the last test. Each test seeds records into the stored patient for PHONE, logs in through
 * mineTab, clicks through to a screen, and reads what it shows with texts. The patient and its
 * record lists outlive each test, and JUnit fixes no order among tests. Several tests therefore
 * clear the lists they rely on first, or empty them afterwards.
 */
package com.fenrobex.user.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.mine.activity.HealthRecordActivity;
import com.fenrobex.user.module.mine.activity.MyCollectionActivity;
import com.fenrobex.user.module.mine.activity.MyCollectsActivity;
import com.fenrobex.user.module.mine.activity.MyInfoActivity;
import com.fenrobex.user.module.mine.activity.MySettingsActivity;
import com.fenrobex.user.module.mine.activity.UserFeedbackActivity;
import com.fenrobex.user.module.mine.activity.WeixinIntroduceActivity;
import com.fenrobex.user.module.mine.activity.HealthyEvaluationActivity;
import com.fenrobex.user.module.mine.activity.member.MemberRightsActivity;
import com.fenrobex.user.module.mine.activity.member.MembershipBenefitActivity;
import com.fenrobex.user.module.mine.activity.msgcenter.MessageCenterActivity;
import com.fenrobex.user.module.pub.activity.WebViewActivity3;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the "mine" tab, each from the main tabs after the app's own login. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Every test logs in with this number, so all of them share one stored patient and the same
     * record lists.
     */
    static final String PHONE = "13800138101";
    /**
     * Static so the class-level start and stop methods can reach it; it is set once for the whole
     * class.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // start returns the port it listens on, and useAsProxy takes that port, so the app's
        // requests reach this stub.
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Logs in and opens the mine tab; returns its fragment's view. */
    static View mineTab(String phone) {
        // Logging in yields the main tab activity, so every caller begins from a fresh login.
        MainTabActivity main = AppDriver.logIn(server, phone);
        main.changeTab(MainTabActivity.TAB_MINE);
        // Idles the driver so the tab change can attach the mine fragment before it is looked up.
        AppDriver.idle(800);
        // The mine fragment is found by the tag it was added under; if no fragment has that tag,
        // mine is null and the getView call below throws.
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("main_tab_4");
        // Shows the activity before the view is returned, so callers find it on screen.
        AppDriver.show(main);
        return mine.getView();
    }

    /**
     * Flattens the visible text under a view into one string, wrapping each TextView's text in
     * square brackets in depth-first child order. For example, a row holding A then B gives
     * "[A][B]". The brackets let a contains check demand one whole text, as "[Care packs]" does.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with all its children, so only what is on
        // screen gets collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts extend TextView, so their text is collected too.
        if (view instanceof TextView) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Adds one collection entry (type, businessId, businessName) to the list the server keeps for
     * the patient. The app reads that same list, and tests later see the app's changes in it.
     */
    private static void collection(StubServer.Patient patient, int type, int id, String name) {
        JsonObject c = new JsonObject();
        c.addProperty("type", type);
        c.addProperty("businessId", id);
        c.addProperty("businessName", name);
        patient.records("collection").add(c);
    }

    /** The collections the patient keeps are counted on the mine tab and listed by kind. */
    @Test
    public void collectionsAreCountedAndListedByKind() {
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        // Two entries of type 4 and one of type 3 give three collections in two kinds.
        collection(patient, 4, 11, "Walking after meals");
        collection(patient, 4, 12, "Reading a food label");
        collection(patient, 3, 21, "Test strips");
        View mine = mineTab(PHONE);
        // The label shows the count, a newline, then its caption, so the three entries give "3\n"
        // before the caption.
        assertEquals("3\n我的收藏", ((TextView) mine.findViewById(R.id.mine_tv_collections)).getText().toString());

        mine.findViewById(R.id.mine_tv_collections).performClick();
        MyCollectionActivity list = AppDriver.next(MyCollectionActivity.class);
        AppDriver.idle(800);
        AppDriver.show(list);
        ListView rows = list.findViewById(R.id.listView);
        // The three entries in two kinds fill four adapter rows.
        assertEquals(4, rows.getAdapter().getCount());
        String shown = texts(rows);
        // The kind holding two entries is expected under its heading, along with its count of 2.
        assertTrue(shown, shown.contains("健康学院-图文类收藏") && shown.contains("2"));
    }

    /** The older list of collected articles (nothing current starts it) lists them, and clearing empties it. */
    @Test
    public void olderCollectedArticlesAreListedAndCleared() {
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        // Cleared first so that only the two entries added below are present, whatever earlier
        // tests left behind.
        patient.records("collection").clear();
        collection(patient, 4, 13, "Sleep and sugar");
        collection(patient, 4, 14, "Fibre at breakfast");
        mineTab(PHONE);
        // Built with setup (create, start, resume) straight from an intent rather than by clicking
        // through.
        MyCollectsActivity collects = Robolectric.buildActivity(MyCollectsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCollectsActivity.class)).setup().get();
        ListView rows = collects.findViewById(R.id.listView);
        // Polls up to 50 times until both rows have loaded, then goes on regardless; if fewer than
        // two rows arrive, the getView calls below fail.
        for (int i = 0; i < 50 && rows.getAdapter().getCount() < 2; i++) {
            AppDriver.idle(100);
        }
        // Each row is built from the adapter by position rather than read from the list's
        // children.
        String shown = texts(rows.getAdapter().getView(0, null, rows)) + texts(rows.getAdapter().getView(1, null, rows));
        assertTrue(shown, shown.contains("Sleep and sugar") && shown.contains("Fibre at breakfast"));

        // The right title button clears the collections, which the app sends to the server.
        collects.findViewById(R.id.btn_right).performClick();
        // Waits until the server's own list is empty, which shows the clearing request arrived.
        for (int i = 0; i < 50 && !patient.records("collection").isEmpty(); i++) {
            AppDriver.idle(100);
        }
        // The extra idle lets the screen handle the response before its empty-state text is
        // checked.
        AppDriver.idle(300);
        assertTrue(patient.records("collection").isEmpty());
        assertEquals(collects.getString(R.string.mine_mon_no_record),
                ((TextView) collects.findViewById(R.id.de_text)).getText().toString());
    }

    /** Feedback from the settings: an empty one is refused with the app's message, a written one is kept. */
    @Test
    public void feedbackIsSentFromTheSettings() {
        View mine = mineTab(PHONE);
        mine.findViewById(R.id.mine_tv_setting).performClick();
        MySettingsActivity settings = AppDriver.next(MySettingsActivity.class);
        settings.findViewById(R.id.settings_tv_feedback).performClick();
        UserFeedbackActivity feedback = AppDriver.next(UserFeedbackActivity.class);
        // Sending with the description left empty must not reach the server.
        feedback.findViewById(R.id.btn_right).performClick();
        AppDriver.idle(300);
        assertEquals(feedback.getString(R.string.mine_feedback_nocontent), ShadowToast.getTextOfLatestToast());
        // The patient was already stored by the login in mineTab, so it is only looked up here.
        StubServer.Patient patient = server.patientByMobile(PHONE, false);
        assertTrue(patient.records("feedback").isEmpty());

        ((EditText) feedback.findViewById(R.id.feedback_et_describe)).setText("The chart is hard to read");
        feedback.findViewById(R.id.btn_right).performClick();
        // A longer idle gives the request time to reach the server and its reply time to come back
        // before checking.
        AppDriver.idle(1000);
        // The server keeps the feedback text under "content", unchanged.
        assertEquals("The chart is hard to read", patient.records("feedback").get(0).get("content").getAsString());
        assertEquals(feedback.getString(R.string.mine_feedback_success), ShadowToast.getTextOfLatestToast());
        // A successful send also closes the feedback screen.
        assertTrue(feedback.isFinishing());
    }

    /** The health record list shows the patient's records. */
    @Test
    public void healthRecordsAreListed() {
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        JsonObject report = new JsonObject();
        report.addProperty("name", "Eye fundus screening");
        // serviceType 2 and category 3 set this report apart from the category 2 summaries used in
        // the next test.
        report.addProperty("serviceType", 2);
        report.addProperty("category", 3);
        report.addProperty("reportTime", "2024-03-02");
        patient.records("healthReport").add(report);
        View mine = mineTab(PHONE);
        mine.findViewById(R.id.mine_tv_healthydoc).performClick();
        HealthRecordActivity records = AppDriver.next(HealthRecordActivity.class);
        AppDriver.idle(1000);
        AppDriver.show(records);
        ListView rows = records.findViewById(R.id.listView);
        // Exactly one row for the one report seeded here.
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(texts(rows).contains("Eye fundus screening"));
    }

    /** The management summary report lists the patient's summary reports (and not the other categories). */
    @Test
    public void summaryReportsAreListed() {
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        // Cleared so that only the two reports added below are present.
        patient.records("healthReport").clear();
        JsonObject summary = new JsonObject();
        summary.addProperty("name", "Second quarter summary");
        summary.addProperty("serviceType", 2);
        summary.addProperty("category", 2);
        summary.addProperty("reportTime", "2024-06-30");
        // The copy keeps serviceType and reportTime, so the two reports differ only in name and in
        // category (2 against 1).
        JsonObject diet = summary.deepCopy();
        diet.addProperty("name", "Diet evaluation");
        diet.addProperty("category", 1);
        patient.records("healthReport").add(summary);
        patient.records("healthReport").add(diet);
        View mine = mineTab(PHONE);
        mine.findViewById(R.id.mine_tv_manage_summary_report).performClick();
        HealthyEvaluationActivity reports = AppDriver.next(HealthyEvaluationActivity.class);
        // Polls the whole window up to 50 times until the summary's name appears.
        for (int i = 0; i < 50 && !texts(reports.getWindow().getDecorView()).contains("Second quarter summary"); i++) {
            AppDriver.idle(100);
        }
        String shown = texts(reports.getWindow().getDecorView());
        // Only the category 2 report may show, so the category 1 report must be absent.
        assertTrue(shown, shown.contains("Second quarter summary") && !shown.contains("Diet evaluation"));
        // The screen also shows this fixed app text alongside the reports.
        assertTrue(shown, shown.contains("糖无忧"));
    }

    /** The message center shows the newest message of each kind. */
    @Test
    public void messageCenterShowsTheNewestMessages() {
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        JsonObject older = new JsonObject();
        older.addProperty("msgType", 3);
        older.addProperty("title", "Welcome");
        // sendTime is in epoch milliseconds; the newer message below is 900000 ms, or 15 minutes,
        // later.
        older.addProperty("sendTime", 1700000000000L);
        // The copy keeps msgType 3, so both messages are of one kind and only the later sendTime
        // should be shown.
        JsonObject newer = older.deepCopy();
        newer.addProperty("title", "Your report is ready");
        newer.addProperty("sendTime", 1700000900000L);
        patient.records("message").add(older);
        patient.records("message").add(newer);
        View mine = mineTab(PHONE);
        mine.findViewById(R.id.mine_tv_msgcenter).performClick();
        MessageCenterActivity center = AppDriver.next(MessageCenterActivity.class);
        AppDriver.idle(1000);
        AppDriver.show(center);
        String shown = texts(center.findViewById(R.id.listView));
        assertTrue(shown, shown.contains("Your report is ready"));
        // The older message of the same kind must not be shown.
        assertTrue(shown, !shown.contains("Welcome"));
    }

    /** A patient holding a VIP service pack is shown as a member; the pack is listed among the benefits with its rights. */
    @Test
    public void vipPackShowsMembershipAndBenefits() {
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        JsonObject pack = new JsonObject();
        pack.addProperty("serviceId", 31);
        pack.addProperty("serviceName", "Sugar care plan");
        pack.addProperty("vipName", "Sugar VIP");
        pack.addProperty("maturityTime", "2025-12-31");
        // The vip flag is what marks the patient as a member on the mine tab.
        pack.addProperty("vip", true);
        JsonObject right = new JsonObject();
        right.addProperty("rightsName", "Monthly doctor review");
        com.google.gson.JsonArray rights = new com.google.gson.JsonArray();
        rights.add(right);
        // The pack's rights go under "list", here a single entry.
        pack.add("list", rights);
        patient.records("servicePack").add(pack);
        View mine = mineTab(PHONE);
        // The member text comes from a string resource, read through the view's resources.
        assertEquals(mine.getResources().getText(R.string.text_mine_mine_already_vip_info).toString(),
                ((TextView) mine.findViewById(R.id.mine_tv_vip)).getText().toString());

        mine.findViewById(R.id.mine_menbership_layout).performClick();
        MembershipBenefitActivity benefits = AppDriver.next(MembershipBenefitActivity.class);
        AppDriver.idle(1000);
        AppDriver.show(benefits);
        String shown = texts(benefits.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Sugar care plan") || shown.contains("Sugar VIP"));

        // findViewById returns the first matching item in the tree, so this opens the first pack
        // shown.
        benefits.findViewById(R.id.mine_membership_benefit_item_root).performClick();
        MemberRightsActivity rightsScreen = AppDriver.next(MemberRightsActivity.class);
        // Polls up to 50 times until the right's name appears on the rights screen.
        for (int i = 0; i < 50 && !texts(rightsScreen.getWindow().getDecorView()).contains("Monthly doctor review"); i++) {
            AppDriver.idle(100);
        }
        AppDriver.show(rightsScreen);
        // The fixed text carries the count of rights, 1 for the single entry seeded.
        assertTrue(texts(rightsScreen.getWindow().getDecorView()).contains("你已获得1大权益"));
        assertTrue(texts(rightsScreen.getWindow().getDecorView()).contains("Monthly doctor review"));
        // The pack is removed so that later tests see only the packs they add themselves.
        patient.records("servicePack").clear();
    }

    /** The benefits pulled down to load again still show the title of the first kind of pack. */
    @Test
    public void reloadedBenefitsKeepTheFirstTitle() {
        StubServer.Patient patient = server.patientByMobile(PHONE, true);
        JsonObject pack = new JsonObject();
        pack.addProperty("serviceId", 32);
        pack.addProperty("serviceName", "Sugar care plan");
        pack.addProperty("serviceType", 1);
        // The serviceTypeName is the title the benefits screen shows for packs of serviceType 1.
        pack.addProperty("serviceTypeName", "Care packs");
        patient.records("servicePack").add(pack);
        mineTab(PHONE).findViewById(R.id.mine_menbership_layout).performClick();
        MembershipBenefitActivity benefits = AppDriver.next(MembershipBenefitActivity.class);
        AppDriver.show(benefits);
        AppDriver.await("the benefits", () -> texts(benefits.getWindow().getDecorView()).contains("Sugar care plan"));
        // Counts the requests in the server's log that end with this code before the pull, so the
        // reload can be told apart from the first load.
        long loads = server.received().stream().filter(r -> r.endsWith(" 150605")).count();
        View pull = benefits.findViewById(R.id.refresh_layout);
        // A synthetic drag at x 50: down at y 10, move to 80, move far down to 1200, then up.
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState.
        for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 80}, {MotionEvent.ACTION_MOVE, 1200}, {MotionEvent.ACTION_UP, 1200}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 50, move[1], 0));
        }
        // Waits until the server has logged at least one more such request than before the pull.
        AppDriver.await("the reload", () -> server.received().stream().filter(r -> r.endsWith(" 150605")).count() > loads);
        AppDriver.idle(500);
        String shown = texts(benefits.getWindow().getDecorView());
        // The pack is cleared before asserting, so that a failed assertion still leaves no pack
        // for other tests.
        patient.records("servicePack").clear();
        // The bracketed form demands the whole title text, not a fragment of it.
        assertTrue(shown, shown.contains("[Care packs]") && shown.contains("Sugar care plan"));
    }

    /** The follow-us-on-WeChat screen (nothing current starts it) shows its title and the introduction picture. */
    @Test
    public void weixinIntroductionShowsItsPicture() {
        // Logs in first so the screen opens with a session, then builds it directly.
        mineTab(PHONE);
        WeixinIntroduceActivity weixin = Robolectric.buildActivity(WeixinIntroduceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeixinIntroduceActivity.class)).setup().get();
        assertEquals("关注微信", ((TextView) weixin.findViewById(R.id.title_center_txt)).getText().toString());
        // getCreatedFromResId reports which drawable resource the background came from.
        assertEquals(R.drawable.attention_weixin_introduce,
                shadowOf(weixin.findViewById(R.id.introduce_imageview).getBackground()).getCreatedFromResId());
    }

    /** The activity page (WebViewActivity3, nothing current starts it) loads its page; its exchange link opens my profile as the server keeps it. */
    @Test
    public void activityPageExchangeOpensTheKeptProfile() {
        mineTab(PHONE);
        // The page reads its title and the address it loads from a Bundle passed under "data".
        Bundle data = new Bundle();
        data.putString("title", "积分兑换");
        data.putString("content", "http://h5.example.com/exchange.html");
        WebViewActivity3 page = Robolectric.buildActivity(WebViewActivity3.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity3.class).putExtra("data", data)).setup().get();
        assertEquals("积分兑换", ((TextView) page.findViewById(R.id.title_center_txt)).getText().toString());
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://h5.example.com/exchange.html", shadowOf(web).getLastLoadedUrl());

        // Feeds the WebViewClient a cmd: URL whose JSON carries type 2, which the page handles by
        // opening the profile screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "cmd:{\"type\":2,\"voucherId\":7}");
        MyInfoActivity info = AppDriver.next(MyInfoActivity.class);
        // Waits until the name field shows the name the stub server stores for this patient.
        AppDriver.await("the profile", () -> "Li Hua".equals(((TextView) info.findViewById(R.id.myinfo_et_name)).getText().toString()));
    }
}
