/*
 * Handles a tap on the glasses category in EditActivity: sets the glasses title, leaves loading
 * the thumbnails to the activity's loadGlasses, and passes bg_image_select for the glasses icon
 * and bg_image_unselect for the other twelve category icons. Unlike the cap, piercing, tattoo and
 * weapons listeners, it does no asset listing of its own.
 */
package app.listeners;

import android.view.View;

import com.google.android.gms.internal.measurement.q0_2;
import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.EditActivity;

public final class GlassesCategoryClickListener implements View.OnClickListener {

    public final EditActivity editActivity;

    public GlassesCategoryClickListener(EditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {

        this.editActivity.titleView.setText(this.editActivity.getResources().getString(R.string.glasses));
        // Runs before the icon updates, at the same point where the other category listeners
        // rebuild glassesNames and glassesAdapter inline.
        this.editActivity.loadGlasses();

        q0_2.n(this.editActivity, R.drawable.bg_image_select, this.editActivity.glassesIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.adjustIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.textIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.effectIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.decorationIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.maskIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.gameIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.weaponIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.piercingIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.capIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.tattooIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.cigaretteIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.abcIcon);
    }
}
