/*
 * Handles the submit tap on the rating sheet by branching on MainActivity.pendingCount, which the
 * star listeners set. Five stars requests the in-app review flow, zero leaves the sheet open, and
 * any other count opens a transparent success bottom sheet. In both closing branches the original
 * sheet is cancelled last.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.ralsator.sticker.R;
import com.ralsator.sticker.activity.MainActivity;

import java.util.Objects;

public final class ReviewClickListener implements View.OnClickListener {

    public final BottomSheetDialog dialog;
    public final MainActivity activity;

    public ReviewClickListener(MainActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (activity.pendingCount == 5) {

            activity.reviewManager = ReviewManagerFactory.create(activity);
            // Stores "dialog" false and "HAS_RATED" true; apply writes asynchronously, so the
            // values are visible in memory at once but reach disk later.
            SharedPreferences.Editor edit = activity.dialogPrefs.edit();
            edit.putBoolean("dialog", false);
            edit.putBoolean("HAS_RATED", true);
            edit.apply();

            // ReviewCompleteListener receives the result of the request; the sheet is cancelled
            // right away without waiting for it.
            activity.reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewCompleteListener(activity));
            dialog.cancel();

        } else if (activity.pendingCount == 0) {
            // With no star chosen, the rating sheet stays open.
            Toast.makeText(activity, "Please Give Star", Toast.LENGTH_SHORT).show();
        } else {
            // Inflated without a parent; the layout's root has to be a LinearLayout for this cast
            // to succeed.
            LinearLayout root = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.activity_review_dialog_success, null, false);
            if (root == null) {
                throw new NullPointerException("rootView");
            }
            BottomSheetDialog dialog2 = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
            // ColorDrawable(0) makes the window background fully
            // transparent.
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setContentView(root);
            dialog2.setCancelable(true);
            dialog2.setCanceledOnTouchOutside(true);
            Window window = dialog2.getWindow();
            Objects.requireNonNull(window);
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Showing goes through ShowDialogRunnable in mode 1, which skips the sheet if the
            // activity is finishing.
            activity.runOnUiThread(new ShowDialogRunnable(activity, dialog2, 1));
            dialog.cancel();
        }
    }
}
