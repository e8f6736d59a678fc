/*
 * Click handler bound to a MainActivity. Each click starts a new LanguageActivity on top of the
 * main screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ralsator.sticker.activity.LanguageActivity;
import com.ralsator.sticker.activity.MainActivity;

/**
 * Opens LanguageActivity from the main screen. The lang extra is set to true to mark this entry
 * point.
 */
public final class MainLanguageListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainLanguageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent uses the activity as its context, so LanguageActivity joins the same task.
        activity.startActivity(new Intent(activity, LanguageActivity.class).putExtra("lang", true));
    }
}
