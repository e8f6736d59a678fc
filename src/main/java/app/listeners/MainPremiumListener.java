/*
 * Opens PremiumActivity from the main screen with the boolean extra "main" set to true;
 * MainActivity is not finished, so it stays below in the back stack.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ralsator.sticker.activity.MainActivity;
import com.ralsator.sticker.activity.PremiumActivity;

public final class MainPremiumListener implements View.OnClickListener {

    public final MainActivity activity;

    // Constructor to pass the activity instance
    public MainPremiumListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, PremiumActivity.class).putExtra("main", true));
    }
}
