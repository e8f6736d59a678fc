// Stand-in for GPUImage 1.x's GPUImage: with no renderer, the photo is not run through the filters, so the
// filtered bitmap is the photo as the view shows it.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImage {
    Bitmap bitmap;

    public Bitmap getBitmapWithFilterApplied() {
        return bitmap;
    }
}
