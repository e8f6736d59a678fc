/*
 * Dialog button handler that requests the write-storage permission for the given activity. It
 * passes request code 102, which the activity's permission result callback receives.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ralsator.sticker.activity.BaseActivity;

import androidx.core.app.ActivityCompat;

public final class StoragePermissionListener implements DialogInterface.OnClickListener
{
    public final String permissionName;
    public final BaseActivity activity;

    public StoragePermissionListener(BaseActivity activity)
    {
        this.activity = activity;
        // Fixed to one permission; the constructor offers no choice.
        this.permissionName = "android.permission.WRITE_EXTERNAL_STORAGE";
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseActivity baseActivity = this.activity;
        String[] permissions = new String[]{this.permissionName};
        ActivityCompat.requestPermissions(baseActivity, permissions, 102);
    }
}
