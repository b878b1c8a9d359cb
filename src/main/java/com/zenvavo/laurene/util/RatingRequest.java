package com.zenvavo.laurene.util;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.zenvavo.laurene.data.Settings;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.Date;

/**
 * RatingRequest - manages rating the application in the Google Play Store
 */
public class RatingRequest
{

    /**
     * Runs when the review flow ends, whatever its outcome. It restarts the 14-day wait and counts
     * this prompt toward the limit of 3.
     */
    public static void onReviewLaunched(Activity activity, Task<Void> complete) {
        Settings.getInstance().setRatingPromptDate(activity, new Date());
        incrementRatingPromptCount(activity);
    }

    /**
     * The flow is launched only when fetching ReviewInfo succeeded and gave a result. Otherwise
     * nothing is shown, and the date and count stay as they were.
     */
    public static void launchReviewFlowIfSuccessful(ReviewManager reviewManager, Activity activity, Task<ReviewInfo> task) {
        if(task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            if(reviewInfo != null) {
                reviewManager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(new RatingRequestCompleteListener(activity));

            }
        }
    }

    /**
     * Determines whether a request to rate the app should be shown or not.  If more than 14 days have passed since
     * the stored rating prompt date AND the rating request count is less than 3 THEN return true else return false.
     * After more than a year the rating request count is reset.
     * @param context An Android Context object
     * @return a boolean specifying whether a request should be shown or not
     */
    private static boolean isRatingRequestDue(Context context)
    {
        long msInADay = 86400000;

        Settings settings = Settings.getInstance();

        Date now = new Date();
        long nowMS = now.getTime();

        Date ratingRequestDate = settings.getRatingPromptDate(context);
        long ratingRequestMS = ratingRequestDate.getTime();

        long msDiff = nowMS - ratingRequestMS;

        // After more than 365 days since the stored date, the count returns to 0, so up to 3 more
        // prompts are allowed. This runs before the count is read below, so the reset takes effect
        // in this same call.
        if (msDiff > 365 * msInADay)
        {
            //expired
            settings.setRatingPromptCount(context, 0);
        }

        // Example: a date 20 days old with a count of 2 gives true. A date 10 days old gives false
        // whatever the count.
        return msDiff > 14 * msInADay && settings.getRatingPromptCount(context) < 3;
    }

    /**
     * Simply increment the number of times we have requested the user to rate the app
     */
    private static void incrementRatingPromptCount(Context context)
    {
        int numRequests = Settings.getInstance().getRatingPromptCount(context);

        Settings.getInstance().setRatingPromptCount(context, numRequests + 1);
    }
    private static void requestReview(Activity activity) {
        ReviewManager manager = ReviewManagerFactory.create(activity);

        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new ReviewFlowCompleteListener(manager, activity));

    }
    /**
     * The prompt date and count are not changed here; they are updated only once the review flow
     * completes.
     */
    public static void showRatingRequestIfEligible(Activity activity){
        if(isRatingRequestDue(activity)) {
            requestReview(activity);
        }
    }
    /**
     * Start the request timer
     */
    public static void startRatingRequestTimerIfNeeded(@NonNull  Context context)
    {
        //if no prompt date set then set it (no prompt date set means timer hasn't started)
        long promptDateMS = Settings.getInstance().getRatingPromptDate(context).getTime();
        // A stored time of 0 means the timer has not started. Any other date is kept, so later
        // calls never push the wait back.
        if(promptDateMS == 0)
        {
            Settings.getInstance().setRatingPromptDate(context, new java.util.Date());
        }
    }

}
