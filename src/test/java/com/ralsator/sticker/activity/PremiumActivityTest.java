/*
 * Tests the premium screen against BillingClient, whose static store is seeded per test with
 * addProduct and addPurchase and emptied in gates(). The screen shows the product price. A paid
 * purchase turns off both SplashActivity.showAds and the show_ads preference and then shows a
 * dialog. The close and finish icons either lead to MainActivity or only close, depending on the
 * main extra.
 */
package com.ralsator.sticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ralsator.sticker.activity.CountryActivityTest.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import app.sticker.AdHolder;
import com.android.billingclient.api.BillingClient;
import com.ralsator.sticker.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {
    @Before
    public void gates() {
        SplashActivity.showAds = true;
        SplashActivity.showPremium = true;
        // Cleared so the close path runs with no rewarded ad, as
        // continueWithoutRewardedAdOpensMain needs.
        AdHolder.rewardedAd = null;
        BillingClient.clearStore();
    }

    static PremiumActivity open(Intent intent) {
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
        // Lets posted billing callbacks, such as the price lookup, reach the screen before a test
        // reads priceText.
        shadowOf(Looper.getMainLooper()).idle();
        return premium;
    }

    @Test
    public void paidPurchaseShowsTheDialogTurnsAdsOffAndOkOpensMain() {
        // The product thug_life_pro with an owned purchase token makes the buy flow end as paid.
        BillingClient.addProduct("thug_life_pro", "1.00 EUR");
        BillingClient.addPurchase("thug_life_pro", "token");
        PremiumActivity premium = open(null);
        assertEquals("1.00 EUR", premium.priceText.getText().toString());
        premium.findViewById(R.id.ivBuy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Both the static flag and the stored preference are turned off.
        assertFalse(SplashActivity.showAds);
        assertFalse(premium.getSharedPreferences("ad_preferences", 0).getBoolean("show_ads", true));
        dialog.findViewById(R.id.buttonOk).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), next(premium));
        assertTrue(premium.isFinishing());
    }

    @Test
    public void unpaidBuyShowsNoDialogAndKeepsAdsOn() {
        BillingClient.addProduct("thug_life_pro", "1.00 EUR");
        PremiumActivity premium = open(null);
        premium.findViewById(R.id.ivBuy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no purchase in the store, there is no dialog and neither ad setting changes.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(SplashActivity.showAds);
        assertTrue(premium.getSharedPreferences("ad_preferences", 0).getBoolean("show_ads", true));
    }

    @Test
    public void continueWithoutRewardedAdOpensMain() {
        PremiumActivity premium = open(null);
        // With no product added, the screen shows 2.99 USD, and the ads layout is visible because
        // the main extra is absent.
        assertEquals("2.99 USD", premium.priceText.getText().toString());
        assertEquals(View.VISIBLE, premium.adsLayout.getVisibility());
        premium.findViewById(R.id.icn_close).performClick();
        assertEquals(MainActivity.class.getName(), next(premium));
        assertTrue(premium.isFinishing());
    }

    @Test
    public void openedFromMainTheFinishIconOnlyCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PremiumActivity.class).putExtra("main", true);
        PremiumActivity premium = open(intent);
        // When opened with main=true, the ads layout is hidden and finish starts nothing.
        assertEquals(View.GONE, premium.adsLayout.getVisibility());
        premium.findViewById(R.id.finish).performClick();
        assertTrue(premium.isFinishing());
        assertNull(next(premium));
    }
}
