/*
 * Click handler for the image source screen, shared by two buttons through the type code given at
 * construction. The gallery branch picks a launcher by API level. Below 30, it checks storage
 * permissions and then starts a content picker. From 30 to 32, it runs the same check and then
 * uses the photo picker. From 33, it goes straight to the photo picker. This class only launches;
 * results arrive at the callbacks registered on the activity's launchers.
 */
package app.listeners;

import android.os.Build;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.ralsator.sticker.activity.GalleryOpenActivity;


/**
 * One handler keyed by type. 0 picks a gallery image, 1 opens the camera, and any other value
 * does nothing.
 */
public final class GalleryClickListener implements View.OnClickListener
{
    public final int type;
    /**
     * Stored as Object and cast to the gallery activity in both active branches. The casts sit
     * outside the try blocks, so a wrong type throws on click instead of being swallowed.
     */
    public final Object target;

    public GalleryClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                GalleryOpenActivity activity = (GalleryOpenActivity) obj;
                try {
                    // checkSelfPermission returns 0 when granted. The dialog therefore opens only
                    // when both storage permissions are denied; one grant is enough to launch the
                    // picker.
                    if (Build.VERSION.SDK_INT < 30) {
                        int writePermission = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                        int writePermission2 = ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
                        if (writePermission != 0 && writePermission2 != 0) {
                            activity.showPermissionDialog();
                            return;
                        }
                        // The MIME filter accepts every image subtype.
                        activity.galleryLauncher.launch("image/*");
                        return;
                    }
                    // API 33 and up: the picker is launched without a storage permission check
                    if (Build.VERSION.SDK_INT >= 33) {
                        ActivityResultLauncher launcher = activity.pickMediaLauncher;
                        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                        launcher.launch(request);
                        return;
                    }
                    // Only API 30 to 32 reach here: the same two-permission check as the older
                    // path, followed by the photo picker.
                    int writePermission3 = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                    int writePermission4 = ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
                    if (writePermission3 != 0 && writePermission4 != 0) {
                        activity.showPermissionDialog();
                        return;
                    }
                    ActivityResultLauncher launcher2 = activity.pickMediaLauncher;
                    PickVisualMediaRequest request2 = new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                    launcher2.launch(request2);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 1:
                GalleryOpenActivity activity2 = (GalleryOpenActivity) obj;
                try {
                    // The camera launch is left to the activity, and its exceptions are dropped as
                    // well.
                    activity2.openCamera();
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                return;
        }
    }
}
