/*
 * Runs a photo editor screen that decodes the image named by the launching Intent, shows it in a
 * GPUImageView and lets the user place image and text stickers and tune colour adjustments.
 * Stickers are StickerView children of photoLayout, and dispatchTouchEvent hit-tests them from the
 * topmost child down to select, focus or open the text editor. The editMode field is shared state:
 * 0 is normal, 1 is text editing and 3 is the adjustment panel, and the toolbar action and back
 * key branch on it to commit or revert. Adjustment levels go through applyFilters into a GPUImage
 * filter chain, with the saved* copies holding the last committed values. Saving goes through
 * saveWithPermission, which checks storage permission on older platforms before running
 * SaveBitmapTask.
 */
package com.ralsator.sticker.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.internal.measurement.q0_2;

import com.ralsator.sticker.R;

import app.util.BitmapUtils;
import app.bitmap.BitmapLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

import me.grantland.widget.AutofitTextView;

import views.ViewOffsets;

import app.listeners.EditTextsLoadListener;
import app.listeners.SaveBitmapTask;
import app.listeners.StoragePermissionListener;
import listeners.EditClickListener;
import app.listeners.CigaretteCategoryListener;
import app.listeners.ImagePreviewLayoutListener;
import app.listeners.EditAction;
import app.listeners.EditSeekBarListener;
import app.listeners.DecorationsClickListener;
import app.listeners.MasksClickListener;
import app.listeners.GamesClickListener;
import app.listeners.WeaponsCategoryClickListener;
import app.listeners.PiercingCategoryClickListener;
import app.listeners.CapCategoryClickListener;
import app.listeners.TattooCategoryClickListener;
import app.listeners.GlassesCategoryClickListener;
import app.listeners.SearchTextWatcher;
import app.listeners.AssetItemHandler;

import adapters.ColorAdapter;
import adapters.FontAdapter;
import adapters.ThumbnailAdapter;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import app.sticker.DisplayUtils;
import app.sticker.SharpenFilterGroup;
import app.sticker.AdLoadCallback;
import app.sticker.StickerView;

/**
 * Holds the editor's view references and its editing state in fields so the listener objects built
 * with this activity and the methods below share them. This file branches on editMode values 0, 1
 * and 3 but only ever assigns 0 and 1.
 */
public class EditActivity extends BaseActivity {

    public static final int DEFAULT_FLAG;

    public ColorAdapter adapter;
    /**
     * Hex colour of the text being edited; the empty string means none has been picked yet, and
     * applyTextStyle keeps the previous value whenever it is given an empty colour.
     */
    public String selectedColor = "";
    /**
     * Pixel gap between two neighbouring slider positions, set in onCreate as (screenWidth - 2 *
     * thumbSize) / 12 so that 13 positions span the track; with screenWidth 1080 and thumbSize 90
     * it is 75.
     */
    public int sliderStep;
    public EditText editText;
    public FontAdapter fontAdapter;
    /**
     * Asset path of the typeface for the text being edited, passed to Typeface.createFromAsset;
     * empty means no font chosen, and empty input never overwrites it.
     */
    public String selectedFont = "";
    public ThumbnailAdapter glassesAdapter;
    public GPUImageView imageView;
    public HorizontalScrollView controlScroll;
    public ImageView adjustIcon;
    public ImageView effectIcon;
    public ImageView textIcon;
    public ImageView decorationIcon;
    public ImageView maskIcon;
    public ImageView gameIcon;
    public ImageView weaponIcon;
    public ImageView piercingIcon;
    public ImageView capIcon;
    public RelativeLayout adsBanner;
    public ImageView tattooIcon;
    public AdView adView;
    public ImageView glassesIcon;
    public ImageView cigaretteIcon;
    public ImageView abcIcon;
    public ImageView alignIcon;
    public ImageView circleIcon;
    public ImageView frameIcon;
    public ImageView photoIcon;
    /**
     * First holds the raw names listed under the glasses asset folder, then is replaced by the
     * filtered thumbnail paths that carry the "glasses/" prefix.
     */
    public String[] glassesNames;
    public String[] fontNames;
    public LinearLayout adjustPanel;
    public int toolbarColor;
    public String toolbarTitle;
    public int toolbarWidgetColor;
    /**
     * The toolbar action item, assigned in onCreateOptionsMenu; its icon is editIcon while text
     * editing and saveIcon otherwise.
     */
    public MenuItem motionItem;
    public Drawable editIcon;
    public Drawable saveIcon;
    public RelativeLayout backLayout;
    public RelativeLayout photoLayout;
    public RelativeLayout sliderLayout;
    public RelativeLayout textLayout;
    public RecyclerView selectRecycler;
    public RecyclerView textRecycler;
    /**
     * The active effect or sticker asset name; the value "thumb_effect_00001" means no lookup
     * filter is applied in applyFilters.
     */
    public String stickerPath;
    public SeekBar slider;
    public String currentText;
    /**
     * Time in milliseconds of the last first tap on a sticker body, compared against the 300 ms
     * double-tap window in dispatchTouchEvent.
     */
    public long lastTapTime;
    public TextView titleView;
    public TextView sliderValueView;
    /**
     * Screen width in pixels, used to cap the photo width, to size new stickers to half of it and
     * to lay out the slider.
     */
    public int screenWidth;
    /**
     * Slider thumb size in pixels, 30 dp converted in onCreate; it also sets the marker size and
     * the label offset.
     */
    public int thumbSize;
    public AutofitTextView stickerTextView;
    /**
     * Pixel x of the slider's middle position, screenWidth / 2, which the value label is offset
     * from.
     */
    public int sliderCenter;
    /**
     * Set on a touch-down when any part of a sticker was hit, and read on the matching touch-up to
     * decide whether sticker focus is cleared.
     */
    public boolean stickerTouched;
    /**
     * Starts true so onPrepareOptionsMenu shows the loader item instead of the save item; onCreate
     * sets it to false.
     */
    public boolean loading = true;
    /**
     * The 23 text colours offered by ColorAdapter; each must be a string that Color.parseColor
     * accepts, because applyTextStyle parses the chosen one.
     */
    public final String[] colorPalette = { "#000000", "#515A5A", "#AAB7B8", "#FFFFFF", "#873600", "#DC7633", "#9C640C", "#9A7D0A", "#0E6655", "#1D8348", "#52BE80", "#48C9B0", "#1A5276", "#2980B9", "#5DADE2", "#5B2C6F", "#A569BD", "#C39BD3", "#7B241C", "#C0392B", "#E74C3C", "#FA8072", "#F08080" };
    /**
     * Current screen mode: 0 normal, 1 editing a text sticker, 3 adjusting the photo with the
     * slider.
     */
    public int editMode = 0;
    /**
     * True after a first tap on a sticker body until a second tap within 300 ms consumes it.
     */
    public boolean doubleTapPending = false;
    public String currentEffect = "thumb_effect_00001";

