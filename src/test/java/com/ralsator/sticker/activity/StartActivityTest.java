/*
 * Robolectric tests of the start screen's buttons. Start opens PremiumActivity or MainActivity
 * according to SplashActivity.showPremium, but only while the terms checkbox is checked; otherwise
 * the box turns red and a toast appears. Share, rate and privacy each start an outside activity or
 * show a toast when that cannot happen. Each test gets a freshly set-up activity with both static
 * flags set, and next() from CountryActivityTest gives the started class name or null.
 */
package com.ralsator.sticker.activity;

import static com.ralsator.sticker.activity.CountryActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.CheckBox;
import com.ralsator.sticker.R;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    StartActivity a;

    @Before
    public void open() {
        // continueWithAdsOffOpensMain clears showPremium, so both flags are restored before each
        // test.
        SplashActivity.showAds = true;
        SplashActivity.showPremium = true;
        a = Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void continueWithTheTermsAcceptedOpensPremium() {
        // The terms box starts out checked.
        assertTrue(((CheckBox) a.findViewById(R.id.checked)).isChecked());
        a.findViewById(R.id.start).performClick();
        assertEquals(PremiumActivity.class.getName(), next(a));
        // The start screen also finishes itself after opening the next screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void continueWithAdsOffOpensMain() {
        // Only showPremium is cleared here and showAds stays true, so showPremium alone decides
        // the route to MainActivity.
        SplashActivity.showPremium = false;
        a.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), next(a));
    }

    @Test
    public void anUncheckedBoxTurnsRedAndStaysUntilCheckedAgain() {
        CheckBox box = a.findViewById(R.id.checked);
        int red = a.getColor(R.color.gnt_red), card = a.getColor(R.color.card_color);
        // Unchecking keeps the normal card colour; red appears only once start is pressed while
        // the box is unchecked.
        box.performClick();
        assertEquals(card, box.getButtonTintList().getDefaultColor());
        a.findViewById(R.id.start).performClick();
        assertNull(next(a));
        assertEquals(red, box.getButtonTintList().getDefaultColor());
        assertEquals("Please Check this button", ShadowToast.getTextOfLatestToast());
        // Checking again restores the card colour at once, and start then works as usual.
        box.performClick();
        assertEquals(card, box.getButtonTintList().getDefaultColor());
        a.findViewById(R.id.start).performClick();
        assertEquals(PremiumActivity.class.getName(), next(a));
    }

    @Test
    public void shareSendsTheImageThroughTheFileProviderInAChooser() {
        a.findViewById(R.id.ll_share_app).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The image goes out as a content Uri from the app's FileProvider authority. The matching
        // file must already exist and be non-empty in the external cache dir.
        assertEquals(Uri.parse("content://com.ralsator.sticker.fileprovider/cache/image.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(a.getExternalCacheDir(), "image.png").length() > 0);
        // The share text ends with the package's id query.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.ralsator.sticker"));
    }

    @Test
    public void rateOpensTheStoreOrToastsWhenNoneCanOpenIt() {
        a.findViewById(R.id.ll_rate_App).performClick();
        // The first click starts a view of the store's market Uri.
        assertEquals(Uri.parse("market://details?id=com.ralsator.sticker"), shadowOf(a).getNextStartedActivity().getData());
        // With checkActivities on, starting an activity that nothing resolves throws, which drives
        // the rate button into its toast path. The toast text is matched exactly as the app spells
        // it.
        shadowOf(a.getApplication()).checkActivities(true);
        a.findViewById(R.id.ll_rate_App).performClick();
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyOpensThePolicyPageOnlineAndToastsOffline() {
        a.findViewById(R.id.llPrivacyPolicy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        // With no active network the device looks offline.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a.findViewById(R.id.llPrivacyPolicy).performClick();
        // Offline, no page is opened and only the toast remains.
        assertNull(next(a));
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
