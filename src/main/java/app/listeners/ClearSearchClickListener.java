/*
 * Click handler for the country screen's clear button. It empties the search field through the
 * view binding, then hides the clear button itself.
 */
package app.listeners;

import android.view.View;

import com.ralsator.sticker.activity.CountryActivity;

public final class ClearSearchClickListener implements View.OnClickListener
{
    public final CountryActivity activity;

    public ClearSearchClickListener(CountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CountryActivity activity = this.activity;
        activity.binding.searchEditText.setText("");
        activity.binding.clearSearchButton.setVisibility(View.GONE);
    }
}