    /**
     * Current adjustment levels on the 13-step slider scale; exposure and temperature are neutral
     * at 6, the middle, and the others at 0, and applyFilters skips any filter whose level is
     * neutral.
     */
    public int exposure = 6;
    public int contrast = 0;
    public int highlights = 0;
    public int shadows = 0;
    public int sharpness = 0;
    public int temperature = 6;
    public int vignette = 0;

    /**
     * Last committed adjustment levels; confirming in editMode 3 copies the current levels here,
     * while cancelling or pressing back copies these back and re-runs applyFilters.
     */
    public int savedExposure = 6;
    public int savedContrast = 0;
    public int savedHighlights = 0;
    public int savedShadows = 0;
    public int savedSharpness = 0;
    public int savedTemperature = 6;
    public int savedVignette = 0;

    /**
     * Which adjustment the slider edits: 1 exposure, 2 contrast, 3 sharpen, 4 highlights, 5
     * shadows, 6 temperature, 7 vignette; 0 when the panel is closed.
     */
    public int adjustType = 0;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Hit-tests stickers only while both textLayout and adjustPanel have visibility 8, which is
     * View.GONE. On a down event (action 0) it finds the touched sticker, and on an up event
     * (action 1) it may clear sticker focus. Every event is then passed to the default dispatch,
     * whose exceptions are swallowed so that a throwing dispatch reports false.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (textLayout.getVisibility() == 8 && adjustPanel.getVisibility() == 8) {
            int x;
            int y;
            if (event.getAction() == 0) {
                stickerTouched = false;
                // Event coordinates are moved into photoLayout's own space by subtracting its
                // offsets, which is the space the StickerView hit tests below are given.
                x = (int)event.getX() - ViewOffsets.getOffsetX(photoLayout);
                y = (int)event.getY() - ViewOffsets.getOffsetY(photoLayout);

                // Topmost sticker gets the touch first
                for(int i = photoLayout.getChildCount() - 1; i >= 0; --i) {
                    try {
                        if (photoLayout.getChildAt(i) instanceof StickerView) {
                            StickerView stickerView = (StickerView)photoLayout.getChildAt(i);
                            // Delete and rotate handles only count on the focused sticker; the
                            // first check that matches breaks the loop, so lower stickers never
                            // see this touch.
                            if (stickerView.deletestickerAxis((float)x, (float)y) && stickerView.isFocusable()) {
                                stickerTouched = true;
                                break;
                            }

                            if (stickerView.hitsRotateIcon((float)x, (float)y) && stickerView.isFocusable()) {
                                stickerTouched = true;
                                break;
                            }

                            // Only stickers with drawEdit set get an edit-icon hit test, centred
                            // on the mapped corner point with the icon's width and height.
                            if (stickerView.drawEdit) {
                                // Edit icon is drawn around the corner stored at points 6 and 7
                                float[] points = stickerView.mappedBounds;
                                float editIconX = points[6];
                                float editIconY = points[7];
                                float editIconWidth = stickerView.editIconWidth;
                                float editIconHeight = stickerView.editIconHeight;
                                float halfEditIconWidth = editIconWidth / 2.0F;
                                float halfEditIconHeight = editIconHeight / 2.0F;
                                RectF editIconRect = new RectF(editIconX - halfEditIconWidth, editIconY - halfEditIconHeight, editIconX + halfEditIconWidth, editIconY + halfEditIconHeight);
                                if (editIconRect.contains((float)x, (float)y) && stickerView.isFocusable()) {
                                    stickerTouched = true;
                                    // A sticker with empty text opens the colour picker in
                                    // selectRecycler, sized to the recycler's height, with an
                                    // EditAction listener; a text sticker instead opens the text
                                    // editor filled with its own state.
                                    if (stickerView.getText().equals("")) {
                                        adapter = new ColorAdapter(colorPalette, EditActivity.this, selectRecycler.getHeight());
                                        selectRecycler.setAdapter(adapter);
                                        adapter.listener = new EditAction(EditActivity.this, 0);
                                    } else {
                                        titleView.setText(getResources().getString(R.string.edittext));
                                        // Mode 1 routes the toolbar action and back key into text
                                        // handling, and setEdit(true) flags this sticker so the
                                        // commit in onOptionsItemSelected updates it instead of
                                        // adding a new one.
                                        editMode = 1;
                                        stickerView.setEdit(true);
                                        motionItem.setIcon(editIcon);
                                        textLayout.setVisibility(0);
                                        textRecycler.setVisibility(8);
                                        editText.setVisibility(0);
                                        // The alignment code lives in alignIcon's tag and is cast
                                        // back to Integer on commit: 1 centres the text (Gravity
                                        // 17), 2 aligns it left (3), 3 aligns it right (5); any
                                        // other code leaves the gravity unchanged.
                                        alignIcon.setTag(stickerView.getAlign());
                                        editText.requestFocus();

                                        if (alignIcon.getTag().equals(1)) {
                                            stickerTextView.setGravity(17);
                                            alignIcon.setImageResource(R.drawable.iccentertextalignment);
                                        } else if (alignIcon.getTag().equals(2)) {
                                            stickerTextView.setGravity(3);
                                            alignIcon.setImageResource(R.drawable.icalignleft);
                                        } else if (alignIcon.getTag().equals(3)) {
                                            stickerTextView.setGravity(5);
                                            alignIcon.setImageResource(R.drawable.icalignright);
                                        }

                                        // circleIcon's tag holds the outline state: 0 removes the
                                        // shadow with a zero radius, and 1 draws a white shadow of
                                        // radius 1.6 offset by 4 pixels on each axis.
                                        circleIcon.setTag(stickerView.getCircle());
                                        if (circleIcon.getTag().equals(0)) {
                                            circleIcon.setImageResource(R.drawable.iccircle);
                                            stickerTextView.setShadowLayer(0.0F, 0.0F, 0.0F, Color.WHITE);
                                        } else if (circleIcon.getTag().equals(1)) {
                                            circleIcon.setImageResource(R.drawable.iccirclepressed);
                                            stickerTextView.setShadowLayer(1.6F, 4.0F, 4.0F, Color.WHITE);
                                        }

                                        // Loads the sticker's colour, font and text into the
                                        // preview; any empty field keeps what the editor already
                                        // held.
                                        applyTextStyle(stickerView.getColor(), stickerView.getFont(), stickerView.getText());
                                        ((InputMethodManager)EditActivity.this.getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(editText, 1);
                                    }
                                    break;
                                }
                            }

                            // A hit on the sticker's edit area, only while it is focused, is
                            // swallowed here so it neither selects nor counts as a tap.
                            if (stickerView.editAxis((float)x, (float)y) && stickerView.isFocusable()) {
                                stickerTouched = true;
                                break;
                            }

                            // Tapping the body of an unfocused sticker unfocuses every sticker,
                            // then focuses this one and brings it to the front, so it becomes the
                            // last child and is tested first on the next touch.
                            if (stickerView.getContentRect().contains((float)x, (float)y)) {
                                stickerTouched = true;
                                if (!stickerView.isFocusable()) {
                                    clearFocus();
                                    stickerView.setFocusable(true);
                                    stickerView.bringToFront();
                                }

                                // A second tap within 300 ms opens the text editor
                                if (doubleTapPending && System.currentTimeMillis() - lastTapTime <= 300L) {
                                    // Clearing the flag makes a third tap start a new pair; the
                                    // window is not tied to one sticker, so taps on two different
                                    // stickers within 300 ms also count, and a sticker with empty
                                    // text opens nothing.
                                    doubleTapPending = false;
                                    if (!stickerView.getText().equals("")) {
                                        titleView.setText(getResources().getString(R.string.edittext));
                                        editMode = 1;
                                        stickerView.setEdit(true);
                                        motionItem.setIcon(editIcon);
                                        textLayout.setVisibility(0);
                                        textRecycler.setVisibility(8);
                                        editText.setVisibility(0);
                                        alignIcon.setTag(stickerView.getAlign());
                                        editText.requestFocus();
                                        if (alignIcon.getTag().equals(1)) {
                                            stickerTextView.setGravity(17);
                                            alignIcon.setImageResource(R.drawable.iccentertextalignment);
                                        } else if (alignIcon.getTag().equals(2)) {
                                            stickerTextView.setGravity(3);
                                            alignIcon.setImageResource(R.drawable.icalignleft);
                                        } else if (alignIcon.getTag().equals(3)) {
                                            stickerTextView.setGravity(5);
                                            alignIcon.setImageResource(R.drawable.icalignright);
                                        }

                                        circleIcon.setTag(stickerView.getCircle());
                                        if (circleIcon.getTag().equals(0)) {
                                            circleIcon.setImageResource(R.drawable.iccircle);
                                            stickerTextView.setShadowLayer(0.0F, 0.0F, 0.0F, Color.WHITE);
                                        } else if (circleIcon.getTag().equals(1)) {
                                            circleIcon.setImageResource(R.drawable.iccirclepressed);
                                            stickerTextView.setShadowLayer(1.6F, 4.0F, 4.0F, Color.WHITE);
                                        }

                                        applyTextStyle(stickerView.getColor(), stickerView.getFont(), stickerView.getText());
                                        ((InputMethodManager)EditActivity.this.getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(editText, 1);
                                    }
                                } else {
                                    // First tap of a possible pair: the timestamp is stored for
                                    // the next tap to compare against.
                                    doubleTapPending = true;
                                    lastTapTime = System.currentTimeMillis();
                                }
                                break;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }

            // The rectangle runs from the recycler's left and top to the screen's right edge and
            // the recycler's bottom. With no sticker hit, focus is cleared if the recycler shows
            // anything but the colour adapter, or if the touch ends outside it, so taps on the
            // colour picker keep the selected sticker.
            if (event.getAction() == 1) {
                x = selectRecycler.getLeft();
                y = selectRecycler.getTop();
                int screenWidth = this.screenWidth;
                int top = selectRecycler.getTop();
                int bottom = selectRecycler.getHeight() + top;
                Rect recyclerRect = new Rect(x, y, screenWidth, bottom);
                if (!stickerTouched) {
                    if (selectRecycler.getAdapter() != adapter) {
                        clearFocus();
                    } else if (!recyclerRect.contains((int)event.getX(), (int)event.getY())) {
                        clearFocus();
                    }
                }
            }
        }

        // The default dispatch still runs for every event, including while the text or adjustment
        // panels are open.
        boolean retValue = false;

        try {
            retValue = super.dispatchTouchEvent(event);
        } catch (Exception ignored) {
        }

        return retValue;
    }

    /**
     * Inserts a MediaStore image row whose _data column points at the given file path with a JPEG
     * mime type; the returned Uri is not used.
     */
    public final void addImageToGallery(String filePath) {
        ContentValues values = new ContentValues();
        values.put("_data", filePath);
        values.put("mime_type", "image/jpeg");
        this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Adds a new image sticker above the photo: the StickerView fills photoLayout, aligned top and
     * bottom (rules 6 and 8) to R.id.image, and its bitmap is loaded from the asset path with
     * "thumb_" removed, bounded by 720 x 720.
     */
    public final void addSticker(String path) {
        StickerView imageView = new StickerView(EditActivity.this, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(8, R.id.image);
        layoutParams.addRule(6, R.id.image);
        photoLayout.addView(imageView, layoutParams);

        Bitmap drawable = BitmapLoader.loadAssetBitmap(this, new int[]{720, 720}, path.replace("thumb_", ""));
        Bitmap drawable2;
        // The longer side is scaled to half the screen width, keeping the aspect ratio: on a
        // 1080-pixel screen a 600 x 400 asset becomes 540 x 360, and a 400 x 600 asset becomes 360
        // x 540.
        if (drawable.getWidth() >= drawable.getHeight()) {
            drawable2 = BitmapUtils.scaleBitmap(drawable, screenWidth / 2, drawable.getHeight() * (screenWidth / 2) / drawable.getWidth());
        } else {
            drawable2 = BitmapUtils.scaleBitmap(drawable, drawable.getWidth() * (screenWidth / 2) / drawable.getHeight(), screenWidth / 2);
        }

        imageView.setImage(drawable2, true);
        // The tag keeps the thumbnail path the sticker came from.
        imageView.setTag(path);
    }

    /**
     * From API 33 the save task runs with no permission check. Below that, WRITE_EXTERNAL_STORAGE
     * must be granted first: a granted state runs the task, otherwise either a rationale dialog is
     * shown whose OK goes to StoragePermissionListener, or the permission is requested with code
     * 102, which onRequestPermissionsResult turns back into a call here.
     */
    public final void saveWithPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            SaveBitmapTask task = new SaveBitmapTask(EditActivity.this);
            task.execute(new Void[0]);
        } else {
            int writeExternalStoragePermissionState = ContextCompat.checkSelfPermission(EditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writeExternalStoragePermissionState != 0) {
                String writeExternalStorage = getString(R.string.permission_write_storage_rationale);
                if (ActivityCompat.shouldShowRequestPermissionRationale(EditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    String localTitle = getString(R.string.permission_title_rationale);
                    StoragePermissionListener listener = new StoragePermissionListener(EditActivity.this);
                    String okButtonLabel = getString(R.string.label_ok);
                    String cancelButtonLabel = getString(R.string.label_cancel);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(EditActivity.this);
                    dialog.setTitle(localTitle);
                    dialog.setMessage(writeExternalStorage);
                    dialog.setPositiveButton(okButtonLabel, listener);
                    dialog.setNegativeButton(cancelButtonLabel, null);
                    // The shown dialog is kept in the dialog field.
                    this.dialog = dialog.show();
                } else {
                    ActivityCompat.requestPermissions(EditActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                }
            } else {
                SaveBitmapTask task = new SaveBitmapTask(EditActivity.this);
                task.execute(new Void[0]);
            }
        }

    }

    /**
     * Enables or disables the category icons and the photo area together; every exit from text or
     * adjustment mode calls it with true.
     */
    public final void setIconsClickable(boolean clickable) {
        effectIcon.setClickable(clickable);
        abcIcon.setClickable(clickable);
        textIcon.setClickable(clickable);
        cigaretteIcon.setClickable(clickable);
        decorationIcon.setClickable(clickable);
        maskIcon.setClickable(clickable);
        piercingIcon.setClickable(clickable);
        capIcon.setClickable(clickable);
        tattooIcon.setClickable(clickable);
        weaponIcon.setClickable(clickable);
        gameIcon.setClickable(clickable);
        glassesIcon.setClickable(clickable);
        adjustIcon.setClickable(clickable);
        photoLayout.setClickable(clickable);
    }

    /**
     * Hides the soft keyboard using the focused view's window token; with nothing focused it
     * focuses editText first and uses that field's token instead, returning quietly if no
     * InputMethodManager is available.
     */
    public final void hideKeyboard() {
        View view = this.getCurrentFocus();
        if(view != null) {
            InputMethodManager imm = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            return;
        }

        this.editText.requestFocus();
        InputMethodManager editTextImm = (InputMethodManager)this.editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if(editTextImm == null) {
            return;
        }

        editTextImm.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
    }

    /**
     * Builds one filter group from every non-neutral level and installs it on the GPU view, in the
     * order gamma, contrast, sharpen, highlight and shadow, white balance, vignette, lookup. With
     * every level neutral the default SharpenFilterGroup is installed again. Any exception is
     * printed and the previously set filter stays in place.
     */
    public final void applyFilters() {
        try {
            Boolean newImage = false;
            GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

            if (this.exposure != 6) {
                newImage = true;
                GPUImageGammaFilter gammaFilter = new GPUImageGammaFilter();
                // Gamma is 1 - (exposure - 6) * 0.1, so exposure 8 gives 0.8 and exposure 0 gives
                // 1.6.
                gammaFilter.setGamma(2.0F - ((this.exposure - 6) * 0.1F + 1.0F));
                filterGroup.addFilter(gammaFilter);
            }

            if (this.contrast != 0) {
                newImage = true;
                GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
                // Contrast 3 gives a factor of 1.3.
                contrastFilter.setContrast(this.contrast * 0.1F + 1.0F);
                filterGroup.addFilter(contrastFilter);
            }

            if (this.sharpness != 0) {
                newImage = true;
                GPUImageSharpenFilter sharpeness = new GPUImageSharpenFilter();
                // Sharpness 5 gives 0.5.
                sharpeness.setSharpness(this.sharpness * 0.1F);
                filterGroup.addFilter(sharpeness);
            }

            // Both values share one filter, so when only one is set the other gets its neutral
            // value: highlights 0 maps to 1.0 and shadows 0 maps to 0.0. Highlights 5 gives 0.6
            // and shadows 5 gives 0.4.
            if (this.highlights != 0 || this.shadows != 0) {
                newImage = true;
                GPUImageHighlightShadowFilter filter = new GPUImageHighlightShadowFilter();
                filter.setHighlights(1.0F - this.highlights * 0.08F);
                filter.setShadows(this.shadows * 0.08F);
                filterGroup.addFilter(filter);
            }

            if (this.temperature != 6) {
                newImage = true;
                // Temperature moves from 5000 in steps of 200 below the middle and 400 above it:
                // level 3 gives 4400, level 9 gives 6200 and level 12 gives 7400.
                int colorTempStep = this.temperature < 6 ? 200 : 400;
                float colorTemp = (this.temperature - 6) * colorTempStep + 5000.0F;
                GPUImageWhiteBalanceFilter filter = new GPUImageWhiteBalanceFilter();
                filter.setTemperature(colorTemp);
                filterGroup.addFilter(filter);
            }

            if (this.vignette != 0) {
                newImage = true;
                PointF point = new PointF();
                point.x = 0.5F;
                point.y = 0.5F;
                // Black vignette centred at (0.5, 0.5), starting at 0.3 and ending at 1 - vignette
                // * 0.01, so level 10 ends at 0.9.
                GPUImageVignetteFilter filter = new GPUImageVignetteFilter(point, new float[]{0.0F, 0.0F, 0.0F}, 0.3F, 1.0F - this.vignette * 0.01F);
                filterGroup.addFilter(filter);
            }

            if (!this.currentEffect.contains("thumb_effect_00001")) {
                newImage = true;

                GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                int[] size = new int[]{512, 512};
                // The lookup table name is the effect name with "thumb_" removed and every "jpg"
                // replaced by "png", so "x/thumb_a.jpg" loads "x/a.png", bounded by 512 x 512.
                String fileName = this.currentEffect.replace("thumb_", "").replace("jpg", "png");
                Bitmap bitmap = BitmapLoader.loadAssetBitmap(this, size, fileName);
                lookupFilter.setBitmap(bitmap);
                filterGroup.addFilter(lookupFilter);
            }

            if (newImage) {
                this.imageView.setFilter(filterGroup);
                this.imageView.requestRender();
            } else {
                this.imageView.setFilter(new SharpenFilterGroup());
                this.imageView.requestRender();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Fills the picker with the glasses thumbnails. A failed listing on the first call leaves
     * glassesNames null and returns without touching the recycler. Only names containing "thumb_"
     * are kept, each prefixed with the folder, and the adapter must be created before
     * bindGlassesListener writes its listener.
     */
    public final void loadGlasses() {
        try {
            glassesNames = getAssets().list("glasses");
        } catch (IOException exception) {
            exception.printStackTrace();
        }

        if(glassesNames == null) {
            return;
        }

        ArrayList<String> glassesNameList = new ArrayList<>();
        for (String name : glassesNames) {
            if(name.contains("thumb_")) {
                glassesNameList.add("glasses/".concat(name));
            }
        }

        glassesNames = glassesNameList.toArray(new String[glassesNameList.size()]);
        glassesAdapter = new ThumbnailAdapter(this, glassesNames);
        selectRecycler.setAdapter(glassesAdapter);
        bindGlassesListener();
    }

    /**
     * Copies each non-empty argument into the text preview and the matching field; an empty
     * argument keeps the current value. A colour that Color.parseColor rejects throws, and a null
     * argument throws on equals.
     */
    public final void applyTextStyle(String color, String font, String text) {
        if (!text.equals("")) {
            stickerTextView.setText(text);
            editText.setText(text);
            currentText = text;
        }

        if (!color.equals("")) {
            stickerTextView.setTextColor(Color.parseColor(color));
            selectedColor = color;
        }

        if (!font.equals("")) {
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), font);
            stickerTextView.setTypeface(myTypeface);
            selectedFont = font;
        }
    }

    /**
     * Sets up the screen in a fixed order: layout, locale, ads, toolbar, photo decode, then views
     * and listeners. The decode must succeed before any view is bound, and loadGlasses and the
     * layout listener come last because they use the recycler and the finished bitmap.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edge-to-edge drawing, and the insets listener that pads R.id.main by the system bar
        // sizes, only apply from API 35 (VANILLA_ICE_CREAM).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this);
        }

        setContentView(R.layout.activity_edit2);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (view, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }

        // Applies the stored language string before any text resources below are read; an empty
        // string is passed when none was saved.
        LanguageActivity.setAppLocale(this, getSharedPreferences("Language", MODE_PRIVATE).getString("LanguageStrings", ""));

        adsBanner = (RelativeLayout) findViewById(R.id.ads_banner);

        // Ads run only when both SplashActivity flags are set: a rewarded ad loads with a progress
        // dialog handed to AdLoadCallback, any interstitial held by MainActivity is shown, and a
        // full banner is added when saveAdUnitId is set, otherwise the banner container is hidden.
        if (SplashActivity.showAds && SplashActivity.showPremium) {
            if (!isFinishing()) {
                Dialog adsDialog = new Dialog(getApplicationContext());
                adsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = adsDialog.getWindow();
                Objects.requireNonNull(window);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                adsDialog.setCancelable(false);
                adsDialog.setContentView(R.layout.ad_progress_dialog);
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(EditActivity.this, SplashActivity.countryAdUnitId, adRequest, new AdLoadCallback(1, EditActivity.this, adsDialog));
            }
            InterstitialAd interstitialAd = MainActivity.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show(EditActivity.this);
            }

            RelativeLayout adContainerView = this.adsBanner;
            AdRequest adRequest2 = new AdRequest.Builder().build();
            this.adView = new AdView(getApplicationContext());
            adView.setAdSize(AdSize.FULL_BANNER);
            adView.setAdUnitId(SplashActivity.saveAdUnitId);
            if (SplashActivity.saveAdUnitId != null) {
                adContainerView.setVisibility(View.VISIBLE);
                adView.loadAd(adRequest2);
                adContainerView.addView(adView);
            } else {
                adContainerView.setVisibility(View.GONE);
            }
        }

        SharedPreferences sharedPref = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        // The "name" flag in MySharedPref starts true and is written false the first time this
        // screen opens; commit writes it synchronously.
        if (sharedPref.getBoolean("name", true)) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("name", false);
            editor.commit();
        }

        Intent intent = getIntent();
        // Toolbar colours and title come from the ucrop intent extras, falling back to the ucrop
        // colour resources and the editphoto string when absent or empty.
        toolbarColor = intent.getIntExtra("com.yalantis.ucrop.ToolbarColor", ContextCompat.getColor(this, R.color.ucrop_color_toolbar));
        toolbarWidgetColor = intent.getIntExtra("com.yalantis.ucrop.UcropToolbarWidgetColor", ContextCompat.getColor(this, R.color.ucrop_color_toolbar_widget));
        {
            toolbarTitle = intent.getStringExtra("com.yalantis.ucrop.UcropToolbarTitleText");
            if (TextUtils.isEmpty(toolbarTitle)) {
                toolbarTitle = this.getResources().getString(R.string.editphoto);
            }
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(toolbarColor);
        toolbar.setTitleTextColor(toolbarWidgetColor);
        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleView.setTextColor(toolbarWidgetColor);
        titleView.setText(toolbarTitle);

        // mutate gives this icon its own state so the tint does not alter other drawables loaded
        // from the same resource.
        Drawable cropIcon = ContextCompat.getDrawable(this, R.drawable.ucrop_ic_cross).mutate();
        cropIcon.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(cropIcon);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // From here onPrepareOptionsMenu shows the save action instead of the loader.
        loading = false;
        // Precondition: the Intent must carry a data URI whose path is a readable image file; a
        // missing URI throws here.
        Uri mDestinationUri = intent.getData();
        String compatUri = new File(mDestinationUri.getPath()).getAbsolutePath();
        screenWidth = DisplayUtils.getScreenWidth(this);

        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image's dimensions, with no pixels, so the sample size
        // can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(compatUri, options);
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        // Downsample so that the smaller ratio against 1440 px is used
        int sampleSize;
        // Example: a 3000 x 2000 image gives a height ratio of round(1.39) = 1 and a width ratio
        // of round(2.08) = 2, so it decodes with a sample size of 1. A rounded ratio of 0 is
        // possible, and BitmapFactory treats any value below 1 as 1.
        if (outHeight <= 1440 && outWidth <= 1440) {
            sampleSize = 1;
        } else {
            float maxSize = 1440;
            sampleSize = Math.round(outHeight / maxSize);
            int widthRatio = Math.round(outWidth / maxSize);
            if (sampleSize >= widthRatio) {
                sampleSize = widthRatio;
            }
        }

        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(compatUri, options);
        // A failed decode shows a toast and closes the screen before any view is bound or any
        // listener is set.
        if(bitmap == null) {
            try {
                Toast.makeText(EditActivity.this, "Couldn't handle this image, It has large size!", Toast.LENGTH_SHORT).show();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            finish();
            return;
        }

        // Photos wider than the screen are scaled to screen width keeping the aspect ratio: 1440 x
        // 1080 on a 1080-pixel screen becomes 1080 x 810.
        if(bitmap.getWidth() > screenWidth) {
            bitmap = BitmapUtils.scaleBitmap(bitmap, screenWidth, screenWidth * bitmap.getHeight() / bitmap.getWidth());
        }

        editIcon = ContextCompat.getDrawable(this, R.drawable.ic_path_1336);
        editIcon.mutate();
        editIcon.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
        saveIcon = ContextCompat.getDrawable(this, R.drawable.ucrop_ic_save);
        saveIcon.mutate();
        saveIcon.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
        backLayout = findViewById(R.id.rlback);
        photoLayout = findViewById(R.id.rlphoto);
        imageView = findViewById(R.id.gpuview);
        // The GPU view starts with the default SharpenFilterGroup, the same filter applyFilters
        // falls back to when every level is neutral.
        imageView.setImage(bitmap);
        imageView.setFilter(new SharpenFilterGroup());
        imageView.requestRender();
        photoIcon = findViewById(R.id.ivphoto);
        selectRecycler = findViewById(R.id.rvselect);
        frameIcon = findViewById(R.id.ivframe);
        // Orientation 0 makes the picker scroll horizontally, without reversed layout.
        selectRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));


        adjustIcon = findViewById(R.id.icadjust);
        effectIcon = findViewById(R.id.iceffect);
        textIcon = findViewById(R.id.ictext);
        decorationIcon = findViewById(R.id.icdecoration);
        maskIcon = findViewById(R.id.icmask);
        gameIcon = findViewById(R.id.icgame);
        weaponIcon = findViewById(R.id.icweapon);
        piercingIcon = findViewById(R.id.icpiercing);
        capIcon = findViewById(R.id.iccap);
        tattooIcon = findViewById(R.id.ictattoo);
        glassesIcon = findViewById(R.id.icglasses);
        cigaretteIcon = findViewById(R.id.iccigarette);
        abcIcon = findViewById(R.id.icabc);

        // glassesIcon is the only icon paired with bg_image_select, matching loadGlasses filling
        // the picker with glasses at the end of onCreate; every other category icon gets
        // bg_image_unselect.
        q0_2.n(EditActivity.this, R.drawable.bg_image_select, glassesIcon);
        q0_2.n(EditActivity.this, R.drawable.bg_image_unselect, adjustIcon);
        q0_2.n(EditActivity.this, R.drawable.bg_image_unselect, textIcon);
        q0_2.n(EditActivity.this, R.drawable.bg_image_unselect, effectIcon);
        q0_2.n(EditActivity.this, R.drawable.bg_image_unselect, decorationIcon);
        q0_2.n(EditActivity.this, R.drawable.bg_image_unselect, maskIcon);
        q0_2.n(EditActivity.this, R.drawable.bg_image_unselect, gameIcon);
        q0_2.n(EditActivity.this, R.drawable.bg_image_unselect, weaponIcon);
        q0_2.n(EditActivity.this, R.drawable.bg_image_unselect, piercingIcon);
        q0_2.n(EditActivity.this, R.drawable.bg_image_unselect, capIcon);
        q0_2.n(EditActivity.this, R.drawable.bg_image_unselect, tattooIcon);
        q0_2.n(EditActivity.this, R.drawable.bg_image_unselect, cigaretteIcon);
        q0_2.n(EditActivity.this, R.drawable.bg_image_unselect, abcIcon);

        // The integer given to each EditClickListener selects its action; across this method the
        // codes 0 to 14 are each used by exactly one button.
        adjustIcon.setOnClickListener(new EditClickListener(this, 6));
        effectIcon.setOnClickListener(new EditClickListener(this, 7));
        textIcon.setOnClickListener(new EditClickListener(this, 8));
        decorationIcon.setOnClickListener(new DecorationsClickListener(EditActivity.this));
        maskIcon.setOnClickListener(new MasksClickListener(EditActivity.this));
        gameIcon.setOnClickListener(new GamesClickListener(EditActivity.this));
        weaponIcon.setOnClickListener(new WeaponsCategoryClickListener(EditActivity.this));
        piercingIcon.setOnClickListener(new PiercingCategoryClickListener(EditActivity.this));
        capIcon.setOnClickListener(new CapCategoryClickListener(EditActivity.this));
        tattooIcon.setOnClickListener(new TattooCategoryClickListener(EditActivity.this));
        glassesIcon.setOnClickListener(new GlassesCategoryClickListener(EditActivity.this));
        abcIcon.setOnClickListener(new EditTextsLoadListener(EditActivity.this));
        cigaretteIcon.setOnClickListener(new CigaretteCategoryListener(EditActivity.this));
        textLayout = (RelativeLayout) findViewById(R.id.rltext);
        textRecycler = (RecyclerView) findViewById(R.id.rvtext);
        stickerTextView = (AutofitTextView) findViewById(R.id.afltext);
        editText = (EditText) findViewById(R.id.edtext);
        findViewById(R.id.ivchangetext).setOnClickListener(new EditClickListener(EditActivity.this, 9));
        // Every edit to editText goes through SearchTextWatcher built with code 1.
        editText.addTextChangedListener(new SearchTextWatcher(EditActivity.this, 1));
        findViewById(R.id.ivchangefont).setOnClickListener(new EditClickListener(EditActivity.this, 10));
        findViewById(R.id.ivchangecolor).setOnClickListener(new EditClickListener(EditActivity.this, 11));
        alignIcon = (ImageView) findViewById(R.id.ivalign);
        alignIcon.setOnClickListener(new EditClickListener(EditActivity.this, 12));
        circleIcon = (ImageView)findViewById(R.id.ivcircle);
        circleIcon.setOnClickListener(new EditClickListener(EditActivity.this, 13));

        ImageView exposureImage = (ImageView) findViewById(R.id.ivchangeexposure);
        ImageView contrastImage = (ImageView) findViewById(R.id.ivchangecontrast);
        ImageView sharpenImage = (ImageView) findViewById(R.id.ivchangesharpen);
        ImageView temperatureImage = (ImageView) findViewById(R.id.ivchangetemperature);
        ImageView highlightImage = (ImageView) findViewById(R.id.ivchangehighlight);
        ImageView shadowImage = (ImageView) findViewById(R.id.ivchangeshadow);
        ImageView vignetteImage = (ImageView) findViewById(R.id.ivchangevignette);

        controlScroll = (HorizontalScrollView) findViewById(R.id.hsvcontrol);
        adjustPanel = (LinearLayout) findViewById(R.id.llchange);
        sliderLayout = (RelativeLayout) findViewById(R.id.rlslider);
        slider = (SeekBar) findViewById(R.id.sbslider);
        sliderValueView = (TextView) findViewById(R.id.tvslider);

        // Thumb and markers are laid out from screenWidth: with 1080 pixels and a 90-pixel thumb,
        // markers are 30 pixels placed 120 pixels down, the first at left 75 and each next one 75
        // pixels further, the last at 975. An exception here leaves the slider without its change
        // listener.
        try {
            Bitmap markerBmp = BitmapFactory.decodeResource(getResources(), R.drawable.slidersmall);
            thumbSize = DisplayUtils.dpToPx(EditActivity.this, 30.0f);
            slider.setThumb(new BitmapDrawable(getResources(), BitmapUtils.scaleBitmap(markerBmp, thumbSize, thumbSize)));
            int markerSize = thumbSize / 3;
            int markerTop = thumbSize + markerSize;
            sliderCenter = screenWidth / 2;
            sliderStep = (screenWidth - (thumbSize * 2)) / 12;
            int markerPadLeft = thumbSize - markerSize / 2;
            // One marker below each of the 13 slider positions
            for (int i = 0; i < 13; i++) {
                RelativeLayout.LayoutParams markerPad = new RelativeLayout.LayoutParams(markerSize, markerSize);
                markerPad.setMargins(markerPadLeft, markerTop, 0, 0);
                ImageView marker = new ImageView(EditActivity.this);
                marker.setLayoutParams(markerPad);
                marker.setImageBitmap(markerBmp);
                sliderLayout.addView(marker);
                markerPadLeft += sliderStep;
            }
            // The slider is raised above the marker images just added to the same layout so it
            // keeps receiving touches.
            slider.bringToFront();
            slider.setOnSeekBarChangeListener(new EditSeekBarListener(EditActivity.this));
        } catch (Exception ignored) {

        }

        exposureImage.setOnClickListener(new EditClickListener(EditActivity.this, 14));
        contrastImage.setOnClickListener(new EditClickListener(EditActivity.this, 0));
        sharpenImage.setOnClickListener(new EditClickListener(EditActivity.this, 1));
        highlightImage.setOnClickListener(new EditClickListener(EditActivity.this, 2));
        shadowImage.setOnClickListener(new EditClickListener(EditActivity.this, 3));
        temperatureImage.setOnClickListener(new EditClickListener(EditActivity.this, 4));
        vignetteImage.setOnClickListener(new EditClickListener(EditActivity.this, 5));
        // Runs after selectRecycler has its layout manager, since it installs the glasses adapter
        // on it.
        loadGlasses();
        ViewTreeObserver onLayoutChangeListener = backLayout.getViewTreeObserver();
        // The decoded bitmap is handed to ImagePreviewLayoutListener, which runs on backLayout's
        // global layout passes, once view sizes are known.
        onLayoutChangeListener.addOnGlobalLayoutListener(new ImagePreviewLayoutListener(EditActivity.this, bitmap));
    }

    /**
     * Tints the loader icon and starts its animation; the cast assumes the loader icon is
     * Animatable whenever it is non-null. The crop item becomes motionItem with the save icon.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ucrop_menu_activity, menu);
        MenuItem loaderMenuItem = menu.findItem(R.id.menu_loader);
        Drawable menuItemLoader = loaderMenuItem.getIcon();
        if (menuItemLoader != null) {
            try {
                menuItemLoader.mutate();
                menuItemLoader.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
                loaderMenuItem.setIcon(menuItemLoader);
            } catch (IllegalStateException e) {
            }
            ((Animatable) loaderMenuItem.getIcon()).start();
        }
        motionItem = menu.findItem(R.id.menu_crop);
        motionItem.setIcon(saveIcon);
        return true;
    }

    /**
     * Back in mode 0 closes the screen. In mode 1 it drops every sticker's edit flag and closes
     * the text panel; in mode 3 it restores the saved levels, re-renders and closes the adjustment
     * panel. Both return without calling super, so the default back handling does not run, and any
     * other mode falls through to it.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editMode == 0) {
                this.finish();
            } else if (editMode == 1) {
                clearEditing();
                editMode = 0;
                textLayout.setVisibility(View.GONE);
                titleView.setText(this.getResources().getString(R.string.editphoto));
                setIconsClickable(true);
                motionItem.setIcon(saveIcon);
                return false;
            } else if (editMode == 3) {
                exposure = savedExposure;
                contrast = savedContrast;
                highlights = savedHighlights;
                shadows = savedShadows;
                sharpness = savedSharpness;
                temperature = savedTemperature;
                vignette = savedVignette;
                applyFilters();
                editMode = 0;
                adjustType = 0;
                controlScroll.setVisibility(View.VISIBLE);
                selectRecycler.setVisibility(View.VISIBLE);
                adjustPanel.setVisibility(View.GONE);
                sliderLayout.setVisibility(View.GONE);
                titleView.setText(this.getResources().getString(R.string.editphoto));
                setIconsClickable(true);
                motionItem.setIcon(saveIcon);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The crop item saves in mode 0, commits the edited text in mode 1 and commits the levels in
     * mode 3. In mode 1 any item leaves text mode, and in mode 3 any item other than crop reverts
     * to the saved levels. motionItem is reset to the save icon in every mode.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (editMode == 0) {
            if (item.getItemId() == R.id.menu_crop) {
                saveWithPermission();
            } else if (item.getItemId() == android.R.id.home) {
                this.finish();
            }
        } else if (editMode == 1) {
            if (item.getItemId() == R.id.menu_crop) {
                // Empty preview text commits nothing, but the panel still closes below.
                currentText = stickerTextView.getText().toString();
                if (!currentText.equals("")) {
                    stickerTextView.setDrawingCacheEnabled(true);
                    stickerTextView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    // The rendered preview is captured as a bitmap before the drawing cache is
                    // turned off, and becomes the sticker image.
                    Bitmap textBitmap = Bitmap.createBitmap(stickerTextView.getDrawingCache());
                    stickerTextView.setDrawingCacheEnabled(false);
                    boolean found = false;
                    boolean updated = false;

                    // Finds the first sticker still flagged for editing and rewrites its image,
                    // text, colour, font, alignment and outline, clearing the flag.
                    for (int sticker = 0; sticker < photoLayout.getChildCount(); sticker++) {
                        try {
                            if (!(photoLayout.getChildAt(sticker) instanceof StickerView) || !((StickerView) photoLayout.getChildAt(sticker)).editMode) {
                                continue;
                            }
                            found = true;
                        } catch (Exception ignored) {
                            continue;
                        }
                        try {
                            ((StickerView) photoLayout.getChildAt(sticker)).setEdit(false);
                            ((StickerView) photoLayout.getChildAt(sticker)).setText(currentText);
                            ((StickerView) photoLayout.getChildAt(sticker)).setColor(selectedColor);
                            ((StickerView) photoLayout.getChildAt(sticker)).setFont(selectedFont);
                            ((StickerView) photoLayout.getChildAt(sticker)).setAlign((Integer) alignIcon.getTag());
                            ((StickerView) photoLayout.getChildAt(sticker)).setCircle((Integer) circleIcon.getTag());
                            ((StickerView) photoLayout.getChildAt(sticker)).setImage(textBitmap, false);
                            updated = true;
                            break;
                        } catch (Exception ignored) {
                            // The child after a failed update is skipped
                            sticker++;
                        }
                    }

                    // A new text sticker is added only when no flagged sticker exists; if one was
                    // found but its update threw, nothing new is added. It is tagged "text" and
                    // aligned to R.id.image like image stickers.
                    if (!updated && !found) {
                        StickerView textSticker = new StickerView(EditActivity.this, true);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                        layoutParams.addRule(8, R.id.image);
                        layoutParams.addRule(6, R.id.image);
                        photoLayout.addView(textSticker, layoutParams);
                        textSticker.setImage(textBitmap, true);
                        textSticker.setTag("text");
                        textSticker.setColor(selectedColor);
                        textSticker.setFont(selectedFont);
                        textSticker.setText(currentText);
                        textSticker.setAlign((Integer) alignIcon.getTag());
                        textSticker.setCircle((Integer) circleIcon.getTag());
                    }
                }
            } else if (item.getItemId() == android.R.id.home) {
                // Home leaves text mode without touching any sticker except clearing their edit
                // flags.
                clearEditing();
            }

            textLayout.setVisibility(View.GONE);
            editMode = 0;
            titleView.setText(this.getResources().getString(R.string.editphoto));
            setIconsClickable(true);
            hideKeyboard();
        } else if (editMode == 3) {
            if (item.getItemId() == R.id.menu_crop) {
                // Confirming makes the current levels the new restore point for later cancels.
                savedExposure = exposure;
                savedContrast = contrast;
                savedHighlights = highlights;
                savedShadows = shadows;
                savedSharpness = sharpness;
                savedTemperature = temperature;
                savedVignette = vignette;
            } else {
                exposure = savedExposure;
                contrast = savedContrast;
                highlights = savedHighlights;
                shadows = savedShadows;
                sharpness = savedSharpness;
                temperature = savedTemperature;
                vignette = savedVignette;
                applyFilters();
            }
            controlScroll.setVisibility(View.VISIBLE);
            selectRecycler.setVisibility(View.VISIBLE);
            adjustPanel.setVisibility(View.GONE);
            sliderLayout.setVisibility(View.GONE);
            editMode = 0;
            adjustType = 0;
            titleView.setText(this.getResources().getString(R.string.editphoto));
            setIconsClickable(true);
        }
        motionItem.setIcon(saveIcon);
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Exactly one of the save and loader items is visible, chosen by loading.
        MenuItem mMenuCropItem = menu.findItem(R.id.menu_crop);
        mMenuCropItem.setVisible(!loading);
        MenuItem mMenuLoaderItem = menu.findItem(R.id.menu_loader);
        mMenuLoaderItem.setVisible(loading);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 102 matches the request in saveWithPermission; on a grant the method is called
            // again and now passes its permission check. A denial or an empty result does nothing.
            case 102:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveWithPermission();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Drops the edit flag on every sticker so a later text commit cannot update a sticker from an
     * abandoned edit.
     */
    public final void clearEditing() {
        for (int i = 0; i < photoLayout.getChildCount(); i++) {
            try {
                if (photoLayout.getChildAt(i) instanceof StickerView) {
                    ((StickerView) photoLayout.getChildAt(i)).setEdit(false);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Unfocuses every sticker; handle hits in dispatchTouchEvent need focus, so afterwards only a
     * tap on a sticker body responds.
     */
    public final void clearFocus() {
        for (int i = 0; i < photoLayout.getChildCount(); i++) {
            try {
                if (photoLayout.getChildAt(i) instanceof StickerView) {
                    photoLayout.getChildAt(i).setFocusable(false);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows the title of the adjustment chosen by adjustType 1 to 7; any other value leaves the
     * title as it is.
     */
    public final void updateTitle() {
        try {

        if (adjustType == 1) {
            titleView.setText(this.getResources().getString(R.string.editexposure));
        } else if (adjustType == 2) {
            titleView.setText(this.getResources().getString(R.string.editcontrast));
        } else if (adjustType == 3) {
            titleView.setText(this.getResources().getString(R.string.editsharpen));
        } else if (adjustType == 4) {
            titleView.setText(this.getResources().getString(R.string.edithightlightsave));
        } else if (adjustType == 5) {
            titleView.setText(this.getResources().getString(R.string.editshadowsave));
        } else if (adjustType == 6) {
            titleView.setText(this.getResources().getString(R.string.edittemperature));
        } else if (adjustType == 7) {
            titleView.setText(this.getResources().getString(R.string.editvignette));
        }

        } catch (Exception exception) {
            exception.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
    }

    /**
     * Requires glassesAdapter to exist, so it must run after loadGlasses creates the adapter.
     */
    public final void bindGlassesListener() {
        glassesAdapter.listener = new AssetItemHandler(this, 0);
    }


    /**
     * Moves the slider to progress and labels it: exposure (1) and temperature (6) show progress -
     * 6, so the middle reads 0, and the other types show progress as is.
     */
    public final void updateSliderLabel(int progress) {
        try {

        slider.setProgress(progress);
        if (adjustType == 1) {
            sliderValueView.setText(String.valueOf(progress - 6));
        } else if (adjustType == 2) {
            sliderValueView.setText(String.valueOf(progress));
        } else if (adjustType == 3) {
            sliderValueView.setText(String.valueOf(progress));
        } else if (adjustType == 4) {
            sliderValueView.setText(String.valueOf(progress));
        } else if (adjustType == 5) {
            sliderValueView.setText(String.valueOf((progress)));
        } else if (adjustType == 6) {
            sliderValueView.setText(String.valueOf(progress - 6));
        } else if (adjustType == 7) {
            sliderValueView.setText(String.valueOf(progress));
        }
        // Keep the value label above the thumb
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)sliderValueView.getLayoutParams();
        // The label's left margin is sliderCenter - thumbSize + (progress - 6) * sliderStep, with
        // a top margin of 5 dp; with 1080 pixels, a 90-pixel thumb and step 75, progress 9 gives
        // 675 and progress 0 gives 0. Any exception is swallowed.
        progress -= 6;
        layoutParams.setMargins(sliderCenter - thumbSize + progress * sliderStep, DisplayUtils.dpToPx(EditActivity.this, 5.0F), 0, 0);
        sliderValueView.setLayoutParams(layoutParams);

        } catch (Exception e) {
        }
    }
}
