/*
 * Click handler for the second star of a five-star rating row. Stars one and two get their lit
 * drawables, and stars three to five revert to the plain star. The main activity's pending count
 * becomes 2, and the cards and labels take the same colors as in the three-star handler.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.MainActivity;

import holders.RatingHolder;

public final class RatingTwoClickListener implements View.OnClickListener
{
    public final RatingHolder holder;
    public final MainActivity activity;

    public RatingTwoClickListener(MainActivity activity, RatingHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        RatingHolder holder = this.holder;
        ((ImageView) holder.star1).setImageResource(R.drawable.x_star_enable01);
        ((ImageView) holder.star2).setImageResource(R.drawable.x_star_enable02);
        ((ImageView) holder.star3).setImageResource(R.drawable.star);
        ((ImageView) holder.star4).setImageResource(R.drawable.star);
        ((ImageView) holder.star5).setImageResource(R.drawable.star);
        MainActivity activity = this.activity;
        activity.pendingCount = 2;
        ((MaterialCardView) holder.secondCard).setCardBackgroundColor(activity.getResources().getColor(R.color.transparent));
        ((MaterialCardView) holder.firstCard).setCardBackgroundColor(activity.getResources().getColor(R.color.gray));
        ((TextView) holder.secondLabel).setTextColor(activity.getResources().getColor(R.color.green));
        ((TextView) holder.firstLabel).setTextColor(activity.getResources().getColor(R.color.gray1));
    }
}
