/*
 * Reaches ExitActivity as the app does, by pressing back on MainActivity and building the intent
 * it started, then checks what the yes and no buttons do under the SplashActivity gates.
 * Robolectric records started activities instead of launching them, so each next screen is built
 * by hand from the recorded intent.
 */
package com.ralsator.sticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import com.ralsator.sticker.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    @Before
    public void gates() {
        SplashActivity.showAds = true;
        SplashActivity.showPremium = true;
        // All four gates are static and outlive each test, so each is set on purpose here; tests
        // change them only after this point.
        SplashActivity.onlyOnce = false;
        SplashActivity.promoCodeEntered = false;
    }

    static ExitActivity exitFromMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Takes the intent recorded for the activity MainActivity started, which must be
        // ExitActivity.
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        return Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
    }

    @Test
    public void yesOpensAdFreeWhoseClaimStoresThePromoAndClosesTheApp() {
        ExitActivity exit = exitFromMain();
        // With ads on and no promo claimed, yes opens AdFreeActivity and finishes the exit screen.
        exit.findViewById(R.id.yes).performClick();
        Intent adFree = shadowOf(exit).getNextStartedActivity();
        assertEquals(AdFreeActivity.class.getName(), adFree.getComponent().getClassName());
        assertTrue(exit.isFinishing());
        AdFreeActivity promo = Robolectric.buildActivity(AdFreeActivity.class, adFree).setup().get();
        promo.findViewById(R.id.tvClaim).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The claim stores promoCodeEntered in MyPrefs while the dialog is still showing; OK then
        // closes the dialog and the promo screen.
        assertTrue(promo.getSharedPreferences("MyPrefs", 0).getBoolean("promoCodeEntered", false));
        dialog.findViewById(R.id.buttonOk).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(promo.isFinishing());
    }

    @Test
    public void noOnlyClosesTheExitScreen() {
        ExitActivity exit = exitFromMain();
        exit.findViewById(R.id.no).performClick();
        assertTrue(exit.isFinishing());
        assertNull(shadowOf(exit).getNextStartedActivity());
    }

    @Test
    public void yesClosesTheAppWithAdsOffOrThePromoClaimed() {
        // Turning ads off or having claimed the promo makes yes only finish the exit screen, with
        // no AdFreeActivity started.
        SplashActivity.showAds = false;
        ExitActivity exit = exitFromMain();
        exit.findViewById(R.id.yes).performClick();
        assertNull(shadowOf(exit).getNextStartedActivity());
        assertTrue(exit.isFinishing());
        SplashActivity.showAds = true;
        SplashActivity.promoCodeEntered = true;
        exit = exitFromMain();
        exit.findViewById(R.id.yes).performClick();
        assertNull(shadowOf(exit).getNextStartedActivity());
        assertTrue(exit.isFinishing());
    }
}
