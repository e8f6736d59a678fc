/*
 * Asks for runtime permissions from the permission screen, choosing the set by API level. From 33
 * only the camera is requested; below that, the camera is requested along with both storage
 * permissions. The two branches pass different request codes, which the activity's result callback
 * receives.
 */
package app.listeners;

import android.os.Build;
import android.view.View;

import com.ralsator.sticker.activity.PermissionActivity;

import androidx.core.app.ActivityCompat;

public final class PermissionClickListener implements View.OnClickListener
{
    public final PermissionActivity activity;

    public PermissionClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int i = Build.VERSION.SDK_INT;
        PermissionActivity activity = this.activity;
        if (i >= 33) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 120);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 110);
        }
    }
}
