/*
 * Static display helpers that read the current display metrics from the context's resources.
 */
package app.sticker;

import android.app.Activity;
import android.content.Context;

public final class DisplayUtils {

    /**
     * Width of the display in pixels, e.g. 1080.
     */
    public static int screenSize(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Same result as screenSize; it only narrows the parameter to an Activity.
     */
    public static int getScreenWidth(Activity activity) {
        return screenSize(activity);
    }

    /**
     * Rounds to the nearest pixel; 4 dp at density 2.75 is 11.0, which gives 11 px.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
