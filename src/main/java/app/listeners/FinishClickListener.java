/*
 * Click handler that closes the exit screen by finishing its activity.
 */
package app.listeners;

import android.view.View;

import com.ralsator.sticker.activity.ExitActivity;

public final class FinishClickListener implements View.OnClickListener
{
    public final ExitActivity activity;

    public FinishClickListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
