/*
 * Handles the confirm button of GalleryOpenActivity's storage prompt dialog. It closes the dialog,
 * asks for read and write storage access, and schedules DelayedTaskRunnable kind 23. That task
 * re-runs the gallery pick through this listener's activity field.
 */
package app.listeners;

import android.Manifest;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.ralsator.sticker.activity.GalleryOpenActivity;

import androidx.core.app.ActivityCompat;

public final class GalleryPermissionListener implements View.OnClickListener {
    public final GalleryOpenActivity activity;
    public final Dialog dialog;

    public GalleryPermissionListener(GalleryOpenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Request code 11 keeps this storage request apart from the camera request, which uses 0.
        // The follow-up is posted after 2000 ms regardless of the answer.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);

        // new Handler() binds to the calling thread's looper, which is the UI thread for a click.
        new Handler().postDelayed(new DelayedTaskRunnable(this, 23), 2000L);

        dialog.dismiss();
    }
}
