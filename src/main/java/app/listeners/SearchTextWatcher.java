/*
 * Text watcher shared by two screens and selected by a type code. Type 0 filters the country
 * screen's list as the user types. After each change, the adapter's visible list is rebuilt from
 * its full item list by case-insensitive substring match. The clear button stays visible only
 * while the field has text. Any other type copies the text into the edit screen's sticker text
 * view on every change.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsator.sticker.activity.CountryActivity;
import com.ralsator.sticker.activity.EditActivity;

import java.util.List;

public final class SearchTextWatcher implements TextWatcher
{
    public final int type;
    public final AppCompatActivity activity;

    public SearchTextWatcher(AppCompatActivity activity, int i)
    {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        switch (this.type)
        {
            case 0:
                // The activity is cast on each call, so type 0 needs a CountryActivity and other
                // types an EditActivity, or the first edit throws ClassCastException.
                CountryActivity countryActivity = (CountryActivity) this.activity;
                countryActivity.binding.clearSearchButton.setVisibility(View.VISIBLE);

                String query = editable.toString().toLowerCase();

                LanguageAdapter countryAdapter = countryActivity.countryAdapter;
                String filterText = editable.toString();

                // The visible list is cleared and refilled from items each time, so the full list
                // is never lost. For example, typing "In" keeps every item whose lowercase form
                // contains "in".
                countryAdapter.languages.clear();
                if (filterText.isEmpty()) {
                    countryAdapter.languages.addAll(countryAdapter.items);
                } else {
                    filterText = filterText.toLowerCase();
                    for (String item : (List<String>) countryAdapter.items) {
                        if (item.toLowerCase().contains(filterText)) {
                            countryAdapter.languages.add(item);
                        }
                    }
                }
                countryAdapter.notifyDataSetChanged();

                // This overrides the visibility set on entry, so an empty field ends with the
                // button GONE.
                if (query.isEmpty()) {
                    countryActivity.binding.clearSearchButton.setVisibility(View.GONE);
                } else {
                    countryActivity.binding.clearSearchButton.setVisibility(View.VISIBLE);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
    {
        switch (this.type)
        {
            case 0:
                ((CountryActivity) this.activity).binding.clearSearchButton.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
    {
        switch (this.type)
        {
            case 0:
                return;
            default:
                ((EditActivity) this.activity).stickerTextView.setText(charSequence.toString());
                return;
        }
    }
}
