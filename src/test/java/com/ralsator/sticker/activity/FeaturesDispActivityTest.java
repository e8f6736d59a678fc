/*
 * Checks under Robolectric that tapping the continue view on the features screen starts
 * StartActivity, using next from CountryActivityTest to read the class name of the activity the
 * screen started.
 */
package com.ralsator.sticker.activity;

import static com.ralsator.sticker.activity.CountryActivityTest.next;
import static org.junit.Assert.assertEquals;

import com.ralsator.sticker.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeaturesDispActivityTest {
    @Test
    public void continueOpensStart() {
        FeaturesDispActivity a = Robolectric.buildActivity(FeaturesDispActivity.class).setup().get();
        a.findViewById(R.id.tvCon).performClick();
        assertEquals(StartActivity.class.getName(), next(a));
    }
}
