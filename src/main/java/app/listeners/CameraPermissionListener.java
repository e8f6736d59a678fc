/*
 * Closes the dialog and asks for camera permission with request code 0. Two seconds later it runs
 * DelayedTaskRunnable with kind 22 on this listener.
 */
package app.listeners;

import android.Manifest;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.ralsator.sticker.activity.GalleryOpenActivity;

import androidx.core.app.ActivityCompat;

public final class CameraPermissionListener implements View.OnClickListener {
    public final GalleryOpenActivity activity;
    public final Dialog dialog;

    public CameraPermissionListener(GalleryOpenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 0);
        // new Handler() binds to the current thread's looper, which is the main thread here
        // because click callbacks run on it.
        new Handler().postDelayed(new DelayedTaskRunnable(this, 22), 2000L);
        dialog.dismiss();
    }
}
