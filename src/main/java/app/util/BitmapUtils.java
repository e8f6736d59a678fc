/*
 * Resizes and mirrors bitmaps. The input is only read and never changed, and each call allocates a
 * bitmap of the full target size.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Both methods draw into a new ARGB_8888 bitmap, so the result is always mutable: EditAction tints
 * a sticker's image in place.
 */
public final class BitmapUtils {

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A null source rectangle stretches the whole bitmap into the target without keeping its
        // aspect, so 200x100 scaled to 100x100 is squashed. The filter flag smooths the result.
        new Canvas(scaled).drawBitmap(bitmap, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaled;
    }

    /**
     * horizontal mirrors left to right, vertical top to bottom.
     */
    public static Bitmap flipBitmap(Bitmap bitmap, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        // Scaling about the centre keeps the mirrored image inside the bitmap; with both flags
        // false the result is a plain copy.
        matrix.preScale(horizontal ? -1.0f : 1.0f, vertical ? -1.0f : 1.0f, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
        Bitmap flipped = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(flipped).drawBitmap(bitmap, matrix, null);
        return flipped;
    }
}
