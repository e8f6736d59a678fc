/*
 * Click handler for the third star of a five-star rating row. Stars one to three get their own lit
 * drawables, and stars four and five reset to the plain star. It then records 3 as the main
 * activity's pending count and swaps the emphasis between the two cards and their labels.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.MainActivity;

import holders.RatingHolder;

public final class RatingThreeClickListener implements View.OnClickListener
{
    public final RatingHolder holder;
    public final MainActivity activity;

    public RatingThreeClickListener(MainActivity activity, RatingHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        RatingHolder holder = this.holder;
        ((ImageView) holder.star1).setImageResource(R.drawable.x_star_enable01);
        ((ImageView) holder.star2).setImageResource(R.drawable.x_star_enable02);
        ((ImageView) holder.star3).setImageResource(R.drawable.x_star_enable03);
        ((ImageView) holder.star4).setImageResource(R.drawable.star);
        ((ImageView) holder.star5).setImageResource(R.drawable.star);
        MainActivity activity = this.activity;
        // The two-star handler writes 2 to this same field, so the last star tapped decides the
        // value.
        activity.pendingCount = 3;
        ((MaterialCardView) holder.secondCard).setCardBackgroundColor(activity.getResources().getColor(R.color.transparent));
        ((MaterialCardView) holder.firstCard).setCardBackgroundColor(activity.getResources().getColor(R.color.gray));
        ((TextView) holder.secondLabel).setTextColor(activity.getResources().getColor(R.color.green));
        ((TextView) holder.firstLabel).setTextColor(activity.getResources().getColor(R.color.gray1));
    }
}
