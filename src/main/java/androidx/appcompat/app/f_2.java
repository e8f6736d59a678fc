package androidx.appcompat.app;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two merged roles. f_2(Activity) is PremiumActivity's loading dialog: v = the activity, w = the
 * dialog and x = its message, both set by PremiumButtonListener; j() dismisses the dialog.
 * The other constructor is PermissionActivity's binding: x = tvAllow.
 */
public final class f_2 {
    public Object v;
    public Object w;
    public Object x;

    public f_2(Activity activity) {
        this.v = activity;
    }

    public f_2(LinearLayout root, LinearLayout main, TextView tvAllow, int i, int i2) {
        this.x = tvAllow;
    }

    public final void j() {
        Dialog dialog = (Dialog) this.w;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
