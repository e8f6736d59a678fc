/*
 * Keeps a loaded consent form on the splash activity and shows it only when the activity's consent
 * information reports consent as REQUIRED. Dismissal is handed to a ConsentDismissedListener built
 * from this listener.
 */
package app.listeners;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.ralsator.sticker.activity.SplashActivity;

public final class ConsentFormLoadListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final SplashActivity activity;

    public ConsentFormLoadListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        activity.consentForm = consentForm;

        // With any other status the form stays stored on the activity but is not shown.
        if (activity.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            consentForm.show(
                    activity,
                    new ConsentDismissedListener(this));
        }
    }
}
