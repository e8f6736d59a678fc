/*
 * Holder whose only field is the action text view, typed as Object, so callers must cast it.
 */
package binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsator.sticker.other.TemplateView;

/**
 * Views of activity_features_disp, bound by hand in FeaturesDispActivity. actionView is tvCon.
 */
public final class LayoutBinding {
    /**
     * Only tvCon is kept from the constructor arguments.
     */
    public final Object actionView;

    public LayoutBinding(LinearLayout root, TemplateView ktNativeAdFeatures, LinearLayout main, TextView tvCon) {
        this.actionView = tvCon;
    }
}
