/*
 * When the launched review flow's task completes, successfully or not,
 * RatingRequest.onReviewLaunched saves today as the prompt date and increments the prompt count.
 */
package com.zenvavo.laurene.util;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RatingRequestCompleteListener implements OnCompleteListener<Void> {

    public final Activity activity;
    public RatingRequestCompleteListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        RatingRequest.onReviewLaunched(activity, task);
    }
}
