/*
 * Exercises the country picker: typing in the search box filters the adapter's list, tapping a row
 * selects it and turns its text white, and the check button opens LanguageActivity only when a row
 * is selected. The helpers read rows from a forced layout and read the next started activity, so
 * assertions see what the screen would show.
 */
package com.ralsator.sticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralsator.sticker.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CountryActivityTest {
    /**
     * Rows exist only after layout, so this drains the main looper and lays the list out in a
     * 1000x5000 box tall enough for the first rows; it returns null when index i is past the
     * children created.
     */
    static TextView row(RecyclerView list, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(1000, 5000);
        list.layout(0, 0, 1000, 5000);
        // i is a child index, which equals the adapter position here because the list is never
        // scrolled.
        return i < list.getChildCount() ? list.getChildAt(i).findViewById(R.id.languageTextView) : null;
    }

    static String next(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so a second call in one test sees only later
        // launches.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void searchTapAndCheckOpenLanguage() {
        CountryActivity a = Robolectric.buildActivity(CountryActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        ((EditText) a.findViewById(R.id.et_search_group)).setText("germ");
        ((View) row(list, 0).getParent()).performClick();
        // After the filter "germ" Germany is the first row, and its text stays white once it is
        // selected.
        assertEquals("Germany", row(list, 0).getText().toString());
        assertEquals(Color.WHITE, row(list, 0).getCurrentTextColor());
        a.findViewById(R.id.ivCheck).performClick();
        assertEquals(LanguageActivity.class.getName(), next(a));
    }

    @Test
    public void searchesFilterIgnoringCaseAndClearRestoresTheList() {
        CountryActivity a = Robolectric.buildActivity(CountryActivity.class).setup().get();
        EditText search = a.findViewById(R.id.et_search_group);
        View clear = a.findViewById(R.id.ivClose);
        int all = a.getResources().getStringArray(R.array.countries).length;
        // Upper-case input still finds Finland and Iceland, so matching ignores case and looks
        // inside names, not only at their start; Finland is the first match in list order.
        search.setText("LAND");
        assertEquals("Finland", row(a.findViewById(R.id.recyclerView), 0).getText().toString());
        assertEquals(true, a.countryAdapter.languages.contains("Finland"));
        assertEquals(true, a.countryAdapter.languages.contains("Iceland"));
        assertEquals(false, a.countryAdapter.languages.contains("India"));
        search.setText("qqq");
        // A filter with no match empties the adapter, while the clear button stays visible because
        // the box is not empty.
        assertEquals(0, a.countryAdapter.getItemCount());
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", search.getText().toString());
        // Clearing empties the box, restores every country from R.array.countries and hides the
        // clear button again.
        assertEquals(all, a.countryAdapter.getItemCount());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void checkWithoutAChoiceStaysAndAnotherTapMovesTheSelection() {
        CountryActivity a = Robolectric.buildActivity(CountryActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // With nothing selected the check button starts no activity and shows the toast instead.
        a.findViewById(R.id.ivCheck).performClick();
        assertNull(next(a));
        assertEquals("Select Language", ShadowToast.getTextOfLatestToast());
        ((View) row(list, 1).getParent()).performClick();
        ((View) row(list, 2).getParent()).performClick();
        // Selecting row 2 after row 1 moves the highlight: row 1 goes back to black and
        // selectedPosition follows to 2.
        assertEquals(Color.BLACK, row(list, 1).getCurrentTextColor());
        assertEquals(Color.WHITE, row(list, 2).getCurrentTextColor());
        assertEquals(2, a.countryAdapter.selectedPosition);
    }
}
