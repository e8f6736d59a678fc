/*
 * Tests the home screen. Each menu item starts its screen with the expected extras, and the
 * premium card follows SplashActivity.showAds. A rating sheet appears two seconds after launch
 * unless HAS_RATED is stored in MyPref. Before each test the FileProvider cache is cleared,
 * because the share item builds a content Uri, and the static ad flags are reset. The main looper
 * is paused, so the delayed sheet and the review flow are reached by idling it for whole seconds.
 */
package com.ralsator.sticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.ralsator.sticker.R;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void gates() throws Exception {
        SaveActivityTest.freshFileProvider();
        SplashActivity.showAds = true;
        SplashActivity.showPremium = true;
    }

    static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Pops the oldest recorded start, so each call sees the intent from the click just before it.
     */
    static Intent next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void menuOpensEachScreen() {
        MainActivity main = open();
        main.findViewById(R.id.ivgallery).performClick();
        assertEquals(GalleryOpenActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.tvprivacy).performClick();
        // The privacy item fires a view intent rather than opening a screen of the app.
        assertEquals(Intent.ACTION_VIEW, next(main).getAction());
        main.findViewById(R.id.ivmycreation).performClick();
        assertEquals(CreationActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.ivshareapp).performClick();
        Intent share = next(main);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps an intent that carries the shared file as its stream extra.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).hasExtra(Intent.EXTRA_STREAM));
        main.findViewById(R.id.cvPrem).performClick();
        Intent premium = next(main);
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        // The main extra tells PremiumActivity it was opened from here, which limits its finish
        // icon to closing the screen.
        assertTrue(premium.getBooleanExtra("main", false));
        main.findViewById(R.id.ivchangeLanguage).performClick();
        Intent language = next(main);
        assertEquals(LanguageActivity.class.getName(), language.getComponent().getClassName());
        assertTrue(language.getBooleanExtra("lang", false));
    }

    @Test
    public void adsOffHidesThePremiumCard() {
        // Each open() builds a new activity, so the flag is read when the activity is created.
        assertEquals(View.VISIBLE, open().premiumCard.getVisibility());
        SplashActivity.showAds = false;
        assertEquals(View.GONE, open().premiumCard.getVisibility());
    }

    @Test
    public void fiveStarsStoreTheRatingAndTheNextLaunchDoesNotAsk() {
        MainActivity main = open();
        // There is no sheet at one second and one at two seconds, so the sheet is posted with a
        // delay of more than one and at most two seconds.
        idle(1);
        assertNull(ShadowDialog.getLatestDialog());
        idle(1);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Five stars followed by submit stores HAS_RATED.
        sheet.findViewById(R.id.star5).performClick();
        sheet.findViewById(R.id.tvSubmit).performClick();
        idle(5); // Play review is not available here: its failure must pass quietly
        assertFalse(sheet.isShowing());
        assertTrue(main.getSharedPreferences("MyPref", 0).getBoolean("HAS_RATED", false));
        // After a rating, a new launch shows no dialog: three seconds later the latest dialog is
        // still the old sheet.
        open();
        idle(3);
        assertSame(sheet, ShadowDialog.getLatestDialog());
    }

    @Test
    public void submitAsksForAStarThenFewerThanFiveShowTheThanksSheet() {
        MainActivity main = open();
        idle(2);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Submit without a star keeps the sheet open and shows a toast.
        sheet.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Please Give Star", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        // The last star tapped wins, so star4 then star1 leaves pendingCount at 1.
        sheet.findViewById(R.id.star4).performClick();
        sheet.findViewById(R.id.star1).performClick();
        assertEquals(1, main.pendingCount);
        sheet.findViewById(R.id.tvSubmit).performClick();
        // With fewer than five stars the sheet closes within a second, a separate thanks dialog
        // opens, and HAS_RATED stays false.
        idle(1);
        assertFalse(sheet.isShowing());
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertNotSame(sheet, thanks);
        assertTrue(thanks.isShowing());
        assertFalse(main.getSharedPreferences("MyPref", 0).getBoolean("HAS_RATED", false));
    }

    @Test
    public void laterClosesTheSheetWithThanks() {
        open();
        idle(2);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Later closes the sheet at once and shows a toast.
        sheet.findViewById(R.id.tvLater).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("Thanks", ShadowToast.getTextOfLatestToast());
    }
}
