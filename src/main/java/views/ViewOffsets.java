/*
 * Reads the window-relative x or y of a view's top-left corner; each call fills a fresh
 * two-element array, index 0 being x and index 1 being y.
 */
package views;

import android.view.View;

/**
 * Position of a view in its window, to move window coordinates of a touch into the view's space.
 */
public final class ViewOffsets {

    public static int getOffsetX(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[0];
    }

    public static int getOffsetY(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }
}
