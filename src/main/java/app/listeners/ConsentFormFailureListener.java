/*
 * Shows a short "error" toast on the splash activity when the consent form fails to load. The
 * FormError itself is never inspected, and the consent flow ends there.
 */
package app.listeners;

import android.widget.Toast;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.ralsator.sticker.activity.SplashActivity;

public final class ConsentFormFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final SplashActivity activity;

    public ConsentFormFailureListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
    }
}
