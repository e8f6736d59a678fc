/*
 * Keeps the permission screen's allow text view for later use; the root and main layouts passed in
 * are not stored.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of activity_permission, bound by hand in PermissionActivity.
 */
public final class ActivityPermissionBinding {
    public final TextView tvAllow;

    public ActivityPermissionBinding(LinearLayout root, LinearLayout main, TextView tvAllow) {
        this.tvAllow = tvAllow;
    }
}
