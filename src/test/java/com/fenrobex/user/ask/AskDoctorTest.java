/*
 * Covers two doctor flows against a stub server started once for the class. The first links a
 * patient to a doctor, opens My doctors, taps the doctor and exchanges messages in the IM chat.
 * The test sends through the UI and injects the reply straight into the IM service, checking both
 * the screen and the stored session. The second opens a doctor's page, applies to the doctor, then
 * goes through the comment list to write a rating. An empty text is refused there before a real
 * one is accepted. Reopening the page then shows the apply button hidden and the new score.
 */
package com.fenrobex.user.ask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.ask.activity.AddDoctorCommentActivity;
import com.fenrobex.user.module.ask.activity.CommentListActivity;
import com.fenrobex.user.module.ask.activity.DoctorDetailActivity;
import com.fenrobex.user.module.ask.activity.MyDoctorActivity;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.MsgServiceImpl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.AskOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ask a doctor: chatting with one's doctor, a doctor's page, applying to the doctor and rating the doctor. */
@RunWith(RobolectricTestRunner.class)
public class AskDoctorTest {
    /**
     * The same mobile is reused in both tests; each test calls AskTestSupport.patient again, so
     * the profile fields are set afresh on whatever record the server holds.
     */
    private static final String PHONE = "13800138121";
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

    /** My doctors (as the blood sugar page opens them) -> the chat with the doctor: a sent and a received message. */
    @Test
    public void chatWithMyDoctor() {
        StubServer.Patient patient = AskTestSupport.patient(server, PHONE);
        int doctorId = AskOperations.addDoctor(server, "Dr Wang", "dwang", "City Hospital");
        // The relation is what makes My doctors list exactly one entry for this patient.
        AskOperations.relate(patient, doctorId, 1);
        MainTabActivity main = AppDriver.logIn(server, PHONE);

        MyDoctorActivity doctors = Robolectric.buildActivity(MyDoctorActivity.class,
                new Intent(main, MyDoctorActivity.class)).setup().get();
        AppDriver.idle(1_500);
        // Lays the screen out, so the list has child views for getChildAt(0) below.
        AppDriver.show(doctors);
        ListView list = doctors.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(AskTestSupport.texts(doctors).contains("Dr Wang"));
        list.performItemClick(list.getChildAt(0), 0, 0);

        P2PMessageActivity chat = AppDriver.next(P2PMessageActivity.class);
        assertTrue(AskTestSupport.texts(chat).contains("Dr Wang"));
        // The chat screen's input is found by type, as the first EditText anywhere in the window.
        EditText input = AskTestSupport.find(chat.getWindow().getDecorView(), EditText.class);
        input.setText("My sugar was 9.1 after lunch");
        ViewGroup row = (ViewGroup) input.getParent();
        // The send control is taken to be the view right after the input in the same row, so a
        // change to that layout breaks this step.
        row.getChildAt(row.indexOfChild(input) + 1).performClick();

        // The session key is the doctor's IM account, the one given to addDoctor.
        List<IMMessage> kept = NIMClient.getService(MsgService.class).queryMessageListBlock("dwang", SessionTypeEnum.P2P);
        assertEquals(1, kept.size());
        assertEquals("My sugar was 9.1 after lunch", kept.get(0).getContent());

        // Builds a message coming from the doctor's account and hands it to the service as if it
        // had been received, without any network.
        IMMessageImpl reply = new IMMessageImpl("dwang", SessionTypeEnum.P2P, "dwang");
        reply.setContent("Walk for 20 minutes after meals");
        ((MsgServiceImpl) NIMClient.getService(MsgService.class)).receiveMessage(reply);
        AppDriver.idle(200);
        List<String> shown = AskTestSupport.texts(chat);
        // The list of shown texts is the failure message; the received row is expected as the
        // sender's account, a colon, then the content.
        assertTrue(shown.toString(), shown.contains("dwang: Walk for 20 minutes after meals"));
        // Two messages: the one sent through the UI and the injected reply.
        assertEquals(2, NIMClient.getService(MsgService.class).queryMessageListBlock("dwang", SessionTypeEnum.P2P).size());
    }

