/*
 * Turns clicks on the edit screen's tool buttons into changes of the shared EditActivity state,
 * choosing the branch from the action code alone. Adjust sub-buttons change adjustType and refresh
 * the slider label and title; the adjust, effect and text tool buttons switch the screen into that
 * tool and repaint the whole icon strip; the remaining codes drive the text editor's keyboard,
 * font list, colour list, alignment and outline. The listener holds no state beyond the activity
 * and the code, so some branches rely on others having run first: the alignment and outline
 * toggles read view tags that the text tool sets.
 */
package listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.internal.measurement.q0_2;
import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.EditActivity;

import java.io.IOException;
import java.util.ArrayList;

import adapters.ColorAdapter;
import adapters.FontAdapter;
import app.listeners.AssetItemHandler;
import app.listeners.EditAction;
import app.listeners.EffectListLayoutListener;

/**
 * One click listener shared by the edit toolbar buttons. The action value fixed at construction
 * picks the branch in onClick, and any value outside 0 to 13 falls through to the exposure branch.
 */
public final class EditClickListener implements View.OnClickListener {
    /**
     * Set once per button; instances differ only by this code, so one class serves every button
     * that passes its own value.
     */
    public final int action;
    public final EditActivity activity;

    /**
     * The activity is held by reference, so each branch reads and writes its live fields rather
     * than values captured at construction.
     */
    public EditClickListener(EditActivity editActivity, int type) {
        this.action = type;
        this.activity = editActivity;
    }
    
    /**
     * The clicked view is ignored; only action decides what happens, so the same listener on two
     * views behaves identically.
     */
    @Override 
    public final void onClick(View view) {
        // Cases 0 to 5 and the default only switch which slider value is active. They leave
        // editMode and panel visibility unchanged.
        switch (this.action) {
            // Action k from 0 to 5 gives adjustType k+2, e.g. action 3 gives 5 (shadows); the
            // default branch supplies 1. Every adjust branch calls updateSliderLabel before
            // updateTitle.
            case 0:
                // Adjust mode, contrast
                activity.adjustType = 2;
                activity.updateSliderLabel(activity.contrast);
                activity.updateTitle();
                return;
            case 1:
                // Adjust mode, sharpness
                activity.adjustType = 3;
                activity.updateSliderLabel(activity.sharpness);
                activity.updateTitle();
                return;
            case 2:
                // Adjust mode, highlights
                activity.adjustType = 4;
                activity.updateSliderLabel(activity.highlights);
                activity.updateTitle();
                return;
            case 3:
                // Adjust mode, shadows
                activity.adjustType = 5;
                activity.updateSliderLabel(activity.shadows);
                activity.updateTitle();
                return;
            case 4:
                // Adjust mode, temperature
                activity.adjustType = 6;
                activity.updateSliderLabel(activity.temperature);
                activity.updateTitle();
                return;
            case 5:
                // Adjust mode, vignette
                activity.adjustType = 7;
                activity.updateSliderLabel(activity.vignette);
                activity.updateTitle();
                return;
            case 6:
                // Adjust mode
                activity.editMode = 3;
                activity.adjustType = 1;  // brightness
                activity.updateSliderLabel(activity.exposure);
                activity.updateTitle();
                // Both the panel and its slider become visible here; cases 0 to 5 and the default
                // never touch visibility, so they only matter once this branch has opened the
                // panel.
                activity.adjustPanel.setVisibility(View.VISIBLE);
                activity.sliderLayout.setVisibility(View.VISIBLE);
                // The motion menu item gets the same editIcon that the text tool sets.
                activity.motionItem.setIcon(activity.editIcon);
                // Tool icons stay unclickable while the adjust panel is open.
                activity.setIconsClickable(false);
                
                // Set the adjust icon as selected
                q0_2.n(activity, R.drawable.bg_image_select, activity.adjustIcon);
                // Set all other icons as unselected
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.textIcon);
                // Every tool icon except the selected one gets bg_image_unselect. A new tool icon
                // has to be added to each of these lists, or it keeps its previous background.
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.effectIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.decorationIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.maskIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.gameIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.weaponIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.piercingIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.capIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.tattooIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.glassesIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.cigaretteIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.abcIcon);
                return;
            // Unlike the adjust and text tools, this branch neither changes editMode nor calls
            // setIconsClickable, and sets no view visible itself; besides the title and icons it
            // only registers the layout listener below.
            case 7:
                // Effect mode
                activity.adjustType = 0;
                // Effect mode clears adjustType but leaves editMode unchanged.
                activity.titleView.setText(activity.getResources().getString(R.string.effects));

