/*
 * Confirms the language picked in LanguageActivity: it applies the locale of the adapter's
 * selected item and opens the next screen, or shows a toast when nothing is selected.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ralsator.sticker.activity.LanguageActivity;
import com.ralsator.sticker.activity.MainActivity;
import com.ralsator.sticker.activity.PermissionActivity;

import java.util.ArrayList;
import java.util.List;

public final class LanguageConfirmListener implements View.OnClickListener {
    public final LanguageActivity activity;
    /**
     * Raw list of LanguageItem entries; the adapter's selectedPosition indexes into it, so the
     * positions must match.
     */
    public final List languages;

    public LanguageConfirmListener(final LanguageActivity languageActivity, ArrayList languages) {
        this.activity = languageActivity;
        this.languages = languages;
    }

    @Override
    public void onClick(final View view) {
        LanguageActivity languageActivity = activity;
        int selectedPosition = languageActivity.languageAdapter.selectedPosition;
        // -1 means no row has been picked yet.
        if (selectedPosition != -1) {
            LanguageActivity.setAppLocale(languageActivity, LanguageActivity.getLanguageCode(((LanguageItem) languages.get(selectedPosition)).name));
            // isLanguageChange leads back to MainActivity; otherwise the flow continues to
            // PermissionActivity.
            if (activity.isLanguageChange) {
                activity.startActivity(new Intent(activity, MainActivity.class));
            } else {
                activity.startActivity(new Intent(activity, PermissionActivity.class));
            }
        } else {
            Toast.makeText(activity, "Select Language", Toast.LENGTH_SHORT).show();
        }
    }
}
