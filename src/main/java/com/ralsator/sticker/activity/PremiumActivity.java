/*
 * Shows the premium offer and runs the Play Billing purchase. When opened from the editor with the
 * editpro extra, it also gates the save screen behind a rewarded ad. rewardGranted and
 * waitingForReward together decide when openSaveScreen runs. onRewardReady records the reward but
 * navigates only once waitingForReward is true, and it is also called directly when no ad unit is
 * set or no ad is loaded. onPurchasesUpdated consumes the first purchase and, for each purchased
 * item, turns ads off and saves that choice.
 */
package com.ralsator.sticker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ralsator.sticker.R;

import callbacks.ActivityCallback;

import java.io.File;
import java.util.List;

import app.listeners.AdEventCallback;
import app.listeners.BillingListener;
import app.listeners.DismissAndOpenMainListener;
import app.listeners.PremiumButtonListener;
import app.listeners.PremiumCloseListener;
import app.listeners.PurchaseClickListener;

import app.sticker.AdLoadCallback;
import app.sticker.LoadingDialog;

public class PremiumActivity extends AppCompatActivity implements PurchasesUpdatedListener { // Screen to show premium features and complete purchase
    public BillingClient billingClient; // Billing client to handle in-app purchases
    public TextView buyButton; // Button to purchase premium
    public TextView closeButton; // Button to close the premium screen
    public TextView priceText;
    public ImageView finishButton;
    public LinearLayout adsLayout; // Ads layout
    /**
     * Checked by showRewardedAd; while it is null, the reward is granted without showing anything.
     */
    public RewardedAd rewardedAd;
    public boolean rewardGranted = false;
    public boolean waitingForReward = false;
    public LoadingDialog loadingDialog;
    /**
     * Absolute path of the intent's data uri, or null when the screen opens without data.
     * openSaveScreen parses it back into a uri.
     */
    public String filePath;
    public boolean openedForEditPro, openedFromMain;
    public static final int defaultValue = 0;

    /**
     * The loading dialog is dismissed right after show is called, not when the ad closes. The
     * reward lambda is empty, so ad events are handled through AdEventCallback in mode 1.
     */
    public void showRewardedAd(Activity activity) {
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new AdEventCallback(this, 1));
            rewardedAd.show(activity, rewardItem -> {
            });
            loadingDialog.dismiss();
        } else {
            onRewardReady();
        }
    }

    /**
     * Can run before or after the user asks to save. Before, it only records the reward; after,
     * with waitingForReward true, it dismisses the loading dialog and opens the save screen.
     */
    public void onRewardReady() {
        rewardGranted = true;

        if (waitingForReward) {
            loadingDialog.dismiss();
            openSaveScreen();
        }
    }

    /**
     * The path is passed on as a uri and this screen finishes, so going back from the save screen
     * does not return here.
     */
    public void openSaveScreen() {
        Intent intentSave = new Intent(this, SaveActivity.class);
        intentSave.setData(Uri.parse(filePath));
        startActivity(intentSave);
        finish();
    }

    // Initialize the activity, set up the billing client, and configure button listeners
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this);
        }
        setContentView(R.layout.activity_premium);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }
        SharedPreferences preferences = getSharedPreferences("Language", Context.MODE_PRIVATE);
        String savedLanguage = preferences.getString("LanguageStrings", "");
        LanguageActivity.setAppLocale(this, savedLanguage); // Apply saved language to UI

        buyButton = (TextView) findViewById(R.id.ivBuy);
        closeButton = (TextView) findViewById(R.id.icn_close);
        finishButton = (ImageView) findViewById(R.id.finish);
        priceText = (TextView) findViewById(R.id.tvPrice);
        adsLayout = (LinearLayout) findViewById(R.id.ll_ads);

        if (getIntent().getData() != null) {
            // Only the path part of the data uri is kept, made absolute through File.
            File intentData = new File(getIntent().getData().getPath());
            filePath = intentData.getAbsolutePath();
        }

        loadingDialog = new LoadingDialog(this);

        openedForEditPro = getIntent().getBooleanExtra("editpro", false);
        openedFromMain = getIntent().getBooleanExtra("main", false);

        // A rewarded ad is loaded only in editpro mode, using the country ad unit id. Without an
        // id the reward is granted at once, so a later save proceeds with no ad.
        if (openedForEditPro) {
            String unitId = SplashActivity.countryAdUnitId;
            if (unitId != null && !unitId.isEmpty()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(this, unitId, adRequest, new AdLoadCallback(2, this, this));
            }else{
                onRewardReady();
            }
        }

        // From the main screen only the finish button shows; from anywhere else the ads layout
        // shows instead.
        if (openedFromMain) {
            adsLayout.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
        }else{
            adsLayout.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.GONE);
        }

        // The client reports purchases to this activity's onPurchasesUpdated. It has to connect
        // through startConnection before a purchase can be made.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        billingClient.startConnection(new BillingListener(this));

        buyButton.setOnClickListener(new PurchaseClickListener(this));
        closeButton.setOnClickListener(new PremiumButtonListener(this));
        finishButton.setOnClickListener(new PremiumCloseListener(this));
    }

    // Handle the purchase update, including consuming the purchase if successful
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // Failed or cancelled responses, and a null list, are ignored. Only the first purchase's
        // token is consumed, with the result going to ActivityCallback. Consumption starts before
        // any purchase state is checked.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            Purchase purchase = purchases.get(0);

            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            billingClient.consumeAsync(consumeParams, new ActivityCallback(this, purchase));

            // Each PURCHASED entry shows the success dialog unless the activity is finishing, and
            // saves show_ads as false so ads stay off on later launches. Pending and unspecified
            // purchases change nothing.
            for (Purchase purchases1 : purchases) {
                switch (purchases1.getPurchaseState()) {
                    case Purchase.PurchaseState.PURCHASED:
                        Dialog customDialog = new Dialog(this, R.style.s_permission);
                        customDialog.setContentView(R.layout.my_purchase_dialog);
                        customDialog.setCancelable(false);
                        TextView closeButton = customDialog.findViewById(R.id.buttonOk);
                        closeButton.setOnClickListener(new DismissAndOpenMainListener(this, customDialog));
                        if (!isFinishing()) {
                            customDialog.show();
                        }
                        SplashActivity.showAds = false;
                        SharedPreferences.Editor editorShowAds = getSharedPreferences("ad_preferences", MODE_PRIVATE).edit();
                        editorShowAds.putBoolean("show_ads", SplashActivity.showAds);
                        editorShowAds.apply();
                        break;
                    case Purchase.PurchaseState.PENDING:

                        break;
                    case Purchase.PurchaseState.UNSPECIFIED_STATE:
                        break;
                }
            }
        }
    }
}
