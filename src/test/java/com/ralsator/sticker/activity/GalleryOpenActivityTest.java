/*
 * Drives GalleryOpenActivity through its whole photo path. A gallery pick or a camera shot is
 * handed back as an activity result, and the screen then launches uCrop. The test runs
 * UCropActivity itself, presses its crop item and feeds the result back, after which the editor
 * must start on a square cropped file. AsyncTask work is routed to a paused executor, so settle()
 * must follow every step that posts work. The static SplashActivity flags are reset before each
 * test because tests change them. Further cases cover the camera permission dialog and its delayed
 * retry, cancelled picks, a failed crop and the native-ad slot.
 */
package com.ralsator.sticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ralsator.sticker.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** A photo from the gallery or the camera is cropped by uCrop and opens the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a 1080x1920 phone: uCrop loads the photo at full size
public class GalleryOpenActivityTest {
    /**
     * Holds every AsyncTask the code starts instead of running it. A task runs only when settle()
     * drains it, and the executor is shut down after each test so no task carries into the next
     * one.
     */
    final PausedExecutorService bg = new PausedExecutorService();
    ActivityController<GalleryOpenActivity> controller;
    GalleryOpenActivity a;

    @Before
    public void reset() {
        // Installed before any activity is built, so tasks started during setup also land in bg.
        ShadowPausedAsyncTask.overrideExecutor(bg);
        SplashActivity.showAds = true;
        SplashActivity.showPremium = true;
        // Reset because the camera test sets an ad unit and the static value would otherwise
        // outlive that test.
        SplashActivity.exitAdUnitId = "";
    }

    @After
    public void stop() {
        bg.shutdownNow();
    }

