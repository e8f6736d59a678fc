// Stand-in for the photo-picker library behind this name (not served here): opens the system picker
// for one image and hands the picked image back as a file, through a picker.BitmapLoader.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import picker.BitmapLoader;

public final class c_2 {
    private static final int REQUEST_GALLERY = 0x3A71;
    private static final int REQUEST_DOCUMENTS = 0x3A72;

    private static Intent galleryIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    private static File pickedDir(Context context) {
        return new File(context.getCacheDir(), "picked_images");
    }

    /** Can the device handle the gallery request? */
    public static boolean a(Context context) {
        return galleryIntent().resolveActivity(context.getPackageManager()) != null;
    }

    /** Opens the gallery. */
    public static void x(Activity activity) {
        activity.startActivityForResult(galleryIntent(), REQUEST_GALLERY);
    }

    /** Opens the system documents picker. */
    public static void w(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        activity.startActivityForResult(intent, REQUEST_DOCUMENTS);
    }

    /**
     * Handles the result of a request opened by x or w; results of any other request are left
     * alone. The picked image is copied to a file in the cache dir and handed to the callback.
     */
    public static void p(int requestCode, int resultCode, Intent data, Activity activity, BitmapLoader callback) {
        int source;
        if (requestCode == REQUEST_GALLERY) {
            source = BitmapLoader.SOURCE_GALLERY;
        } else if (requestCode == REQUEST_DOCUMENTS) {
            source = BitmapLoader.SOURCE_DOCUMENTS;
        } else {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callback.cleanupLastPhoto(source);
            return;
        }
        try {
            Uri uri = data != null ? data.getData() : null;
            if (uri == null) {
                throw new IOException("The picker returned no image");
            }
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
            File dir = pickedDir(activity);
            dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + "." + (extension != null ? extension : "jpg"));
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    throw new IOException("Cannot read " + uri);
                }
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            ArrayList<File> files = new ArrayList<>();
            files.add(file);
            callback.startCrop(files);
        } catch (IOException | SecurityException e) {
            callback.handleError(e);
        }
    }

    /** Clears what the picker keeps: the copies of earlier picked images. */
    public static void h(Context context) {
        File[] files = pickedDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
