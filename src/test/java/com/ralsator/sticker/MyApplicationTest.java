/*
 * Checks the app-open ad flow across a trip to the background and back, driven by a real activity
 * lifecycle under Robolectric. Setup forces every ad flag on, starts the androidx startup provider
 * so process-level lifecycle tracking runs, then opens FeaturesDispActivity and stops it, leaving
 * the app marked backgrounded; each test then restarts the same activity. The flags are static
 * fields on SplashActivity, so each test sets them again rather than relying on defaults.
 */
package com.ralsator.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.startup.InitializationProvider;
import com.ralsator.sticker.activity.FeaturesDispActivity;
import com.ralsator.sticker.activity.SplashActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    MyApplication app;
    ActivityController<FeaturesDispActivity> screen;

    @Before
    public void openAndLeave() {
        SplashActivity.showAds = SplashActivity.showPremium = SplashActivity.appOpenAdEnabled = true;
        // The authority must match the provider's declared authority; this runs the startup
        // initializers that a real process launch would.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.ralsator.sticker.androidx-startup");
        app = (MyApplication) RuntimeEnvironment.getApplication();
        screen = Robolectric.buildActivity(FeaturesDispActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().stop();
        // One simulated second lets the delayed background notification arrive, which is what sets
        // backgrounded before any test reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // The process lifecycle outlives the test's application: leave it stopped, as a new process finds it.
    @After
    public void leave() {
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void returningToTheForegroundLoadsAnAppOpenAdAndShowsNothingWithoutFill() {
        assertTrue(app.backgrounded);
        screen.restart();
        // The load begins on restart, before resume, so isLoadingAd is already true while the
        // activity is only started.
        assertTrue(app.appOpenAdManager.isLoadingAd);
        screen.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // With no ad fill under Robolectric the load ends without an ad, so nothing is shown and
        // the resumed activity is simply recorded as current.
        assertFalse(app.appOpenAdManager.isLoadingAd);
        assertNull(app.appOpenAdManager.appOpenAd);
        assertFalse(app.appOpenAdManager.isShowingAd);
        assertEquals(screen.get(), app.currentActivity);
    }

    @Test
    public void withAdsOffTheReturnLoadsNoAd() {
        // Turning off showPremium alone, with showAds still true, is enough to skip the load.
        SplashActivity.showPremium = false;
        screen.restart().resume();
        assertFalse(app.appOpenAdManager.isLoadingAd);
    }
}
