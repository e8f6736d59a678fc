/*
 * Result handler for the gallery activity's launchers, with one instance per type code. Type 0
 * receives a picked image Uri and passes it to the activity's cropImage. Any other type receives a
 * UCrop result as an ActivityResult. On success, it opens the editor with the cropped image's Uri
 * as the intent data.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ralsator.sticker.activity.EditActivity;
import com.ralsator.sticker.activity.GalleryOpenActivity;
import com.yalantis.ucrop.UCrop;

public final class GalleryResultCallback implements ActivityResultCallback
{
    public final GalleryOpenActivity activity;
    public final int type;

    public GalleryResultCallback(GalleryOpenActivity galleryOpenActivity, int i) {
        this.type = i;
        this.activity = galleryOpenActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int i = this.type;
        GalleryOpenActivity activity = this.activity;
        switch (i) {
            case 0:
                // A null Uri means the picker closed without a choice; it is only logged.
                Uri uri = (Uri) obj;
                if (uri != null) {
                    activity.cropImage(uri);
                } else {
                    Log.d("PhotoPicker", "No media selected");
                }
                return;
            default:
                ActivityResult result = (ActivityResult) obj;
                Intent data = result.getData();
                int resultCode = result.getResultCode();
                try {
                    // A code other than RESULT_OK, or missing data, is not a success. Only
                    // UCrop's error result gets a message.
                    if (resultCode != Activity.RESULT_OK || data == null) {
                        if (resultCode != UCrop.RESULT_ERROR) {
                            return;
                        }
                        // If the error result carries no throwable, the failure passes without a
                        // message.
                        Throwable error = UCrop.getError(data);
                        if (error != null) {
                            Toast.makeText(activity, "Crop error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    Uri output = UCrop.getOutput(data);
                    // A successful result without an output Uri opens nothing.
                    if (output != null) {
                        // Starting the editor has its own guard, so a launch failure becomes a
                        // toast instead of a crash.
                        try {
                            Intent intent = new Intent(activity, EditActivity.class);
                            intent.setData(output);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(activity, "Please Select Proper Image", Toast.LENGTH_LONG).show();
                        }
                    }
                }catch (Throwable th){
                    throw th;
                }
        }
    }
}
