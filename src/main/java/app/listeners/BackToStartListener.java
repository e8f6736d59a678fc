/*
 * Click handler that opens the start screen from the features screen with a plain intent. The
 * features activity is not finished, so it stays on the back stack below the start screen.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralsator.sticker.activity.FeaturesDispActivity;
import com.ralsator.sticker.activity.StartActivity;

public final class BackToStartListener implements View.OnClickListener
{
    public final FeaturesDispActivity activity;

    public BackToStartListener(FeaturesDispActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Context context = this.activity;
        context.startActivity(new Intent(context, StartActivity.class));
    }
}
