/*
 * Turns an array of asset paths into image items for a horizontal RecyclerView. Each item's height
 * follows the recycler and its width follows the picture. The bitmaps are decoded small through
 * app.bitmap.BitmapLoader. listener is assigned by the caller after construction and read only
 * when an item is tapped.
 */
package adapters;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsator.sticker.activity.EditActivity;

import app.bitmap.BitmapLoader;
import app.sticker.DisplayUtils;
import app.listeners.ItemPickListener;

/**
 * Thumbnails of asset images, as tall as the recycler. A tap hands the item's asset path,
 * e.g. "caps/thumb_cap_01.png", to listener.
 */
public final class ThumbnailAdapter extends RecyclerView.Adapter {
    public final EditActivity activity;
    public final String[] assetPaths;
    public ItemPickListener listener;

    public ThumbnailAdapter(EditActivity activity, String[] assetPaths) {
        this.activity = activity;
        this.assetPaths = assetPaths;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // As tall as the recycler; adjustViewBounds makes the width follow the thumbnail, so a
        // square thumbnail gives a square item.
        ImageView imageView = new ImageView(this.activity);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(-2, -1));
        imageView.setAdjustViewBounds(true);
        // 4 dp of padding; at density 2.0 that is 8 px on each side.
        int pad = DisplayUtils.dpToPx(this.activity, 4.0f);
        imageView.setPadding(pad, pad, pad, pad);
        // FIT_CENTER keeps the whole thumbnail visible inside the padding without cropping it.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String path = this.assetPaths[position];
        ((ImageView) holder.itemView).setImageBitmap(BitmapLoader.loadAssetBitmap(this.activity, new int[]{256, 256}, path));
        // The path is captured per bind, so a recycled holder reports the path it was last bound
        // to.
        holder.itemView.setOnClickListener(view -> this.listener.applyValue(path));
    }

    @Override
    public final int getItemCount() {
        return this.assetPaths.length;
    }
}
