/*
 * Holds one language row's text view and its adapter. It attaches a LanguageItemClickListener to
 * the whole row at creation, so each recycled holder keeps a single listener.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsator.sticker.R;

public final class LanguageViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView languageText;

    public final LanguageAdapter2 adapter;

    public LanguageViewHolder2(LanguageAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        languageText = itemView.findViewById(R.id.languageTextView);
        itemView.setOnClickListener(new LanguageItemClickListener(this));
    }
}
