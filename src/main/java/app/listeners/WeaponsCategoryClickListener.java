/*
 * Handles a tap on the weapons category in EditActivity: sets the weapon title, refills the
 * activity's shared glassesNames from the "weapons" asset folder, installs a new ThumbnailAdapter
 * on selectRecycler and calls bindGlassesListener. The weapon icon is then passed bg_image_select
 * and the other twelve category icons bg_image_unselect. The steps match the cap, piercing and
 * tattoo listeners apart from the folder and title.
 */
package app.listeners;

import android.view.View;

import adapters.ThumbnailAdapter;

import com.google.android.gms.internal.measurement.q0_2;
import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.EditActivity;

import java.io.IOException;
import java.util.ArrayList;

public final class WeaponsCategoryClickListener implements View.OnClickListener {

    public final EditActivity editActivity;

    public WeaponsCategoryClickListener(EditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {

        this.editActivity.titleView.setText(this.editActivity.getResources().getString(R.string.weapon));
        try {
            // An IOException here is only printed, so glassesNames keeps its previous contents and
            // the code below still uses them if they are non-null.
            this.editActivity.glassesNames = this.editActivity.getAssets().list("weapons");
        } catch (IOException e2) {
            e2.printStackTrace();
        }

        if (this.editActivity.glassesNames != null) {

            ArrayList<String> tempGlasses = new ArrayList();

            for (String name : this.editActivity.glassesNames) {
                // Filters to thumbnail names and restores the folder path, so "thumb_sword.png"
                // becomes "weapons/thumb_sword.png" and "sword.png" is skipped.
                if (name.contains("thumb_")) {
                    tempGlasses.add("weapons/" + name);
                }
            }

            // The adapter is built from the filtered array, and bindGlassesListener runs only once
            // selectRecycler holds that new adapter; an empty folder yields an empty list.
            this.editActivity.glassesNames = tempGlasses.toArray(new String[tempGlasses.size()]);
            this.editActivity.glassesAdapter = new ThumbnailAdapter(this.editActivity, this.editActivity.glassesNames);
            this.editActivity.selectRecycler.setAdapter(this.editActivity.glassesAdapter);
            this.editActivity.bindGlassesListener();
        }

        q0_2.n(this.editActivity, R.drawable.bg_image_select, this.editActivity.weaponIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.adjustIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.textIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.effectIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.decorationIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.maskIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.gameIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.piercingIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.capIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.tattooIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.glassesIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.cigaretteIcon);
        q0_2.n(this.editActivity, R.drawable.bg_image_unselect, this.editActivity.abcIcon);
    }
}
