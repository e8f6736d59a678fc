package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.CreationActivity;
import com.ralsator.sticker.activity.GalleryOpenActivity;
import com.ralsator.sticker.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * MainMenuClickListener handles click events for various menu options in MainActivity.
 * Depending on the mode, it launches different activities, opens a link or shares the app.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    /**
     * Constructor to initialize the listener with the given activity and mode.
     *
     * @param activity The MainActivity instance.
     * @param mode     The mode indicating the type of menu action.
     */
    public MainMenuClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 opens the gallery, 1 a web page, and 2 the creations screen. Every other value
        // shares the app.
        switch (mode) {
            case 0:
                // Action for starting GalleryOpenActivity
                activity.startActivity(new Intent(activity, GalleryOpenActivity.class));
                break;
            case 1:
                // Action for opening a web link
                try {
                    // A failure to start the viewer, such as having no browser, is silently
                    // ignored.
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/home"));
                    activity.startActivity(webIntent);
                } catch (Exception ignored) {
                }
                break;
            case 2:
                // Action for starting CreationActivity
                try {
                    activity.startActivity(new Intent(activity, CreationActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Sharing the app
                InputStream in_s = activity.getResources().openRawResource(R.drawable.features_data);

                File file = new File(activity.getExternalCacheDir(), "image.png");

                try (in_s; FileOutputStream fos = new FileOutputStream(file)) {

                    // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                    byte[] buff = new byte[1024];
                    int read;
                    while ((read = in_s.read(buff)) != -1) {
                        fos.write(buff, 0, read);
                    }
                    fos.flush();
                } catch (Exception e) {
                    // If the copy fails, nothing is shared and a toast says so.
                    Toast.makeText(activity, "Couldn't share image", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    // The store id is the provider string with ".fileprovider" removed. For
                    // example, "a.b.fileprovider" becomes "a.b".
                    share.putExtra(Intent.EXTRA_TEXT, "Hey guys, look at this awesome app --> " + "https://play.google.com/store/apps/details?id=" + activity.getResources().getString(R.string.provider).replace(".fileprovider", ""));
                    // The authority is built from the package name and must match the provider
                    // declared for this app, or getUriForFile throws.
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
                    Intent chooserIntent = Intent.createChooser(share, "Share");
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(chooserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
