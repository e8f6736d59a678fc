/*
 * Country picker screen. It builds its view binding by hand, fills a list from the countries
 * string array and shows it through LanguageAdapter. A SearchTextWatcher goes on the search field,
 * a ClearSearchClickListener on the clear button, and a LanguageClickListener on ivCheck.
 */
package com.ralsator.sticker.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsator.sticker.R;

import views.ViewLookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.WeakHashMap;

import app.listeners.ClearSearchClickListener;
import app.listeners.LanguageAdapter;
import app.listeners.LanguageClickListener;
import app.listeners.SearchTextWatcher;
import app.listeners.SystemBarsInsetsListener;

import databinding.ActivityCountryBinding;

public class CountryActivity extends AppCompatActivity {
    public ActivityCountryBinding binding;
    public LanguageAdapter countryAdapter;
    public ArrayList countries;
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= 35) {
            EdgeToEdge.enable(this);
        }
        View inflate = getLayoutInflater().inflate(R.layout.activity_country, null, false);
        // i always holds the ID being checked, so the final exception names the first missing
        // view; for example, a layout without recyclerView reaches the throw with i set to
        // R.id.recyclerView.
        int i = R.id.et_search_group;
        EditText editText = (EditText) ViewLookup.findChildViewById(R.id.et_search_group, inflate);
        if (editText != null) {
            i = R.id.ivBack;
            // ivBack and searchView are checked for presence but are not kept in the binding.
            if (((ImageView) ViewLookup.findChildViewById(R.id.ivBack, inflate)) != null) {
                i = R.id.ivCheck;
                TextView textView = (TextView) ViewLookup.findChildViewById(R.id.ivCheck, inflate);
                if (textView != null) {
                    i = R.id.ivClose;
                    ImageView imageView = (ImageView) ViewLookup.findChildViewById(R.id.ivClose, inflate);
                    if (imageView != null) {
                        // The root must be a LinearLayout, or this cast throws ClassCastException
                        // instead of the missing-view message.
                        LinearLayout linearLayout = (LinearLayout) inflate;
                        RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildViewById(R.id.recyclerView, inflate);
                        if (recyclerView != null) {
                            if (((LinearLayout) ViewLookup.findChildViewById(R.id.searchView, inflate)) != null) {
                                this.binding = new ActivityCountryBinding(linearLayout, editText, textView, imageView, recyclerView);
                                setContentView(linearLayout);
                                if (Build.VERSION.SDK_INT >= 35) {
                                    View view = findViewById(R.id.main);
                                    SystemBarsInsetsListener insetsListener = new SystemBarsInsetsListener(6);
                                    ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener);
                                }
                                LanguageActivity.setAppLocale(this, getSharedPreferences("Language", MODE_PRIVATE).getString("LanguageStrings", ""));
                                this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                                ArrayList arrayList = new ArrayList();
                                // Rows come from the countries string array resource, in resource
                                // order.
                                Collections.addAll(arrayList, getResources().getStringArray(R.array.countries));
                                this.countries = arrayList;
                                this.binding.searchEditText.addTextChangedListener(new SearchTextWatcher(this, 0));
                                this.binding.clearSearchButton.setOnClickListener(new ClearSearchClickListener(this));
                                ArrayList arrayList2 = this.countries;
                                LanguageAdapter languageAdapter = new LanguageAdapter();
                                // It starts at -1, which is not a valid row position.
                                languageAdapter.selectedPosition = -1;
                                languageAdapter.context = this;
                                // items is the same list object as the countries field, so a
                                // change made through either is seen by both. languages is a
                                // separate copy of the full list, made here.
                                languageAdapter.items = arrayList2;
                                languageAdapter.languages = new ArrayList(arrayList2);
                                this.countryAdapter = languageAdapter;
                                // The layout manager was set above; a RecyclerView lays out
                                // nothing without one.
                                this.binding.recyclerView.setAdapter(languageAdapter);
                                this.binding.ivCheck.setOnClickListener(new LanguageClickListener(this));
                                return;
                            }
                            i = R.id.searchView;
                        } else {
                            i = R.id.recyclerView;
                        }
                    }
                }
            }
        }
        // Any failed check ends here, and getResourceName turns i into the view's resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
