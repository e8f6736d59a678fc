/*
 * Features screen that builds its view binding by hand and applies the saved locale. It shows
 * SplashActivity's saved native ad when ads are enabled, and sends taps on the binding's action
 * view to BackToStartListener.
 */
package com.ralsator.sticker.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.ralsator.sticker.R;
import com.ralsator.sticker.other.TemplateView;

import views.ViewLookup;

import java.util.WeakHashMap;

import app.listeners.BackToStartListener;
import app.listeners.SystemBarsInsetsListener;

import binding.LayoutBinding;

public class FeaturesDispActivity extends AppCompatActivity {
    public LayoutBinding binding;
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
        View inflate = getLayoutInflater().inflate(R.layout.activity_features_disp, null, false);
        // i tracks the required view being checked, so a layout missing tvCon reaches the throw
        // with i set to R.id.tvCon, and the message names that view.
        int i = R.id.kt_native_ad_features;
        TemplateView templateView = (TemplateView) ViewLookup.findChildViewById(R.id.kt_native_ad_features, inflate);
        if (templateView != null) {
            // The root must be a LinearLayout. It is passed twice to LayoutBinding, as the root
            // and as a second layout argument.
            LinearLayout linearLayout = (LinearLayout) inflate;
            TextView textView = (TextView) ViewLookup.findChildViewById(R.id.tvCon, inflate);
            if (textView != null) {
                // The binding's actionView field is later cast to TextView for the click listener,
                // so it must hold a TextView.
                this.binding = new LayoutBinding(linearLayout, templateView, linearLayout, textView);
                setContentView(linearLayout);
                if (Build.VERSION.SDK_INT >= 35) {
                    View view = findViewById(R.id.main);
                    SystemBarsInsetsListener insetsListener = new SystemBarsInsetsListener(10);
                    ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener);
                }
                String language = getSharedPreferences("Language", MODE_PRIVATE).getString("LanguageStrings", "");
                LanguageActivity.setAppLocale(this, language);
                // All three conditions must hold; otherwise the ad view keeps its layout
                // visibility. The view is looked up again by kt_native_ad_features in the content
                // view.
                if (SplashActivity.showAds && SplashActivity.showPremium && SplashActivity.saveNativeAd != null) {
                    TemplateView templateView2 = (TemplateView) findViewById(R.id.kt_native_ad_features);
                    templateView2.setNativeAd(SplashActivity.saveNativeAd);
                    templateView2.setVisibility(0);
                }
                ((TextView) this.binding.actionView).setOnClickListener(new BackToStartListener(this));
                return;
            }
            i = R.id.tvCon;
        }
        // Reached from either failed check; getResourceName turns i into the view's resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
