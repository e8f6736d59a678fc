// Stand-in for GPUImage 1.x's GPUImageVignetteFilter: keeps the end it is made with.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {
    private final float vignetteEnd;

    /**
     * Center, colour and start are not kept.
     */
    public GPUImageVignetteFilter(PointF vignetteCenter, float[] vignetteColor, float vignetteStart, float vignetteEnd) {
        this.vignetteEnd = vignetteEnd;
    }

    public float getVignetteEnd() {
        return vignetteEnd;
    }
}
