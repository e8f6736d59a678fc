/*
 * Builds one tappable colour item per string in colors for a RecyclerView. onCreateViewHolder
 * gives every item the same square size, and onBindViewHolder fills it with its colour and wires
 * the tap. listener is assigned by the caller after construction and is read only when an item is
 * tapped, so it must be set before the first tap.
 */
package adapters;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsator.sticker.activity.EditActivity;

import app.listeners.ItemPickListener;

/**
 * Square colour swatches. Each entry must parse with Color.parseColor, and a tap hands that string
 * to listener. Without a size the swatches are as tall as the recycler.
 */
public final class ColorAdapter extends RecyclerView.Adapter {
    public final String[] colors;
    public final int size;
    public ItemPickListener listener;

    public ColorAdapter(String[] colors) {
        this(colors, null, 0);
    }

    public ColorAdapter(String[] colors, EditActivity activity, int size) {
        this.colors = colors;
        // A size of 0 or less tells onCreateViewHolder to use the recycler's height instead.
        this.size = size;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For example, size 0 in a recycler 160 px tall gives 160x160 items.
        int side = this.size > 0 ? this.size : parent.getHeight();
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        // With side 160 each edge gets 20 px of padding, leaving a 120x120 colour square.
        imageView.setPadding(side / 8, side / 8, side / 8, side / 8);
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String color = this.colors[position];
        ((ImageView) holder.itemView).setImageDrawable(new ColorDrawable(Color.parseColor(color)));
        // The lambda captures this position's string, so a recycled holder always hands on the
        // value it was last bound to.
        holder.itemView.setOnClickListener(view -> this.listener.applyValue(color));
    }

    @Override
    public final int getItemCount() {
        return this.colors.length;
    }
}
