/*
 * Decodes an image from the app's assets in two passes: the first reads only the dimensions, and
 * the second decodes the pixels at a power-of-two reduction chosen from them.
 */
package app.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapLoader {

    /**
     * Decodes an asset image, sampled down by powers of two while both sides stay at least
     * maxSize[0] by maxSize[1]. A 2048x2048 asset with {720, 720} is decoded at 1024x1024. Returns
     * null when the asset cannot be read.
     */
    public static Bitmap loadAssetBitmap(Context context, int[] maxSize, String assetPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixel
            // memory is allocated.
            options.inJustDecodeBounds = true;
            InputStream bounds = context.getAssets().open(assetPath);
            BitmapFactory.decodeStream(bounds, null, options);
            // The first decode consumes the stream, so the asset is opened again for the real
            // decode.
            bounds.close();
            int sampleSize = 1;
            // Both sides must still meet the target after halving. For a 3000x500 asset with {720,
            // 720}, 500/2 is 250, which is below 720, so the sample size stays 1.
            while (options.outWidth / (sampleSize * 2) >= maxSize[0] && options.outHeight / (sampleSize * 2) >= maxSize[1]) {
                sampleSize *= 2;
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            InputStream input = context.getAssets().open(assetPath);
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
            input.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
