package androidx.appcompat.app;

import com.ralsator.sticker.activity.CreationActivity;
import com.ralsator.sticker.activity.SplashActivity;

import app.listeners.CameraPermissionListener;
import app.listeners.GalleryClickListener;
import app.listeners.StoragePermissionListener2;

/**
 * Delayed tasks, chosen by kind. 21 ends CreationActivity's ad wait by closing its loading
 * dialog. 22 retries openCamera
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
                ((CreationActivity) this.target).progressDialog.dismiss();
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
