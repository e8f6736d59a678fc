// Stand-in for GPUImage 1.x's GPUImageWhiteBalanceFilter: keeps the colour temperature set on it (5000 K leaves
// the photo as it is).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
    private float temperature = 5000.0f;

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public float getTemperature() {
        return temperature;
    }
}
