/*
 * Routes a picked asset path to the matching edit action on EditActivity, with the mode fixed at
 * construction choosing the branch. Mode 0 tells frames, text images, snaps and stickers apart by
 * substrings in the path: it sets the frame overlay, hands the path to addSticker, or builds a
 * StickerView itself. Mode 1 applies a text style, and any other mode selects an effect. Both mode
 * 0 and the effect mode drop the pick while the text layout or the adjust panel is showing.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.EditActivity;

import app.bitmap.BitmapLoader;
import app.util.BitmapUtils;
import app.sticker.StickerView;

public final class AssetItemHandler implements ItemPickListener {

    /**
     * 0 for frames and stickers, 1 for text styles, any other value for effects; it is read on
     * every applyValue call.
     */
    public final int mode;

    public final EditActivity activity;

    public AssetItemHandler(EditActivity activity, int type) {
        this.mode = type;
        this.activity = activity;
    }

    /**
     * The branches form an else-if chain, so a path containing several markers takes the first one
     * that matches.
     */
    public final void applyValue(String assetPath) {
        switch (this.mode) {
            case 0:
                // Picks are ignored while either panel is anything but GONE, so nothing is added
                // on top of an open text or adjust panel.
                if (this.activity.textLayout.getVisibility() != View.GONE || this.activity.adjustPanel.getVisibility() != View.GONE) {
                    return;
                }

                if (assetPath.contains("thumb_frame_")) {
                    // The "frame_00000" thumbnail clears the overlay instead of loading an image.
                    if (assetPath.contains("frame_00000")) {
                        this.activity.frameIcon.setImageBitmap(null);
                        return;
                    }
                    // Dropping "thumb_" turns the thumbnail path into the full frame image path,
                    // e.g. "thumb_frame_01.png" becomes "frame_01.png".
                    String originalPath = assetPath.replace("thumb_", "");
                    this.activity.frameIcon.setImageBitmap(BitmapLoader.loadAssetBitmap(this.activity, new int[]{1440, 1440}, originalPath));
                } else if (assetPath.contains("sticker_")) {
                    this.activity.addSticker(assetPath);
                } else if (assetPath.contains("textt_")) {
                    StickerView stickerView = new StickerView(this.activity, true);
                    // Match-parent params with the ALIGN_BOTTOM (8) and ALIGN_TOP (6) rules pin
                    // the sticker view to the top and bottom of the image view.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                    params.addRule(8, R.id.image);
                    params.addRule(6, R.id.image);
                    this.activity.photoLayout.addView(stickerView, params);
                    Bitmap loadedBitmap = BitmapLoader.loadAssetBitmap(this.activity, new int[]{720, 720}, assetPath.replace("thumb_", ""));
                    Bitmap scaledBitmap;
                    // Scales the longer side to half the screen width and keeps the aspect ratio
                    // with integer math; with screenWidth 1080, a 720x360 bitmap becomes 540x270
                    // and a 360x720 one becomes 270x540.
                    if (loadedBitmap.getWidth() >= loadedBitmap.getHeight()) {
                        int targetWidth = this.activity.screenWidth / 2;
                        int targetHeight = (loadedBitmap.getHeight() * targetWidth) / loadedBitmap.getWidth();
                        scaledBitmap = BitmapUtils.scaleBitmap(loadedBitmap, targetWidth, targetHeight);
                    } else {
                        int targetHeight = this.activity.screenWidth / 2;
                        int targetWidth = (loadedBitmap.getWidth() * targetHeight) / loadedBitmap.getHeight();
                        scaledBitmap = BitmapUtils.scaleBitmap(loadedBitmap, targetWidth, targetHeight);
                    }
                    stickerView.setImage(scaledBitmap, true);
                    stickerView.setTag(assetPath);
                } else if (assetPath.contains("snap_")) {
                    StickerView stickerView = new StickerView(this.activity, false);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                    params.addRule(8, R.id.image);
                    params.addRule(6, R.id.image);
                    this.activity.photoLayout.addView(stickerView, params);
                    // Unlike text images, snap paths are loaded as given, without removing
                    // "thumb_".
                    Bitmap loadedBitmap = BitmapLoader.loadAssetBitmap(this.activity, new int[]{512, 512}, assetPath);
                    Bitmap scaledBitmap;
                    if (loadedBitmap.getWidth() >= loadedBitmap.getHeight()) {
                        int targetWidth = this.activity.screenWidth / 2;
                        int targetHeight = (loadedBitmap.getHeight() * targetWidth) / loadedBitmap.getWidth();
                        scaledBitmap = BitmapUtils.scaleBitmap(loadedBitmap, targetWidth, targetHeight);
                    } else {
                        int targetHeight = this.activity.screenWidth / 2;
                        int targetWidth = (loadedBitmap.getWidth() * targetHeight) / loadedBitmap.getHeight();
                        scaledBitmap = BitmapUtils.scaleBitmap(loadedBitmap, targetWidth, targetHeight);
                    }
                    stickerView.setImage(scaledBitmap, true);
                    stickerView.setTag(assetPath);
                } else if (assetPath.contains("cap_") || assetPath.contains("cigaret_") || assetPath.contains("masks") || assetPath.contains("games") ||
                    assetPath.contains("glasses_") || assetPath.contains("decorate_") || assetPath.contains("piercing") || assetPath.contains("tattoo_") ||
                    assetPath.contains("text_") || assetPath.contains("weapons")) {
                    this.activity.addSticker(assetPath);
                }
                break;
            case 1:
                // Text styles skip the panel guard, so they apply even while the text layout is
                // open; the two extra arguments are passed empty.
                this.activity.applyTextStyle(assetPath, "", "");
                break;
            default: // handleEffectAsset
                if (this.activity.textLayout.getVisibility() != View.GONE || this.activity.adjustPanel.getVisibility() != View.GONE) {
                    return;
                }
                // Only effect thumbnails change the effect, and currentEffect is stored before
                // applyFilters runs.
                if (assetPath.contains("thumb_effect_")) {
                    this.activity.currentEffect = assetPath;
                    this.activity.applyFilters();
                }
                break;
        }
    }
}