    /**
     * Alternates idling the main looper and running queued background tasks until a pass runs no
     * task and the looper is empty. A finished task posts back to the main thread, and main-thread
     * code may start another task. A single idle would therefore stop halfway, for example before
     * a decode result reaches the screen.
     */
    void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (bg.runAll() > 0 || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Runs create, start and resume, and keeps the controller so a test can destroy the activity
     * later.
     */
    void open() {
        controller = Robolectric.buildActivity(GalleryOpenActivity.class).setup();
        a = controller.get();
    }

    /** A 1600x1200 photo: blue with a yellow disc. */
    File photo(String name) throws Exception {
        // The largest square that fits in 1600x1200 is 1200 px, which is more than the 1080 px
        // editorOpens allows. The crop output must therefore be scaled down for the test to pass.
        Bitmap b = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        Paint p = new Paint();
        p.setColor(Color.YELLOW);
        new Canvas(b).drawCircle(800, 600, 400, p);
        // Written to the activity's cache directory, so open() must already have run.
        File f = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Clicks a button of the screen and returns the intent it launched for a result. */
    Intent click(int id) {
        a.findViewById(id).performClick();
        settle();
        // Removes the launch from the shadow's queue, so crop() then sees only later launches.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** Runs uCrop on the intent the screen launched, presses its crop item and hands its result back. */
    void crop() {
        // Takes the uCrop launch that onActivityResult made for the picked or shot photo.
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        // onActivityResult also hands each result to the picker stand-in c_2.p, which must leave it alone
        assertNull("one crop only", shadowOf(a).peekNextStartedActivityForResult());
        assertEquals(UCropActivity.class.getName(), i.getComponent().getClassName());
        // UCropActivity is built from the exact intent the screen produced, so the source,
        // destination and options are the ones the screen chose.
        UCropActivity u = Robolectric.buildActivity(UCropActivity.class, i).setup().get();
        // Lets the photo finish loading so that the crop item acts on a loaded image.
        settle();
        ((Toolbar) u.findViewById(com.yalantis.ucrop.R.id.toolbar)).getMenu()
                .performIdentifierAction(com.yalantis.ucrop.R.id.menu_crop, 0);
        // The crop is written in the background, and uCrop then sets its result and finishes,
        // which the next line checks.
        settle();
        assertTrue(u.isFinishing());
        // Delivers uCrop's result code and data to the screen the way the system would for its
        // request.
        shadowOf(a).receiveResult(i, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
        settle();
    }

    /** The editor was started with the cropped photo, a square of at most 1080 px, and opens on it. */
    void editorOpens() {
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(a.getCacheDir(), "cropped_image.jpg")), edit.getData());
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Reads only the dimensions, without decoding any pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(edit.getData().getPath(), o);
        // Square, and between 1001 and 1080 px wide: the 1200 px square from photo() must come out
        // scaled to the screen width or just under it.
        assertEquals(o.outWidth, o.outHeight);
        assertTrue(o.outWidth + " px", o.outWidth > 1000 && o.outWidth <= 1080);
        // The editor must open the cropped file without any toast appearing.
        Robolectric.buildActivity(EditActivity.class, edit).setup();
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryPhotoIsCroppedAndOpensTheEditor() throws Exception {
        open();
        Intent pick = click(R.id.ivgallery);
        // The gallery button uses the system photo picker action.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.getAction());
        // A file Uri to the test's JPEG plays the role of the photo picked in the gallery.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("picked.jpg"))));
        settle();
        crop();
        editorOpens();
        controller.destroy();   // onDestroy clears the picker's copies (c_2.h)
    }

    @Test
    public void cameraPhotoIsCroppedAndOpensTheEditor() throws Exception {
        SplashActivity.exitAdUnitId = "native-unit";   // the native ad slot loads meanwhile
        // Granted before the click, so the camera launches at once instead of the permission
        // dialog appearing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        open();
        Intent camera = click(R.id.ivcamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The screen keeps the Uri it gave the camera in cameraImageUri and later crops from that
        // Uri.
        assertEquals(a.cameraImageUri, out);
        assertTrue(out.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        File shot = photo("shot.jpg");   // what the camera app writes to the MediaStore Uri
        // Robolectric's content resolver holds no camera data, so this supplier makes reads of the
        // MediaStore Uri return the test JPEG.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(out, () -> {
            try {
                return new FileInputStream(shot);
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }
        });
        // The camera returns no data intent, so the photo can be reached only through the stored
        // Uri.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
        crop();
        editorOpens();
    }

    @Test
    public void cameraWithoutPermissionAsksThenRetriesAfterTwoSeconds() {
        open();
        // Without the permission, the click shows the app's own dialog first. Pressing OK in it
        // asks the system for the camera with request code 0.
        a.findViewById(R.id.ivcamera).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.buttonOk).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(a).getNextStartedActivityForResult();   // the system's permission prompt
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // At 1900 ms the camera has not launched, and at 2000 ms it has. The retry after the
        // permission request is therefore delayed by two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(a).peekNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void nothingPickedOrShotStartsNoCrop() {
        open();
        Intent pick = click(R.id.ivgallery);
        // A cancelled pick, and later a cancelled shot, must not start uCrop.
        shadowOf(a).receiveResult(pick, Activity.RESULT_CANCELED, null);
        settle();
        assertNull(shadowOf(a).peekNextStartedActivityForResult());
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent camera = click(R.id.ivcamera);
        shadowOf(a).receiveResult(camera, Activity.RESULT_CANCELED, null);
        settle();
        assertNull(shadowOf(a).peekNextStartedActivityForResult());
    }

    @Test
    public void failedCropShowsItsErrorAndOpensNoEditor() throws Exception {
        open();
        // Text bytes under a .jpg name, which uCrop cannot decode.
        File bad = new File(a.getCacheDir(), "bad.jpg");
        try (FileOutputStream out = new FileOutputStream(bad)) {
            out.write("not a photo".getBytes());
        }
        Intent pick = click(R.id.ivgallery);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bad)));
        settle();
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        UCropActivity u = Robolectric.buildActivity(UCropActivity.class, i).setup().get();
        settle();
        // uCrop fails while loading the image and sets RESULT_ERROR without the crop item ever
        // being pressed.
        assertEquals(UCrop.RESULT_ERROR, shadowOf(u).getResultCode());
        shadowOf(a).receiveResult(i, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
        settle();
        // The screen shows uCrop's error behind a fixed prefix.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Crop error: "));
        assertEquals(UCropActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nativeSlotGoesAndShimmerStopsWithoutAnAd() {
        for (boolean ads : new boolean[]{true, false}) {   // ads on without an ad unit, and ads off
            SplashActivity.showAds = ads;
            open();
            ShimmerFrameLayout shimmer = a.findViewById(R.id.shimmer_view_container);
            // Right after setup, in both cases, the shimmer is stopped and hidden together with
            // the ad template view.
            assertFalse(shimmer.isShimmerStarted());
            assertEquals(View.GONE, shimmer.getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.ad_template_view).getVisibility());
        }
    }
}
