// Stand-in for GPUImage 1.x's GPUImageGammaFilter: keeps the gamma set on it (1.0 leaves the photo as it is).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGammaFilter extends GPUImageFilter {
    private float gamma = 1.0f;

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }

    public float getGamma() {
        return gamma;
    }
}
