/*
 * Handles a tap on the tattoo category in EditActivity: sets the tattoos title, fills the
 * activity's shared glassesNames from the "tattoos" asset folder, wraps it in a new
 * ThumbnailAdapter on selectRecycler and calls bindGlassesListener. The tattoo icon is then passed
 * bg_image_select and the other twelve category icons bg_image_unselect. The cap, piercing and
 * weapons listeners follow the same steps with their own folder.
 */
package app.listeners;

import android.view.View;

import adapters.ThumbnailAdapter;

import com.google.android.gms.internal.measurement.q0_2;
import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.EditActivity;

import java.io.IOException;
import java.util.ArrayList;

public final class TattooCategoryClickListener implements View.OnClickListener {

    public final EditActivity editActivity;

    public TattooCategoryClickListener(EditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        this.editActivity.titleView.setText(this.editActivity.getResources().getString(R.string.tattoos));
        try {
            // AssetManager.list returns names without the folder; an IOException is printed and
            // leaves glassesNames unchanged.
            this.editActivity.glassesNames = this.editActivity.getAssets().list("tattoos");
        } catch (IOException e2) {
            e2.printStackTrace();
        }

        if (this.editActivity.glassesNames != null) {

            ArrayList<String> tempGlasses = new ArrayList();

            for (String name : this.editActivity.glassesNames) {
                // Only thumbnails are kept, with the folder put back in front: "thumb_rose.png"
                // turns into "tattoos/thumb_rose.png", and a plain "rose.png" is left out.
                if (name.contains("thumb_")) {
                    tempGlasses.add("tattoos/" + name);
                }
            }

            // The filtered array replaces the raw listing before the adapter is built, so the
            // adapter is given the prefixed names and glassesNames holds them too; an empty folder
            // gives an empty list.
            this.editActivity.glassesNames = tempGlasses.toArray(new String[tempGlasses.size()]);
            this.editActivity.glassesAdapter = new ThumbnailAdapter(this.editActivity, this.editActivity.glassesNames);
            this.editActivity.selectRecycler.setAdapter(this.editActivity.glassesAdapter);
            this.editActivity.bindGlassesListener();
        }

        q0_2.n(this.editActivity, R.drawable.bg_image_select, this.editActivity.tattooIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.adjustIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.textIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.effectIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.decorationIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.maskIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.gameIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.weaponIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.piercingIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.capIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.glassesIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.cigaretteIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.abcIcon);
    }
}
