/*
 * An image view whose height is forced to its measured width.
 */
package app.sticker;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public final class SquareView extends AppCompatImageView {
    public SquareView(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height spec is ignored, so in a 300-pixel-wide slot the view measures 300 by 300.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
