/*
 * Robolectric tests of where the splash screen goes next and when. The destination depends on the
 * ad_preferences values show_ads and first_open, the MyPrefs value promoCodeEntered, and the
 * static SplashActivity.showPremium, which is set before each test. Each test writes its
 * preferences before building the activity, because the activity reads them when it starts. It
 * then advances the main looper's clock with next() and checks which activity was started.
 */
package com.ralsator.sticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void gates() {
        SplashActivity.showPremium = true;
    }

    /**
     * Moves the main looper clock forward by the given seconds, running posts that fall due, and
     * returns the class name of the next started activity or null. Successive calls add up, so
     * next(splash, 1) followed by next(splash, 13) checks at 14 seconds in total.
     */
    static String next(SplashActivity splash, int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstStartWithAdsOpensCountryAfterTheTimeout() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is started after 1 second; CountryActivity has opened by 14 seconds in total.
        assertNull(next(splash, 1));
        assertEquals(CountryActivity.class.getName(), next(splash, 13));
    }

    @Test
    public void laterStartWithAdsOffOpensMainAfterFiveSeconds() {
        app().getSharedPreferences("ad_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("show_ads", false).putBoolean("first_open", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Main must not open by 4 seconds but must open by 5, which pins the delay to between 4
        // and 5 seconds.
        assertNull(next(splash, 4));
        assertEquals(MainActivity.class.getName(), next(splash, 1));
    }

    @Test
    public void laterStartWithAdsOpensPremium() {
        app().getSharedPreferences("ad_preferences", Context.MODE_PRIVATE).edit().putBoolean("first_open", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(PremiumActivity.class.getName(), next(splash, 13));
    }

    @Test
    public void claimedPromoTurnsPremiumOffOnTheNextLaunchOnce() {
        app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putBoolean("promoCodeEntered", true).commit();
        app().getSharedPreferences("ad_preferences", Context.MODE_PRIVATE).edit().putBoolean("first_open", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A claimed promo with a later start goes to MainActivity within 5 seconds.
        assertEquals(MainActivity.class.getName(), next(splash, 5));
        // only1 in MyPrefs records that the promo has been handled.
        assertEquals(true, app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("only1", false));
    }
}