    /** A doctor's page: apply to the doctor, then rate the doctor (an empty text is refused first). */
    @Test
    public void applyToAndRateADoctor() {
        // The patient's profile is completed because the doctor's page asks for it.
        AskTestSupport.patient(server, PHONE);
        int doctorId = AskOperations.addDoctor(server, "Dr Zhao", "dzhao", "Union Hospital");
        MainTabActivity main = AppDriver.logIn(server, PHONE);

        Bundle data = new Bundle();
        data.putInt("doctorId", doctorId);
        DoctorDetailActivity page = Robolectric.buildActivity(DoctorDetailActivity.class,
                new Intent(main, DoctorDetailActivity.class).putExtra("data", data)).setup().get();
        AppDriver.idle(1_500);
        AppDriver.show(page);
        assertEquals("Dr Zhao", ((TextView) page.findViewById(R.id.doctor_tv_name)).getText().toString());
        assertEquals("Union Hospital", ((TextView) page.findViewById(R.id.doctor_tv_hospital)).getText().toString());
        Button apply = page.findViewById(R.id.doctor_ask_for);
        // The apply button shows because this patient has no relation to the new doctor yet.
        assertEquals(View.VISIBLE, apply.getVisibility());
        apply.performClick();
        AppDriver.idle(1_000);
        assertEquals("已添加医生", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.linear_comment).performClick();
        CommentListActivity comments = AppDriver.next(CommentListActivity.class);
        AppDriver.idle(1_000);
        comments.findViewById(R.id.btn_right).performClick();
        // The comment list starts the writing screen for a result; Robolectric does not launch it,
        // so it is built from the captured intent.
        Intent writeIntent = shadowOf(comments).getNextStartedActivityForResult().intent;
        AddDoctorCommentActivity write = Robolectric.buildActivity(AddDoctorCommentActivity.class, writeIntent).setup().get();

        ((RatingBar) write.findViewById(R.id.ratingbar)).setRating(4);
        write.findViewById(R.id.button_finish).performClick();
        AppDriver.idle(500);
        assertEquals(write.getString(R.string.tangfriend_input_nonull), ShadowToast.getTextOfLatestToast());
        assertTrue(!write.isFinishing());

        ((EditText) write.findViewById(R.id.edit_comment)).setText("Explains every number");
        write.findViewById(R.id.button_finish).performClick();
        AppDriver.idle(1_000);
        assertEquals(write.getString(R.string.askdoctor_grage_success), ShadowToast.getTextOfLatestToast());
        assertTrue(write.isFinishing());
        // The result is delivered back by hand so the comment list reloads and shows the new
        // comment.
        shadowOf(comments).receiveResult(writeIntent, shadowOf(write).getResultCode(), null);
        AppDriver.idle(1_000);
        // Laid out before reading, since texts only gathers visible views.
        AppDriver.show(comments);
        assertTrue(AskTestSupport.texts(comments).contains("Explains every number"));

        // A second page is built for the same doctor, so what it shows comes from the server's
        // updated state, not from the first page.
        DoctorDetailActivity again = Robolectric.buildActivity(DoctorDetailActivity.class,
                new Intent(main, DoctorDetailActivity.class).putExtra("data", data)).setup().get();
        AppDriver.idle(1_500);
        assertEquals(View.GONE, again.findViewById(R.id.doctor_ask_for).getVisibility());
        // The rating of 4 given above is expected to show as the score 4.0 after the label.
        assertEquals(again.getString(R.string.askdoctor_grade) + "4.0",
                ((TextView) again.findViewById(R.id.doctor_tv_point)).getText().toString());
    }
}
