package app.listeners;

import android.os.Build;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.ralsator.sticker.activity.GalleryOpenActivity;

import media.ImageMediaType;
import media.InitialMediaType;
import media.MediaSource;
import support.MediaRequests;

/**
 * One handler keyed by type. 0 picks a gallery image, 1 opens the camera, and any other value
 * passes the click to the MaterialDatePicker given as target. The target must match the type, or
 * the cast throws.
 */
public final class GalleryClickListener implements View.OnClickListener
{
    public final int type;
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
                int i2 = GalleryOpenActivity.defaultValue;
                activity.getClass();
                try {
                    // Below API 30, non-zero check results show the permission dialog instead of
                    // opening the legacy content picker.
                    if (Build.VERSION.SDK_INT < 30) {
                        int writePermission = com.bumptech.glide.d_2.a(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                        int writePermission2 = com.bumptech.glide.d_2.a(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                        if (writePermission != 0 && writePermission2 != 0) {
                            activity.showPermissionDialog();
                            return;
                        }
                        activity.pickMediaLauncher.launch("image/*");
                        return;
                    }
                    ImageMediaType mediaType = ImageMediaType.INSTANCE;
                    MediaSource mediaSource = MediaSource.GALLERY;
                    InitialMediaType mediaMode = InitialMediaType.INSTANCE;
                    // API 33 and up: the picker is launched without a storage permission check
                    if (Build.VERSION.SDK_INT >= 33) {
                        ActivityResultLauncher launcher = activity.galleryLauncher;
                        MediaRequests.prepare();
                        PickVisualMediaRequest request = new PickVisualMediaRequest();
                        // The later assignment to a wins, so the request carries mediaType.
                        request.a = mediaMode;
                        MediaRequests.prepare();
                        request.a = mediaType;
                        request.b = mediaSource;
                        request.c = false;
                        request.d = 0L;
                        launcher.launch(request);
                        return;
                    }
                    // APIs 30 to 32 keep the permission check before sending the same picker
                    // request.
                    int writePermission3 = com.bumptech.glide.d_2.a(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                    int writePermission4 = com.bumptech.glide.d_2.a(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                    if (writePermission3 != 0 && writePermission4 != 0) {
                        activity.showPermissionDialog();
                        return;
                    }
                    ActivityResultLauncher launcher2 = activity.galleryLauncher;
                    MediaRequests.prepare();
                    PickVisualMediaRequest request2 = new PickVisualMediaRequest();
                    request2.a = mediaMode;
                    MediaRequests.prepare();
                    request2.a = mediaType;
                    request2.b = mediaSource;
                    request2.c = false;
                    request2.d = 0L;
                    launcher2.launch(request2);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 1:
                GalleryOpenActivity activity2 = (GalleryOpenActivity) obj;
                int i3 = GalleryOpenActivity.defaultValue;
                activity2.getClass();
                try {
                    activity2.openCamera();
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                // For other types, target is treated as a MaterialDatePicker and passed to g
                // together with the clicked view.
                MaterialDatePicker.g((MaterialDatePicker) obj, view);
                return;
        }
    }
}
