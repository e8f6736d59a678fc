/*
 * Holder of the language screen's views. root, nativeAd and main are accepted by the constructor
 * but not kept, so only ivBack, ivCheck and the list are reachable through it.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsator.sticker.other.TemplateView;

/**
 * Views of activity_language, bound by hand in LanguageActivity.
 */
public final class ActivityLanguageBinding {
    public final ImageView ivBack;
    public final TextView ivCheck;
    public final RecyclerView languageRecyclerView;

    /**
     * Callers pass views already found in activity_language; the order of arguments must match the
     * parameters.
     */
    public ActivityLanguageBinding(LinearLayout root, ImageView ivBack, TextView ivCheck, TemplateView nativeAd, RecyclerView languageRecyclerView, LinearLayout main) {
        this.ivBack = ivBack;
        this.ivCheck = ivCheck;
        this.languageRecyclerView = languageRecyclerView;
    }
}
