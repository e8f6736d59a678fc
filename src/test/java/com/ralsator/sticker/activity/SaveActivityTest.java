/*
 * Tests SaveActivity and ViewPhotoActivity. On creation SaveActivity writes a watermarked PNG copy
 * of the given photo to the public Downloads folder, shows a 300 px preview and wires its share
 * buttons; ViewPhotoActivity is the full-size view the preview opens. Each test first clears
 * FileProvider's root cache, then recreates Downloads and a saved JPEG in the RalsaTor folder of
 * the app's external files directory. Sharing goes through content Uris of the
 * com.ralsator.sticker.fileprovider authority. The quick-share buttons are bound to share targets
 * that the package manager reports.
 */
package com.ralsator.sticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ImageView;
import androidx.core.content.FileProvider;
import com.ralsator.sticker.R;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The Save screen, and the full-size view it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveActivityTest {
    /**
     * The saved JPEG handed to the screen, recreated by savedPhoto before each test.
     */
    File photo;

    /** FileProvider keeps each authority's roots in a static cache; each test has new folders. */
    static void freshFileProvider() throws Exception {
        // Reflection on a private static field. MainActivityTest calls this too, since its share
        // item also goes through FileProvider.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void savedPhoto() throws Exception {
        freshFileProvider();
        SplashActivity.showAds = true;
        SplashActivity.showPremium = true;
        // A mounted state lets the screen write to external storage. Downloads is created in
        // advance because the tests list its contents.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "RalsaTor");
        // A blue JPEG, at least 300 px wide as the pixel checks below read it.
        photo = SavePhotoTest.jpeg(dir, "202601011.jpg", Color.BLUE);
    }

    /** Started as the editor and Premium start it: data = Uri.parse(path). */
    SaveActivity open() {
        SaveActivity a = Robolectric.buildActivity(SaveActivity.class,
                new Intent().setData(Uri.parse(photo.getPath()))).setup().get();
        // Runs work the screen posted during creation before any check.
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Asserts that the chooser wraps a send intent whose stream is the FileProvider Uri for path,
     * given as a root name followed by the file path under it.
     */
    static void shares(Intent chooser, String path) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.ralsator.sticker.fileprovider/" + path, stream.toString());
    }

    @Test
    public void saveScreenKeepsAWatermarkedCopyInDownloadsShowsThePreviewAndGoesHome() {
        SaveActivity a = open();
        File[] copies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        // Exactly one new file, named RalsaTor plus digits with a png extension.
        assertEquals(1, copies.length);
        assertTrue(copies[0].getName().matches("RalsaTor\\d+\\.png"));
        assertEquals("Image saved Successfully!", ShadowToast.getTextOfLatestToast());
        Bitmap preview = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.ivsharephoto)).getDrawable()).getBitmap();
        // The preview bitmap is 300 px wide.
        assertEquals(300, preview.getWidth());

        a.findViewById(R.id.ivHome).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void theWatermarkIsInTheDownloadsCopyButNotInTheSavedPhoto() {
        open();
        Bitmap copy = BitmapFactory.decodeFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles()[0].getPath());
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        int copyWhite = 0, savedWhite = 0;
        // Scans the 40 rows from 70 to 30 px above the bottom of the 300 px image and counts
        // pixels whose red channel exceeds 200. The blue photo has red near 0 there, so only the
        // watermark's light pixels are counted.
        for (int y = 300 - 70; y < 300 - 30; y++) {
            for (int x = 0; x < 300; x++) {
                if (Color.red(copy.getPixel(x, y)) > 200) copyWhite++;
                if (Color.red(saved.getPixel(x, y)) > 200) savedWhite++;
            }
        }
        assertTrue(copyWhite > 50);
        assertEquals(0, savedWhite);
        // A corner pixel far from the watermark must match in both images, so the rest of the copy
        // is the same photo.
        assertEquals(saved.getPixel(10, 10), copy.getPixel(10, 10));
    }

    @Test
    public void aFailedWriteToDownloadsClaimsNoSuccess() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Deleting the real Downloads folder, which is empty at this point, frees its name for the
        // symlink.
        assertTrue(downloads.delete());
        Files.createSymbolicLink(downloads.toPath(), Paths.get("/proc"));   // a folder no file can be written in
        open();
        // No success toast may appear when the write fails.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewOpensTheFullSizeViewWhichShowsThePhotoAndClosesOnHomeAndBack() {
        SaveActivity a = open();
        a.findViewById(R.id.ivsharephoto).performClick();
        // The intent that opens ViewPhotoActivity from the preview, reused below for two separate
        // instances.
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(ViewPhotoActivity.class.getName(), view.getComponent().getClassName());
        ViewPhotoActivity v = Robolectric.buildActivity(ViewPhotoActivity.class, view).setup().get();
        assertNotNull(((BitmapDrawable) ((ImageView) v.findViewById(R.id.ivphoto)).getDrawable()).getBitmap());
        // The toolbar home item and the back key each finish the view. A fresh instance is built
        // for the back key because the first one is already finishing.
        v.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(v.isFinishing());
        ViewPhotoActivity back = Robolectric.buildActivity(ViewPhotoActivity.class, view).setup().get();
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(back.isFinishing());
    }

    @Test
    public void shareToAnyAppSendsThePhoto() {
        SaveActivity a = open();
        a.findViewById(R.id.ivsharemore).performClick();
        // Share to any app sends the saved photo itself, under the photos root.
        shares(shadowOf(a).getNextStartedActivity(), "photos/" + photo.getName());
    }

    /** Apps that take a shared image, registered with the package manager as installed apps are. */
    static void install(String... packages) throws Exception {
        for (String pkg : packages) {
            ComponentName c = new ComponentName(pkg, pkg + ".ShareActivity");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(c);
            IntentFilter f = new IntentFilter(Intent.ACTION_SEND);
            f.addCategory(Intent.CATEGORY_DEFAULT);
            f.addDataType("image/*");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(c, f);
        }
    }

    @Test
    public void theFirstThreeShareTargetsInFilterOrderEachSendTheAppImageToTheirApp() throws Exception {
        install("org.other.gallery", "com.whatsapp", "com.instagram.android");
        SaveActivity a = open();
        int[] buttons = {R.id.ivshare2, R.id.ivshare1, R.id.ivshare3};   // targets 0, 1, 2
        // The expected packages for targets 0, 1, 2 are the reverse of the install order.
        String[] apps = {"com.instagram.android", "com.whatsapp", "org.other.gallery"};
        for (int i = 0; i < 3; i++) {
            a.findViewById(buttons[i]).performClick();
            Intent chooser = shadowOf(a).getNextStartedActivity();
            // Quick-share sends image.png under the cache root rather than the saved photo.
            shares(chooser, "cache/image.png");
            assertEquals(apps[i], chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getComponent().getPackageName());
        }
    }

    @Test
    public void withFewerTargetsTheSpareShareButtonsStayUnwired() throws Exception {
        install("com.whatsapp");
        SaveActivity a = open();
        // With one target, only ivshare2, the button for target 0, gets a listener. The other
        // buttons stay without one, so tapping them does nothing.
        assertTrue(a.findViewById(R.id.ivshare2).hasOnClickListeners());
        assertFalse(a.findViewById(R.id.ivshare1).hasOnClickListeners());
        assertFalse(a.findViewById(R.id.ivshare3).hasOnClickListeners());
    }
}
