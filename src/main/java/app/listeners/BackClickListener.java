/*
 * Forwards a click to the language screen's own back handling, so the view acts like the system
 * back button.
 */
package app.listeners;

import android.view.View;

import com.ralsator.sticker.activity.LanguageActivity;

public final class BackClickListener implements View.OnClickListener {
    public final LanguageActivity activity;

    public BackClickListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
