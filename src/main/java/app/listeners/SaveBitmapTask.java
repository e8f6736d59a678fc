/*
 * Saves the edited photo as a JPEG and opens the next screen with its path. doInBackground does
 * nothing, so all the work runs in onPostExecute. There the filtered GPUImage bitmap goes onto
 * photoIcon, and photoLayout's drawing cache is captured, compressed and written under a RalsaTor
 * folder. EditActivity.loading stays true from onPreExecute until the result is handled, and an
 * empty stickerPath means the save failed.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.ralsator.sticker.activity.EditActivity;
import com.ralsator.sticker.activity.PremiumActivity;
import com.ralsator.sticker.activity.SaveActivity;
import com.ralsator.sticker.activity.SplashActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SaveBitmapTask extends AsyncTask<Void, Void, String> {

    public final EditActivity activity;

    // Constructor to pass the activity instance
    public SaveBitmapTask(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final String doInBackground(Void... voids) {
        // The returned empty string is ignored, because onPostExecute builds its own path.
        return "";
    }

    @Override
    public final void onPreExecute() {
        activity.loading = true;
    }

    @Override
    public final void onPostExecute(String result) {
        EditActivity activity = this.activity;

        // The image is rendered and written here, on the UI thread
        String path = "";
        // Leaving this labelled block by break skips straight to the result handling with path
        // still empty.
        save:
        {
            try {
                activity.photoIcon.setImageBitmap(activity.imageView.getGPUImage().getBitmapWithFilterApplied());
            } catch (Exception e) {
                // If the filter render fails, nothing is captured or written, and the error toast
                // follows.
                break save;
            }
            activity.photoLayout.setDrawingCacheEnabled(true);
            activity.photoLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            Bitmap bmp = activity.photoLayout.getDrawingCache();
            // The name is an eight-digit day stamp followed by the epoch milliseconds and .jpg, so
            // two saves get different names unless they fall in the same millisecond.
            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
            Date date = new Date();
            String fileName = sf.format(date) + System.currentTimeMillis() + ".jpg";
            String savedImagePath;
            String extState = Environment.getExternalStorageState();
            // On Android 10 and later the app-specific external files directory is used when
            // storage is mounted, while earlier versions use the public Pictures folder; both fall
            // back to internal files.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (Environment.MEDIA_MOUNTED.equals(extState)) {
                    savedImagePath = activity.getExternalFilesDir(null).getAbsolutePath() + File.separator + "RalsaTor";
                } else {
                    savedImagePath = activity.getFilesDir() + File.separator + "RalsaTor";
                }
            } else {
                if (Environment.MEDIA_MOUNTED.equals(extState)) {
                    try {
                        savedImagePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "RalsaTor";
                    } catch (Exception e) {
                        savedImagePath = Environment.getExternalStorageDirectory() + File.separator + "RalsaTor";
                    }
                } else {
                    savedImagePath = activity.getFilesDir() + File.separator + "RalsaTor";
                }
            }
            File dir = new File(savedImagePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            try {
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                String dest = dir.getAbsolutePath() + File.separator + fileName;
                File file = new File(dest);
                file.createNewFile();
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    fos.write(outStream.toByteArray());
                    fos.flush();
                }
                // The path is set only after the bytes are written and flushed, so any failure
                // before that point leaves it empty.
                path = (dir.getAbsolutePath() + File.separator + fileName);

                // Only pre-Android 10 saves, which go to public storage, are registered through
                // addImageToGallery.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    activity.addImageToGallery(path);
                }

            } catch (Exception ex) {
                // A failed write leaves the path empty and the error toast is shown
            } finally {
                // Runs whether the write succeeds or fails, disabling the cache and clearing
                // photoIcon's bitmap.
                activity.photoLayout.setDrawingCacheEnabled(false);
                activity.photoIcon.setImageBitmap(null);
            }
        }

        activity.stickerPath = path;
        activity.loading = false;
        if (!activity.stickerPath.equals("")) {
            // With ads and premium both on, the path goes to PremiumActivity flagged editpro;
            // otherwise it goes directly to SaveActivity.
            if (SplashActivity.showAds & SplashActivity.showPremium) {
                activity.startActivity(new Intent(activity, PremiumActivity.class).putExtra("editpro", true).setData(Uri.parse(activity.stickerPath)));
            } else {
                Intent intent = new Intent().setClass(activity, SaveActivity.class);
                intent.setData(Uri.parse(activity.stickerPath));
                activity.startActivity(intent);
            }
        } else {
            Toast.makeText(activity, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
        }
    }
}
