// Stand-in for Google UMP's ConsentForm (not served here): a form with nothing to ask; showing it dismisses it.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {

    ConsentForm() {
    }

    public void show(Activity activity, OnConsentFormDismissedListener dismissedListener) {
        // Called at once, before show returns; the SDK waits until the user closes the form.
        dismissedListener.onConsentFormDismissed(null);
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
