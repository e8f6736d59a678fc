/*
 * Bound to a bottom sheet shown by MainActivity; the click handling keeps no state beyond the
 * dialog and activity it is given.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralsator.sticker.activity.MainActivity;

/**
 * Closes the dialog without further action and shows a short thanks message.
 */
public final class DismissThanksClickListener implements View.OnClickListener {

    public final BottomSheetDialog dialog;
    public final MainActivity activity;

    public DismissThanksClickListener(MainActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // cancel rather than dismiss, so any cancel listener on the sheet also runs before it
        // closes.
        dialog.cancel();
        Toast.makeText(activity, "Thanks", Toast.LENGTH_SHORT).show();
    }
}
