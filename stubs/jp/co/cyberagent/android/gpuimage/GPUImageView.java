// Stand-in for GPUImage 1.x's GPUImageView: a FrameLayout that shows the photo in an ImageView and keeps the
// filter set on it. A renderer is not rebuilt here, so the filter is not drawn.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class GPUImageView extends FrameLayout {
    private final GPUImage gpuImage = new GPUImage();
    private final ImageView imageView;
    private GPUImageFilter filter;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        requestRender();
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    /**
     * Redraws only the unfiltered photo; GPUImage redraws through its GL surface with the filter.
     */
    public void requestRender() {
        imageView.invalidate();
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }
}
