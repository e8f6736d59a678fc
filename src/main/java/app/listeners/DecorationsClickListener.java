package app.listeners;

import static com.google.android.gms.internal.measurement.q0_2.n;

import android.view.View;

import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.EditActivity;

import adapters.ThumbnailAdapter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * DecorationsClickListener handles click events for the decorations section in EditActivity.
 * It sets up the UI and loads decoration assets for selection.
 */
public final class DecorationsClickListener implements View.OnClickListener {
    public final EditActivity activity;

    /**
     * Constructor to initialize the listener with the given activity.
     *
     * @param activity The EditActivity instance.
     */
    public DecorationsClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set the title to "decorations"
        activity.titleView.setText(activity.getResources().getString(R.string.decorations));

        // Load decoration assets
        try {
            // Lists the file names directly under the "decorations" asset folder. On IOException,
            // glassesNames keeps its previous value.
            activity.glassesNames = activity.getAssets().list("decorations");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Filter out non-thumbnail files and set up the RecyclerView
        if (activity.glassesNames != null) {
            ArrayList<String> list = new ArrayList<>();
            for (String s : activity.glassesNames) {
                // Only names containing "thumb_" anywhere are kept, prefixed with the folder to
                // form asset paths. For example, "thumb_1.png" becomes "decorations/thumb_1.png".
                if (s.contains("thumb_")) {
                    list.add("decorations/" + s);
                }
            }
            // An empty folder yields an empty array and an empty adapter.
            activity.glassesNames = list.toArray(new String[list.size()]);
            activity.glassesAdapter = new ThumbnailAdapter(activity, activity.glassesNames);
            activity.selectRecycler.setAdapter(activity.glassesAdapter);
            // Called only after glassesAdapter holds the new adapter.
            activity.bindGlassesListener();
        }

        // Update the UI to reflect the selected decorations section
        n(activity, R.drawable.bg_image_select, activity.decorationIcon);
        n(activity, R.drawable.bg_image_unselect, activity.adjustIcon);
        n(activity, R.drawable.bg_image_unselect, activity.textIcon);
        n(activity, R.drawable.bg_image_unselect, activity.effectIcon);
        n(activity, R.drawable.bg_image_unselect, activity.maskIcon);
        n(activity, R.drawable.bg_image_unselect, activity.gameIcon);
        n(activity, R.drawable.bg_image_unselect, activity.weaponIcon);
        n(activity, R.drawable.bg_image_unselect, activity.piercingIcon);
        n(activity, R.drawable.bg_image_unselect, activity.capIcon);
        n(activity, R.drawable.bg_image_unselect, activity.tattooIcon);
        n(activity, R.drawable.bg_image_unselect, activity.glassesIcon);
        n(activity, R.drawable.bg_image_unselect, activity.cigaretteIcon);
        n(activity, R.drawable.bg_image_unselect, activity.abcIcon);
    }
}
