/*
 * Single-selection click handler for a language list row. It moves the adapter's selected position
 * to the clicked row and redraws both the old row and the new one.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemClickListener implements View.OnClickListener
{
    public final LanguageViewHolder holder;

    public ItemClickListener(LanguageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        LanguageViewHolder holder = this.holder;
        int adapterPosition = holder.getAdapterPosition();
        // Rows without a valid adapter position are ignored.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            // Notified before the field is overwritten, so the previously selected row is rebound
            // too.
            holder.adapter.notifyItemChanged(holder.adapter.selectedPosition);
            holder.adapter.selectedPosition = adapterPosition;
            holder.adapter.notifyItemChanged(holder.adapter.selectedPosition);
        }
    }
}
