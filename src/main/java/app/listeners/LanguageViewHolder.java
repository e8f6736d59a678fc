/*
 * Holds one row of the language list: its text view, plus a reference back to the adapter. The
 * row's click listener reads and updates the adapter's shared selected position through that
 * reference.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsator.sticker.R;

public final class LanguageViewHolder extends RecyclerView.ViewHolder
{
    public final TextView languageText;
    public final LanguageAdapter adapter;

    public LanguageViewHolder(LanguageAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.languageText = (TextView) view.findViewById(R.id.languageTextView);
        view.setOnClickListener(new ItemClickListener(this));
    }
}
