/*
 * Exit confirmation screen. It applies the saved locale, shows the native ad held by
 * SplashActivity when ads are enabled, and wires the yes and no buttons to ExitButtonListener and
 * FinishClickListener.
 */
package com.ralsator.sticker.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.google.android.gms.ads.nativead.NativeAd;
import com.ralsator.sticker.R;
import com.ralsator.sticker.other.TemplateView;

import java.util.WeakHashMap;

import app.listeners.ExitButtonListener;
import app.listeners.FinishClickListener;
import app.listeners.SystemBarsInsetsListener;

public class ExitActivity extends AppCompatActivity {
    public TextView noButton;
    public TextView titleText;
    public TextView yesButton;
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
        setContentView(R.layout.activity_exit);
        if (Build.VERSION.SDK_INT >= 35) {
            View view = findViewById(R.id.main);
            SystemBarsInsetsListener insetsListener = new SystemBarsInsetsListener(9);
            ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener);
        }
        String language = getSharedPreferences("Language", MODE_PRIVATE).getString("LanguageStrings", "");
        LanguageActivity.setAppLocale(this, language);
        this.titleText = (TextView) findViewById(R.id.txtt);
        this.yesButton = (TextView) findViewById(R.id.yes);
        this.noButton = (TextView) findViewById(R.id.no);
        TemplateView templateView = (TemplateView) findViewById(R.id.kt_native_ad);
        // When showAds or showPremium is false, the ad view keeps its layout visibility; otherwise
        // it is shown only if SplashActivity holds a non-null native ad.
        if (SplashActivity.showAds && SplashActivity.showPremium) {
            NativeAd nativeAd = SplashActivity.splashNativeAd;
            if (nativeAd != null) {
                // The NativeAd object is shared with SplashActivity, not loaded here, so this
                // screen makes no ad request of its own.
                templateView.setNativeAd(nativeAd);
                templateView.setVisibility(0);
            } else {
                templateView.setVisibility(8);
            }
        }
        // A TextView's marquee scrolling runs only while it is selected, so this starts the
        // scrolling when the layout sets marquee ellipsizing.
        this.titleText.setSelected(true);
        this.yesButton.setOnClickListener(new ExitButtonListener(this));
        this.noButton.setOnClickListener(new FinishClickListener(this));
    }
}