                // Load effect assets
                try {
                    // A failed listing is only logged, and glassesNames then keeps whatever it
                    // held before.
                    activity.glassesNames = activity.getAssets().list("effects");
                } catch (IOException e) {
                    // Printing the trace is the only handling; the branch goes on to the icon
                    // updates either way.
                    e.printStackTrace();
                }

                // glassesNames is shared with other categories. Here it is replaced with the
                // effect thumbnails only, each prefixed with "effects/" to make a full asset path,
                // e.g. "thumb_a.png" becomes "effects/thumb_a.png".
                if (activity.glassesNames != null) {
                    ArrayList<String> thumbs = new ArrayList();
                    String[] names = activity.glassesNames;
                    for (String name : names) {
                        // Only names containing "thumb_" are kept, so the full-size files in the
                        // same folder never reach the list.
                        if (name.contains("thumb_")) {
                            thumbs.add("effects/" + name);
                        }
                    }
                    // The array is sized exactly to the kept names, e.g. 10 files of which 5 are
                    // thumbnails give a 5-element glassesNames.
                    activity.glassesNames = thumbs.toArray(new String[thumbs.size()]);
                    
        // A new EffectListLayoutListener with mode 2 is added on every click that has a listing,
        // and it is called on a later layout pass of selectRecycler, after glassesNames has been
        // replaced.
        activity.selectRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new EffectListLayoutListener(activity, 2));
                }

                // Set the effect icon as selected
                q0_2.n(activity, R.drawable.bg_image_select, activity.effectIcon);
                // Set all other icons as unselected
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.adjustIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.textIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.decorationIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.maskIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.gameIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.weaponIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.piercingIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.capIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.tattooIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.glassesIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.cigaretteIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.abcIcon);
                return;
            // Sets editMode 1 and resets the text editor to an empty, centred, outline-free state
            // before showing the input, so nothing from a previous text carries over.
            case 8:
                // Text mode
                activity.editMode = 1;
                activity.titleView.setText(activity.getResources().getString(R.string.addtext));
                // The input is shown and the list hidden, the same arrangement case 9 returns to.
                activity.textLayout.setVisibility(View.VISIBLE);
                activity.textRecycler.setVisibility(View.GONE);
                activity.editText.setVisibility(View.VISIBLE);
                activity.editText.requestFocus();
                // Both the preview text and the input are cleared, so the preview never starts
                // with text the input does not hold.
                activity.stickerTextView.setText("");
                activity.editText.setText("");
                // Case 12 reads this tag as an Integer cycling 1, 2, 3. It must be set before
                // alignment is first toggled.
                activity.alignIcon.setTag(1);
                activity.alignIcon.setImageResource(R.drawable.iccentertextalignment);
                // Tag 0 means outline off, matching the shadow cleared just below; case 13 toggles
                // between 0 and 1 from this starting value.
                activity.circleIcon.setTag(0);
                activity.circleIcon.setImageResource(R.drawable.iccircle);
                activity.stickerTextView.setShadowLayer(0.0F, 0.0F, 0.0F, -1);
                // As in the adjust tool, the tool icons are locked while text is being edited.
                activity.setIconsClickable(false);
                
                // The edit text requests focus first so that it is the focused view the soft
                // keyboard attaches to. SHOW_IMPLICIT is a request the system may decline.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(activity.editText, InputMethodManager.SHOW_IMPLICIT);
                activity.motionItem.setIcon(activity.editIcon);
                
                // Set text icon as selected
                q0_2.n(activity, R.drawable.bg_image_select, activity.textIcon);
                // Set all other icons as unselected
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.adjustIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.effectIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.decorationIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.maskIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.gameIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.weaponIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.piercingIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.capIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.tattooIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.glassesIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.cigaretteIcon);
                q0_2.n(activity, R.drawable.bg_image_unselect, activity.abcIcon);
                return;
            // Only swaps the list for the input and raises the keyboard; editMode, the text and
            // the style tags stay as they are.
            case 9:
                // Show keyboard
                activity.textRecycler.setVisibility(View.GONE);
                activity.editText.setVisibility(View.VISIBLE);
                activity.editText.requestFocus();
                InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(activity.editText, InputMethodManager.SHOW_IMPLICIT);
                return;
            // Hides the input and keyboard and fills textRecycler with the font files found in
            // assets.
            case 10:
                // Show text recycler (font list)
                activity.textRecycler.setVisibility(View.VISIBLE);
                activity.editText.setVisibility(View.GONE);
                // The keyboard is closed since the input it served is now gone.
                activity.hideKeyboard();
                // Orientation 0 is LinearLayoutManager.HORIZONTAL. A new layout manager and
                // adapter are created on every click.
                activity.textRecycler.setLayoutManager(new LinearLayoutManager(activity, 0, false));
                try {
                    // The names are re-read from assets on each click before prefixing, so a
                    // successful listing gives each name a single prefix, e.g. "a.ttf" becomes
                    // "fonts/a.ttf".
                    activity.fontNames = activity.getAssets().list("fonts");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // With no listing nothing is attached, and textRecycler keeps whatever adapter it
                // already had under the new layout manager.
                if (activity.fontNames != null) {
                    for (int i = 0; i < activity.fontNames.length; ++i) {
                        activity.fontNames[i] = "fonts/" + activity.fontNames[i];
                    }
                    
                    FontAdapter adapter = new FontAdapter(activity, activity.fontNames);
                    activity.textRecycler.setAdapter(adapter);
                    // The pick listener is attached after the adapter is set on the recycler; font
                    // picks go to EditAction with mode 1.
                    adapter.listener = new EditAction(activity, 1);
                }
                return;
            // Same horizontal layout as the font list, and this adapter replaces the font adapter
            // in the same recycler, so only one of the two lists shows at a time.
            case 11:
                // Show text recycler (effect list)
                activity.textRecycler.setVisibility(View.VISIBLE);
                activity.editText.setVisibility(View.GONE);
                activity.hideKeyboard();
                activity.textRecycler.setLayoutManager(new LinearLayoutManager(activity, 0, false));
                
                // This list is built from the colour palette, not from assets. Its picks go to
                // AssetItemHandler mode 1, which calls applyTextStyle.
                ColorAdapter effectAdapter = new ColorAdapter(activity.colorPalette);
                activity.textRecycler.setAdapter(effectAdapter);
                effectAdapter.listener = new AssetItemHandler(activity, 1);
                return;
            // Cycles stickerTextView through left, right and centre: tag 1 gives gravity 3
            // (Gravity.LEFT) and tag 2, tag 2 gives 5 (Gravity.RIGHT) and tag 3, tag 3 gives 17
            // (Gravity.CENTER) and tag 1. The icon always shows the alignment just applied.
            case 12:
                // Toggle text alignment
                if (this.activity.alignIcon.getTag().equals(1)) {
                    this.activity.stickerTextView.setGravity(3);
                    this.activity.alignIcon.setImageResource(R.drawable.icalignleft);
                    this.activity.alignIcon.setTag(2);
                } else if (this.activity.alignIcon.getTag().equals(2)) {
                    this.activity.stickerTextView.setGravity(5);
                    this.activity.alignIcon.setImageResource(R.drawable.icalignright);
                    this.activity.alignIcon.setTag(3);
                } else if (this.activity.alignIcon.getTag().equals(3)) {
                    this.activity.stickerTextView.setGravity(17);
                    this.activity.alignIcon.setImageResource(R.drawable.iccentertextalignment);
                    this.activity.alignIcon.setTag(1);
                }
                return;
            // Tag 0 turns the outline on and tag 1 turns it off; icon and tag flip together so the
            // next click undoes this one.
            case 13:
                // Toggle text outline
                if (this.activity.circleIcon.getTag().equals(0)) {
                    this.activity.circleIcon.setImageResource(R.drawable.iccirclepressed);
                    this.activity.circleIcon.setTag(1);
                    // -1 is the colour int for opaque white, drawn with radius 1.6 and offset 4,4.
                    // A radius of 0 removes the shadow. A tag other than 0 or 1 does nothing.
                    this.activity.stickerTextView.setShadowLayer(1.6F, 4.0F, 4.0F, -1);
                } else if (this.activity.circleIcon.getTag().equals(1)) {
                    this.activity.circleIcon.setTag(0);
                    this.activity.circleIcon.setImageResource(R.drawable.iccircle);
                    this.activity.stickerTextView.setShadowLayer(0.0F, 0.0F, 0.0F, -1);
                }
                return;
            // adjustType 1 is the same value case 6 sets when it opens the panel, so this button
            // returns the slider to the starting adjustment.
            default:
                // Adjust mode, exposure/brightness
                activity.adjustType = 1;
                activity.updateSliderLabel(activity.exposure);
                activity.updateTitle();
                return;
        }
    }
}
