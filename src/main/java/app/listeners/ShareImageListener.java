/*
 * Shares a bundled image together with a store link as text. The raw resource is copied into a PNG
 * in the external cache, exposed as a FileProvider content Uri, and offered through a chooser of
 * send targets.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class ShareImageListener implements View.OnClickListener
{
    public final StartActivity activity;

    public ShareImageListener(StartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StartActivity activity = this.activity;
        InputStream in = activity.getResources().openRawResource(R.drawable.features_data);
        // The file name is fixed, so each share overwrites the previous copy.
        File file = new File(activity.getExternalCacheDir(), "image.png");

        // Try-with-resources closes both streams. A copy failure shows a toast and returns before
        // any share starts.
        try (in; FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (Exception e) {
            Toast.makeText(activity, "Couldn't share image", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The authority must match a FileProvider declared as the package name plus the
        // fileprovider suffix, or getUriForFile throws.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));

        String appUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, appUrl);

        activity.startActivity(Intent.createChooser(intent, "Share Image using"));
    }
}
