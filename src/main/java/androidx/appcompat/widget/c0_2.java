package androidx.appcompat.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsator.sticker.other.TemplateView;

/**
 * Views of activity_language, bound by hand in LanguageActivity: v = ivBack, w = ivCheck,
 * y = languageRecyclerView.
 */
public final class c0_2 {
    public final Object v;
    public final Object w;
    public final Object y;

    public c0_2(LinearLayout root, ImageView ivBack, TextView ivCheck, TemplateView nativeAd, RecyclerView recyclerView, LinearLayout main) {
        this.v = ivBack;
        this.w = ivCheck;
        this.y = recyclerView;
    }
}
