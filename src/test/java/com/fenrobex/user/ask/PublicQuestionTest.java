/*
 * Drives the app's ask-a-doctor screens end to end under Robolectric against one StubServer that
 * the whole class shares, started before the first test and stopped after the last. Each test
 * first seeds the server with a patient, a doctor or a FAQ, then logs in through AppDriver to get
 * the main tab. It builds the first screen directly and follows each later screen with
 * AppDriver.next. It waits on adapter counts because the lists fill from the server
 * asynchronously, and its assertions read both the screens and what the server kept for the
 * patient.
 */
package com.fenrobex.user.ask;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.ask.activity.AskDetailsActivity;
import com.fenrobex.user.module.ask.activity.FaqDetailActivity;
import com.fenrobex.user.module.ask.activity.FaqListActivity;
import com.fenrobex.user.module.ask.activity.MyAskDoctorActivity;
import com.fenrobex.user.module.ask.activity.MyAskQuestionActivity;
import com.fenrobex.user.module.ask.activity.QuestionEssenceActivity;
import com.fenrobex.user.module.ask.bean.QuesionBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import stubs.server.AskOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Public questions: ask one, read it among my questions with the replies, reply, hear a voice answer; the FAQ. */
@RunWith(RobolectricTestRunner.class)
public class PublicQuestionTest {
    private static final String PHONE = "13800138131";
    private static final String VOICE = "http://img.healthapp.example/voice/answer-1.amr";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // Port 0 lets the server bind any free port, and passing what start returns to useAsProxy
        // routes the app's requests through it.
        StubServer.useAsProxy(server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Ask -> my questions -> the question's page: an empty reply is refused, a text reply is shown, a voice answer plays. */
    @Test
    public void askAQuestionReplyAndHearTheAnswer() throws Exception {
        StubServer.Patient patient = AskTestSupport.patient(server, PHONE);
        int doctorId = AskOperations.addDoctor(server, "Dr Sun", "dsun", "City Hospital");
        MainTabActivity main = AppDriver.logIn(server, PHONE);

        MyAskQuestionActivity ask = Robolectric.buildActivity(MyAskQuestionActivity.class,
                new Intent(main, MyAskQuestionActivity.class)).setup().get();
        // The first confirm only brings up a dialog, which is dismissed by its button before the
        // content check can be reached.
        ask.findViewById(R.id.center_btn_confirm).performClick();
        AskTestSupport.click(ShadowDialog.getLatestDialog(), "我知道了");
        // With the content still empty, the second confirm is refused with the input-tips toast,
        // so nothing is sent yet.
        ask.findViewById(R.id.center_btn_confirm).performClick();
        assertEquals(ask.getString(R.string.askdoctor_input_askcontent_tips), ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.ask_question_content)).setText("Is 7.8 after meals too high?");
        ask.findViewById(R.id.center_btn_confirm).performClick();
        // A successful ask closes the screen, so isFinishing is the signal that the question
        // reached the server.
        AskTestSupport.waitUntil(ask::isFinishing);

        // The id comes from the patient's first kept question record, which holds only because
        // this patient has asked nothing before.
        int questionId = patient.records("question").get(0).get("id").getAsInt();
        // The answer has no text, only the voice URL, which the details screen later turns into a
        // playable path on the sound view.
        AskOperations.answer(server, questionId, doctorId, null, VOICE);

        MyAskDoctorActivity mine = Robolectric.buildActivity(MyAskDoctorActivity.class,
                new Intent(main, MyAskDoctorActivity.class)).setup().get();
        ListView questions = mine.findViewById(R.id.listView);
        // The test waits for exactly one row before showing the screen and clicking it, since the
        // list fills asynchronously.
        AskTestSupport.waitUntil(() -> questions.getAdapter().getCount() == 1);
        AppDriver.show(mine);
        assertTrue(AskTestSupport.texts(mine).contains("Is 7.8 after meals too high?"));
        questions.performItemClick(questions.getChildAt(0), 0, 0);

        AskDetailsActivity details = AppDriver.next(AskDetailsActivity.class);
        ListView replies = details.findViewById(R.id.listView);
        // Two rows are expected before any reply; after the patient's reply the count must reach
        // three, with the reply at position 2.
        AskTestSupport.waitUntil(() -> replies.getAdapter().getCount() == 2);
        AppDriver.show(details);
        assertTrue(AskTestSupport.texts(details).contains("Is 7.8 after meals too high?"));
        EditText reply = details.findViewById(R.id.content);
        // Sending with an empty reply box is refused with a toast and adds no row.
        details.findViewById(R.id.ibtn_send).performClick();
        assertEquals(details.getString(R.string.askdoctor_reply_content), ShadowToast.getTextOfLatestToast());
        reply.setText("Thank you, I will walk after dinner");
        details.findViewById(R.id.ibtn_send).performClick();
        AskTestSupport.waitUntil(() -> replies.getAdapter().getCount() == 3);
        assertEquals("Thank you, I will walk after dinner", ((QuesionBean) replies.getItemAtPosition(2)).getReplyContent());

        // The tag_path tag is set only once the voice is ready, so playback can't be started
        // before this wait.
        AskTestSupport.waitUntil(() -> details.findViewById(R.id.quesdetail_doctor_reply_sound).getTag(R.id.tag_path) != null);
        ImageView voice = details.findViewById(R.id.quesdetail_doctor_reply_sound);
        // Robolectric's media player only plays sources registered with it; a 2000 ms duration
        // with no preparation delay lets playback start and end on the main looper.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) voice.getTag(R.id.tag_path)),
                new ShadowMediaPlayer.MediaInfo(2_000, 0)); // the downloaded answer
        // The click goes to the row that holds the sound view, at that row's adapter position,
        // because the list handles the tap.
        View row = (View) voice.getParent();
        replies.performItemClick(row, replies.getPositionForView(row), 0);
        // While the voice plays, the sound view's background is an animation drawable; once the
        // 2.5 s of idle time pass the 2 s duration, that background is replaced.
        assertTrue(voice.getBackground() instanceof AnimationDrawable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_500)); // the 2 s answer plays to its end
        assertFalse(voice.getBackground() instanceof AnimationDrawable);
    }

    /** The essence questions -> a FAQ category -> a question -> the doctor's answer. */
    @Test
    public void readAFaqAnswer() {
        // This test reuses the same phone and patient as the other test and adds only the FAQ.
        AskTestSupport.patient(server, PHONE);
        AskOperations.addFaq(server, "Diet", "Can I eat fruit?", "Dr Qian", "Yes, between meals, 200 g a day");
        MainTabActivity main = AppDriver.logIn(server, PHONE);

        QuestionEssenceActivity essence = Robolectric.buildActivity(QuestionEssenceActivity.class,
                new Intent(main, QuestionEssenceActivity.class)).setup().get();
        GridView grid = essence.findViewById(R.id.gridView);
        // With one FAQ category added the grid shows two cells, and the category is the second
        // one, hence the click at position 1 with id 1.
        AskTestSupport.waitUntil(() -> grid.getAdapter().getCount() == 2);
        AppDriver.show(essence);
        assertTrue(AskTestSupport.texts(essence).contains("Diet"));
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        FaqListActivity faqs = AppDriver.next(FaqListActivity.class);
        ListView list = faqs.findViewById(R.id.listView);
        AskTestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        AppDriver.show(faqs);
        assertTrue(AskTestSupport.texts(faqs).contains("Can I eat fruit?"));
        list.performItemClick(list.getChildAt(0), 0, 0);

        FaqDetailActivity answer = AppDriver.next(FaqDetailActivity.class);
        ListView answers = answer.findViewById(R.id.listView);
        // The answer screen lists two rows, and both the answer text and the doctor's name must
        // appear among the texts shown.
        AskTestSupport.waitUntil(() -> answers.getAdapter().getCount() == 2);
        AppDriver.show(answer);
        assertTrue(AskTestSupport.texts(answer).contains("Yes, between meals, 200 g a day"));
        assertTrue(AskTestSupport.texts(answer).contains("Dr Qian"));
    }
}
