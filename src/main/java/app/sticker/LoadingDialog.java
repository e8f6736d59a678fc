/*
 * dialog and messageView start null and are filled in by the caller after construction.
 */
package app.sticker;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/**
 * PremiumActivity's loading dialog. PremiumButtonListener builds the dialog and its message view;
 * dismiss() closes the dialog when it is showing.
 */
public final class LoadingDialog {
    public final Activity activity;
    public Dialog dialog;
    public TextView messageView;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
    }

    public final void dismiss() {
        // The null check covers dismiss before the dialog is built, and isShowing covers repeated
        // calls.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
