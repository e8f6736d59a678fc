/*
 * Robolectric tests of the editor's save action, the toolbar item with id menu_crop: it renders
 * the red photo with one sticker into a JPEG in the RalsaTor folder under the app's external files
 * dir, then opens a screen chosen by SplashActivity.showAds. It opens PremiumActivity, and from
 * there SaveActivity, or SaveActivity at once, and on a failed write it shows a toast and opens
 * nothing. Every step that starts work is followed by settle(), which drains both the main looper
 * and the paused AsyncTask executor, so assertions only read finished results. The static
 * SplashActivity flags are shared by all tests and reset before each one.
 */
package com.ralsator.sticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.ralsator.sticker.R;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The editor's save item writes the photo with its stickers and moves on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavePhotoTest {
    /**
     * Holds AsyncTask background jobs until settle() calls runAll, so background work runs only at
     * points the test chooses and is always finished before it asserts.
     */
    final PausedExecutorService bg = new PausedExecutorService();

    @Before
    public void reset() {
        // Sends every AsyncTask to bg. withAdsOffTheSaveScreenOpensDirectly clears the static
        // showAds, so both flags are set back before each test.
        ShadowPausedAsyncTask.overrideExecutor(bg);
        SplashActivity.showAds = true;
        SplashActivity.showPremium = true;
        // Marks external storage as mounted, since the save writes under getExternalFilesDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A photo file of one colour, as the crop or the editor leaves it. */
    static File jpeg(File dir, String name, int color) throws Exception {
        // A solid 300x300 image saved at quality 100, so decoded pixels stay close to the given
        // colour.
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        // FileOutputStream fails when the parent folder is missing, so the folder is made first.
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return f;
    }

    /**
     * Alternates until nothing is left. Idling the main looper can queue background jobs, and
     * finishing them posts results back to the main looper. The loop stops only when runAll ran
     * nothing and the main looper is idle. Example: the first pass starts the save and runAll runs
     * 1 job, so it loops; the second pass delivers the result, runAll returns 0 and the looper is
     * idle, so it stops.
     */
    void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (bg.runAll() > 0 || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The editor opened on a red photo, as the crop hands it over, with the first glasses sticker added. */
    EditActivity editorWithSticker() throws Exception {
        // The photo reaches the editor as a file Uri in the intent data.
        File photo = jpeg(RuntimeEnvironment.getApplication().getCacheDir(), "cropped.jpg", Color.RED);
        EditActivity a = Robolectric.buildActivity(EditActivity.class, new Intent().setData(Uri.fromFile(photo))).setup().get();
        settle();
        ((RecyclerView) a.findViewById(R.id.rvselect)).getChildAt(0).performClick();
        settle();
        return a;
    }

    Intent save(EditActivity a) {
        // Calls the handler directly with the menu_crop item instead of clicking it. The result is
        // null when no activity was started.
        a.onOptionsItemSelected(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_crop));
        settle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void saveItemWritesPhotoWithStickerThenPremiumOpensSaveScreen() throws Exception {
        EditActivity a = editorWithSticker();
        Intent premium = save(a);
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        // The premium screen is told it came from the editor and gets the saved file as its data
        // Uri.
        assertTrue(premium.getBooleanExtra("editpro", false));
        File jpeg = new File(premium.getData().getPath());
        assertEquals(new File(a.getExternalFilesDir(null), "RalsaTor"), jpeg.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(jpeg.getPath());
        // Pixel (2,2) is expected to lie outside the sticker. The loose thresholds allow for JPEG
        // colour drift.
        int corner = saved.getPixel(2, 2);
        assertTrue(Color.red(corner) > 200 && Color.blue(corner) < 60);   // the photo
        int blue = 0;   // the sticker: a blue disc
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                int p = saved.getPixel(x, y);
                // A pixel counts as sticker when its blue exceeds its red by more than 80, which
                // red background pixels never do.
                if (Color.blue(p) > Color.red(p) + 80) blue++;
            }
        }
        // More than a twentieth of all pixels must be blue. For a 300x300 result that means over
        // 4500 pixels.
        assertTrue(blue > saved.getWidth() * saved.getHeight() / 20);

        // Opening the premium screen with that same intent and closing it must pass the same file
        // on to SaveActivity.
        PremiumActivity p = Robolectric.buildActivity(PremiumActivity.class, premium).setup().get();
        settle();
        p.findViewById(R.id.icn_close).performClick();
        Intent next = shadowOf(p).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(jpeg.getPath(), next.getData().getPath());
    }

    @Test
    public void withAdsOffTheSaveScreenOpensDirectly() throws Exception {
        // With showAds false the premium step is skipped.
        SplashActivity.showAds = false;
        Intent next = save(editorWithSticker());
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        // A non-zero length shows the file was written, not just named.
        assertTrue(new File(next.getData().getPath()).length() > 0);
    }

    @Test
    public void aFailedSaveShowsItsToastAndStays() throws Exception {
        EditActivity a = editorWithSticker();
        File dir = new File(a.getExternalFilesDir(null), "RalsaTor");
        // Removes the folder in case an earlier step made it. delete only succeeds on an empty
        // folder and does nothing when it is absent.
        dir.delete();
        new FileOutputStream(dir).close();   // a file where the folder should be: the write fails
        // null means the editor started no activity.
        assertNull(save(a));
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
    }
}
