/*
 * Handles image-picker results for one of two screens, chosen by kind: 0 means a
 * GalleryOpenActivity, and any other value a MainActivity. The activity must be of that type or
 * the casts fail. startCrop sends the first picked file to uCrop for a square crop into a fixed
 * cache file. cleanupLastPhoto deletes the last photo path recorded in default shared preferences
 * when the source is 3. handleError prints the stack trace for both kinds.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.ralsator.sticker.activity.BaseActivity;
import com.ralsator.sticker.activity.GalleryOpenActivity;
import com.ralsator.sticker.activity.MainActivity;
import com.yalantis.ucrop.UCrop;

import picker.BitmapLoader;

import java.io.File;
import java.util.ArrayList;

public final class ImagePickerCallback extends BitmapLoader {
    public final int kind;
    public final BaseActivity activity;

    public ImagePickerCallback(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void cleanupLastPhoto(int source) {
        File file = null;
        int kind = this.kind;
        BaseActivity baseActivity = this.activity;
        switch (kind) {
            case 0:
                // Any source other than 3 leaves files alone. If the preference key is missing or
                // the file no longer exists, nothing is deleted.
                if (source != 3) break;
                String path = PreferenceManager.getDefaultSharedPreferences((GalleryOpenActivity) baseActivity).getString("pl.aprilapps.easyphotopicker.last_photo", null);
                File fileDir = path != null ? new File(path) : null;
                if (fileDir != null && fileDir.exists())
                    file = fileDir;
                if (file != null) {
                    // The boolean result of delete is ignored, so a failed delete goes unnoticed.
                    file.delete();
                }
                break;
            default:
                // Same as kind 0, but reads the preferences through the MainActivity.
                if (source != 3) break;
                String lastPhotoPath = PreferenceManager.getDefaultSharedPreferences((MainActivity) baseActivity).getString("pl.aprilapps.easyphotopicker.last_photo", null);
                File imageFile = lastPhotoPath != null ? new File(lastPhotoPath) : null;
                if (imageFile != null && imageFile.exists())
                    file = imageFile;
                if (file != null) {
                    file.delete();
                }
                break;
        }
    }

    public final void handleError(Exception e) {
        switch (kind){
            case 0:
                e.printStackTrace();
                break;
            default:
                e.printStackTrace();
                break;
        }
    }

    public final void startCrop(ArrayList list) {
        int kind = this.kind;
        BaseActivity baseActivity = this.activity;
        switch (kind){
            case 0: {
                GalleryOpenActivity activity = (GalleryOpenActivity) baseActivity;
                // Only the first file is cropped. An empty list throws IndexOutOfBoundsException
                // here.
                Uri imageUri = Uri.fromFile((File) list.get(0));
                // The output has a fixed name in the cache directory, so each crop overwrites the
                // previous result.
                File fileCropped = new File(activity.getCacheDir(), "CropImage.jpg");
                Uri cropUri = Uri.fromFile(fileCropped);
                UCrop.Options options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                // The crop is locked to a 1:1 ratio, capped at 1440 by 1440 pixels and saved as
                // JPEG. start launches uCrop for a result that returns to this activity's
                // onActivityResult.
                UCrop.of(imageUri, cropUri)
                        .withAspectRatio(1.0f, 1.0f)
                        .withMaxResultSize(1440, 1440)
                        .withOptions(options)
                        .start(activity);
                break;
            }
            default: {
                MainActivity activity1 = (MainActivity) baseActivity;
                // Same crop setup as kind 0, launched from the MainActivity instead.
                Uri imageUri = Uri.fromFile((File) list.get(0));
                File fileCropped = new File(activity1.getCacheDir(), "CropImage.jpg");
                Uri cropUri = Uri.fromFile(fileCropped);
                UCrop.Options options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                UCrop.of(imageUri, cropUri)
                        .withAspectRatio(1.0f, 1.0f)
                        .withMaxResultSize(1440, 1440)
                        .withOptions(options)
                        .start(activity1);
                break;
            }
        }
    }
}
