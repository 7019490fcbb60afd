/*
 * Changes the mine tab's head image through the gallery picker, the crop screen and the upload,
 * with a stub server as proxy. Gallery is a content provider registered under the "media"
 * authority. It answers every media query with one 300x200 JPEG written to the cache directory.
 * The picker is built by AppDriver, while the crop screen only has its start intent checked. Its
 * output, the centred 200x200 square, is written to the requested destination and returned to the
 * picker, and the picker's own result is then passed on to the main screen. Finally the test
 * decodes the uploaded image, compares its size, and checks that the avatar URL was saved and
 * shown.
 */
package com.fenrobex.user.mine;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.fenrobex.user.AppDriver;
import com.fenrobex.user.R;
import com.fenrobex.user.base.activity.MainTabActivity;
import com.fenrobex.user.module.pub.activity.BoxingActivity;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The head image of the mine tab: picked from the gallery, cropped and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class MineAvatarTest {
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

    /** The gallery (a device): one picture the user has, as the media store lists it. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the test sets it before
         * registering the provider.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers any query with exactly one row, using the caller's projection as columns, so
            // a query must name its columns. _ID is "7", DATA is the file path and SIZE its byte
            // length, and every other column gets "image/jpeg".
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.Images.Media._ID: row[i] = "7"; break;
                    case MediaStore.Images.Media.DATA: row[i] = picture.getPath(); break;
                    case MediaStore.Images.Media.SIZE: row[i] = String.valueOf(picture.length()); break;
                    default: row[i] = "image/jpeg";
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the JPEG type, which matches the one picture served.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not part of this gallery: insert stores nothing, and delete and update
            // change no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Change the avatar: tap the head, pick a picture, crop it square; the server keeps it as the head image. */
    @Test
    public void headImageIsPickedCroppedAndUploaded() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // A blank 300x200 picture; its width differs from its height so the square crop can be
        // checked by size.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Gallery.picture = picture;
        // Registered as "media", the MediaStore authority, so the picker's image queries reach
        // Gallery.
        ShadowContentResolver.registerProviderInternal("media", Robolectric.setupContentProvider(Gallery.class));

        MainTabActivity main = AppDriver.logIn(server, "13800138105");
        main.changeTab(MainTabActivity.TAB_MINE);
        AppDriver.idle(800);
        View mine = main.getSupportFragmentManager().findFragmentByTag("main_tab_4").getView();
        // Tapping the head starts the picker; the main screen later receives its result.
        mine.findViewById(R.id.mine_head_img).performClick();

        BoxingActivity picker = AppDriver.next(BoxingActivity.class);
        // Kept as the request intent for returning the picker's result to the main screen.
        Intent pickerIntent = picker.getIntent();
        // Gives the picker time to query the gallery and fill its grid.
        AppDriver.idle(500);
        GridView grid = findGrid(picker.getWindow().getDecorView());
        // The first tile is the camera and the second the one picture.
        assertEquals("the camera and one picture", 2, grid.getAdapter().getCount());
        // Position 1 selects the picture; the view argument may be null because only the position
        // and id are used.
        grid.performItemClick(null, 1, 1);

        // The crop screen: uCrop draws and cuts the bitmap, which Robolectric's graphics on every machine can't;
        // its result (the square middle of the picture in the destination the app asked for) is handed back here.
        Intent cropIntent = AppDriver.waitForStarted(5000);
        // The crop screen is only started, never built; its intent carries the input and output
        // URIs.
        assertEquals(UCropActivity.class.getName(), cropIntent.getComponent().getClassName());
        assertEquals(picture.getPath(), ((Uri) cropIntent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getPath());
        Uri destination = cropIntent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        BufferedImage source = ImageIO.read(picture);
        // The middle square of 300x200 starts at x = (300 - 200) / 2 = 50, giving a 200x200 cut.
        ImageIO.write(source.getSubimage(50, 0, 200, 200), "jpg", new File(destination.getPath()));
        // The crop result is returned against the crop intent, as the picker's onActivityResult
        // expects.
        shadowOf(picker).receiveResult(cropIntent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        AppDriver.idle(300);
        // The picker's code and result reach the main screen under the request that started the
        // picker.
        shadowOf(main).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The upload and the avatar update run asynchronously; 3 s of idling lets them finish.
        AppDriver.idle(3000);

        StubServer.Patient patient = server.patientByMobile("13800138105", false);
        List<JsonObject> uploads = patient.records("upload");
        assertEquals(1, uploads.size());
        // Type 1 is the value the stub records for this head-image upload.
        assertEquals(1, uploads.get(0).get("type").getAsInt());
        // The MIME decoder accepts Base64 broken into lines, in case the app's encoding wraps it.
        BufferedImage sent = ImageIO.read(new ByteArrayInputStream(
                Base64.getMimeDecoder().decode(uploads.get(0).get("file").getAsString())));
        assertNotNull("the upload is no picture", sent);
        // A 200x200 image proves the cropped file was uploaded, not the 300x200 original.
        assertEquals(200, sent.getWidth());
        assertEquals(200, sent.getHeight());
        String url = uploads.get(0).get("fileUrl").getAsString();
        // The server's profile keeps the upload's URL as the avatar.
        assertEquals(url, patient.info.get("avatar").getAsString());
        assertEquals("the head shows the uploaded image", url, shownModel(mine.findViewById(R.id.mine_head_img)));
    }

    /** What the image loader was asked to show in the view. */
    private static Object shownModel(View view) throws Exception {
        // The image loader keeps its request in the view's tag; "model" is what it was asked to
        // load.
        Object request = view.getTag();
        assertNotNull("nothing shown", request);
        // getDeclaredField looks only in the request's own class, not in its superclasses.
        java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    /**
     * Depth-first search returning the first GridView in the tree, or null if there is none.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView found = findGrid(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
