/*
 * Covers the saved-photos screen and the photo viewer it opens: JPEGs written into the app's
 * RalsaTor folder appear in the grid as square thumbnails, a tap opens ViewSharePhotoActivity for
 * that file, and its share item sends the photo out. Setup turns ads on with an empty ad unit id,
 * mounts external storage and resets the file provider, so every test starts from the same state;
 * an empty folder shows a placeholder instead of a grid.
 */
package com.ralsator.sticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import androidx.appcompat.widget.Toolbar;
import app.sticker.SquareView;
import com.ralsator.sticker.R;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** My creations, and the photo view it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationActivityTest {
    File dir;

    @Before
    public void reset() throws Exception {
        // Ads are on while the ad unit id is empty, so the loading dialog path runs but no
        // interstitial fills.
        SplashActivity.showAds = true;
        SplashActivity.showPremium = true;
        SplashActivity.premiumAdUnitId = "";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SaveActivityTest.freshFileProvider();
        // Saved photos are written to and read from this folder under the app's external files
        // directory.
        dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "RalsaTor");
    }

    CreationActivity open() {
        CreationActivity a = Robolectric.buildActivity(CreationActivity.class).setup().get();
        // Idling runs the tasks posted during setup before any assertion reads the screen.
        ShadowLooper.idleMainLooper();
        return a;
    }

    @Test
    public void gridShowsSavedPhotosAndATapOpensThePhotoWhoseShareItemSharesIt() throws Exception {
        SavePhotoTest.jpeg(dir, "1.jpg", Color.RED);
        SavePhotoTest.jpeg(dir, "2.jpg", Color.GREEN);
        CreationActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.ivnophoto).getVisibility());
        GridView grid = a.findViewById(R.id.gvalbum);
        // Two files give exactly two grid children; their order is whatever imagePaths holds,
        // which is why the opened file is matched by name below.
        assertEquals(2, grid.getChildCount());
        SquareView item = (SquareView) grid.getChildAt(1);
        // SquareView keeps its height equal to its width.
        assertEquals(item.getWidth(), item.getHeight());
        assertNotNull(((BitmapDrawable) item.getDrawable()).getBitmap());

        // Position and id are both 1, and the second child is passed as the clicked view.
        grid.performItemClick(item, 1, 1);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(ViewSharePhotoActivity.class.getName(), view.getComponent().getClassName());
        String name = new File((String) a.imagePaths.get(1)).getName();
        // The viewer gets the file through the intent's data Uri, so only the file name is
        // compared with the entry at imagePaths index 1.
        assertEquals(name, new File(view.getData().getPath()).getName());

        ViewSharePhotoActivity v = Robolectric.buildActivity(ViewSharePhotoActivity.class, view).setup().get();
        assertNotNull(((BitmapDrawable) ((ImageView) v.findViewById(R.id.ivphoto)).getDrawable()).getBitmap());
        // The item with id menu_crop is the one that shares here; the viewer's next started
        // activity must be a share of that photo under the provider's photos path.
        v.onOptionsItemSelected(((Toolbar) v.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_crop));
        SaveActivityTest.shares(shadowOf(v).getNextStartedActivity(), "photos/" + name);
    }

    @Test
    public void withNoSavedPhotoThePlaceholderShows() {
        CreationActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivnophoto).getVisibility());
        // With no photos the grid never gets an adapter.
        assertEquals(null, ((GridView) a.findViewById(R.id.gvalbum)).getAdapter());
    }

    @Test
    public void withAdsOnTheLoadingDialogClosesWhenNoAdComes() {
        // An empty ad unit id still leads to an interstitial load, and with no fill the dialog is
        // closed.
        assertFalse(open().progressDialog.isShowing());   // the interstitial has no fill
        // A null id skips loading entirely, and the dialog is not showing afterwards either.
        SplashActivity.premiumAdUnitId = null;             // no ad unit: no load at all
        assertFalse(open().progressDialog.isShowing());
    }
}
