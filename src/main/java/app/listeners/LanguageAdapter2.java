/*
 * Lists LanguageItem entries for the language screen. A row whose selected flag is set gets a
 * highlighted background with white text, and every other row gets a plain background with black
 * text. Clicks are wired per view holder through LanguageItemClickListener, and this adapter only
 * reflects the selected flags at bind time.
 */
package app.listeners;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.LanguageActivity;

import java.util.ArrayList;
import java.util.List;

public final class LanguageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final LanguageActivity activity;
    public final List<LanguageItem> languages;
    /**
     * Starts at -1, meaning no row; binding reads item.selected, not this field.
     */
    public int selectedPosition = -1;

    public LanguageAdapter2(LanguageActivity activity, ArrayList<LanguageItem> languages) {
        this.activity = activity;
        // The list is stored by reference, so the caller's later changes show up once the adapter
        // is notified.
        this.languages = languages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_language, parent, false);
        return new LanguageViewHolder2(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageViewHolder2 languageHolder = (LanguageViewHolder2) holder;
        LanguageItem item = languages.get(position);
        TextView languageText = languageHolder.languageText;
        languageText.setText(item.name);
        LanguageAdapter2 adapter = languageHolder.adapter;
        // Both branches set the background and the text color, because a recycled holder would
        // otherwise keep the previous row's styling.
        if (item.selected) {
            languageHolder.itemView.setBackground(adapter.activity.getResources().getDrawable(R.drawable.bg_exit_yes));
            languageText.setTextColor(Color.WHITE);
        } else {
            languageHolder.itemView.setBackground(adapter.activity.getResources().getDrawable(R.drawable.bg_main_chat));
            languageText.setTextColor(Color.BLACK);
        }
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }
}
