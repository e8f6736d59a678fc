/*
 * Collects the start screen views that callers reach later: the image, the privacy, rate and share
 * links, and the start layout.
 */
package databinding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsator.sticker.other.TemplateView;

/**
 * Views of activity_start, bound by hand in StartActivity.
 */
public final class ActivityStartBinding {
    public final ImageView img;
    public final TextView llPrivacyPolicy;
    public final TextView llRateApp;
    public final TextView llShareApp;
    public final LinearLayout start;

    /**
     * Only five of the nine arguments are kept; root, checked, ktNativeAdSplsh and main are
     * accepted but not stored.
     */
    public ActivityStartBinding(LinearLayout root, CheckBox checked, ImageView img, TemplateView ktNativeAdSplsh, TextView llPrivacyPolicy, TextView llRateApp, TextView llShareApp, LinearLayout main, LinearLayout start) {
        this.img = img;
        this.llPrivacyPolicy = llPrivacyPolicy;
        this.llRateApp = llRateApp;
        this.llShareApp = llShareApp;
        this.start = start;
    }
}
