/*
 * Runnable posted with a delay whose target's type depends on kind. The cast in run must match the
 * object that was passed in, or it throws ClassCastException when the task fires rather than when
 * it is posted.
 */
package app.listeners;

import com.ralsator.sticker.activity.CreationActivity;
import com.ralsator.sticker.activity.SplashActivity;

/**
 * Delayed tasks, chosen by kind. 21 ends CreationActivity's ad wait by closing its loading
 * dialog. 22 retries openCamera after the camera request (CameraPermissionListener), 23 retries
 * the gallery pick after the storage request (GalleryPermissionListener). 25 or any other kind
 * moves SplashActivity on.
 */
public final class DelayedTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 21:
                ((CreationActivity) this.target).progressDialog.dismiss();
                return;
            case 22:
                ((CameraPermissionListener) this.target).activity.openCamera();
                return;
            case 23:
                // Builds a new GalleryClickListener with mode 0 and calls onClick with a null view
                // to repeat the pick.
                new GalleryClickListener(((GalleryPermissionListener) this.target).activity, 0).onClick(null);
                return;
            // Kind 25 and any unknown kind fall through to here, so an unexpected kind still moves
            // the splash screen on.
            default:
                ((SplashActivity) this.target).navigateNext();
                return;
        }
    }
}
