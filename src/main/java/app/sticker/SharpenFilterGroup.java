/*
 * A GPUImage filter group with one sharpen filter whose sharpness starts at 0, leaving images
 * unsharpened.
 */
package app.sticker;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;

public final class SharpenFilterGroup extends GPUImageFilterGroup {
    public SharpenFilterGroup() {
        GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
        sharpen.setSharpness(0.0f);
        addFilter(sharpen);
    }
}
