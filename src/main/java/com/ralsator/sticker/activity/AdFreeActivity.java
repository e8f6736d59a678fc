/*
 * Screen offering an ad-free option. It applies the saved locale, hides the token row and its
 * animation when they do not apply, and sends taps on the claim row to AdFreePromoListener.
 */
package com.ralsator.sticker.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.ralsator.sticker.R;

import java.util.WeakHashMap;

import app.listeners.AdFreePromoListener;
import app.listeners.SystemBarsInsetsListener;

public class AdFreeActivity extends AppCompatActivity {
    public LottieAnimationView lottieView;
    public LinearLayout tvClaim;
    public static final int DEFAULT_STATE;
    public LinearLayout tvToken;

    static {
        DEFAULT_STATE = 0;
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Edge-to-edge drawing and the inset listener apply only on API 35 and up. The listener is
        // attached after setContentView because findViewById needs the content view to find main.
        if (Build.VERSION.SDK_INT >= 35) {
            EdgeToEdge.enable(this);
        }
        setContentView(R.layout.activity_ad_free);
        if (Build.VERSION.SDK_INT >= 35) {
            View view = findViewById(R.id.main);
            SystemBarsInsetsListener insetsListener = new SystemBarsInsetsListener(5);
            ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener);
        }
        // The locale comes from the Language preferences, with an empty string passed when
        // LanguageStrings was never saved.
        String language = getSharedPreferences("Language", MODE_PRIVATE).getString("LanguageStrings", "");
        LanguageActivity.setAppLocale(this, language);
        this.tvToken = findViewById(R.id.tvToken);
        this.tvClaim = findViewById(R.id.tvClaim);
        this.lottieView = (LottieAnimationView) findViewById(R.id.lottie_animation_view);
        // Together, the three checks hide the token row and animation (8 is View.GONE) when
        // onlyOnce is set, when showAds is false, or when a promo code was entered; otherwise both
        // keep the visibility set in the layout.
        if (SplashActivity.onlyOnce) {
            this.tvToken.setVisibility(8);
            this.lottieView.setVisibility(8);
        }
        if (!SplashActivity.showAds) {
            this.tvToken.setVisibility(8);
            this.lottieView.setVisibility(8);
        }
        if (SplashActivity.promoCodeEntered && !SplashActivity.onlyOnce) {
            this.tvToken.setVisibility(8);
            this.lottieView.setVisibility(8);
        }
        this.tvClaim.setOnClickListener(new AdFreePromoListener(this));
    }
}
