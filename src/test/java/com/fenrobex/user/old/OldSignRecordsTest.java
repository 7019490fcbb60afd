/*
 * Checks the older sign-in calendar against the device clock: tapping today's cell adds a dot line
 * under the day number, and tapping the 15th of the next month is refused with a toast and leaves
 * the cell unchanged. The cell helper maps a date to its grid cell, assuming the calendar's first
 * child is a header row and every row holds seven days starting on Sunday.
 */
package com.fenrobex.user.old;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.activity.mine.SignRecordsActivity;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.view.RecordCalendar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** The older sign-in calendar: today is marked when tapped, a day to come is refused with the app's message. */
@RunWith(RobolectricTestRunner.class)
public class OldSignRecordsTest {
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
    public void marksTodayAndRefusesADayToCome() {
        // No shared state is set up for this number; the calendar only needs a logged-in user.
        MainTabActivity main = AppDriver.logIn(server, "13600190004");
        SignRecordsActivity sign = Robolectric.buildActivity(SignRecordsActivity.class,
                new Intent(main, SignRecordsActivity.class)).setup().get();
        AppDriver.show(sign);
        RecordCalendar calendar = sign.findViewById(R.id.signrecord_calendar);
        // Taken from the clock at run time, so the test expects the app's idea of today to match
        // the JVM's default time zone and date.
        Calendar today = Calendar.getInstance();

        TextView todayCell = cell(calendar, today);
        todayCell.performClick();
        // A marked day shows its number, a newline and a dot; for the 9th the cell reads "9\n•".
        assertEquals(today.get(Calendar.DAY_OF_MONTH) + "\n•", todayCell.getText().toString());

        sign.findViewById(R.id.signrecord_calendar_next).performClick();
        Calendar next = (Calendar) today.clone();
        // Sets the day to 1 before adding a month so the add cannot clamp the date, as it would
        // when 31 January plus one month becomes 28 February; the 15th then always exists and
        // always lies in the future.
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        next.set(Calendar.DAY_OF_MONTH, 15);
        // Calendar.MONTH counts from zero, so one is added to match the label; for March, MONTH is
        // 2 and the label reads "3月".
        assertEquals((next.get(Calendar.MONTH) + 1) + "月",
                ((TextView) sign.findViewById(R.id.signrecord_calendar_month)).getText().toString());
        TextView later = cell(calendar, next);
        later.performClick();
        assertEquals("不能签到未来的日期", ShadowToast.getTextOfLatestToast());
        // The refused cell keeps its plain day number with no dot line.
        assertEquals("15", later.getText().toString());
    }

    /** The cell of a day of the month shown: rows start on the Sunday on or before the first (row 0 names the days). */
    private static TextView cell(RecordCalendar calendar, Calendar day) {
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // If the 1st falls on a Wednesday, DAY_OF_WEEK is 4, so the 15th gives index 4 − 1 + 15 −
        // 1 = 17, which is row 1 + 17/7 = 3 and column 17 % 7 = 3, the Wednesday column.
        int index = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
        // The 1 skips the header row, so week rows start at child 1.
        ViewGroup row = (ViewGroup) calendar.getChildAt(1 + index / 7);
        return (TextView) row.getChildAt(index % 7);
    }
}
