/*
 * Loads a downsampled bitmap from a file path in two decode passes that share one Options object.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file at a reduced size. The first decode reads only the bounds; the sample
 * size is then doubled while both sides stay at least maxWH, so the result is never smaller than
 * asked. Returns null when the file cannot be decoded.
 */
public final class BitmapLoader {

    public static Bitmap loadScaledBitmap(int[] maxWH, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // maxWH[0] is the width limit and maxWH[1] the height limit. E.g. 4000x3000 with {1000,
        // 1000}: the halves 2000x1500 pass, the quarters 1000x750 fail on height, so sampleSize
        // stays 2. If the bounds pass fails, outWidth is -1 and the loop never runs.
        while (options.outWidth / (sampleSize * 2) >= maxWH[0] && options.outHeight / (sampleSize * 2) >= maxWH[1]) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
