// Stand-in for GPUImage 1.x's GPUImageHighlightShadowFilter: keeps the highlights and shadows set on it
// (highlights 1.0 and shadows 0.0 leave the photo as it is).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHighlightShadowFilter extends GPUImageFilter {
    private float highlights = 1.0f;
    private float shadows = 0.0f;

    public void setHighlights(float highlights) {
        this.highlights = highlights;
    }

    public float getHighlights() {
        return highlights;
    }

    public void setShadows(float shadows) {
        this.shadows = shadows;
    }

    public float getShadows() {
        return shadows;
    }
}
