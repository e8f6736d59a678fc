/*
 * Plain holder of the country screen's views. The root layout passed in is not stored, so only the
 * search field, ivCheck, the clear button and the list are reachable through it.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of activity_country, bound by hand in CountryActivity.
 */
public final class ActivityCountryBinding {
    public final EditText searchEditText;
    public final TextView ivCheck;
    public final ImageView clearSearchButton;
    public final RecyclerView recyclerView;

    /**
     * Callers pass the views already found in activity_country, and none of them are null-checked
     * here.
     */
    public ActivityCountryBinding(LinearLayout root, EditText searchEditText, TextView ivCheck, ImageView clearSearchButton, RecyclerView recyclerView) {
        this.searchEditText = searchEditText;
        this.ivCheck = ivCheck;
        this.clearSearchButton = clearSearchButton;
        this.recyclerView = recyclerView;
    }
}
