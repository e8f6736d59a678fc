/*
 * Shows the start screen with an accept checkbox, a preloaded native ad or a fallback image, three
 * text links and a continue button. onCreate inflates the layout and looks up each required view
 * by hand into an ActivityStartBinding. It throws with the resource name of the first missing
 * view, and only when all views are found does it set the content view, locale, ad and listeners.
 * Whether the ad shows depends on SplashActivity's static flags and its startNativeAd.
 */
package com.ralsator.sticker.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.ralsator.sticker.R;
import com.ralsator.sticker.other.TemplateView;

import databinding.ActivityStartBinding;

import app.listeners.CheckTintListener;
import app.listeners.ContinueClickListener;
import app.listeners.RateAppClickListener;
import app.listeners.ShareImageListener;
import app.listeners.SystemBarsInsetsListener;
import app.listeners.WebsiteClickListener;

import views.ViewLookup;

public class StartActivity extends AppCompatActivity {
    public static final int defaultFlag = 0;
    public CheckBox acceptCheckBox;
    public ActivityStartBinding binding;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this);
        }

        // Inflate the layout and bind its views; a missing view aborts with its resource name
        View rootView = getLayoutInflater().inflate(R.layout.activity_start, null, false);
        // Updated before each lookup, so after a break it holds the ID that was not found.
        int missingId;
        // A break jumps past all setup to the throw below; the return at the end of the block is
        // the only way out when every view is found.
        bindViews: {
            missingId = R.id.checked;
            CheckBox checked = (CheckBox) ViewLookup.findChildViewById(R.id.checked, rootView);
            if (checked == null) break bindViews;
            missingId = R.id.img;
            ImageView img = (ImageView) ViewLookup.findChildViewById(R.id.img, rootView);
            if (img == null) break bindViews;
            missingId = R.id.kt_native_ad_splsh;
            TemplateView ktNativeAdSplsh = (TemplateView) ViewLookup.findChildViewById(R.id.kt_native_ad_splsh, rootView);
            if (ktNativeAdSplsh == null) break bindViews;
            missingId = R.id.llPrivacyPolicy;
            TextView llPrivacyPolicy = (TextView) ViewLookup.findChildViewById(R.id.llPrivacyPolicy, rootView);
            if (llPrivacyPolicy == null) break bindViews;
            missingId = R.id.ll_rate_App;
            TextView llRateApp = (TextView) ViewLookup.findChildViewById(R.id.ll_rate_App, rootView);
            if (llRateApp == null) break bindViews;
            missingId = R.id.ll_share_app;
            TextView llShareApp = (TextView) ViewLookup.findChildViewById(R.id.ll_share_app, rootView);
            if (llShareApp == null) break bindViews;
            // The inflated root itself is the main layout and is passed to the binding twice, as
            // its root and as its main field.
            LinearLayout main = (LinearLayout) rootView;
            missingId = R.id.start;
            LinearLayout start = (LinearLayout) ViewLookup.findChildViewById(R.id.start, rootView);
            if (start == null) break bindViews;

            binding = new ActivityStartBinding(main, checked, img, ktNativeAdSplsh, llPrivacyPolicy, llRateApp, llShareApp, main, start);
            setContentView(main);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new SystemBarsInsetsListener(19));
            }

            SharedPreferences prefs1 = getSharedPreferences("Language",
                    MODE_PRIVATE);
            // Applies the locale stored under LanguageStrings before the listeners are attached.
            LanguageActivity.setAppLocale(StartActivity.this, prefs1.getString("LanguageStrings", ""));

            // The ad replaces the image only when ads are on and SplashActivity has already loaded
            // startNativeAd.
            if (SplashActivity.showAds && SplashActivity.showPremium) {
                if (SplashActivity.startNativeAd != null) {
                    TemplateView splashAd = findViewById(R.id.kt_native_ad_splsh);
                    splashAd.setNativeAd(SplashActivity.startNativeAd);
                    splashAd.setVisibility(View.VISIBLE);
                    binding.img.setVisibility(View.GONE);
                }
            } else {
                binding.img.setVisibility(View.VISIBLE);
            }


            acceptCheckBox = findViewById(R.id.checked);
            // The checkbox starts checked, and CheckTintListener reacts to later changes.
            acceptCheckBox.setChecked(true);

            binding.llShareApp.setOnClickListener(new ShareImageListener(this));
            binding.llRateApp.setOnClickListener(new RateAppClickListener(this));
            binding.llPrivacyPolicy.setOnClickListener(new WebsiteClickListener(this));

            SharedPreferences prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            boolean showCustomDialog = prefs.getBoolean("showCustomDialog", false);

            // ContinueClickListener gets the activity, so it can read acceptCheckBox and binding.
            binding.start.setOnClickListener(new ContinueClickListener(this));

            acceptCheckBox.setOnCheckedChangeListener(new CheckTintListener(this));
            return;
        }
        // getResourceName gives the full name, e.g. "com.ralsator.sticker:id/img".
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
