/*
 * Recolors a compound button with the card color whenever its checked state changes. The new state
 * is ignored, so checking and unchecking give the same tint.
 */
package app.listeners;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.StartActivity;

public final class CheckTintListener implements CompoundButton.OnCheckedChangeListener
{
    public final StartActivity activity;

    public CheckTintListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        compoundButton.setButtonTintList(ColorStateList.valueOf(this.activity.getApplicationContext().getColor(R.color.card_color)));
    }
}
