package androidx.appcompat.app;

import com.ralsator.sticker.activity.CreationActivity;
import com.ralsator.sticker.activity.SplashActivity;

import app.listeners.CameraPermissionListener;
import app.listeners.GalleryClickListener;
import app.listeners.StoragePermissionListener2;

/**
 * Delayed tasks, chosen by kind. 21 ends CreationActivity's ad wait: if the loading dialog is
 * still up it closes it and shows the interstitial when one has loaded. 22 retries openCamera
 * after the camera request (CameraPermissionListener), 23 retries the gallery pick after the
 * storage request (StoragePermissionListener2). 25 or any other kind moves SplashActivity on.
 */
public final class x0_2 implements Runnable {
    public final int kind;
    public final Object target;

    public x0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 21:
                CreationActivity activity = (CreationActivity) this.target;
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                    if (activity.interstitialAd != null) {
                        activity.interstitialAd.show(activity);
                    }
                }
                return;
            case 22:
                ((CameraPermissionListener) this.target).activity.openCamera();
                return;
            case 23:
                new GalleryClickListener(((StoragePermissionListener2) this.target).activity, 0).onClick(null);
                return;
            default:
                ((SplashActivity) this.target).navigateNext();
                return;
        }
    }
}
