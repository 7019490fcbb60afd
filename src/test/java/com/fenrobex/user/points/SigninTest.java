/*
 * Covers the points balance and tasks, the daily sign-in, the points history and the rules. All
 * three tests use one patient on one server, so a sign-in made in one test is still recorded when
 * the next runs, and the sign-in screen signs in on opening. The first test checks a fresh balance
 * of 0, one sign-in giving 5, and a second sign-in the same day adding nothing. The second checks
 * that the points screen keeps its second tab after returning from one of that tab's tasks. The
 * third reaches the sign-in through its task row, then the history and rules screens.
 */
package com.fenrobex.user.points;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.mine.activity.IntegralDetailActivity;
import com.fenrobex.user.module.mine.activity.IntegralIntroduceActivity;
import com.fenrobex.user.module.mine.activity.MyIntegralActivity;
import com.fenrobex.user.module.shop.activity.SigninActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points balance and tasks, the daily sign-in, the points history and rules. */
@RunWith(RobolectricTestRunner.class)
public class SigninTest {
    private static final String PHONE = "13700137141";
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

    @Test
    public void signingInFromThePointsScreenAwardsTheDaysPointsOnceADay() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);

        // the points screen: no points yet, the sign-in task not done
        MyIntegralActivity points = Points.pointsScreen(main);
        // A balance of "0" and a sign-in task still to do show that this patient has not signed in
        // yet.
        assertEquals("0", Points.text(points, R.id.text_integral_number));
        ListView tasks = Points.tasks(points);
        assertTrue(Points.rows(tasks), Points.rows(tasks).contains("[每日签到][+5][去签到]"));

        // its sign-in button: the first day of a run gives 5 points, tomorrow would give 10
        points.findViewById(R.id.ima_integral_singin).performClick();
        SigninActivity signin = AppDriver.next(SigninActivity.class);
        AppDriver.idle(800);
        assertEquals("当前总积分\n5\n明日登录可领10积分\n请继续保持哦", Points.text(signin, R.id.dailyintegral_tv_content));
        assertEquals("1", Points.text(signin, R.id.dailyintegral_tv_right));

        // a second sign-in the same day adds nothing
        points.findViewById(R.id.ima_integral_singin).performClick();
        SigninActivity again = AppDriver.next(SigninActivity.class);
        AppDriver.idle(800);
        // Only the total is checked, and it is still 5.
        assertTrue(Points.text(again, R.id.dailyintegral_tv_content).startsWith("当前总积分\n5\n"));

        // the points screen and the Mine tab show the new balance, the task is done
        MyIntegralActivity after = Points.pointsScreen(main);
        assertEquals("5", Points.text(after, R.id.text_integral_number));
        assertTrue(Points.rows(Points.tasks(after)), Points.rows(Points.tasks(after)).contains("[每日签到][+5][已签到]"));
        // The Mine tab shows the balance over its label in one TextView, separated by a newline.
        TextView mineBalance = (TextView) Points.mineTab(main).findViewById(R.id.mine_tv_integral);
        assertEquals("5\n我的积分", mineBalance.getText().toString());
    }

    /** Back from a task of the record tab, the reloaded tasks are still the record tab's. */
    @Test
    public void backFromATaskThePointsScreenStaysOnItsTab() {
        MyIntegralActivity points = Points.pointsScreen(AppDriver.logIn(server, PHONE));
        // Switches to the second tab, whose tasks include the lab-report upload and not the daily
        // sign-in.
        points.findViewById(R.id.ima_presentexchange_two).performClick();
        ListView tasks = Points.tasks(points);
        int row = Points.rowOf(tasks, "上传化验单");
        tasks.performItemClick(tasks.getAdapter().getView(row, null, tasks), row, row);
        // The task row started its screen for a result, so returning with RESULT_OK and no data
        // makes the points screen reload its tasks.
        Intent task = shadowOf(points).getNextStartedActivityForResult().intent;
        shadowOf(points).receiveResult(task, Activity.RESULT_OK, null);
        AppDriver.idle(800);
        String rows = Points.rows(tasks);
        // The reloaded rows still hold the upload task and not the sign-in, so the reload stayed
        // on the second tab.
        assertTrue(rows, rows.contains("[上传化验单]") && !rows.contains("[每日签到]"));
    }

    @Test
    public void theSignInTaskOpensTheSignInWhoseHistoryListsThePointsOfTheMonth() {
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        // the sign-in task's row opens the screen the server names for it
        MyIntegralActivity points = Points.pointsScreen(main);
        ListView tasks = Points.tasks(points);
        int row = Points.rowOf(tasks, "每日签到");
        // Tapping the sign-in task's row opens the sign-in screen itself.
        tasks.performItemClick(tasks.getAdapter().getView(row, null, tasks), row, row);
        SigninActivity signin = AppDriver.next(SigninActivity.class);
        AppDriver.idle(800);

        // the sign-in screen's "points detail"
        signin.findViewById(R.id.btn_right).performClick();
        IntegralDetailActivity detail = AppDriver.next(IntegralDetailActivity.class);
        AppDriver.idle(800);
        // The history totals 5 earned and 0 spent, from the single day's sign-in.
        assertEquals("5", Points.text(detail, R.id.text_data));
        assertEquals("0", Points.text(detail, R.id.text_pay));
        String rows = Points.rows((ListView) detail.findViewById(R.id.integraldetaile_listview));
        assertTrue(rows, rows.contains("[每日登录]") && rows.contains("[+5]"));

        detail.findViewById(R.id.btn_right).performClick();
        IntegralIntroduceActivity rules = AppDriver.next(IntegralIntroduceActivity.class);
        // The rules screen is opened with a "data" bundle whose KEY_INTRODUCE must be 1.
        assertEquals(1, rules.getIntent().getBundleExtra("data").getInt("KEY_INTRODUCE"));
        // A background on the image view shows the rules image was set.
        assertTrue(rules.findViewById(R.id.introduce_imageview).getBackground() != null);
    }
}
