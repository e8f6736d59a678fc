/*
 * Handles a tap on the first rating star: lights star one, resets stars two to five, records a
 * count of 1 on MainActivity and recolours the two cards and labels held by the RatingHolder.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import holders.RatingHolder;

import com.google.android.material.card.MaterialCardView;
import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.MainActivity;

public final class RatingStarClickListener implements View.OnClickListener {

    public final RatingHolder ratingViews;
    public final MainActivity activity;

    public RatingStarClickListener(MainActivity activity, RatingHolder ratingViews) {
        this.activity = activity;
        this.ratingViews = ratingViews;
    }

    @Override
    public void onClick(View v) {
        ((ImageView) ratingViews.star1).setImageResource(R.drawable.x_star_enable01);
        ((ImageView) ratingViews.star2).setImageResource(R.drawable.star);
        ((ImageView) ratingViews.star3).setImageResource(R.drawable.star);
        ((ImageView) ratingViews.star4).setImageResource(R.drawable.star);
        ((ImageView) ratingViews.star5).setImageResource(R.drawable.star);
        // ReviewClickListener reads this value: 5 starts the review flow, 0 keeps the sheet open
        // with a prompt, and 1 falls into the branch that opens the success sheet.
        activity.pendingCount = 1;
        ((MaterialCardView) ratingViews.firstCard).setCardBackgroundColor(activity.getResources().getColor(R.color.transparent));
        ((MaterialCardView) ratingViews.secondCard).setCardBackgroundColor(activity.getResources().getColor(R.color.gray));
        ((TextView) ratingViews.firstLabel).setTextColor(activity.getResources().getColor(R.color.green));
        ((TextView) ratingViews.secondLabel).setTextColor(activity.getResources().getColor(R.color.gray1));
    }
}
