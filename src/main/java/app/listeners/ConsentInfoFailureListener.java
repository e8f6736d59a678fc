/*
 * Receives a failed consent-information update and ignores it, so the consent flow stops there.
 */
package app.listeners;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentInfoFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
    }
}
