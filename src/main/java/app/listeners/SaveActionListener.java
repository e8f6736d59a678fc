/*
 * One listener class serves three buttons on the save screen, chosen by kind. Kind 0 goes to the
 * main screen and finishes the save screen, and kind 1 opens the saved image in ViewPhotoActivity.
 * Any other kind shares the image file through a system chooser. Each action catches and prints
 * its exceptions, so a failure leaves the user on the save screen.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.MainActivity;
import com.ralsator.sticker.activity.SaveActivity;
import com.ralsator.sticker.activity.ViewPhotoActivity;

import java.io.File;

public final class SaveActionListener implements View.OnClickListener {
    public final int kind;
    public final SaveActivity activity;

    public SaveActionListener(SaveActivity activity, int kind) {
        this.kind = kind;
        this.activity=activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                try {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    Intent viewIntent = (new Intent()).setClass(activity, ViewPhotoActivity.class);
                    // The stored image path is parsed directly as the intent data.
                    Uri defaultImageUri = Uri.parse(activity.imagePath);
                    viewIntent.setData(defaultImageUri);
                    activity.startActivity(viewIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    // The authority comes from the provider string resource. It must match a
                    // FileProvider that exposes the image's directory, or getUriForFile throws and
                    // the share is skipped by the catch below.
                    String str2 = activity.getResources().getString(R.string.provider);
                    Intent putExtra = intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, str2, new File(activity.imagePath)));
                    // Adds a promotional text with the app's store link alongside the image
                    // stream.
                    putExtra.putExtra(Intent.EXTRA_TEXT, "Hey guys, look at this awesome app -->  Download Now : https://play.google.com/store/apps/details?id=com.ralsator.sticker");

                    Intent chooser = Intent.createChooser(intent, "Share");
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(chooser);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
