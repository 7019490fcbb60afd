/*
 * Walks a member course from the academy tab's member list to its detail page, marks it learned
 * and answers its single-choice quiz question. It then checks what the quiz keeps and shows after
 * submitting. Both tests share one server and one phone, so forgetStudies wipes the patient's
 * course and answer records before each test. openCourse, submit and dialog hold the steps both
 * tests repeat; every submit is confirmed through the course dialog found among the quiz's child
 * fragments.
 */
package com.fenrobex.user.academy;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.component.course.DynamicSingleChoiceView;
import com.fenrobex.user.module.knowledge.activity.CourseDetailActviity;
import com.fenrobex.user.module.knowledge.fragment.CourseDetailFragment;
import com.fenrobex.user.module.knowledge.fragment.CourseLearningDialogTypeFragment;
import com.fenrobex.user.module.knowledge.fragment.CourseTutorialFragment;
import com.fenrobex.user.module.knowledge.fragment.MembershipCoursesListFragment;
import com.fenrobex.user.module.pub.activity.TabFragmentActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AcademyOperations;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Member courses: learn a course, mark it learned, answer its quiz; a quiz sent without an answer is refused. */
@RunWith(RobolectricTestRunner.class)
public class MemberCourseTest {
    private static final String PHONE = "13600136006";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Screens.serverWithCatalogue();
        AcademyOperations.Catalogue catalogue = AcademyOperations.catalogue(server);
        catalogue.addServicePack(1, "糖无忧");
        // The 1 marks the second option as right; it is shown as letter B because options are
        // lettered from A at index 0.
        catalogue.addCourse(1, "认识胰岛素")
                .addQuestion(AcademyOperations.SINGLE_CHOICE, "胰岛素由哪个器官分泌？", 1, "肝脏", "胰腺", "肾脏");
    }

    /** Each test starts with the course not learned and its quiz not answered. */
    @Before
    public void forgetStudies() {
        StubServer.Patient patient = server.patientByMobile(PHONE, false);
        // Null while the server knows no patient for the phone, as before the first test's login,
        // so there is nothing to clear then.
        if (patient != null) {
            patient.records("course").clear();
            patient.records("courseAnswer").clear();
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void learnedCourseAndWrongAnswerAreKeptAndTheRightAnswerShown() {
        CourseDetailActviity course = openCourse();
        CourseDetailFragment page = Screens.fragment(course, CourseDetailFragment.class);
        View learned = page.getView().findViewById(R.id.course_detail_btn_learned);
        learned.performClick();
        AppDriver.idle(1_000);
        // Marking the course learned disables the button.
        assertFalse(learned.isEnabled());
        // the finished-course dialog offers the quiz
        dialog(course.getSupportFragmentManager().getFragments()).getView().findViewById(R.id.layout_course_learning_type_tv_sure).performClick();
        AppDriver.idle(500);

        CourseTutorialFragment quiz = Screens.fragment(course, CourseTutorialFragment.class);
        DynamicSingleChoiceView options = Screens.find(quiz.getView(), DynamicSingleChoiceView.class);
        assertEquals(3, options.getChildCount());
        // each option shows its letter and its own text
        assertEquals("A. 肝脏", ((RadioButton) options.getChildAt(0)).getText().toString());
        assertEquals("C. 肾脏", ((RadioButton) options.getChildAt(2)).getText().toString());
        ((RadioButton) options.getChildAt(2)).performClick(); // 肾脏: wrong
        submit(quiz);

        // The options view is looked up again after submitting, not reused, so the checks read
        // whatever view the quiz now shows.
        options = Screens.find(quiz.getView(), DynamicSingleChoiceView.class);
        assertTrue(((RadioButton) options.getChildAt(2)).isChecked());
        // The chosen wrong answer stays checked but can no longer be changed.
        assertFalse(options.getChildAt(2).isEnabled());
        // The right answer's letter is shown.
        assertTrue(Screens.text(quiz.getView(), R.id.course_tutorial_tv_answer).contains("B"));
    }

    @Test
    public void aQuizSentWithoutAnAnswerIsRefused() {
        CourseDetailActviity course = openCourse();
        // Switches straight to the quiz tab and skips the learned step, so no option is chosen.
        course.onTabSelected(1);
        AppDriver.idle(500);
        CourseTutorialFragment quiz = Screens.fragment(course, CourseTutorialFragment.class);
        // submit still confirms the course dialog, so that dialog must appear even without an
        // answer; the toast comes after it.
        submit(quiz);
        assertEquals(course.getString(R.string.text_knowledge_course_answer_singlechoice), ShadowToast.getTextOfLatestToast());
    }

    private static CourseDetailActviity openCourse() {
        View academy = Screens.academy(server, PHONE);
        academy.findViewById(R.id.healthacademy_membership_tv_find_all_refresh).performClick();
        TabFragmentActivity tabs = AppDriver.next(TabFragmentActivity.class);
        AppDriver.idle(1_500);
        ListView list = Screens.find(Screens.fragment(tabs, MembershipCoursesListFragment.class).getView(), ListView.class);
        // The single course of service pack 1.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        CourseDetailActviity course = AppDriver.next(CourseDetailActviity.class);
        AppDriver.idle(1_500);
        return course;
    }

    private static void submit(CourseTutorialFragment quiz) {
        quiz.getView().findViewById(R.id.course_tutorial_btn_commit).performClick();
        // The short idle lets the confirmation dialog be added before it is looked up among the
        // quiz's own child fragments.
        AppDriver.idle(300);
        dialog(quiz.getChildFragmentManager().getFragments()).getView().findViewById(R.id.layout_course_learning_type_tv_sure).performClick();
        AppDriver.idle(1_000);
    }

    private static DialogFragment dialog(java.util.List<Fragment> fragments) {
        // Returns the first fragment of the course dialog type and skips all others; throws when
        // none is present.
        for (Fragment f : fragments) {
            if (f instanceof CourseLearningDialogTypeFragment) {
                return (DialogFragment) f;
            }
        }
        throw new AssertionError("no course dialog");
    }
}
