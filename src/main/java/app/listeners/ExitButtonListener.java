/*
 * Decides where the exit button leads: either finishAffinity closes this activity and those below
 * it, or AdFreeActivity opens while this screen finishes.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ralsator.sticker.activity.AdFreeActivity;
import com.ralsator.sticker.activity.ExitActivity;
import com.ralsator.sticker.activity.SplashActivity;

public final class ExitButtonListener implements View.OnClickListener {

    public final ExitActivity activity;

    // Constructor to pass the activity instance
    public ExitButtonListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ExitActivity activity = this.activity;

        // AdFreeActivity is reached only when showPremium and showAds are both true and neither
        // onlyOnce nor promoCodeEntered is; e.g. true, true, false, false opens it, while any
        // other mix exits.
        if (SplashActivity.showPremium & SplashActivity.showAds) {
            if (SplashActivity.onlyOnce) {
                activity.finishAffinity();
            } else {
                if (SplashActivity.promoCodeEntered) {
                    activity.finishAffinity();
                } else {
                    activity.startActivity(new Intent(activity, AdFreeActivity.class));
                    activity.finish();
                }
            }
        } else {
            activity.finishAffinity();
        }
    }
}
