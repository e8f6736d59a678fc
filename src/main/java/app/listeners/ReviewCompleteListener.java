package app.listeners;

import com.google.android.play.core.review.ReviewInfo;
import com.ralsator.sticker.activity.MainActivity;

/**
 * ReviewCompleteListener is a listener that handles the completion of the app review request.
 * It checks if the review info request succeeded and launches the review flow.
 */
public final class ReviewCompleteListener implements l4.e_2 {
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
    public void onComplete(l4.j_2 task) {
        // The review flow starts only when task.j() is true. Otherwise this callback does nothing.
        if (task.j()) {
            // The result of task.h() is cast straight to ReviewInfo.
            ReviewInfo reviewInfo = (ReviewInfo) task.h();
            l4.j_2 flow = activity.reviewManager.launchReviewFlow(activity, reviewInfo);
            // ReviewFlowListener is attached, and its completion callback has an empty body.
            flow.b(new ReviewFlowListener());
        }
    }
}
