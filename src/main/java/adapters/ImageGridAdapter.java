/*
 * Adapts a list of image file paths to a GridView-style BaseAdapter. Positions map directly to
 * list indexes for the item, the id and the view, so any click handling by index reaches the same
 * path.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralsator.sticker.activity.CreationActivity;

import java.util.ArrayList;

import app.sticker.SquareView;
import image.BitmapLoader;

/**
 * The grid of saved photos in CreationActivity. Item i is imagePaths.get(i), shown as a square
 * thumbnail; CreationItemClickListener opens the same index.
 */
public final class ImageGridAdapter extends BaseAdapter {
    /**
     * A raw list; getView casts each element to String.
     */
    public final ArrayList imagePaths;
    public final CreationActivity activity;

    public ImageGridAdapter(ArrayList imagePaths, CreationActivity activity) {
        this.imagePaths = imagePaths;
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return this.imagePaths.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.imagePaths.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position is used as the id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused only if it is a SquareView, which holds while this adapter is
        // the only one making views for the grid.
        SquareView squareView = (SquareView) view;
        if (squareView == null) {
            squareView = new SquareView(this.activity);
            squareView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The bitmap is decoded on every getView call, on the UI thread, even when a recycled view
        // is reused.
        squareView.setImageBitmap(BitmapLoader.loadScaledBitmap(new int[]{360, 360}, (String) this.imagePaths.get(i)));
        return squareView;
    }
}
