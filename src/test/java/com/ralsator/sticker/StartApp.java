/*
 * main and start work as a pair: main resolves the manifest's launcher and hands each intent to
 * start, which builds the activity to the resumed state, draws its decor view into a bitmap and
 * saves it as a PNG. After the first screen, main advances the looper one simulated second at a
 * time and follows only the first activity that screen starts, then stops.
 */
package com.ralsator.sticker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import androidx.startup.InitializationProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start command, not a test (its name matches none of surefire's includes): mvn -q test -Pstart.
 *  Robolectric is the Android host: it creates MyApplication from the manifest, this starts the launcher activity of
 *  the manifest's launcher intent, lets the splash run on until the next screen opens, prints each activity's name
 *  and writes a PNG of each screen it reaches to target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    @Test
    public void main() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.ralsator.sticker.androidx-startup");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only the first matching activity is used; with no launcher in the manifest get(0) throws
        // and nothing is drawn.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // An explicit component is needed because start loads the class by the name in
        // getComponent().
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = start(launch);
        // Twenty steps of one simulated second give the splash up to 20 s to move on; e.g. a
        // splash that starts its next screen after 3 s is found on the third step.
        for (int step = 0; step < 20; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Each call removes the intent it returns, so a launched screen is seen once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                start(next);
                return;
            }
        }
        System.out.println("no screen opened after " + activity.getClass().getSimpleName());
    }

    static Activity start(Intent intent) throws Exception {
        // The intent must name a component; without one getComponent() returns null and this line
        // throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling runs the posted layout and setup work so the decor view has a size when it is
        // read below.
        shadowOf(Looper.getMainLooper()).idle();
        View v = activity.getWindow().getDecorView();
        // The config qualifiers give a 360x640 dp screen at xxhdpi, so the bitmap is about
        // 1080x1920 pixels; a decor view of zero width or height would make createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // Named by simple class name, so a later run overwrites the earlier image of the same
        // screen.
        File f = new File("target/screens/" + type.getSimpleName() + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            // The quality value is ignored for PNG, which is lossless.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println(type.getName() + " -> " + f);
        return activity;
    }
}
