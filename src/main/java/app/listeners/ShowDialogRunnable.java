/*
 * Shows a bottom sheet for MainActivity, posted by ReviewClickListener through runOnUiThread. In
 * both mode branches the dialog is shown only while the activity is not finishing, so modes 0 and
 * 1 behave alike here.
 */
package app.listeners;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralsator.sticker.activity.MainActivity;

public final class ShowDialogRunnable implements Runnable {

    public final BottomSheetDialog dialog;
    public final MainActivity activity;
    public final int mode;

    public ShowDialogRunnable(MainActivity activity, BottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (mode == 0) {

            if (!activity.isFinishing()) {
                dialog.show();
            }

        } else {

            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }
}
