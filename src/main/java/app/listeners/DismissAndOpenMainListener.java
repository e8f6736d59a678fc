/*
 * Closes the dialog, then replaces the premium screen with the main screen. Finishing after the
 * start means back cannot return to the premium screen.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralsator.sticker.activity.MainActivity;
import com.ralsator.sticker.activity.PremiumActivity;

public final class DismissAndOpenMainListener implements View.OnClickListener {
    public final PremiumActivity activity;
    public final Dialog dialog;

    public DismissAndOpenMainListener(PremiumActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
