/*
 * Opens the tapped saved image in the photo-sharing view screen, passing the image path at the
 * clicked position as the intent data.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.ralsator.sticker.activity.CreationActivity;
import com.ralsator.sticker.activity.ViewSharePhotoActivity;

import java.util.ArrayList;

public final class CreationItemClickListener implements AdapterView.OnItemClickListener {
    public final CreationActivity activity;

    public CreationItemClickListener(CreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ArrayList imagePaths = activity.imagePaths;
        // A null or empty path list makes the tap do nothing.
        if (imagePaths == null || imagePaths.isEmpty())
            return;
        Intent openPhoto = (new Intent()).setClass(activity, ViewSharePhotoActivity.class);
        // The adapter position must be a valid index into imagePaths. Uri.parse keeps a plain file
        // path as a scheme-less Uri.
        Uri uri = Uri.parse((String) activity.imagePaths.get(position));
        openPhoto.setData(uri);
        activity.startActivity(openPhoto);
    }
}
