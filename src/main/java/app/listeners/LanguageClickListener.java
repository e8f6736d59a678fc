/*
 * Continue handler on the country screen. It opens the language screen only once a row is chosen,
 * with -1 in the adapter's selected position meaning none. Otherwise it shows a short toast and
 * stays on the screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ralsator.sticker.activity.CountryActivity;
import com.ralsator.sticker.activity.LanguageActivity;

public final class LanguageClickListener implements View.OnClickListener
{
    public final CountryActivity activity;

    public LanguageClickListener(CountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CountryActivity activity = this.activity;
        if (activity.countryAdapter.selectedPosition != -1) {
            activity.startActivity(new Intent(activity, LanguageActivity.class));
        } else {
            Toast.makeText(activity, "Select Language", Toast.LENGTH_SHORT).show();
        }
    }
}
