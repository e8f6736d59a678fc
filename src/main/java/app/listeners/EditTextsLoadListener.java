/*
 * Points the edit screen's picker at the "texts" asset folder. It sets the title, lists the
 * thumbnails there and installs a ThumbnailAdapter over them in selectRecycler. It then passes the
 * select background with abcIcon, and the unselect background with each other tool icon, to
 * q0_2.n. All of this works by rewriting EditActivity fields, with glassesNames and glassesAdapter
 * reused for these entries.
 */
package app.listeners;

import android.view.View;

import com.google.android.gms.internal.measurement.q0_2;
import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.EditActivity;

import java.io.IOException;
import java.util.ArrayList;

import adapters.ThumbnailAdapter;

public final class EditTextsLoadListener implements View.OnClickListener {

    public final EditActivity activity;

    // Constructor to pass the activity instance
    public EditTextsLoadListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditActivity activity = this.activity;

        activity.titleView.setText(activity.getResources().getString(R.string.text));
        try {
            // If listing throws, glassesNames keeps its earlier value and the code below runs on
            // that.
            activity.glassesNames = activity.getAssets().list("texts");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (activity.glassesNames != null) {
            ArrayList<String> tmpGlasses = new ArrayList<>();
            for (String name : activity.glassesNames) {
                // Only names containing thumb_ are kept, and they get the texts/ prefix; e.g.
                // thumb_a.png and a.png give just texts/thumb_a.png.
                if (name.contains("thumb_")) {
                    tmpGlasses.add("texts/" + name);
                }
            }
            // The filtered array replaces the listing, so glassesNames ends up holding asset
            // paths, not bare names.
            activity.glassesNames = tmpGlasses.toArray(new String[tmpGlasses.size()]);
            activity.glassesAdapter = new ThumbnailAdapter(activity, activity.glassesNames);
            activity.selectRecycler.setAdapter(activity.glassesAdapter);
            // Called only after the new adapter is in place, and only when glassesNames is not
            // null.
            activity.bindGlassesListener();
        }

        q0_2.n(activity, R.drawable.bg_image_select, activity.abcIcon);
        q0_2.n(activity, R.drawable.bg_image_unselect, activity.adjustIcon);
        q0_2.n(activity, R.drawable.bg_image_unselect, activity.textIcon);
        q0_2.n(activity, R.drawable.bg_image_unselect, activity.effectIcon);
        q0_2.n(activity, R.drawable.bg_image_unselect, activity.decorationIcon);
        q0_2.n(activity, R.drawable.bg_image_unselect, activity.maskIcon);
        q0_2.n(activity, R.drawable.bg_image_unselect, activity.gameIcon);
        q0_2.n(activity, R.drawable.bg_image_unselect, activity.weaponIcon);
        q0_2.n(activity, R.drawable.bg_image_unselect, activity.piercingIcon);
        q0_2.n(activity, R.drawable.bg_image_unselect, activity.capIcon);
        q0_2.n(activity, R.drawable.bg_image_unselect, activity.tattooIcon);
        q0_2.n(activity, R.drawable.bg_image_unselect, activity.cigaretteIcon);
        q0_2.n(activity, R.drawable.bg_image_unselect, activity.glassesIcon);
    }
}
