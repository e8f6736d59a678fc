/*
 * Closes the premium screen by finishing its activity, which returns to the screen below it in the
 * back stack.
 */
package app.listeners;

import android.view.View;

import com.ralsator.sticker.activity.PremiumActivity;

public final class PremiumCloseListener implements View.OnClickListener {
    public final PremiumActivity activity;

    public PremiumCloseListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
