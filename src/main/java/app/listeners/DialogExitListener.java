/*
 * Closes the given dialog, then finishes the activity along with those below it in its task that
 * share its affinity.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.ralsator.sticker.activity.AdFreeActivity;

public final class DialogExitListener implements View.OnClickListener {
    public final AdFreeActivity activity;
    public final Dialog dialog;

    // Constructor to pass the activity instance and the dialog instance
    public DialogExitListener(AdFreeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first keeps the dialog from outliving the activity that is finishing.
        dialog.dismiss();
        activity.finishAffinity();
    }
}
