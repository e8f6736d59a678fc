/*
 * Second result handler for the gallery activity, also split by a type code. Type 0 handles a
 * camera result, which carries only a result code. The image location therefore comes from the Uri
 * held in the activity's cameraImageUri field. Any other type takes a picked Uri directly. Both
 * paths end in cropImage.
 */
package app.listeners;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ralsator.sticker.activity.GalleryOpenActivity;

public final class ImageResultCallback implements ActivityResultCallback
{
    public final GalleryOpenActivity activity;
    public final int type;

    public ImageResultCallback(GalleryOpenActivity galleryOpenActivity, int i) {
        this.type = i;
        this.activity = galleryOpenActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int i = this.type;
        GalleryOpenActivity activity = this.activity;
        switch (i) {
            case 0:
                // Cropping runs only on RESULT_OK with a camera Uri set. Otherwise
                // nothing happens.
                if (((ActivityResult) obj).getResultCode() == Activity.RESULT_OK) {
                    Uri uri = activity.cameraImageUri;
                    if (uri != null) {
                        activity.cropImage(uri);
                        return;
                    }
                }
                return;
            default:
                Uri uri2 = (Uri) obj;
                // A null Uri, as returned when a pick is cancelled, is ignored.
                if (uri2 != null) {
                    activity.cropImage(uri2);
                    return;
                }
                return;
        }
    }
}
