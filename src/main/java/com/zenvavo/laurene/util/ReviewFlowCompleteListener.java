/*
 * Receives the result of RatingRequest.requestReview's review-info request and hands it to
 * launchReviewFlowIfSuccessful. That method launches the review flow with the same manager and
 * activity only if the task succeeded and returned non-null ReviewInfo.
 */
package com.zenvavo.laurene.util;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

public final class ReviewFlowCompleteListener implements OnCompleteListener<ReviewInfo> {

    public final ReviewManager reviewManager;
    public final Activity activity;
    public ReviewFlowCompleteListener(ReviewManager reviewManager, Activity activity) {
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        RatingRequest.launchReviewFlowIfSuccessful(reviewManager, activity, task);
    }
}
