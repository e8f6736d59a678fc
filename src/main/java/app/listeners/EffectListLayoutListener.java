/*
 * A one-shot layout listener on selectRecycler. It fills the list only once the recycler has a
 * height, because ThumbnailAdapter sizes its items to that height. kind is stored, but
 * onGlobalLayout does not check it.
 */
package app.listeners;

import android.view.ViewTreeObserver;

import com.ralsator.sticker.activity.EditActivity;

import adapters.ThumbnailAdapter;

/**
 * Kind 2 fills selectRecycler with the effect thumbnails in glassesNames once the recycler has been
 * laid out, and applies a tapped effect through AssetItemHandler mode 2.
 */
public final class EffectListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EditActivity activity;
    public final int kind;

    public EffectListLayoutListener(EditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        EditActivity activity = this.activity;
        // The listener is removed first, so the adapter is built once and not on every layout
        // pass.
        activity.selectRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.glassesAdapter = new ThumbnailAdapter(activity, activity.glassesNames);
        activity.selectRecycler.setAdapter(activity.glassesAdapter);
        // Setting the listener after setAdapter still works, because the click lambdas read
        // listener only when tapped.
        activity.glassesAdapter.listener = new AssetItemHandler(activity, 2);
    }
}
