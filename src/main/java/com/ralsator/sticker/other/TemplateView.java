/*
 * Hosts a native ad in one of two template layouts and fills the ad's text, rating and icon views
 * from a NativeAd. The XML constructor picks the template layout and inflates it, and
 * onFinishInflate looks up the child views once inflation is done. setNativeAd then writes the
 * ad's assets into those views and registers them with the NativeAdView, so it relies on
 * onFinishInflate having run first, since every view field starts null. getTemplateTypeName
 * reports which of the two known layouts was chosen.
 */
package com.ralsator.sticker.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ralsator.sticker.R;

import styles.StyleConfig;

public class TemplateView extends FrameLayout {
    /**
     * Set in onFinishInflate; setNativeAd registers the asset views on it, and getNativeAdView
     * returns it.
     */
    public NativeAdView nativeAdView;
    public RatingBar ratingBar;
    public TextView headlineView;
    public TextView bodyView;
    public TextView priceView;
    public TextView storeView;
    public TextView advertiserView;
    public ImageView iconView;

    public TextView callToActionView;
    /**
     * Layout resource chosen from the XML attribute; it stays 0 when the one-argument constructor
     * is used.
     */
    public int layoutId;





    /**
     * Inflates no template and leaves layoutId at 0, so getTemplateTypeName returns an empty
     * string for a view built this way.
     */
    public TemplateView(Context context) {
        super(context);
    }



    public TemplateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The first attribute in R.styleable.TemplateView picks the layout, with the small template as
        // the default. Recycling in finally releases the TypedArray even if the read throws.
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TemplateView, 0, 0);

        try {
            layoutId = styledAttributes.getResourceId(0, R.layout.kt_gnt_small_template_view);
        } finally {
            styledAttributes.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        nativeAdView = findViewById(R.id.native_ad_view);
        headlineView = findViewById(R.id.primary);
        bodyView = findViewById(R.id.body);
        priceView = findViewById(R.id.ad_price);
        storeView = findViewById(R.id.ad_store);
        advertiserView = findViewById(R.id.ad_advertiser);
        ratingBar =  findViewById(R.id.rating_bar);
        // Disabled so the rating bar only shows the ad's stars and does not react to touches.
        ratingBar.setEnabled(false);
        callToActionView = findViewById(R.id.cta);
        iconView = findViewById(R.id.icon);
        ConstraintLayout background =  findViewById(R.id.background);
    }

    public NativeAdView getNativeAdView() {
        return this.nativeAdView;
    }



    public void setNativeAd(NativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String price = nativeAd.getPrice();
        String callToAction = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();
        // The asset views are registered with the NativeAdView here, before
        // nativeAdView.setNativeAd at the end binds the ad to them.
        nativeAdView.setCallToActionView(callToActionView);
        nativeAdView.setBodyView(bodyView);
        nativeAdView.setPriceView(priceView);
        nativeAdView.setStoreView(storeView);
        nativeAdView.setAdvertiserView(advertiserView);
        nativeAdView.setHeadlineView(headlineView);

        String store1 = nativeAd.getStore();
        String advertiser2 = nativeAd.getAdvertiser();
        if (TextUtils.isEmpty(store1) || !TextUtils.isEmpty(advertiser2)) {
            TextUtils.isEmpty(advertiser);
        }
        headlineView.setText(headline);
        callToActionView.setText(callToAction);

        // Body, price, store and advertiser are written only when the ad supplies them, so a null
        // value leaves that view's current text unchanged.
        if (body != null) {
            bodyView.setText(body);
        }

        if (price != null) {
            priceView.setText(price);
        }
        if (store != null) {
            storeView.setText(store);
        }
        if (advertiser != null) {
            advertiserView.setText(advertiser);
        }

        // A rating is used only when it is present and above zero: 4.5 shows four and a half stars
        // and registers the bar, while null or 0.0 hides it.
        if (starRating != null && starRating > 0) {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(starRating.floatValue());
            nativeAdView.setStarRatingView(ratingBar);
        } else {
            ratingBar.setVisibility(View.GONE);
        }

        // The icon view is shown with the ad's drawable only when the ad has an icon, and is
        // removed from layout otherwise.
        if (icon != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(icon.getDrawable());
        } else {
            iconView.setVisibility(View.GONE);
        }

        // Called last so that the views registered above are bound to this ad.
        nativeAdView.setNativeAd(nativeAd);

    }

    public void setStyles(StyleConfig styles) {
        throw null;
    }


    public String getTemplateTypeName() {
        // Maps the chosen layout to a name, and any other layoutId, including 0, gives an empty
        // string.
        if (layoutId == R.layout.kt_gnt_medium_template_view) {
            return "medium_template";
        } else if (layoutId == R.layout.kt_gnt_small_template_view) {
            return "small_template";
        }
        return "";
    }
}
