package app.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.ralsator.sticker.activity.MainActivity;

/**
 * ReviewCompleteListener is a listener that handles the completion of the app review request.
 * It checks if the review info request succeeded and launches the review flow.
 */
public final class ReviewCompleteListener implements OnCompleteListener<ReviewInfo> {
    public final MainActivity activity;

    /**
     * Constructor to initialize the listener with the MainActivity instance.
     *
     * @param activity The MainActivity instance.
     */
    public ReviewCompleteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        // The review flow starts only when the task succeeded. Otherwise this callback does nothing.
        if (task.isSuccessful()) {
            // The result is cast straight to ReviewInfo.
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            Task<Void> flow = activity.reviewManager.launchReviewFlow(activity, reviewInfo);
            // ReviewFlowListener is attached, and its completion callback has an empty body.
            flow.addOnCompleteListener(new ReviewFlowListener());
        }
    }
}
