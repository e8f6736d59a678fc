/*
 * Handles the premium screen's main button in two flows. In the edit flow (openedForEditPro), a
 * granted reward opens the save screen, and a pending wait shows the rewarded ad. Otherwise the
 * loading dialog is shown and waitingForReward is set, so the next tap tries to show the ad. In
 * the conversion flow, it starts SplashActivity.loadNativeAd with the interstitial unit ID and an
 * AdLoadListener of kind 26. It then shows the shared rewarded ad from AdHolder with an
 * AdEventCallback of kind 3 attached, or goes straight to the main screen when no rewarded ad is
 * loaded.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.sticker.AdHolder;
import app.sticker.LoadingDialog;

import callbacks.AdLoadListener;

import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.MainActivity;
import com.ralsator.sticker.activity.PremiumActivity;
import com.ralsator.sticker.activity.SplashActivity;

public final class PremiumButtonListener implements View.OnClickListener {
    public final PremiumActivity activity;

    public PremiumButtonListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.openedForEditPro) {
            // ---- Edit PRO flow ----
            if (activity.rewardGranted) {
                activity.openSaveScreen();
            } else if (activity.waitingForReward) {
                activity.showRewardedAd(activity);
            } else {
                // Show (or update) the loading dialog while the ad is prepared
                LoadingDialog loadingDialog = activity.loadingDialog;
                String message = activity.getString(R.string.loading_ads_please_wait);
                Dialog shownDialog = loadingDialog.dialog;
                // When the dialog is already showing, only its message changes, so repeated taps
                // do not stack a second dialog.
                if (shownDialog != null && shownDialog.isShowing()) {
                    TextView messageView = loadingDialog.messageView;
                    if (messageView != null) {
                        messageView.setText(message);
                    }
                } else {
                    // The 30dp padding and 15dp corner radius are converted to pixels by screen
                    // density. At density 2.0 that gives 60 px and 30 px.
                    int padding = (int) (loadingDialog.activity.getResources().getDisplayMetrics().density * 30.0F);
                    int radius = (int) (loadingDialog.activity.getResources().getDisplayMetrics().density * 15.0F);
                    CardView card = new CardView(loadingDialog.activity);
                    card.setRadius(radius);
                    card.setCardElevation(10.0F);
                    card.setCardBackgroundColor(loadingDialog.activity.getColor(R.color.white));
                    LinearLayout row = new LinearLayout(loadingDialog.activity);
                    // Orientation 0 is horizontal and gravity 16 is center-vertical, so the
                    // spinner and text sit side by side.
                    row.setOrientation(0);
                    row.setPadding(padding, padding, padding, padding);
                    row.setGravity(16);
                    ProgressBar progressBar = new ProgressBar(loadingDialog.activity);
                    progressBar.setIndeterminate(true);
                    TextView messageText = new TextView(loadingDialog.activity);
                    loadingDialog.messageView = messageText;
                    messageText.setText(message);
                    loadingDialog.messageView.setTextColor(Color.BLACK);
                    loadingDialog.messageView.setTextSize(18.0F);
                    loadingDialog.messageView.setPadding(20, 0, 0, 0);
                    row.addView(progressBar);
                    row.addView(loadingDialog.messageView);
                    card.addView(row);
                    FrameLayout container = new FrameLayout(loadingDialog.activity);
                    // -2 means wrap content and 17 means center for the container holding the
                    // card.
                    container.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
                    container.addView(card);
                    AlertDialog.Builder builder = new AlertDialog.Builder(loadingDialog.activity);
                    // Back cannot dismiss this dialog, so it stays until code closes it.
                    builder.setCancelable(false);
                    builder.setView(container);
                    Dialog dialog = builder.create();
                    loadingDialog.dialog = dialog;
                    dialog.show();
                    // The window exists only after show(). A transparent background leaves just
                    // the rounded card visible.
                    Window window = loadingDialog.dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        attributes.gravity = 17;
                        window.setAttributes(attributes);
                    }
                }
                // Setting this after the dialog appears makes the next tap take the showRewardedAd
                // branch.
                activity.waitingForReward = true;
            }
        } else {
            // ---- Conversion PRO flow ----
            SplashActivity.loadNativeAd(activity, SplashActivity.interstitialAdUnitId, new AdLoadListener(this, 26));
            // Skipped when the activity is finishing, so no ad or new screen is started from a
            // closing screen.
            if (activity != null && !activity.isFinishing()) {
                if (AdHolder.rewardedAd != null)
                    AdHolder.rewardedAd.show(activity, new RewardEarnedListener(20));
                else {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                }
                // The kind 3 callback clears AdHolder.rewardedAd if showing fails. On dismissal it
                // opens the main screen only when AdHolder.openMainOnDismiss is set.
                if (AdHolder.rewardedAd != null)
                    AdHolder.rewardedAd.setFullScreenContentCallback(new AdEventCallback(activity, 3));
            }
        }
    }
}
