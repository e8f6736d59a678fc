/*
 * Opens EditActivity on a grey 300x200 JPEG before each test and works its text, effect and adjust
 * panels the way a user would: it clicks view ids, taps recycler items, presses back or the
 * toolbar's home button, and saves through the menu_crop menu item. Text tests read the result
 * from the StickerView children of photoLayout and from their getters. Effect and adjust tests
 * read the GPUImageFilterGroup set on imageView, in which the order of the filters is fixed. Every
 * action ends with idling the main looper so that posted work has run before the next assertion.
 */
package com.ralsator.sticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import adapters.FontAdapter;
import app.sticker.SharpenFilterGroup;
import app.sticker.StickerView;
import com.ralsator.sticker.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The editor's typed text, effects and adjustments. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTextEffectAdjustTest {
    EditActivity a;

    @Before
    public void open() throws Exception {
        // The static SplashActivity flags outlive each test, so they are set again here before the
        // activity is built.
        SplashActivity.showAds = true;
        SplashActivity.showPremium = true;
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        a = Robolectric.buildActivity(EditActivity.class, new Intent().setData(Uri.fromFile(f))).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a view by id, then idles so that posted UI work has run before anything is checked.
     */
    void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    void tap(RecyclerView rv, int pos) {
        // Idles first so that the recycler has laid out and bound its holders; otherwise
        // findViewHolderForAdapterPosition returns null.
        idle();
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
    }

    /**
     * Save goes through the toolbar's menu_crop item, performed as if it had been chosen from the
     * menu.
     */
    void saveItem() {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_crop, 0);
        idle();
    }

    /**
     * The navigation (home) button is reached as an ImageButton child of the toolbar, so its id is
     * not needed.
     */
    void home() {
        Toolbar t = a.findViewById(R.id.toolbar);
        for (int i = 0; i < t.getChildCount(); i++) {
            if (t.getChildAt(i) instanceof ImageButton) t.getChildAt(i).performClick();
        }
        idle();
    }

    void back() {
        // Sends a full press, a down and then an up, as a hardware key would.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** A finger down and up at a point of photoLayout, through the activity. */
    void touch(float x, float y) {
        int[] at = new int[2];
        a.photoLayout.getLocationInWindow(at);
        // A tap with no move: photo-area coordinates shifted by photoLayout's window position.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x + at[0], y + at[1], 0));
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + at[0], y + at[1], 0));
        idle();
    }

    /** Draws the screen once, as the display does, so stickers know where they are. */
    void frame() {
        View d = a.getWindow().getDecorView();
        // The bitmap is thrown away; only the side effect of drawing matters here.
        d.draw(new Canvas(Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A tap on the slider at the position of the given step. */
    void slide(int step) {
        SeekBar s = a.slider;
        // The track between the paddings is split into 12 parts, so a step's x lies at step/12 of
        // the track. For example, a 1200 px track without padding puts step 8 at x = 800. This
        // assumes the slider's max is 12, with 6 as the neutral centre.
        float x = s.getPaddingLeft() + step * (s.getWidth() - s.getPaddingLeft() - s.getPaddingRight()) / 12f;
        s.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, s.getHeight() / 2f, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, s.getHeight() / 2f, 0));
        idle();
    }

    /**
     * Stickers in child order, so the last one in the list is drawn on top.
     */
    List<StickerView> stickers() {
        List<StickerView> l = new java.util.ArrayList<>();
        for (int i = 0; i < a.photoLayout.getChildCount(); i++) {
            if (a.photoLayout.getChildAt(i) instanceof StickerView) l.add((StickerView) a.photoLayout.getChildAt(i));
        }
        return l;
    }

    List<GPUImageFilter> chain() {
        // Casts the image view's current filter to a group and returns its filters in order.
        return ((GPUImageFilterGroup) a.imageView.getFilter()).getFilters();
    }

    String title() {
        return a.titleView.getText().toString();
    }

    /** Text panel, typed "Hello", second font, colour #515A5A, align left, outline on, saved. */
    StickerView textSticker() {
        click(R.id.ictext);
        a.editText.setText("Hello");
        click(R.id.ivchangefont);
        tap(a.textRecycler, 1);
        click(R.id.ivchangecolor);
        tap(a.textRecycler, 1);
        click(R.id.ivalign);
        click(R.id.ivcircle);
        saveItem();
        return stickers().get(stickers().size() - 1);
    }

    @Test
    public void typedTextBecomesATextStickerKeepingItsStyle() {
        click(R.id.ictext);
        assertEquals(View.VISIBLE, a.textLayout.getVisibility());
        assertEquals("Add Text", title());
        a.editText.setText("Hello");
        // The preview mirrors the edit field as the user types.
        assertEquals("Hello", a.stickerTextView.getText().toString());
        click(R.id.ivchangefont);
        assertEquals(View.VISIBLE, a.textRecycler.getVisibility());
        assertEquals(3, a.textRecycler.getAdapter().getItemCount());
        String font = ((FontAdapter) a.textRecycler.getAdapter()).fontPaths[1];
        tap(a.textRecycler, 1);
        click(R.id.ivchangecolor);
        assertEquals(a.colorPalette.length, a.textRecycler.getAdapter().getItemCount());
        tap(a.textRecycler, 1);
        assertEquals(Color.parseColor("#515A5A"), a.stickerTextView.getCurrentTextColor());
        click(R.id.ivalign);
        click(R.id.ivcircle);
        // Choosing styles adds nothing to the photo until the panel is saved.
        assertEquals(0, stickers().size());
        saveItem();

        assertEquals(View.GONE, a.textLayout.getVisibility());
        assertEquals("Edit Photo", title());
        List<StickerView> s = stickers();
        assertEquals(1, s.size());
        StickerView t = s.get(0);
        // A typed-text sticker is tagged "text" and keeps its text, font path, colour string,
        // align code and outline flag, so it can be reopened.
        assertEquals("text", t.getTag());
        assertEquals("Hello", t.getText());
        assertEquals(font, t.getFont());
        assertTrue(font, font.startsWith("fonts/"));
        assertEquals("#515A5A", t.getColor());
        // Align 2 is left and outline 1 is on, matching the tags the panel icons showed.
        assertEquals(2, t.getAlign());
        assertEquals(1, t.getCircle());
        // The sticker image is exactly as wide as the preview view.
        assertEquals(a.stickerTextView.getWidth(), t.image.getWidth());
        assertTrue(t.drawEdit);
    }

    @Test
    public void doubleTapReopensTheTextStickerAndSaveUpdatesIt() {
        StickerView t = textSticker();
        click(R.id.ictext);   // a fresh panel: centre, no outline, white
        click(R.id.ivchangecolor);
        tap(a.textRecycler, 3);
        a.editText.setText("");
        saveItem();   // empty text adds nothing
        assertEquals(1, stickers().size());

        frame();
        float cx = t.getContentRect().centerX(), cy = t.getContentRect().centerY();
        // The first tap only focuses the sticker; a second tap at the same point opens the text
        // panel again with the sticker's stored style.
        touch(cx, cy);
        assertEquals(View.GONE, a.textLayout.getVisibility());
        touch(cx, cy);
        assertEquals(View.VISIBLE, a.textLayout.getVisibility());
        assertEquals("Edit Text", title());
        assertEquals("Hello", a.editText.getText().toString());
        assertEquals(Color.parseColor("#515A5A"), a.stickerTextView.getCurrentTextColor());
        assertEquals(2, a.alignIcon.getTag());
        assertEquals(Gravity.LEFT, a.stickerTextView.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(1, a.circleIcon.getTag());
        // The outline appears in the preview as a text shadow of radius 1.6.
        assertEquals(1.6f, a.stickerTextView.getShadowRadius(), 0.01f);
        assertEquals(t.getFont(), a.selectedFont);

        a.editText.setText("World");
        // One click moves the align code from 2 to 3, which is right.
        click(R.id.ivalign);
        saveItem();
        // Saving a reopened sticker updates the same object instead of adding another one, and
        // clears its editMode.
        assertEquals(1, stickers().size());
        assertEquals("World", t.getText());
        assertEquals(3, t.getAlign());
        assertEquals("#515A5A", t.getColor());
        assertFalse(t.editMode);
    }

    @Test
    public void editIconReopensTheStickerAndBackOrHomeLeaveItUnchanged() {
        StickerView t = textSticker();
        Bitmap image = t.image;
        frame();
        for (int way = 0; way < 2; way++) {
            // The edit corner reopens the sticker directly, with no focus tap first.
            touch(t.mappedBounds[6], t.mappedBounds[7]);   // the edit icon at the lower left corner
            assertEquals(View.VISIBLE, a.textLayout.getVisibility());
            assertEquals("Hello", a.editText.getText().toString());
            assertTrue(t.editMode);
            a.editText.setText("Changed");
            click(R.id.ivcircle);
            // Back and home must both close the panel without finishing the activity, and must
            // drop the edits. The text, outline and even the image object stay as they were saved.
            if (way == 0) back(); else home();
            assertFalse(a.isFinishing());
            assertEquals(View.GONE, a.textLayout.getVisibility());
            assertFalse(t.editMode);
            assertEquals("Hello", t.getText());
            assertEquals(1, t.getCircle());
            assertSame(image, t.image);
            assertEquals(1, stickers().size());
        }
        back();   // back on the plain editor leaves it
        assertTrue(a.isFinishing());
    }

    @Test
    public void aStickerMadeWithoutAColourReopensWithItsOwnFont() {
        click(R.id.ictext);
        a.editText.setText("One");
        click(R.id.ivchangefont);
        String font = ((FontAdapter) a.textRecycler.getAdapter()).fontPaths[0];
        // The sticker is saved with only a font chosen and no colour picked.
        tap(a.textRecycler, 0);
        saveItem();
        StickerView t = stickers().get(0);
        click(R.id.ictext);   // another font tried, then dropped
        click(R.id.ivchangefont);
        tap(a.textRecycler, 2);
        back();
        frame();
        // Reopening must show the sticker's own font, not the one last tried in the dropped panel.
        touch(t.mappedBounds[6], t.mappedBounds[7]);
        assertEquals(font, a.selectedFont);
        saveItem();
        assertEquals(font, t.getFont());
        assertEquals("One", t.getText());
    }

    @Test
    public void alignCyclesCentreLeftRightAndOutlineToggles() {
        click(R.id.ictext);
        // Starting from centre (tag 1), each click moves to the next value in the cycle left,
        // right, centre, left, with tags 2, 3, 1, 2.
        int[] gravity = {Gravity.LEFT, Gravity.RIGHT, Gravity.CENTER_HORIZONTAL, Gravity.LEFT};
        int[] tag = {2, 3, 1, 2};
        for (int i = 0; i < 4; i++) {
            click(R.id.ivalign);
            assertEquals(tag[i], a.alignIcon.getTag());
            assertEquals(gravity[i], a.stickerTextView.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
        click(R.id.ivcircle);
        // Turning the outline on sets a shadow of radius 1.6 with dx 4; turning it off sets the
        // radius to 0 and the tag back to 0.
        assertEquals(1.6f, a.stickerTextView.getShadowRadius(), 0.01f);
        assertEquals(4f, a.stickerTextView.getShadowDx(), 0.01f);
        click(R.id.ivcircle);
        assertEquals(0, a.circleIcon.getTag());
        assertEquals(0f, a.stickerTextView.getShadowRadius(), 0.01f);
        saveItem();   // a new panel starts centred, without outline
        click(R.id.ictext);
        assertEquals(1, a.alignIcon.getTag());
        assertEquals(0, a.circleIcon.getTag());
    }

    @Test
    public void anEffectTapSetsItsLookupImageAndTheFirstMeansNone() {
        click(R.id.iceffect);
        assertEquals("Effects", title());
        RecyclerView rv = a.selectRecycler;
        // Three effects; each one except the first becomes the only filter, a lookup filter with
        // its own 512x512 table.
        assertEquals(3, rv.getAdapter().getItemCount());
        tap(rv, 1);
        List<GPUImageFilter> c = chain();
        assertEquals(1, c.size());
        Bitmap lookup = ((GPUImageLookupFilter) c.get(0)).getBitmap();
        assertEquals(512, lookup.getWidth());
        assertEquals(512, lookup.getHeight());
        tap(rv, 2);
        assertFalse(((GPUImageLookupFilter) chain().get(0)).getBitmap().sameAs(lookup));
        // The first effect means none, and replaces the chain with a SharpenFilterGroup.
        tap(rv, 0);
        assertTrue(a.imageView.getFilter() instanceof SharpenFilterGroup);
    }

    @Test
    public void adjustSliderReleaseRebuildsTheChainSaveCommitsBackAndHomeRestore() {
        click(R.id.icadjust);
        assertEquals(View.VISIBLE, a.adjustPanel.getVisibility());
        assertEquals("Exposure", title());
        // Each slider starts at step 6, its neutral centre, where exposure is labelled 0.
        assertEquals(6, a.slider.getProgress());
        assertEquals("0", a.sliderValueView.getText().toString());
        // Exposure shows the step minus 6, and its gamma is 1 - 0.1 times that: step 8 gives a
        // label of 2 and a gamma of 0.8, step 4 gives 1.2.
        slide(8);
        assertEquals(8, a.exposure);
        assertEquals("2", a.sliderValueView.getText().toString());
        assertEquals(0.8f, ((GPUImageGammaFilter) chain().get(0)).getGamma(), 0.001f);
        // Saving keeps the values, closes the adjust panel and shows the control strip again.
        saveItem();
        assertEquals(View.GONE, a.adjustPanel.getVisibility());
        assertEquals(View.VISIBLE, a.controlScroll.getVisibility());

        for (int way = 0; way < 2; way++) {
            click(R.id.icadjust);
            click(R.id.ivchangecontrast);
            // A contrast step away from its default adds a second filter straight away, before
            // anything is saved.
            slide(5);
            assertEquals(2, chain().size());
            // Back and home both undo only the changes made since the last save: contrast returns
            // to 0 and the chain to one filter, while the saved exposure of 8 stays.
            if (way == 0) back(); else home();
            assertFalse(a.isFinishing());
            assertEquals(View.GONE, a.adjustPanel.getVisibility());
            assertEquals(0, a.contrast);
            assertEquals(8, a.exposure);
            assertEquals(1, chain().size());
        }
    }

    @Test
    public void eachAdjustmentHasItsTitleLabelAndPlaceInTheChain() {
        click(R.id.icadjust);
        int[] ids = {R.id.ivchangeexposure, R.id.ivchangecontrast, R.id.ivchangesharpen, R.id.ivchangehighlight,
                R.id.ivchangeshadow, R.id.ivchangetemperature, R.id.ivchangevignette};
        String[] titles = {"Exposure", "Contrast", "Sharpen", "Highlights", "Shadows", "Temperature", "Vignette"};
        // Contrast, sharpen, highlights, shadows and vignette are labelled with the step itself,
        // while exposure and temperature are labelled with the step minus 6.
        int[] steps = {4, 5, 5, 5, 5, 3, 10};
        String[] labels = {"-2", "5", "5", "5", "5", "-3", "10"};
        for (int i = 0; i < 7; i++) {
            click(ids[i]);
            assertEquals(titles[i], title());
            slide(steps[i]);
            assertEquals(titles[i], labels[i], a.sliderValueView.getText().toString());
        }
        click(R.id.ivchangeexposure);   // each type shows its own stored value again
        // Each adjustment keeps its own step, so choosing exposure again puts the slider back to
        // 4.
        assertEquals(4, a.slider.getProgress());
        List<GPUImageFilter> c = chain();
        // Seven adjustments make six filters, because highlights and shadows share one
        // HighlightShadow filter. The order is fixed: gamma, contrast, sharpen, highlight-shadow,
        // white balance, vignette.
        assertEquals(6, c.size());
        assertEquals(1.2f, ((GPUImageGammaFilter) c.get(0)).getGamma(), 0.001f);
        assertEquals(1.5f, ((GPUImageContrastFilter) c.get(1)).getContrast(), 0.001f);
        assertEquals(0.5f, ((GPUImageSharpenFilter) c.get(2)).getSharpness(), 0.001f);
        assertEquals(0.6f, ((GPUImageHighlightShadowFilter) c.get(3)).getHighlights(), 0.001f);
        assertEquals(0.4f, ((GPUImageHighlightShadowFilter) c.get(3)).getShadows(), 0.001f);
        // Temperature moves 200 per step below the centre and 400 per step above it, both from
        // 5000. Step 3 gives 5000 - 3·200 = 4400, and step 9 gives 5000 + 3·400 = 6200.
        assertEquals(4400f, ((GPUImageWhiteBalanceFilter) c.get(4)).getTemperature(), 0.1f);
        assertEquals(0.9f, ((GPUImageVignetteFilter) c.get(5)).getVignetteEnd(), 0.001f);
        saveItem();

        click(R.id.iceffect);   // an effect joins the adjustments, last
        tap(a.selectRecycler, 1);
        // The effect is added after the six adjustment filters, and it stays in the chain when an
        // adjustment is changed later.
        assertTrue(chain().get(6) instanceof GPUImageLookupFilter);
        click(R.id.icadjust);
        click(R.id.ivchangetemperature);
        slide(9);   // above the centre the step is 400
        assertEquals(6200f, ((GPUImageWhiteBalanceFilter) chain().get(4)).getTemperature(), 0.1f);
        assertEquals(7, chain().size());
    }
}
