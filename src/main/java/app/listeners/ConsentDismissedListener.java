/*
 * Reacts to the consent form being closed on the splash screen. When consent is OBTAINED it
 * initializes Firebase and remote config, and in every case it requests the form again with fresh
 * load and failure listeners, which leads back into this listener's owner class.
 */
package app.listeners;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.FirebaseApp;
import com.ralsator.sticker.activity.SplashActivity;

public final class ConsentDismissedListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentFormLoadListener owner;

    public ConsentDismissedListener(ConsentFormLoadListener loadListener) {
        this.owner = loadListener;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        ConsentFormLoadListener loadListener = this.owner;
        if (loadListener.activity.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
            SplashActivity splashActivity = loadListener.activity;
            FirebaseApp.initializeApp(splashActivity);
            splashActivity.initRemoteConfig();
        }
        // Runs whatever the status is, so the form is reloaded even after consent was obtained.
        UserMessagingPlatform.loadConsentForm(loadListener.activity, new ConsentFormLoadListener(loadListener.activity), new ConsentFormFailureListener(loadListener.activity));
    }
}
