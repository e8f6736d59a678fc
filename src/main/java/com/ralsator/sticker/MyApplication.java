/*
 * Drives app-open ads by watching each activity through ActivityLifecycleCallbacks and the whole
 * process through ProcessLifecycleOwner. Six of the nine callbacks do nothing unless four static
 * flags on SplashActivity are all true. Process ON_STOP sets backgrounded, and several activity
 * callbacks clear it. Process ON_START loads an ad and asks the manager to show it over
 * currentActivity, and onActivityResumed also shows one while backgrounded is still set.
 */
package com.ralsator.sticker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;
import com.ralsator.sticker.activity.SplashActivity;

import ads.AdInitListener;
import ads.AppOpenAdManager;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Set by the gated start and resume callbacks and cleared by the gated destroy callback, so it
     * can be null.
     */
    public Activity currentActivity;
    public AppOpenAdManager appOpenAdManager;
    /**
     * Becomes true on process ON_STOP and false again on the next activity create, state save,
     * pause, stop or destroy that reaches its assignment; onActivityResumed reads it.
     */
    public boolean backgrounded = false;

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // The Mobile Ads SDK is initialized only when all four flags are true at process start.
        if (SplashActivity.showAds && SplashActivity.showPremium && SplashActivity.splashVisible && SplashActivity.appOpenAdEnabled) {
            MobileAds.initialize(this, new AdInitListener());
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
            this.appOpenAdManager = new AppOpenAdManager();
        }
        // These lines run whatever the flags are, so appOpenAdManager is never null once onCreate
        // returns.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        this.appOpenAdManager = new AppOpenAdManager();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        this.backgrounded = false;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        // Same four-flag gate as the other gated callbacks: any false flag makes the callback a
        // no-op.
        if (!SplashActivity.showAds || !SplashActivity.showPremium || !SplashActivity.splashVisible || !SplashActivity.appOpenAdEnabled) {
            return;
        }
        this.currentActivity = null;
        this.backgrounded = false;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        if (!SplashActivity.showAds || !SplashActivity.showPremium || !SplashActivity.splashVisible || !SplashActivity.appOpenAdEnabled) {
            return;
        }
        this.backgrounded = false;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        if (!SplashActivity.showAds || !SplashActivity.showPremium || !SplashActivity.splashVisible || !SplashActivity.appOpenAdEnabled) {
            return;
        }
        this.currentActivity = activity;
        // An ad is shown on resume only when no clearing callback has run since the process went
        // to the background.
        if (this.backgrounded) {
            this.appOpenAdManager.showAdIfAvailable(activity);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        if (!SplashActivity.showAds || !SplashActivity.showPremium || !SplashActivity.splashVisible || !SplashActivity.appOpenAdEnabled) {
            return;
        }
        this.currentActivity = activity;
        if (!this.appOpenAdManager.isShowingAd) {
            this.currentActivity = activity;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        if (!SplashActivity.showAds || !SplashActivity.showPremium || !SplashActivity.splashVisible || !SplashActivity.appOpenAdEnabled) {
            return;
        }
        this.backgrounded = false;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        this.backgrounded = false;
    }

    /**
     * ProcessLifecycleOwner sends ON_STOP for the whole process after its last activity stops, so
     * moving between activities does not set this flag.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        this.backgrounded = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        if (!SplashActivity.showAds || !SplashActivity.showPremium || !SplashActivity.splashVisible || !SplashActivity.appOpenAdEnabled) {
            return;
        }
        // Starts a load, then asks the manager to show an ad over the activity that the gated
        // start and resume callbacks recorded.
        this.appOpenAdManager.loadAd(getApplicationContext());
        this.appOpenAdManager.showAdIfAvailable(this.currentActivity);
    }
}
