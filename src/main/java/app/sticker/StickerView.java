/*
 * Shows one bitmap as a movable sticker: a Matrix places the image, and each onDraw maps the
 * image's corners and center into mappedBounds and its box into contentRect, which the touch
 * handler then uses for hit tests. While the view is focusable it draws an outline with icons on
 * the corners and consumes every gesture: pressing the bottom-right icon rotates and scales around
 * the center, pressing inside the content drags it, and taps on the top-left or top-right icons
 * remove the view or replace the bitmap. Text, font, color, alignment, circle and editMode are
 * only stored and returned. setImage with resetTransform true creates the matrix and bound arrays
 * that drawing and touch handling read.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.util.BitmapUtils;
import com.ralsator.sticker.R;

public final class StickerView extends View {
    /**
     * Axis-aligned box around the transformed image, refreshed in onDraw; for a rotated sticker it
     * also covers empty areas beside the edges, where a press still starts a drag.
     */
    public RectF contentRect;
    public final Bitmap deleteIcon;
    public final float deleteIconHeight;
    public final float deleteIconWidth;
    /**
     * True while a gesture that began on the bottom-right icon rotates and scales the sticker; set
     * on ACTION_DOWN, cleared on ACTION_UP or ACTION_CANCEL.
     */
    public boolean deleteSticker;
    public boolean dragging;
    public final Bitmap editIcon;
    public final float editIconHeight;
    public final float editIconWidth;
    public final Bitmap textEditIcon;
    public final float textEditIconHeight;
    public final float textEditIconWidth;
    public String font;
    public Bitmap image;
    public final Paint imagePaint;
    public final Paint linePaint;
    /**
     * Screen positions of originalBounds: x,y pairs for the top-left, top-right, bottom-right and
     * bottom-left corners, then the center at indices 8 and 9. Only onDraw writes them, so hit
     * tests see the last drawn geometry.
     */
    public float[] mappedBounds;
    public Matrix matrix;
    public float oldX;
    public float oldY;
    public float[] originalBounds;
    public RectF originalRect;
    public final Bitmap rotateIcon;
    public final float rotateIconHeight;
    public final float rotateIconWidth;
    /**
     * Product of the scale factors applied by gestures since the last setImage, held between 0.1
     * and 4.
     */
    public float scale;
    public final boolean showControls;
    public String text;
    /**
     * Set when ACTION_DOWN lands on the top-right or top-left icon; the matching action on
     * ACTION_UP runs only if the press also started on that icon.
     */
    public boolean texteditabled;
    public boolean textundoabled;
    /**
     * Built from the measured size on the first handled touch and never updated, so a later resize
     * keeps the old limits for dragging.
     */
    public RectF viewRect;

    public StickerView(Context context, boolean drawEdit) {
        super(context, null, 0);
        this.showControls = true;
        this.scale = 1.0f;
        this.text = "";
        this.font = "";
        Paint paint = new Paint();
        this.imagePaint = paint;
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.STROKE);
        // -1 is opaque white as an ARGB int; the stroke settings matter for linePaint, which
        // copies this paint, since bitmap drawing ignores the style.
        paint.setStrokeWidth(4.0f);
        paint.setColor(-1);
        Paint paint2 = new Paint(paint);
        this.linePaint = paint2;
        paint2.setColor(Color.parseColor("#B2ffffff"));
        // Translucent white outline with a soft dark shadow of 2 dp radius and no offset.
        paint2.setShadowLayer(DisplayUtils.dpToPx(getContext(), 2.0f), 0.0f, 0.0f, Color.parseColor("#33000000"));
        int screenSize = DisplayUtils.screenSize(getContext());
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.ic_resize);
        // Each icon is scaled to a square of one twelfth of DisplayUtils.screenSize using integer
        // division; with 1080 that is 90 by 90 pixels.
        Bitmap scaleBitmap = BitmapUtils.scaleBitmap(decodeResource, screenSize / 12, screenSize / 12);
        this.rotateIcon = scaleBitmap;
        this.rotateIconWidth = scaleBitmap.getWidth();
        float height = scaleBitmap.getHeight();
        this.rotateIconHeight = height;
        Bitmap decodeResource2 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_deleteicon);
        Bitmap scaleBitmap2 = BitmapUtils.scaleBitmap(decodeResource2, screenSize / 12, screenSize / 12);
        this.deleteIcon = scaleBitmap2;
        this.deleteIconWidth = scaleBitmap2.getWidth();
        this.deleteIconHeight = scaleBitmap2.getHeight();
        Bitmap decodeResource3 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_flipicon);
        Bitmap scaleBitmap3 = BitmapUtils.scaleBitmap(decodeResource3, screenSize / 12, screenSize / 12);
        this.editIcon = scaleBitmap3;
        this.editIconWidth = scaleBitmap3.getWidth();
        this.editIconHeight = scaleBitmap3.getHeight();
        Bitmap decodeResource4 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_editicon);
        Bitmap scaleBitmap4 = BitmapUtils.scaleBitmap(decodeResource4, screenSize / 12, screenSize / 12);
        this.textEditIcon = scaleBitmap4;
        this.textEditIconWidth = scaleBitmap4.getWidth();
        this.textEditIconHeight = scaleBitmap4.getHeight();
        // Field initializers declared lower in the class run before this body, so drawEdit = false
        // cannot overwrite the value set here.
        setDrawedit(drawEdit);
    }

    /**
     * Unlike the other icons, this hit box spans the full icon size on each side of the top-left
     * corner, twice the icon's width and height.
     */
    public final boolean deletestickerAxis(float x, float y) {
        float[] bounds = this.mappedBounds;
        float cornerX = bounds[0];
        float cornerY = bounds[1];
        return new RectF(cornerX - this.deleteIconWidth, cornerY - this.deleteIconHeight, cornerX + this.deleteIconWidth, cornerY + this.deleteIconHeight).contains(x, y);
    }

    /**
     * Hit box the size of the edit icon, centered on the top-right corner where onDraw draws it.
     */
    public final boolean editAxis(float x, float y) {
        float[] bounds = this.mappedBounds;
        float cornerX = bounds[2];
        float cornerY = bounds[3];
        float halfWidth = this.editIconWidth / 2.0f;
        float halfHeight = this.editIconHeight / 2.0f;
        return new RectF(cornerX - halfWidth, cornerY - halfHeight, cornerX + halfWidth, cornerY + halfHeight).contains(x, y);
    }

    /**
     * Hit box the size of the rotate icon, centered on the bottom-right corner.
     */
    public final boolean hitsRotateIcon(float x, float y) {
        float[] bounds = this.mappedBounds;
        float cornerX = bounds[4];
        float cornerY = bounds[5];
        float halfWidth = this.rotateIconWidth / 2.0f;
        float halfHeight = this.rotateIconHeight / 2.0f;
        return new RectF(cornerX - halfWidth, cornerY - halfHeight, cornerX + halfWidth, cornerY + halfHeight).contains(x, y);
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * With resetTransform false the current matrix is kept, so the new bitmap is drawn with the
     * existing rotation, scale and position and only the bound arrays follow its size. scale is
     * reset to 1 either way, so the 0.1 to 4 limit is counted from this call.
     */
    public final void setImage(Bitmap bitmap, boolean resetTransform) {
        this.image = bitmap;
        this.scale = 1.0f;
        setFocusable(true);
        if (resetTransform) {
            try {
                float width = this.image.getWidth();
                float height = this.image.getHeight();
                // Corners clockwise from the top-left, then the center, as x,y pairs in bitmap
                // coordinates.
                this.originalBounds = new float[]{0.0f, 0.0f, width, 0.0f, width, height, 0.0f, height, width / 2.0f, height / 2.0f};
                this.originalRect = new RectF(0.0f, 0.0f, width, height);
                this.mappedBounds = new float[10];
                this.contentRect = new RectF();
                Matrix matrix = new Matrix();
                this.matrix = matrix;
                // Centers the bitmap in a square of side screenSize; with 1080 and a 400 by 200
                // image the translation is (340, 440).
                matrix.postTranslate((DisplayUtils.screenSize(getContext()) - this.image.getWidth()) / 2.0f, (DisplayUtils.screenSize(getContext()) - this.image.getHeight()) / 2.0f);
            } catch (Exception e) {
                // Any failure is printed and the method continues on to postInvalidate.
                e.printStackTrace();
            }
        } else {
            float width2 = this.image.getWidth();
            float height2 = this.image.getHeight();
            this.originalBounds = new float[]{0.0f, 0.0f, width2, 0.0f, width2, height2, 0.0f, height2, width2 / 2.0f, height2 / 2.0f};
            this.originalRect = new RectF(0.0f, 0.0f, width2, height2);
        }
        postInvalidate();
    }

    /**
     * When focusable, every event is handled here and true is returned, so the whole gesture stays
     * with this view; otherwise View's normal dispatch runs.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (!isFocusable()) {
            return super.dispatchTouchEvent(event);
        }
        if (this.viewRect == null) {
            this.viewRect = new RectF(0.0f, 0.0f, getMeasuredWidth(), getMeasuredHeight());
        }
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        // Action codes are MotionEvent's: 0 DOWN, 1 UP, 2 MOVE, 3 CANCEL.
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    if (this.deleteSticker) {
                        // Rotate and scale around the sticker's center.
                        Matrix matrix = this.matrix;
                        float moveX = event.getX();
                        float moveY = event.getY();
                        float[] bounds = this.mappedBounds;
                        // Rotation is the change in angle of the touch around the center; a finger
                        // moving from directly right of the center to directly below it gives 90
                        // degrees, clockwise on screen since y grows downward.
                        float degrees = (float) Math.toDegrees(Math.atan2(moveY - bounds[9], moveX - bounds[8]));
                        float degrees2 = (float) Math.toDegrees(Math.atan2(this.oldY - bounds[9], this.oldX - bounds[8]));
                        float rotation = degrees - degrees2;
                        matrix.postRotate(rotation, bounds[8], bounds[9]);
                        float cornerDx = bounds[0] - bounds[8];
                        float cornerDy = bounds[1] - bounds[9];
                        // Rotation and uniform scaling keep every corner the same distance from
                        // the center, so the top-left distance equals that of the bottom-right
                        // handle the finger holds.
                        float cornerDistance = (float) Math.sqrt(cornerDy * cornerDy + cornerDx * cornerDx);
                        float touchDx = event.getX() - bounds[8];
                        float touchDy = event.getY() - bounds[9];
                        float touchDistance = (float) Math.sqrt(touchDy * touchDy + touchDx * touchDx);
                        float difference = cornerDistance - touchDistance;
                        double sqrt = Math.sqrt(difference * difference);
                        // This is the absolute difference, so scaling is skipped only when both
                        // distances are exactly equal.
                        if (sqrt > 0.0d) {
                            // With the corner 100 pixels from the center and the finger at 120,
                            // factor is 1.2 and scale goes from 1 to 1.2; at scale 3.5 the result
                            // 4.2 is refused and only the rotation is applied.
                            float factor = touchDistance / cornerDistance;
                            float newScale = this.scale * factor;
                            if (newScale >= 0.1f && newScale <= 4.0f) {
                                this.matrix.postScale(factor, factor, bounds[8], bounds[9]);
                                this.scale = newScale;
                            }
                        }
                        invalidate();
                        // mappedBounds still holds the last drawn geometry, so the next MOVE
                        // measures against it until onDraw runs.
                        this.oldX = x;
                        this.oldY = y;
                        return true;
                    }
                    if (this.dragging) {
                        float dx = x - this.oldX;
                        float dy = y - this.oldY;
                        double sqrt2 = Math.sqrt((dy * dy) + (dx * dx));
                        // Moves of 2 pixels or less leave oldX and oldY unchanged, so they add up:
                        // three 1-pixel moves do nothing, nothing, then shift the sticker 3
                        // pixels.
                        if (sqrt2 > 2.0d) {
                            float[] bounds = this.mappedBounds;
                            // The drag is refused when it would carry the center outside viewRect;
                            // the start point is then kept as well.
                            if (this.viewRect.contains(bounds[8] + dx, bounds[9] + dy)) {
                                this.matrix.postTranslate(dx, dy);
                                postInvalidate();
                                this.oldX = x;
                                this.oldY = y;
                                return true;
                            }
                        }
                        return true;
                    }
                    return true;
                }
                // Only CANCEL goes on to the state reset, skipping the delete and edit checks;
                // other actions such as extra pointers are consumed with no change.
                if (action != 3) {
                    return true;
                }
            } else if (deletestickerAxis(x, y) && this.textundoabled) {
                // 8 is View.GONE; the view also removes itself from its parent, which must be a
                // ViewGroup.
                setVisibility(8);
                ((ViewGroup) getParent()).removeView(this);
            } else if (editAxis(x, y) && this.texteditabled) {
                // The bitmap is replaced by the result of BitmapUtils.flipBitmap; the matrix and
                // bound arrays are left as they are.
                this.image = BitmapUtils.flipBitmap(this.image, true, false);
                postInvalidate();
            }
            // Clears all gesture state so the next ACTION_DOWN starts fresh.
            this.oldX = 0.0f;
            this.oldY = 0.0f;
            this.deleteSticker = false;
            this.dragging = false;
            this.textundoabled = false;
            this.texteditabled = false;
        } else if (hitsRotateIcon(x, y)) {
            this.deleteSticker = true;
            this.oldY = y;
            this.oldX = x;
        } else if (deletestickerAxis(x, y)) {
            this.textundoabled = true;
        } else {
            if (editAxis(x, y)) {
                this.texteditabled = true;
            }
            if (this.contentRect.contains(x, y)) {
                this.oldY = y;
                this.oldX = x;
                this.dragging = true;
            }
        }
        return true;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until an image exists and setImage has built a matrix.
        if (this.image == null || this.matrix == null) {
            return;
        }
        // The only place the hit-test geometry is updated, so it follows the matrix one frame
        // behind touch changes.
        this.matrix.mapPoints(this.mappedBounds, this.originalBounds);
        this.matrix.mapRect(this.contentRect, this.originalRect);
        canvas.drawBitmap(this.image, this.matrix, this.imagePaint);
        if (this.showControls) {
            if (isFocusable()) {
                float[] bounds = this.mappedBounds;
                canvas.drawLine(bounds[0], bounds[1], bounds[2], bounds[3], this.linePaint);
                canvas.drawLine(bounds[2], bounds[3], bounds[4], bounds[5], this.linePaint);
                canvas.drawLine(bounds[4], bounds[5], bounds[6], bounds[7], this.linePaint);
                canvas.drawLine(bounds[6], bounds[7], bounds[0], bounds[1], this.linePaint);
                // Icons are centered on their corners: rotate bottom-right, delete top-left, edit
                // top-right, and the text edit icon bottom-left when drawEdit is set.
                canvas.drawBitmap(this.rotateIcon, bounds[4] - (this.rotateIconWidth / 2.0f), bounds[5] - (this.rotateIconHeight / 2.0f), this.linePaint);
                canvas.drawBitmap(this.deleteIcon, bounds[0] - (this.deleteIconWidth / 2.0f), bounds[1] - (this.deleteIconHeight / 2.0f), this.linePaint);
                canvas.drawBitmap(this.editIcon, bounds[2] - (this.editIconWidth / 2.0f), bounds[3] - (this.editIconHeight / 2.0f), this.linePaint);
                if (this.drawEdit) {
                    canvas.drawBitmap(this.textEditIcon, bounds[6] - (this.textEditIconWidth / 2.0f), bounds[7] - (this.textEditIconHeight / 2.0f), this.linePaint);
                }
            }
        }
    }

    public void setEdit(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Focus switches both the controls drawn and the touch handling, so the view is redrawn.
        super.setFocusable(focusable);
        postInvalidate();
    }

    public void setText(String text) {
        this.text = text;
    }

    public String color = "";
    public boolean editMode = false;
    public int align = 1;
    public int circle = 0;
    public boolean drawEdit = false;

    public String getFont() {
        return this.font;
    }

    public String getColor() {
        return this.color;
    }

    public int getAlign() {
        return this.align;
    }

    public int getCircle() {
        return this.circle;
    }

    /**
     * Returns the same object onDraw overwrites, so callers see its values change with each draw.
     */
    public RectF getContentRect() {
        return this.contentRect;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setDrawedit(boolean drawEdit) {
        this.drawEdit = drawEdit;
    }

    public void setCircle(int circle) {
        this.circle = circle;
    }
}
