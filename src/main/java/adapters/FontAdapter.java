/*
 * Shows each font asset as the word "Abc" rendered in that font, in a horizontal strip of text
 * items for a RecyclerView. The item height follows the recycler and the width follows the text.
 * As in the other editor adapters, listener is set after construction and read only at tap time.
 */
package adapters;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsator.sticker.activity.EditActivity;

import app.listeners.ItemPickListener;

/**
 * One sample text per font asset, drawn in that font. A tap hands the font path, e.g.
 * "fonts/a.ttf", to listener.
 */
public final class FontAdapter extends RecyclerView.Adapter {
    public final EditActivity activity;
    public final String[] fontPaths;
    public ItemPickListener listener;

    public FontAdapter(EditActivity activity, String[] fontPaths) {
        this.activity = activity;
        this.fontPaths = fontPaths;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(this.activity);
        // -2 is WRAP_CONTENT for the width and -1 is MATCH_PARENT for the height, so each item
        // fills the strip vertically.
        textView.setLayoutParams(new RecyclerView.LayoutParams(-2, -1));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(20.0f);
        // -1 is white, for the dark panel.
        textView.setTextColor(-1);
        // Horizontal padding is a quarter of the recycler height, so a 160 px strip gives 40 px on
        // each side.
        int pad = parent.getHeight() / 4;
        textView.setPadding(pad, 0, pad, 0);
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String font = this.fontPaths[position];
        TextView textView = (TextView) holder.itemView;
        textView.setText("Abc");
        // The typeface is loaded from the asset again on every bind, including when a holder is
        // recycled.
        textView.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), font));
        textView.setOnClickListener(view -> this.listener.applyValue(font));
    }

    /**
     * Item count equals the number of font paths.
     */
    @Override
    public final int getItemCount() {
        return this.fontPaths.length;
    }
}
