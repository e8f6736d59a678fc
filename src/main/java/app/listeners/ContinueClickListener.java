/*
 * Gate on the start screen: the user can only move on once the accept checkbox is checked. The
 * next screen depends on two static flags from the splash screen. The premium screen opens only
 * when both flags are on; otherwise the main screen opens. Either way the start activity is
 * finished, so Back does not return to it.
 */
package app.listeners;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Toast;

import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.MainActivity;
import com.ralsator.sticker.activity.PremiumActivity;
import com.ralsator.sticker.activity.SplashActivity;
import com.ralsator.sticker.activity.StartActivity;

public final class ContinueClickListener implements View.OnClickListener
{
    public final StartActivity activity;

    public ContinueClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StartActivity activity = this.activity;
        if (activity.acceptCheckBox.isChecked()) {
            if (SplashActivity.showAds && SplashActivity.showPremium) {
                activity.startActivity(new Intent(activity, PremiumActivity.class));
                activity.finish();
            } else {
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        } else {
            // Unchecked box: it is tinted red and a long toast is shown, and no navigation
            // happens.
            activity.acceptCheckBox.setButtonTintList(ColorStateList.valueOf(activity.getApplicationContext().getColor(R.color.gnt_red)));
            Toast.makeText(activity, "Please Check this button", Toast.LENGTH_LONG).show();
        }
    }
}
