/*
 * Tests PermissionActivity's two request codes. The allow button asks for the camera alone with
 * code 120, and a result for either 120 or 110 leads on to FeaturesDispActivity. Results are
 * delivered by calling onRequestPermissionsResult directly, because Robolectric only records the
 * request.
 */
package com.ralsator.sticker.activity;

import static com.ralsator.sticker.activity.CountryActivityTest.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import com.ralsator.sticker.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    /**
     * Short names for the granted and denied values in the result arrays.
     */
    static final int G = PackageManager.PERMISSION_GRANTED, D = PackageManager.PERMISSION_DENIED;

    @Test
    public void allowRequestsTheCameraAndTheResultOpensFeatures() {
        PermissionActivity a = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        a.findViewById(R.id.tvAllow).performClick();
        PermissionsRequest request = shadowOf((android.app.Activity) a).getLastRequestedPermission();
        // The allow button uses code 120 and asks only for the camera.
        assertEquals(120, request.requestCode);
        assertArrayEquals(new String[]{"android.permission.CAMERA"}, request.requestedPermissions);
        a.onRequestPermissionsResult(120, request.requestedPermissions, new int[]{G});
        assertEquals(FeaturesDispActivity.class.getName(), next(a));
    }

    @Test
    public void olderStorageResultsOpenFeaturesAndADenialShowsTheToast() {
        PermissionActivity a = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        String[] asked = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        // Code 110 carries both storage permissions and the camera. With the camera granted,
        // features opens and no toast appears.
        a.onRequestPermissionsResult(110, asked, new int[]{D, D, G});
        assertEquals(FeaturesDispActivity.class.getName(), next(a));
        assertNull(ShadowToast.getLatestToast());
        // With all three denied, features still opens, but the denial toast is added.
        a.onRequestPermissionsResult(110, asked, new int[]{D, D, D});
        assertEquals(FeaturesDispActivity.class.getName(), next(a));
        assertEquals("Permission denied. You need to allow the necessary permissions to continue.", ShadowToast.getTextOfLatestToast());
    }
}
