/*
 * Tests the language list. A tap applies a locale and saves its code under LanguageStrings in the
 * Language preferences. The check button then leads to PermissionActivity, or back to MainActivity
 * when the screen was opened with the lang extra. A code saved earlier also changes the strings
 * other screens show. row and next come from CountryActivityTest: row gives the text view of list
 * item i, and next gives the started activity's class name, or null when nothing started.
 */
package com.ralsator.sticker.activity;

import static com.ralsator.sticker.activity.CountryActivityTest.next;
import static com.ralsator.sticker.activity.CountryActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.ralsator.sticker.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {
    /**
     * fromMain adds the lang extra that MainActivity sets when it opens this screen.
     */
    static LanguageActivity open(boolean fromMain) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class);
        return Robolectric.buildActivity(LanguageActivity.class, fromMain ? i.putExtra("lang", true) : i).setup().get();
    }

    static void tap(LanguageActivity a, int i) {
        ((View) row(a.findViewById(R.id.languageRecyclerView), i).getParent()).performClick();
    }

    @Test
    public void tapAppliesAndSavesTheLanguageAndCheckOpensPermission() {
        LanguageActivity a = open(false);
        tap(a, 1);
        // Index 1 saves de, and the activity's own resources switch at once.
        assertEquals("de", a.getSharedPreferences("Language", 0).getString("LanguageStrings", null));
        assertEquals("Sprache", a.getString(R.string.language));
        a.findViewById(R.id.ivCheck).performClick();
        assertEquals(PermissionActivity.class.getName(), next(a));
    }

    @Test
    public void openedFromMainCheckReturnsToMain() {
        LanguageActivity a = open(true);
        tap(a, 3);
        a.findViewById(R.id.ivCheck).performClick();
        assertEquals(MainActivity.class.getName(), next(a));
        assertEquals("es", a.getSharedPreferences("Language", 0).getString("LanguageStrings", null));
    }

    @Test
    public void checkWithoutAChoiceStaysAnotherTapMovesTheSelectionAndBackCloses() {
        LanguageActivity a = open(false);
        RecyclerView list = a.findViewById(R.id.languageRecyclerView);
        a.findViewById(R.id.ivCheck).performClick();
        // With nothing tapped, check starts nothing and shows a toast asking for a choice.
        assertNull(next(a));
        assertEquals("Select Language", ShadowToast.getTextOfLatestToast());
        tap(a, 2);
        tap(a, 4);
        // Only the selected row is white, and the row tapped before it goes back to black.
        assertEquals(Color.BLACK, row(list, 2).getCurrentTextColor());
        assertEquals(Color.WHITE, row(list, 4).getCurrentTextColor());
        // Each tap saves immediately, so the last one, index 4, leaves fr.
        assertEquals("fr", a.getSharedPreferences("Language", 0).getString("LanguageStrings", null));
        a.findViewById(R.id.ivBack).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aLanguageSavedEarlierReachesOtherScreensResources() {
        // commit writes synchronously, so the value is in place before the next activities are
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("Language", 0).edit().putString("LanguageStrings", "hi").commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The saved code reaches StartActivity's and FeaturesDispActivity's resources even though
        // LanguageActivity never ran.
        assertEquals("शुरू करें", start.getString(R.string.start));
        FeaturesDispActivity features = Robolectric.buildActivity(FeaturesDispActivity.class).setup().get();
        assertEquals("जारी रखें", features.getString(R.string.continue_label));
    }
}
