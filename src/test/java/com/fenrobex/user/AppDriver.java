package com.fenrobex.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.login.activity.LoginCodeActivity;
import com.fenrobex.user.module.login.activity.SplashScreenActivity;
import com.fenrobex.user.module.login.activity.SplashViewPageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app under Robolectric as a user would, running the main looper while the app waits for the server. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Runs the main looper until an activity is started, or the time is up (then null). */
    public static Intent waitForStarted(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep();
        }
        return null;
    }

    /** Waits for the next started activity, which must be of the given class, and starts it. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = waitForStarted(15_000);
        assertNotNull("no activity started, expected " + type.getSimpleName(), intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", expected " + type.getName());
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        show(activity);
        return activity;
    }

    /**
     * Logs a patient in through the app's own start as a user does (splash, the first-run guide when it shows, the
     * login screen with the SMS code the server sent) and returns the main tabs. The server gets a patient with a
     * complete profile for the number, so that login goes straight to the main tabs.
     */
    public static MainTabActivity logIn(StubServer server, String phone) {
        StubServer.Patient patient = server.patientByMobile(phone, true);
        patient.info.addProperty("name", "Li Hua");
        patient.info.addProperty("gender", "1");
        patient.info.addProperty("birth", "1970-05-01");
        patient.info.addProperty("height", "170");
        patient.info.addProperty("weight", "65");
        Activity screen = startToLogin();
        if (screen instanceof MainTabActivity) {
            return (MainTabActivity) screen;
        }
        LoginCodeActivity login = (LoginCodeActivity) screen;
        ((EditText) login.findViewById(R.id.login_et_account)).setText(phone);
        login.findViewById(R.id.login_tv_verify_code).performClick();
        idle(1_000);
        ((EditText) login.findViewById(R.id.login_et_pwd_or_code)).setText(server.smsCodes.get(phone));
        login.findViewById(R.id.login_btn).performClick();
        return next(MainTabActivity.class);
    }

    /**
     * Launches the splash and goes on to the screen it opens: through the first-run guide to the login screen, or
     * straight to the main tabs of a logged-in user.
     */
    public static Activity startToLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.CAMERA",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS");
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        show(splash);
        Intent intent = waitForStarted(15_000);
        assertNotNull("the splash opened nothing", intent);
        String started = intent.getComponent().getClassName();
        if (started.equals(SplashViewPageActivity.class.getName())) {
            SplashViewPageActivity guide = Robolectric.buildActivity(SplashViewPageActivity.class, intent).setup().get();
            show(guide);
            ViewPager pages = guide.findViewById(R.id.viewPager);
            pages.setCurrentItem(pages.getAdapter().getCount() - 1);
            idle(100);
            enterButton(guide).performClick();
            shadowOf(splash).receiveResult(guide.getIntent(), shadowOf(guide).getResultCode(), null);
            return next(LoginCodeActivity.class);
        }
        Class<? extends Activity> type = started.equals(MainTabActivity.class.getName())
                ? MainTabActivity.class : LoginCodeActivity.class;
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        show(activity);
        return activity;
    }

    /** The guide's enter button: shown on its last page only. */
    private static View enterButton(SplashViewPageActivity guide) {
        for (Fragment page : guide.getSupportFragmentManager().getFragments()) {
            View enter = page.getView() == null ? null : page.getView().findViewById(R.id.img_tiyan);
            if (enter != null && enter.getVisibility() == View.VISIBLE) {
                return enter;
            }
        }
        throw new AssertionError("the guide shows no enter button");
    }

    /** Runs the main looper for a while, so that answers of the server arrive. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    /** Prints what the screen shows: its class and the texts of its visible views. */
    public static void show(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + ":");
        collect(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Runs the app until the check holds, at most 10 s; whether it holds then. */
    public static boolean waitFor(BooleanSupplier check) {
        long end = System.currentTimeMillis() + 10_000;
        while (!check.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(50);
        }
        return check.getAsBoolean();
    }

    /** As waitFor, failing the test, with what it waited for, when the check never holds. */
    public static void await(String what, BooleanSupplier check) {
        assertTrue("timed out waiting for " + what, waitFor(check));
    }

    /** Scrolls the list to its end in the direction (1 down, -1 up), as a finger flinging it would, letting each move settle. */
    public static void scrollToEnd(ListView rows, int direction) {
        while (rows.canScrollVertically(direction)) {
            rows.scrollListBy(direction * rows.getHeight());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            idle(300);
        }
    }

    /** A finger put on the view and moved by dy pixels (down when positive), then lifted. */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? 20 : view.getHeight() - 20;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
