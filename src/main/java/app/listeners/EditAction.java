/*
 * Applies a picked color string to the edit screen, chosen by mode. Mode 0 tints one sticker's
 * bitmap in the photo layout, and any other mode passes the color to the activity's text styling.
 */
package app.listeners;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import app.sticker.StickerView;

import com.ralsator.sticker.activity.EditActivity;

public final class EditAction implements ItemPickListener {
    public final EditActivity activity;
    public final int mode;

    public EditAction(EditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public void applyValue(String selectedColor) {
        switch (mode) {
            case 0:
                for (int xxx = 0; xxx < activity.photoLayout.getChildCount(); xxx++) {
                    try {
                        // Children are checked in layout order, and the first StickerView that is
                        // focusable and has drawEdit set is tinted before the method returns, so
                        // at most one sticker changes per pick.
                        if (activity.photoLayout.getChildAt(xxx) instanceof StickerView &&
                                activity.photoLayout.getChildAt(xxx).isFocusable() &&
                                ((StickerView) activity.photoLayout.getChildAt(xxx)).drawEdit) {
                            StickerView sticker = (StickerView) activity.photoLayout.getChildAt(xxx);
                            // Color.parseColor throws IllegalArgumentException for a string it
                            // cannot parse; the catch below swallows it and the loop moves on to
                            // the next child.
                            int color = Color.parseColor(selectedColor);
                            // Tint the sticker's bitmap in place with the chosen color
                            Paint paint = new Paint();
                            // SRC_IN keeps each pixel's alpha but replaces its color, so a sticker
                            // on a transparent background becomes a solid shape in the picked
                            // color. Drawing onto its own bitmap requires that bitmap to be
                            // mutable.
                            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                            new Canvas(sticker.image).drawBitmap(sticker.image, 0.0F, 0.0F, paint);
                            sticker.postInvalidate();
                            return;
                        }
                    } catch (Exception ignored) {
                    }
                }
                break;
            default:
                // Only the color argument carries a value for this call.
                activity.applyTextStyle("", selectedColor, "");
                break;
        }
    }
}
