/*
 * Shows a fixed list of five languages and builds its view binding by hand. It also provides
 * setAppLocale and getLanguageCode, which other screens use to re-apply the saved choice. The code
 * is stored in the Language preferences file under LanguageStrings. The same item list backs both
 * the adapter and the confirm listener.
 */
package com.ralsator.sticker.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsator.sticker.R;
import com.ralsator.sticker.other.TemplateView;

import views.ViewLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.listeners.LanguageAdapter2;
import app.listeners.LanguageConfirmListener;
import app.listeners.LanguageItem;
import app.listeners.BackClickListener;

import databinding.ActivityLanguageBinding;

public class LanguageActivity extends AppCompatActivity { // Language selection screen
    public LanguageAdapter2 languageAdapter;
    public boolean isLanguageChange = false;
    public ActivityLanguageBinding binding;

    // Method to set the app's locale
    public static void setAppLocale(Context context, String languageCode) {
        Resources resources = context.getResources(); // Get the resources of the activity
        Configuration configuration = resources.getConfiguration(); // Get the current configuration
        configuration.setLocale(new Locale(languageCode)); // Set the new locale in the configuration
        resources.updateConfiguration(configuration, resources.getDisplayMetrics()); // Update the configuration
        SharedPreferences.Editor editor = context.getSharedPreferences("Language", MODE_PRIVATE).edit(); // Get shared preferences editor
        editor.putString("LanguageStrings", languageCode); // Save the selected language code
        editor.apply(); // Apply the changes
    }

    // Method to get the language code for a given language name
    public static String getLanguageCode(String languageName) {
        return switch (languageName) {
            case "Hindi" -> "hi"; // Hindi language code
            case "Spanish" -> "es"; // Spanish language code
            case "French" -> "fr"; // French language code
            case "German" -> "de"; // German language code
            default -> "en"; // Default to English if unknown
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this); // Enable edge-to-edge display for the activity
        }
        // Bind the layout's views, failing on the first one that is missing
        View rootView = getLayoutInflater().inflate(R.layout.activity_language, null, false);
        // Each lookup runs only if the previous view was found, and missingId advances just before
        // each lookup, so it holds the id of the first view that came back null. If ivCheck is
        // absent, the later lookups are skipped, languageRecyclerView stays null and the exception
        // names ivCheck. Checking the last view alone therefore catches any gap.
        int missingId = R.id.ivBack;
        ImageView ivBack = (ImageView) ViewLookup.findChildViewById(R.id.ivBack, rootView);
        TextView ivCheck = null;
        TemplateView nativeAdView = null;
        RecyclerView languageRecyclerView = null;
        if (ivBack != null) {
            missingId = R.id.ivCheck;
            ivCheck = (TextView) ViewLookup.findChildViewById(R.id.ivCheck, rootView);
            if (ivCheck != null) {
                missingId = R.id.kt_native_ad_lang;
                nativeAdView = (TemplateView) ViewLookup.findChildViewById(R.id.kt_native_ad_lang, rootView);
                if (nativeAdView != null) {
                    missingId = R.id.languageRecyclerView;
                    languageRecyclerView = (RecyclerView) ViewLookup.findChildViewById(R.id.languageRecyclerView, rootView);
                }
            }
        }
        if (languageRecyclerView == null) {
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root layout fills both the first and the last constructor argument.
        LinearLayout rootLayout = (LinearLayout) rootView;
        binding = new ActivityLanguageBinding(rootLayout, ivBack, ivCheck, nativeAdView, languageRecyclerView, rootLayout);
        setContentView(rootLayout); // Set the content view of the activity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }
        // The shared native ad is shown only if it has already been loaded; otherwise the ad view
        // keeps its layout visibility.
        if (SplashActivity.showAds & SplashActivity.showPremium) {
            if (SplashActivity.shareNativeAd != null) {
                TemplateView adTemplateView = findViewById(R.id.kt_native_ad_lang); // Find the ad template view
                adTemplateView.setNativeAd(SplashActivity.shareNativeAd); // Set the native ad to display
                adTemplateView.setVisibility(View.VISIBLE);
            }
        }
        binding.languageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Defaults to false when the lang extra is absent.
        isLanguageChange = getIntent().getBooleanExtra("lang", false);
        binding.ivBack.setOnClickListener(new BackClickListener(LanguageActivity.this));
        // Item names must match the cases in getLanguageCode, which turns them into codes. This
        // list instance is also handed to the confirm listener.
        ArrayList<LanguageItem> languageItems = new ArrayList<>();
        languageItems.add(new LanguageItem("English"));
        languageItems.add(new LanguageItem("German"));
        languageItems.add(new LanguageItem("Hindi"));
        languageItems.add(new LanguageItem("Spanish"));
        languageItems.add(new LanguageItem("French"));
        languageAdapter = new LanguageAdapter2(this, languageItems);
        binding.languageRecyclerView.setAdapter(languageAdapter);
        binding.ivCheck.setOnClickListener(new LanguageConfirmListener(this, languageItems));
    }

    // Activity cleanup
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
