/*
 * Handles a tap on the cigarette category: it retitles the picker, lists the "cigarettes" asset
 * folder, keeps only the thumbnail entries and shows them in the shared picker RecyclerView, then
 * marks the cigarette icon as selected. The category reuses the activity's glassesNames and
 * glassesAdapter fields, so after this runs they hold cigarette paths.
 */
package app.listeners;

import android.view.View;

import com.google.android.gms.internal.measurement.q0_2;
import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.EditActivity;

import java.io.IOException;
import java.util.ArrayList;

import adapters.ThumbnailAdapter;

public final class CigaretteCategoryListener implements View.OnClickListener {
    public final EditActivity activity;

    public CigaretteCategoryListener(final EditActivity editActivity) {
        this.activity = editActivity;
    }

    @Override
    public void onClick(final View view) {
        final EditActivity activity = this.activity;
        activity.titleView.setText(activity.getResources().getString(R.string.cigarettes));
        try {
            // On IOException the stack trace is printed and glassesNames keeps whatever it held
            // before this call.
            activity.glassesNames = activity.getAssets().list("cigarettes");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (activity.glassesNames != null) {
            ArrayList<String> thumbs = new ArrayList<>();
            // Keeps the names containing "thumb_" and prefixes the folder so each path is relative
            // to the assets root; e.g. "thumb_a.png" and "a.png" give ["cigarettes/thumb_a.png"].
            for (String name : activity.glassesNames) {
                if (name.contains("thumb_")) {
                    thumbs.add("cigarettes/" + name);
                }
            }
            String[] thumbNames = activity.glassesNames = thumbs.toArray(new String[thumbs.size()]);
            // The adapter is stored on the activity and attached to selectRecycler before
            // bindGlassesListener is called.
            ThumbnailAdapter adapter = activity.glassesAdapter = new ThumbnailAdapter(activity, thumbNames);
            activity.selectRecycler.setAdapter(adapter);
            activity.bindGlassesListener();
        }
        // Set the cigarette icon as selected, all others as unselected
        q0_2.n(activity, R.drawable.bg_image_select, activity.cigaretteIcon);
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
        q0_2.n(activity, R.drawable.bg_image_unselect, activity.abcIcon);
        q0_2.n(activity, R.drawable.bg_image_unselect, activity.glassesIcon);
    }
}
