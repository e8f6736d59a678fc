/*
 * Applies a four-star choice to the RatingHolder views. star1 to star4 get their enabled drawables
 * and star5 goes back to the plain star drawable. MainActivity.pendingCount becomes 4, and the
 * cards and labels get the same restyle as in the five-star listener.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.MainActivity;

import holders.RatingHolder;

public final class RatingFourListener implements View.OnClickListener {

    public final MainActivity activity;
    public final RatingHolder starViews;

    public RatingFourListener(MainActivity activity, RatingHolder starViews) {
        this.activity = activity;
        this.starViews = starViews;
    }

    @Override
    public void onClick(View v) {
        // star5 is set explicitly so that a drawable left by an earlier five-star tap is replaced.
        RatingHolder holder = this.starViews;
        ((ImageView) holder.star1).setImageResource(R.drawable.x_star_enable01);
        ((ImageView) holder.star2).setImageResource(R.drawable.x_star_enable02);
        ((ImageView) holder.star3).setImageResource(R.drawable.x_star_enable03);
        ((ImageView) holder.star4).setImageResource(R.drawable.x_star_enable04);
        ((ImageView) holder.star5).setImageResource(R.drawable.star);

        MainActivity activity = this.activity;
        // Kept on the activity after this click ends; the five-star listener stores 5 instead.
        activity.pendingCount = 4;
        ((MaterialCardView) holder.secondCard).setCardBackgroundColor(activity.getResources().getColor(R.color.transparent));
        ((MaterialCardView) holder.firstCard).setCardBackgroundColor(activity.getResources().getColor(R.color.gray));
        ((TextView) holder.secondLabel).setTextColor(activity.getResources().getColor(R.color.green));
        ((TextView) holder.firstLabel).setTextColor(activity.getResources().getColor(R.color.gray1));
    }
}
