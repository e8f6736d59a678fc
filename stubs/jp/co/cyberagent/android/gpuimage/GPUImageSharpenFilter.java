// Stand-in for GPUImage 1.x's GPUImageSharpenFilter: keeps the sharpness set on it (0.0 leaves the photo as it is).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {
    private float sharpness = 0.0f;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    public float getSharpness() {
        return sharpness;
    }
}
