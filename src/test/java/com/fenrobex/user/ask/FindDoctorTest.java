/*
 * Drives the doctor list screen against a stub server that is set up once per class with two
 * doctors. startServer starts the StubServer, passes the result of start(0) to useAsProxy, and
 * adds the doctors; stopServer shuts the server down after the last test. Each test calls
 * doctorList(), which registers and logs in a patient and builds the list activity straight from
 * the main tabs. It then follows one path from the list to DoctorDetailActivity and polls for text
 * the detail page loads from the server.
 */
package com.fenrobex.user.ask;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.common.bean.DoctorBean;
import com.fenrobex.user.module.ask.activity.DoctorDetailActivity;
import com.fenrobex.user.module.ask.activity.DoctorListActivity;
import com.fenrobex.user.module.ask.activity.SearchDoctorActivity;
import com.fenrobex.user.module.mine.activity.SearchUnifyActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AskOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** Find a doctor: the doctor list (which nothing current starts) and its search through the older unified search. */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorTest {
    private static final String PHONE = "13800138131";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        StubServer.useAsProxy(server.start(0));
        // The order of these two calls matters: the recommended row's second child is checked as
        // Dr Chen, the doctor added second.
        AskOperations.addDoctor(server, "Dr Wang", "fwang", "City Hospital");
        AskOperations.addDoctor(server, "Dr Chen", "fchen", "Union Hospital");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The list shows the recommended doctors and all doctors; a tapped doctor opens the doctor's page. */
    @Test
    public void theDoctorListOpensADoctor() {
        DoctorListActivity doctors = doctorList();
        LinearLayout recommended = doctors.findViewById(R.id.linear_fast);
        // The row fills in asynchronously from the stub server, so the test polls for one child
        // per added doctor rather than asserting at once.
        AskTestSupport.waitUntil(() -> recommended.getChildCount() == 2);
        assertEquals("Dr Chen", ((TextView) recommended.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        ListView list = doctors.findViewById(R.id.listView);
        // The adapter reports three entries for the two added doctors, so position 2 is clicked as
        // Dr Chen; the detail page's name check confirms which doctor it was.
        AskTestSupport.waitUntil(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 2, 0);
        DoctorDetailActivity page = AppDriver.next(DoctorDetailActivity.class);
        AskTestSupport.waitUntil(() -> "Dr Chen".equals(((TextView) page.findViewById(R.id.doctor_tv_name)).getText().toString()));
    }

    /** The list's search (the older unified search): a word finds the doctor, who opens the doctor's page. */
    @Test
    public void aSearchFindsTheDoctor() {
        DoctorListActivity doctors = doctorList();
        // The title bar's right-hand button leads to the unified search screen, not to a
        // doctor-specific one.
        doctors.findViewById(R.id.titlebar_right_layout).performClick();
        SearchUnifyActivity search = AppDriver.next(SearchUnifyActivity.class);
        EditText word = search.findViewById(R.id.search_title_center_edittext);
        word.setText("Wang");
        // Sending IME_ACTION_SEARCH stands in for the keyboard's search key; the unified search
        // then opens SearchDoctorActivity with the word.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchDoctorActivity found = AppDriver.next(SearchDoctorActivity.class);
        ListView list = found.findViewById(R.id.listView);
        AskTestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Dr Wang", ((DoctorBean) list.getAdapter().getItem(0)).getName());
        list.performItemClick(null, 0, 0);
        DoctorDetailActivity page = AppDriver.next(DoctorDetailActivity.class);
        // Checking the hospital shows the detail page loaded the doctor that was found, because
        // only Dr Wang was added with City Hospital.
        AskTestSupport.waitUntil(() -> "City Hospital".equals(((TextView) page.findViewById(R.id.doctor_tv_hospital)).getText().toString()));
    }

    /**
     * Registers and logs in the same PHONE for every test and builds DoctorListActivity from the
     * main tabs; idle(500) gives the list's first loads time to run before the window is shown.
     */
    private static DoctorListActivity doctorList() {
        AskTestSupport.patient(server, PHONE);
        MainTabActivity main = AppDriver.logIn(server, PHONE);
        DoctorListActivity doctors = Robolectric.buildActivity(DoctorListActivity.class,
                new Intent(main, DoctorListActivity.class)).setup().get();
        AppDriver.idle(500);
        AppDriver.show(doctors);
        return doctors;
    }
}
