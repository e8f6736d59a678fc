/*
 * Runnable that builds a new rating bottom sheet every time it runs. kind is switched on with only
 * a default branch, so every kind takes the MainActivity path and activity must be a MainActivity.
 * Star taps, submit and later each get their own listener, and the star listeners share one
 * RatingHolder so they can update the same cards and texts.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.MainActivity;

import holders.RatingHolder;

/**
 * Kind 2: the delayed rating prompt of MainActivity. When the "dialog" flag allows it, the rating
 * bottom sheet is built, its stars, submit and later views are wired, and it is shown.
 */
public final class RatingPromptRunnable implements Runnable {
    public final int kind;
    public final Object activity;
    public final boolean dialogShow;

    public RatingPromptRunnable(int kind, Object activity, boolean dialogShow) {
        this.kind = kind;
        this.activity = activity;
        this.dialogShow = dialogShow;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                MainActivity activity = (MainActivity) this.activity;
                // When dialogShow is false the runnable does nothing, and no dialog is built.
                if (this.dialogShow) {
                    // Inflated with no parent and not attached, because the bottom sheet becomes
                    // the parent through setContentView.
                    View root = activity.getLayoutInflater().inflate(R.layout.dialog_rating, null, false);
                    // The holder gathers the five stars, both cards and both texts, so each star
                    // listener can change every one of them.
                    RatingHolder holder = new RatingHolder(root, root.findViewById(R.id.star1), root.findViewById(R.id.star2), root.findViewById(R.id.star3), root.findViewById(R.id.star4), root.findViewById(R.id.star5), root.findViewById(R.id.cardFirst), root.findViewById(R.id.cardSecond), root.findViewById(R.id.tvFirst), root.findViewById(R.id.tvSecond));
                    BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
                    // holder.root is the inflated view, so the sheet shows the layout that the
                    // listeners are attached to.
                    dialog.setContentView((View) holder.root);
                    ((View) holder.star1).setOnClickListener(new RatingStarClickListener(activity, holder));
                    ((View) holder.star2).setOnClickListener(new RatingTwoClickListener(activity, holder));
                    ((View) holder.star3).setOnClickListener(new RatingThreeClickListener(activity, holder));
                    ((View) holder.star4).setOnClickListener(new RatingFourListener(activity, holder));
                    ((View) holder.star5).setOnClickListener(new RatingFiveListener(activity, holder));
                    // Submit receives the dialog so that ReviewClickListener can close it.
                    root.findViewById(R.id.tvSubmit).setOnClickListener(new ReviewClickListener(activity, dialog));
                    // Later receives the dialog so that DismissThanksClickListener can close it.
                    root.findViewById(R.id.tvLater).setOnClickListener(new DismissThanksClickListener(activity, dialog));
                    // runOnUiThread runs at once when already on the UI thread and otherwise posts
                    // to it; ShowDialogRunnable kind 0 receives the built dialog.
                    activity.runOnUiThread(new ShowDialogRunnable(activity, dialog, 0));
                }
                return;
        }
    }
}
