/*
 * Sizes the edit screen's preview once the back layout has been measured. The back layout loses
 * the banner ad height and a fixed 125 dp, plus a 10 dp top margin for portrait images. The photo
 * layout is then fitted inside at the bitmap's aspect ratio, using either the full screen width or
 * the full available height. The listener removes itself on its first call, so it runs once per
 * registration, and any exception is printed and skips the remaining steps.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import app.sticker.DisplayUtils;

import com.google.android.gms.ads.AdSize;
import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.EditActivity;

/**
 * ImagePreviewLayoutListener is a listener that adjusts the layout of the image preview when the global layout changes.
 * It sizes the image preview from the activity's dimensions, the banner ad height and the image's aspect ratio.
 */
public final class ImagePreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EditActivity activity;
    public final Bitmap bitmap;

    /**
     * Constructor to initialize with the activity and bitmap context.
     *
     * @param activity The EditActivity instance.
     * @param bitmap   The Bitmap for the image.
     */
    public ImagePreviewLayoutListener(EditActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onGlobalLayout() {
        try {
            // Removing the listener first means the setLayoutParams calls below, which trigger
            // another layout pass, don't run this method again.
            activity.backLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this); // Remove listener to avoid repeated callbacks
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(activity.backLayout.getMeasuredWidth(), activity.backLayout.getMeasuredHeight());
            int mr = DisplayUtils.dpToPx(activity, 10.0F);
            RelativeLayout adContainer = activity.findViewById(R.id.adView);
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density = outMetrics.density;
            float adWidthPixels = adContainer.getWidth();
            // Before the ad container is laid out its width is 0, so the full display width is
            // used instead.
            if (adWidthPixels == 0) {
                adWidthPixels = outMetrics.widthPixels;
            }
            // The adaptive banner API takes its width in dp. For example, 1080 px at density 2.75
            // gives 392 dp.
            int adWidth = (int) (adWidthPixels / density);
            AdSize adsize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
            int adHeight = adsize.getHeightInPixels(activity);
            RelativeLayout.LayoutParams params;
            int adsize1 = DisplayUtils.dpToPx(activity, 125.0F);
            // Portrait bitmaps get the 10 dp gap under the toolbar, taken out of the height, while
            // landscape and square bitmaps get no margin.
            if (bitmap.getHeight() > bitmap.getWidth()) {
                // For example, a measured height of 2000 with mr at 30, ad height at 150 and
                // adsize1 at 340 leaves 1480 px.
                params = new RelativeLayout.LayoutParams(activity.backLayout.getMeasuredWidth(), activity.backLayout.getMeasuredHeight() - mr - adHeight - adsize1);
                params.setMargins(0, mr, 0, 0);
            } else {
                params = new RelativeLayout.LayoutParams(activity.backLayout.getMeasuredWidth(), activity.backLayout.getMeasuredHeight() - adHeight - adsize1);
                params.setMargins(0, 0, 0, 0);
            }
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.BELOW, R.id.toolbar);
            activity.backLayout.setLayoutParams(params);
            // For landscape or square bitmaps, the code computes the height the photo would need
            // at full screen width. If that height exceeds the available height, the photo is
            // fitted to the height instead.
            if (bitmap.getWidth() >= bitmap.getHeight()) {
                // For example, screenWidth 1080 and a 4000x3000 bitmap give 1080*3000/4000 = 810.
                // With params.height at 1480 that fits, so the photo becomes 1080x810. A
                // zero-width bitmap throws ArithmeticException here, which the catch absorbs.
                int calculatedWidth = (activity.screenWidth * bitmap.getHeight() / bitmap.getWidth());
                if (calculatedWidth > params.height) {
                    // The width is scaled from the available height with integer division, so it
                    // is truncated.
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(params.height * bitmap.getWidth() / bitmap.getHeight(), params.height);
                    layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    activity.photoLayout.setLayoutParams(layoutParams1);
                } else {
                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(activity.screenWidth, activity.screenWidth * bitmap.getHeight() / bitmap.getWidth());
                    layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
                    activity.photoLayout.setLayoutParams(layoutParams2);
                }
            } else {
                // For portrait bitmaps, the code computes the width at full available height. For
                // example, a height of 1500 and a 3000x4000 bitmap give 1125, which exceeds a 1080
                // screen width, so the photo is fitted to 1080x1440 instead.
                int calculatedHeight = (params.height * bitmap.getWidth() / bitmap.getHeight());
                if (calculatedHeight > activity.screenWidth) {
                    RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(activity.screenWidth, activity.screenWidth * bitmap.getHeight() / bitmap.getWidth());
                    layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
                    activity.photoLayout.setLayoutParams(layoutParams3);
                } else {
                    RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(params.height * bitmap.getWidth() / bitmap.getHeight(), params.height);
                    layoutParams4.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    activity.photoLayout.setLayoutParams(layoutParams4);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
