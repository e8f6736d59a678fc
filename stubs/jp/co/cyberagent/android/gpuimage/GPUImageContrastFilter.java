// Stand-in for GPUImage 1.x's GPUImageContrastFilter: keeps the contrast set on it (1.0 leaves the photo as it is).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast = 1.0f;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public float getContrast() {
        return contrast;
    }
}
