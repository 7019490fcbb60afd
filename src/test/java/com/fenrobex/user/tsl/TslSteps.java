/*
 * Drives the prescription programme's screens under Robolectric the way a user would. open builds
 * and shows a screen, and picture writes a small PNG into the app cache. A photo slot is answered
 * in a fixed order: click the slot, pick from the list dialog with pickInDialog, then answer the
 * activity-for-result request with answerWithPicture. Picking must come before answering, because
 * the request is only queued once the item is picked. register and uploadPrescription chain these
 * steps into whole flows and follow each hand-off with AppDriver.idle. find and findButton walk a
 * view tree depth-first and return the first match.
 */
package com.fenrobex.user.tsl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.tsl.activity.TSLPrescriptionListActivity;
import com.fenrobex.user.module.tsl.activity.TSLUserInfoStep1Activity;
import com.fenrobex.user.module.tsl.activity.TSLUserInfoStep2Activity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The steps of the prescription purchase programme as a user takes them. */
final class TslSteps {
    /**
     * Holds only static helpers, so no instance is ever made.
     */
    private TslSteps() {
    }

    /** Opens a screen of the programme from the main tabs, as its intent starts it. */
    static <T extends Activity> T open(MainTabActivity main, Class<T> type) {
        // The Intent is built with main as its context, as a start from the tabs would be. setup()
        // takes the screen through create, start, resume and visible, so its views exist before
        // any findViewById.
        T activity = Robolectric.buildActivity(type, new Intent(main, type)).setup().get();
        // Idles before showing, so work the screen started during its lifecycle can run first.
        AppDriver.idle(1_000);
        AppDriver.show(activity);
        return activity;
    }

    /** A small picture file, as the gallery gives one. */
    static File picture(String name) {
        try {
            // The file is name plus ".png" in the cache dir, so picture("card0") gives card0.png,
            // and a repeated name overwrites the earlier file.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
            // The 40×30 RGB image is never drawn on, so every pixel stays zero (black).
            BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            ImageIO.write(image, "png", file);
            return file;
        } catch (IOException e) {
            // The checked IOException becomes an AssertionError, so callers fail the test without
            // declaring it.
            throw new AssertionError(e);
        }
    }

    /** Picks the item of the list dialog shown last. */
    static void pickInDialog(int position) {
        // Only the dialog shown last is searched; earlier dialogs that are still open are ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // Takes the first ListView found depth-first in the dialog's decor view.
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        // Position 0, which every caller here passes, is the list's first item.
        shadowOf(list).performItemClick(position);
    }

    /** Answers the picture request the screen made with the picture (from the gallery). */
    static void answerWithPicture(Activity activity, File picture) {
        // Each call takes the next pending request off the shadow's queue, so repeated photo steps
        // answer their requests in turn.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no picture asked for", request);
        // Delivers RESULT_OK with the picture's file: Uri as the data, against the request's own
        // intent.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppDriver.idle(1_500);
    }

    /** Step 1 and 2 of the programme's user information, with their photos, as a user fills them in. */
    static TSLUserInfoStep2Activity register(MainTabActivity main, String name, String insurance, String idCard,
            String mobile, String address) {
        TSLUserInfoStep1Activity step1 = open(main, TSLUserInfoStep1Activity.class);
        ((EditText) step1.findViewById(R.id.et_name)).setText(name);
        ((EditText) step1.findViewById(R.id.et_csino)).setText(insurance);
        ((EditText) step1.findViewById(R.id.et_idcard)).setText(idCard);
        ((EditText) step1.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) step1.findViewById(R.id.et_address)).setText(address);
        // Three slots, each handled click → dialog pick → answer, writing card0, card1 and card2
        // in turn.
        int[] slots = {R.id.rl_img1, R.id.rl_img2, R.id.rl_img3};
        for (int i = 0; i < slots.length; i++) {
            step1.findViewById(slots[i]).performClick();
            pickInDialog(0);
            answerWithPicture(step1, picture("card" + i));
        }
        // The checkbox is clicked before btn_right. step2 then comes from AppDriver.next, so step
        // 1 must have started TSLUserInfoStep2Activity by this point.
        step1.findViewById(R.id.btnCheckBox).performClick();
        step1.findViewById(R.id.btn_right).performClick();
        TSLUserInfoStep2Activity step2 = AppDriver.next(TSLUserInfoStep2Activity.class);

        // the onset date: the date dialog as it opens (today)
        step2.findViewById(R.id.rl_starttime).performClick();
        // The popup is confirmed without moving the date, so the onset date stays at today; the
        // test then asserts this.
        PopupWindow dates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(dates.getContentView(), step2.getString(R.string.basic_confirm));
        ((EditText) step2.findViewById(R.id.et_history)).setText("二甲双胍 三年");
        // the photo of tab 1, then of tab 2
        step2.findViewById(R.id.rl_photo).performClick();
        pickInDialog(0);
        answerWithPicture(step2, picture("mente"));
        // After btn_tab2 the same rl_photo id is clicked again, so this second picture belongs to
        // tab 2.
        step2.findViewById(R.id.btn_tab2).performClick();
        step2.findViewById(R.id.rl_photo).performClick();
        pickInDialog(0);
        answerWithPicture(step2, picture("prescription"));
        step2.findViewById(R.id.btn_right).performClick();
        // Idles after the final btn_right so what it started can run before the caller reads the
        // result.
        AppDriver.idle(1_500);
        return step2;
    }

    /** Uploads a prescription picture from the album on the prescription list. */
    static TSLPrescriptionListActivity uploadPrescription(MainTabActivity main) {
        TSLPrescriptionListActivity list = open(main, TSLPrescriptionListActivity.class);
        list.findViewById(R.id.btn_right).performClick();
        pickInDialog(0);
        // Unlike answerWithPicture, the album is answered with a String ArrayList extra named
        // "list" of absolute paths, not with a data Uri.
        ShadowActivity.IntentForResult album = shadowOf(list).getNextStartedActivityForResult();
        assertNotNull("the album was not opened", album);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture("rx").getAbsolutePath());
        shadowOf(list).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("list", chosen));
        AppDriver.idle(2_000);
        // the album's start is answered above: it is no screen a later step waits for
        while (shadowOf(list).getNextStartedActivity() != null) {
            continue;
        }
        return list;
    }

    /** Clicks the button that shows the text. */
    static void click(View view, String text) {
        // Fails with the missing text in the message, so a wrong string resource shows up clearly.
        Button button = findButton(view, text);
        assertNotNull("no button " + text, button);
        button.performClick();
        AppDriver.idle(300);
    }

    private static Button findButton(View view, String text) {
        // contentEquals compares characters exactly, so case and spaces must match the button
        // text; a parent is checked before its children.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <V extends View> V find(View view, Class<V> type) {
        // A root view of the wanted type is returned itself. Otherwise the first match in
        // depth-first order is returned, or null if there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
