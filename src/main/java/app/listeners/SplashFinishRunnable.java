/*
 * Ends the splash wait: sets the static adsLoadedFlag, drops the activity's app-open callback
 * reference, then calls navigateNext, so both are updated before navigation starts.
 */
package app.listeners;

import com.ralsator.sticker.activity.SplashActivity;

    public final class SplashFinishRunnable implements Runnable
    {
        public final SplashActivity activity;
        
        public SplashFinishRunnable( SplashActivity activity) {
          this.activity = activity;
        }
        @Override // java.lang.Runnable
        public final void run() {
          SplashActivity.adsLoadedFlag = true;
          activity.appOpenLoadCallback = null;
          activity.navigateNext();
        }
    }
