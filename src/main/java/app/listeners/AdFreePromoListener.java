/*
 * Handles the click that confirms ad-free access: it shows a dialog that cannot be cancelled,
 * whose OK button hands off to DialogExitListener, and it records promoCodeEntered as true in the
 * private MyPrefs preferences.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.AdFreeActivity;

public final class AdFreePromoListener implements View.OnClickListener {
    public final AdFreeActivity activity;

    // Constructor to pass the activity instance
    public AdFreePromoListener(AdFreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(activity, R.style.s_permission);
        dialog.setContentView(R.layout.my_purchase_dialog);
        // Back presses and outside taps do not close the dialog, so the OK button is the only way
        // out of it.
        dialog.setCancelable(false);

        TextView submit = dialog.findViewById(R.id.buttonOk);
        TextView dialogText = dialog.findViewById(R.id.tv_text);
        TextView dialogDis = dialog.findViewById(R.id.tv_dis);
        dialogText.setText(activity.getString(R.string.pro_free));
        dialogDis.setText(activity.getString(R.string.pro_reopen));
        submit.setOnClickListener(new DialogExitListener(activity, dialog));
        dialog.show();

        // Remember that the promo code has been entered
        SharedPreferences sharedPreferences = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The flag is written right after show(), before OK is tapped, and apply() stores it
        // asynchronously.
        editor.putBoolean("promoCodeEntered", true);
        editor.apply();
    }
}
