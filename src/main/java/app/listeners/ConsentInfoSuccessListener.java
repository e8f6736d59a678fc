/*
 * After consent information updates, loads the consent form only if one is available. A loaded
 * form goes to ConsentFormLoadListener and a failure goes to ConsentFormFailureListener, both
 * bound to the same splash activity.
 */
package app.listeners;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.ralsator.sticker.activity.SplashActivity;

public final class ConsentInfoSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final SplashActivity activity;

    public ConsentInfoSuccessListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // When no form is available, nothing further happens in the consent flow.
        if (activity.consentInformation.isConsentFormAvailable()) {
            UserMessagingPlatform.loadConsentForm(
                    activity,
                    new ConsentFormLoadListener(activity),
                    new ConsentFormFailureListener(activity));
        }
    }
}
