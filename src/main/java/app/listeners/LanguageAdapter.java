/*
 * RecyclerView adapter that lists language names from languages. The row at selectedPosition gets
 * the bg_exit_yes background with white text, and every other row gets bg_main_chat with black
 * text. The fields are assigned from outside, and languages must be non-null before the list asks
 * for its item count.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsator.sticker.R;

import java.util.ArrayList;
import java.util.List;

public final class LanguageAdapter extends RecyclerView.Adapter {
    public ArrayList languages;
    public Context context;
    public List items;
    public int selectedPosition;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
        // Each entry is cast to String, so non-string entries fail here.
        String item = (String) languages.get(position);
        viewHolder.languageText.setText(item);
        // Both background and text colour are set on every bind because holders are recycled. A
        // change to selectedPosition shows only once rows are bound again.
        if (position == selectedPosition) {
            viewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_exit_yes));
            viewHolder.languageText.setTextColor(Color.WHITE);
        } else {
            viewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_main_chat));
            viewHolder.languageText.setTextColor(Color.BLACK);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_language, parent, false);
        // The holder gets a reference to this adapter along with the inflated row.
        return new LanguageViewHolder(this, inflate);
    }

    @Override
    public final int getItemCount() {
        return languages.size();
    }
}
