/*
 * Applies a five-star choice to the RatingHolder views. All five stars get their enabled drawables
 * and MainActivity.pendingCount becomes 5. The second card turns transparent with a green label,
 * and the first card turns gray with a gray1 label.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.MainActivity;

import holders.RatingHolder;

public final class RatingFiveListener implements View.OnClickListener {

    public final MainActivity activity;
    public final RatingHolder starViews;

    // Constructor to pass the activity instance
    public RatingFiveListener(MainActivity activity, RatingHolder starViews) {
        this.activity = activity;
        this.starViews = starViews;
    }

    @Override
    public void onClick(View v) {
        // Each holder field is cast on use, so the stars must be ImageViews, the cards
        // MaterialCardViews and the labels TextViews, or a ClassCastException is thrown.
        RatingHolder holder = this.starViews;
        ((ImageView) holder.star1).setImageResource(R.drawable.x_star_enable01);
        ((ImageView) holder.star2).setImageResource(R.drawable.x_star_enable02);
        ((ImageView) holder.star3).setImageResource(R.drawable.x_star_enable03);
        ((ImageView) holder.star4).setImageResource(R.drawable.x_star_enable04);
        ((ImageView) holder.star5).setImageResource(R.drawable.x_star_enable05);

        MainActivity activity = this.activity;
        // The styling below matches RatingFourListener's; only this count and star5's drawable
        // differ.
        activity.pendingCount = 5;
        ((MaterialCardView) holder.secondCard).setCardBackgroundColor(activity.getResources().getColor(R.color.transparent));
        ((MaterialCardView) holder.firstCard).setCardBackgroundColor(activity.getResources().getColor(R.color.gray));
        ((TextView) holder.secondLabel).setTextColor(activity.getResources().getColor(R.color.green));
        ((TextView) holder.firstLabel).setTextColor(activity.getResources().getColor(R.color.gray1));
    }
}
