/*
 * Moves the single selection in LanguageAdapter2 to the tapped row and applies that language's
 * locale at once, refreshing only the two rows whose selected flag changed.
 */
package app.listeners;

import android.view.View;

import com.ralsator.sticker.activity.LanguageActivity;

public final class LanguageItemClickListener implements View.OnClickListener {
    public final LanguageViewHolder2 holder;

    public LanguageItemClickListener(final LanguageViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        LanguageViewHolder2 holder = this.holder;
        int adapterPosition = holder.getAdapterPosition();
        // getAdapterPosition returns -1 when the holder is no longer bound, so such taps are
        // ignored.
        if (adapterPosition != -1) {
            LanguageAdapter2 adapter = holder.adapter;
            final LanguageItem languageItem = (LanguageItem) adapter.languages.get(adapterPosition);
            int selectedPosition = adapter.selectedPosition;
            // Example: with row 2 selected, tapping row 5 clears and redraws row 2, then marks row
            // 5 and sets selectedPosition to 5.
            if (selectedPosition != -1) {
                ((LanguageItem) adapter.languages.get(selectedPosition)).selected = false;
                adapter.notifyItemChanged(adapter.selectedPosition);
            }
            LanguageActivity.setAppLocale(adapter.activity, LanguageActivity.getLanguageCode(languageItem.name));
            languageItem.selected = true;
            adapter.selectedPosition = adapterPosition;
            adapter.notifyItemChanged(adapterPosition);
        }
    }
}
