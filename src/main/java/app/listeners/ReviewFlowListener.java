package app.listeners;

/**
 * Completion of the review flow is ignored, and the callback has no body.
 */
public final class ReviewFlowListener implements l4.e_2 {
    @Override
    public void onComplete(l4.j_2 task) {
    }
}
