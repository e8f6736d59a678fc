/*
 * Drives EditActivity under Robolectric with native graphics. open writes a solid green JPEG and
 * launches the editor on it, and the touch helpers turn photo-area points into window events that
 * go through the activity. Sticker positions are read from mappedBounds, which a drawn frame fills
 * in, so each test calls frame() before touching a corner or centre and again before reading a
 * moved sticker. As the assertions use them, 8 and 9 are the centre, 0 and 1 the delete corner, 2
 * and 3 the flip corner, 4 and 5 the scale-and-rotate handle, and 6 and 7 the edit corner.
 */
package com.ralsator.sticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import app.sticker.StickerView;
import com.ralsator.sticker.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Adding stickers from the categories, working a sticker by touch, recolouring text-art. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EditStickersTest {
    /**
     * The photo colour; drawn pixels are checked against it with assertNear, because JPEG coding
     * shifts channels slightly.
     */
    static final int PHOTO = Color.rgb(0, 120, 0);
    EditActivity a;

    /**
     * These SplashActivity flags are static and keep their values between tests in the same JVM,
     * so every test sets them again.
     */
    @Before
    public void reset() {
        SplashActivity.showAds = true;
        SplashActivity.showPremium = true;
    }

    /** The editor opened on a green photo file of w x h, as the crop hands it over. */
    void open(int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(PHOTO);
        // Every call writes the same cache file, so a second open in one test replaces the photo
        // before the new editor reads it.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cropped.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // setup() runs the activity through create, start and resume, with the photo passed as the
        // intent's data URI.
        a = Robolectric.buildActivity(EditActivity.class, new Intent().setData(Uri.fromFile(f))).setup().get();
        idle();
    }

    /**
     * Runs the tasks posted to the main looper so far, so that posted layout and UI work is done
     * before the next step or assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One frame of the photo area, as the screen draws it (stickers map their corners here). */
    Bitmap frame() {
        // The bitmap is the size of photoLayout, so its pixel coordinates are photo-area
        // coordinates.
        Bitmap b = Bitmap.createBitmap(a.photoLayout.getWidth(), a.photoLayout.getHeight(), Bitmap.Config.ARGB_8888);
        a.photoLayout.draw(new Canvas(b));
        return b;
    }

    /** A finger through the activity: down at the first window point, moves, up at the last. */
    void finger(float... xy) {
        // xy holds x,y pairs that all share one down time and event time. Four numbers make a tap,
        // with a down at the first pair and an up at the second, and the pairs between them become
        // moves. A single pair sends only a down, because the i == 0 test is checked first.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            a.dispatchTouchEvent(MotionEvent.obtain(t, t, action, xy[i], xy[i + 1], 0));
        }
        idle();
    }

    /** The same, at points of the photo area. */
    void onPhoto(float... xy) {
        int[] l = new int[2];
        a.photoLayout.getLocationInWindow(l);
        // Even indices get the window x offset and odd ones the y offset. For example, with
        // photoLayout at window (0, 150) the photo point (10, 20) becomes (10, 170). The caller's
        // array is changed in place.
        for (int i = 0; i < xy.length; i++) xy[i] += l[i % 2];
        finger(xy);
    }

    /** Taps the edit icon, drawn on the corner at points 6 and 7. */
    void tapEditIcon(StickerView s) {
        // The same point is given twice, so there is a down and an up on the edit corner with no
        // move between them.
        onPhoto(s.mappedBounds[6], s.mappedBounds[7], s.mappedBounds[6], s.mappedBounds[7]);
    }

    void tap(View v) {
        int[] l = new int[2];
        v.getLocationInWindow(l);
        // A tap with no move at the centre of v, in window coordinates.
        finger(l[0] + v.getWidth() / 2f, l[1] + v.getHeight() / 2f, l[0] + v.getWidth() / 2f, l[1] + v.getHeight() / 2f);
    }

    /** Taps the list item of that asset path. */
    void pick(String path) {
        // glassesNames is the list the recycler shows for the current category. Scrolling first
        // makes the item laid out; otherwise findViewByPosition returns null for a position that
        // is off the screen.
        a.selectRecycler.scrollToPosition(Arrays.asList(a.glassesNames).indexOf(path));
        idle();
        tap(a.selectRecycler.getLayoutManager().findViewByPosition(Arrays.asList(a.glassesNames).indexOf(path)));
    }

    /**
     * Checks each 8-bit channel (blue, green, red and alpha, from the lowest byte up) to within 8,
     * using the actual colour in hex as the message. For example, expected 0xFF007800 and actual
     * 0xFF037A02 pass.
     */
    static void assertNear(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8)
            assertEquals(Integer.toHexString(actual), (expected >>> shift) & 255, (actual >>> shift) & 255, 8);
    }

    StickerView top() {
        // The last child draws on top; the cast needs that child to be a sticker.
        return (StickerView) a.photoLayout.getChildAt(a.photoLayout.getChildCount() - 1);
    }

    int stickers() {
        int n = 0;
        // Counts only the StickerView children and leaves any other child of photoLayout out.
        for (int i = 0; i < a.photoLayout.getChildCount(); i++) if (a.photoLayout.getChildAt(i) instanceof StickerView) n++;
        return n;
    }

    @Test
    public void eachCategoryListsItsThumbsAndATapAddsTheFullImageAtHalfTheScreenWidth() throws Exception {
        // Glasses is the listing when the editor opens. Each category icon must then list at least
        // two thumbs from its own folder, and picking one adds another sticker; stickers are never
        // cleared, so the count is c + 1.
        open(600, 400);
        assertNear(PHOTO, frame().getPixel(10, 10));
        assertEquals(Arrays.asList("glasses/thumb_glasses_01.png", "glasses/thumb_glasses_02.png"), Arrays.asList(a.glassesNames));
        ImageView[] icons = {a.glassesIcon, a.decorationIcon, a.maskIcon, a.gameIcon, a.weaponIcon, a.piercingIcon, a.capIcon, a.tattooIcon, a.cigaretteIcon, a.abcIcon};
        String[] folders = {"glasses", "decorations", "masks", "games", "weapons", "piercing", "caps", "tattoos", "cigarettes", "texts"};
        ImageView[] others = {a.adjustIcon, a.textIcon, a.effectIcon};
        // Drawables from one resource share a constant state. Comparing constant states therefore
        // tells whether a background is the selection drawable, even though each getDrawable call
        // returns a new object.
        Object selected = a.getDrawable(R.drawable.bg_image_select).getConstantState();
        for (int c = 0; c < icons.length; c++) {
            icons[c].performClick();
            assertTrue(a.glassesNames.length >= 2);
            for (String name : a.glassesNames) assertTrue(name, name.startsWith(folders[c] + "/thumb_"));
            for (ImageView icon : icons) assertEquals(icon == icons[c], icon.getBackground().getConstantState() == selected);
            for (ImageView icon : others) assertNotSame(selected, icon.getBackground().getConstantState());
            String item = a.glassesNames[a.glassesNames.length - 1];
            pick(item);
            assertEquals(c + 1, stickers());
            StickerView s = top();
            assertEquals(item, s.getTag());
            // The added image is the full asset, not the thumb, scaled so that its longer side is
            // half of screenWidth whatever its shape.
            assertEquals(a.screenWidth / 2, Math.max(s.image.getWidth(), s.image.getHeight()));
            // Only items whose path contains "textt_" get the edit icon.
            assertEquals(item.contains("textt_"), s.drawEdit);
        }
        pick("texts/thumb_text_01.png");
        assertFalse("text_ art is plain", top().drawEdit);
    }

    @Test
    public void aStickerIsMovedFocusedScaledRotatedFlippedAndDeletedByTouch() throws Exception {
        open(1000, 1000);
        pick("glasses/thumb_glasses_01.png");
        StickerView first = top();
        frame();
        float cx = first.mappedBounds[8], cy = first.mappedBounds[9], side = first.image.getWidth();
        // Drags from the centre 2/3 of a side to the left in two moves; the centre must follow the
        // drag.
        onPhoto(cx, cy, cx - side / 3, cy, cx - 2 * side / 3, cy, cx - 2 * side / 3, cy);
        frame();
        assertEquals(cx - 2 * side / 3, first.mappedBounds[8], 0.5f);
        pick("glasses/thumb_glasses_02.png");
        StickerView second = top();
        // isFocusable serves as the focus flag in every test.
        assertFalse("a new sticker takes the focus", first.isFocusable());
        frame();
        // A tap on first's moved centre gives it the focus and raises it to the top of the child
        // order.
        onPhoto(cx - 2 * side / 3, cy, cx - 2 * side / 3, cy);
        assertTrue(first.isFocusable());
        assertFalse("a tap moves the focus", second.isFocusable());
        assertSame(first, top());
        // The old centre now lies only under second, so the tap moves the focus back to second.
        onPhoto(cx, cy, cx, cy);
        assertTrue(second.isFocusable());
        assertFalse(first.isFocusable());

        frame();
        float[] p = second.mappedBounds.clone();
        // the handle, turned a quarter round the centre and pulled out to 1.5 times the distance
        float hx = cx - 1.5f * (p[5] - cy), hy = cy + 1.5f * (p[4] - cx);
        onPhoto(p[4], p[5], hx, hy, hx, hy);
        frame();
        float[] q = second.mappedBounds;
        assertEquals(1.5f * side, Math.hypot(q[2] - q[0], q[3] - q[1]), 1);
        assertEquals(90, Math.toDegrees(Math.atan2(q[3] - q[1], q[2] - q[0])), 0.5);
        assertEquals(cx, q[8], 0.5f);

        Bitmap before = second.image;
        // A tap on the flip corner replaces the bitmap. The loop samples every seventh pixel
        // against its mirror across the vertical axis, and relies on the flipped bitmap keeping
        // the unscaled side.
        onPhoto(q[2], q[3], q[2], q[3]);
        assertNotSame(before, second.image);
        for (int y = 0; y < side; y += 7) for (int x = 0; x < side; x += 7)
            assertNear(before.getPixel(x, y), second.image.getPixel((int) side - 1 - x, y));

        // A tap on the delete corner removes the focused sticker and leaves first on top.
        onPhoto(q[0], q[1], q[0], q[1]);
        assertEquals(1, stickers());
        assertSame(first, top());
    }

    @Test
    public void aDragOnTwoOverlappingStickersMovesOnlyTheTopOne() throws Exception {
        // Both decorations are added at the same centre, so the drag starts on a point that lies
        // inside both of them.
        open(1000, 1000);
        a.decorationIcon.performClick();
        pick(a.glassesNames[0]);
        StickerView lower = top();
        pick(a.glassesNames[1]);
        StickerView upper = top();
        frame();
        float cx = upper.mappedBounds[8], cy = upper.mappedBounds[9];
        // A three-event drag of (200, 200). Only the top sticker may take the touch and move; the
        // lower one must keep its centre.
        onPhoto(cx, cy, cx + 100, cy + 100, cx + 200, cy + 200, cx + 200, cy + 200);
        frame();
        assertSame(upper, top());
        assertTrue(upper.isFocusable());
        assertFalse(lower.isFocusable());
        assertEquals(cx + 200, upper.mappedBounds[8], 0.5f);
        assertEquals(cy + 200, upper.mappedBounds[9], 0.5f);
        assertEquals(cx, lower.mappedBounds[8], 0.5f);
        assertEquals(cy, lower.mappedBounds[9], 0.5f);
    }

    @Test
    public void theEditIconOfTheTopStickerKeepsTheFocusOverALowerOne() throws Exception {
        open(1000, 1000);
        pick("glasses/thumb_glasses_01.png");
        StickerView lower = top();
        a.abcIcon.performClick();
        pick("texts/thumb_textt_01.png");
        StickerView upper = top();
        frame();
        // the upper sticker is dragged until its edit icon lies on the lower one's centre
        float cx = upper.mappedBounds[8], cy = upper.mappedBounds[9];
        // (dx, dy) runs from the edit corner to the centre. Moving by it puts upper's edit icon on
        // the shared starting centre, which is where lower's centre is.
        float dx = cx - upper.mappedBounds[6], dy = cy - upper.mappedBounds[7];
        onPhoto(cx, cy, cx + dx / 2, cy + dy / 2, cx + dx, cy + dy, cx + dx, cy + dy);
        frame();
        // The tap lies on both upper's edit icon and lower's body. The icon must win: the palette
        // adapter is shown and the focus and top position stay with upper.
        tapEditIcon(upper);
        assertSame(a.adapter, a.selectRecycler.getAdapter());
        assertSame(upper, top());
        assertTrue(upper.isFocusable());
        assertFalse(lower.isFocusable());
    }

    @Test
    public void theEditIconOfTextArtOpensThePaletteAndASwatchTintsIt() throws Exception {
        open(600, 400);
        a.abcIcon.performClick();
        pick("texts/thumb_textt_01.png");
        StickerView s = top();
        frame();
        tapEditIcon(s);
        // The edit icon of text art puts the colour palette adapter into selectRecycler.
        assertSame(a.adapter, a.selectRecycler.getAdapter());
        // Lets the swapped adapter lay out its items so that position 4 has a view.
        idle();
        tap(a.selectRecycler.getLayoutManager().findViewByPosition(4));
        assertTrue(s.isFocusable());
        int tint = Color.parseColor(a.colorPalette[4]), tinted = 0;
        for (int y = 0; y < s.image.getHeight(); y++) {
            for (int x = 0; x < s.image.getWidth(); x++) {
                int c = s.image.getPixel(x, y);
                // Only fully opaque pixels must match the swatch, so semi-transparent edge pixels
                // are left out. More than 100 such pixels shows that the check covered real ink.
                if (Color.alpha(c) == 255) {
                    assertNear(tint, c);
                    tinted++;
                }
            }
        }
        assertTrue(tinted > 100);
    }

    @Test
    public void thePhotoAreaTakesThePhotoShapeAndAnUnreadablePhotoToastsAndCloses() throws Exception {
        // A 2:1 photo fills the screen width at half that height; the green pixel near the lower
        // right corner shows the photo reaches the edge of the area.
        open(2000, 1000);
        assertEquals(a.screenWidth, a.photoLayout.getWidth());
        assertEquals(a.screenWidth / 2, a.photoLayout.getHeight());
        assertNear(PHOTO, frame().getPixel(a.screenWidth - 5, a.screenWidth / 2 - 5));
        // A 1:2 photo is bounded by backLayout's height, and the width is half of that height.
        open(600, 1200);
        RelativeLayout.LayoutParams back = (RelativeLayout.LayoutParams) a.backLayout.getLayoutParams();
        assertEquals(back.height, a.photoLayout.getHeight());
        assertEquals(back.height / 2, a.photoLayout.getWidth());
        assertEquals(30, back.topMargin);

        File bad = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.jpg");
        try (FileOutputStream out = new FileOutputStream(bad)) {
            out.write("not a photo".getBytes());
        }
        // Bytes that are not an image make the editor show this toast and finish during setup.
        EditActivity unreadable = Robolectric.buildActivity(EditActivity.class, new Intent().setData(Uri.fromFile(bad))).setup().get();
        assertEquals("Couldn't handle this image, It has large size!", ShadowToast.getTextOfLatestToast());
        assertTrue(unreadable.isFinishing());
    }

    @Test
    public void handlesActOnlyOnTheFocusedStickerAndOutOfRangeStepsAreSkipped() throws Exception {
        open(1000, 1000);
        pick("glasses/thumb_glasses_01.png");
        StickerView s = top();
        frame();
        float[] p = s.mappedBounds.clone();
        float cx = p[8], cy = p[9];
        // The down is 40 px up and to the left of the delete corner, where a later tap does
        // delete, but the up is on the centre.
        onPhoto(p[0] - 40, p[1] - 40, cx, cy);
        assertEquals("released off the delete icon", 1, stickers());
        // shrinking to 0.05 is skipped, the next step to 0.5 is taken
        onPhoto(p[4], p[5], cx + (p[4] - cx) / 20, cy + (p[5] - cy) / 20, cx + (p[4] - cx) / 2, cy + (p[5] - cy) / 2, cx + (p[4] - cx) / 2, cy + (p[5] - cy) / 2);
        // Scale goes with the handle's distance from the centre: 1/20 of it would be 0.05 and is
        // refused, while 1/2 gives 0.5.
        assertEquals(0.5f, s.scale, 0.001f);
        frame();
        // Drags the centre to x = -10, which lies outside photoLayout.
        onPhoto(cx, cy, -10, cy, -10, cy);
        frame();
        assertEquals("the centre may not leave the view", cx, s.mappedBounds[8], 0.5f);
        // Takes the corners again, because the sticker is now half size.
        p = s.mappedBounds.clone();

        // A tap at (5, 5) hits no sticker and clears the focus.
        onPhoto(5, 5, 5, 5);
        assertFalse(s.isFocusable());
        onPhoto(p[0] - 40, p[1] - 40, p[0] - 40, p[1] - 40);
        assertEquals("no handles on an unfocused sticker", 1, stickers());
        // Focuses the sticker again, after which the same delete tap removes it.
        onPhoto(cx, cy, cx, cy);
        onPhoto(p[0] - 40, p[1] - 40, p[0] - 40, p[1] - 40);
        assertEquals(0, stickers());
    }

    @Test
    public void releasingOffThePaletteDropsTheFocusAndASwatchThenTintsNothing() throws Exception {
        open(600, 400);
        a.abcIcon.performClick();
        pick("texts/thumb_textt_02.png");
        StickerView s = top();
        frame();
        tapEditIcon(s);
        Bitmap before = s.image.copy(Bitmap.Config.ARGB_8888, false);
        // A tap near the lower left corner, away from the sticker and the palette, clears the
        // focus while the palette stays listed.
        onPhoto(5, a.photoLayout.getHeight() - 5, 5, a.photoLayout.getHeight() - 5);
        assertFalse(s.isFocusable());
        idle();
        tap(a.selectRecycler.getLayoutManager().findViewByPosition(4));
        // The copy taken before the tap must equal the image afterwards, so a swatch tap without a
        // focused sticker recolours nothing.
        assertTrue(before.sameAs(s.image));
    }
}
