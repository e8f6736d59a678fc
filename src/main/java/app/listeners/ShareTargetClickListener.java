/*
 * Forwards a tap on a share option to SaveActivity.shareToApp with the app entry chosen at
 * construction. Each listener is tied to a single ResolveInfo, and kinds 0 to 2 behave the same.
 */
package app.listeners;

import android.content.pm.ResolveInfo;
import android.view.View;

import com.ralsator.sticker.activity.SaveActivity;

/**
 * kind 0, 1 and 2 all share via shareToApp, so target must be a SaveActivity and extra a
 * ResolveInfo. Any other kind does nothing. Wrong types fail with
 * ClassCastException only when clicked.
 */
public final class ShareTargetClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * type, obj1 and obj2 are stored as kind, target and extra, in that order.
     */
    public ShareTargetClickListener(int type, Object obj1, Object obj2) {
        this.kind = type;
        this.target = obj1;
        this.extra = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            // The casts happen at tap time, so a listener built with wrong types is created
            // without error and throws only when clicked.
            case 0:
                SaveActivity activity = (SaveActivity) this.target;
                ResolveInfo info = (ResolveInfo) this.extra;
                activity.shareToApp(info);
                return;
            case 1:
                SaveActivity activity2 = (SaveActivity) this.target;
                ResolveInfo info2 = (ResolveInfo) this.extra;
                activity2.shareToApp(info2);
                return;
            case 2:
                SaveActivity activity3 = (SaveActivity) this.target;
                ResolveInfo info3 = (ResolveInfo) this.extra;
                activity3.shareToApp(info3);
                return;
            // An unknown kind ignores the click.
            default:
                return;
        }
    }
}
