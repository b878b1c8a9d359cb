package com.zenvavo.laurene.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.play.core.review.testing.FakeReviewManager;
import com.zenvavo.laurene.AppTestRunner;
import com.zenvavo.laurene.data.Settings;
import com.zenvavo.laurene.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Date;

@RunWith(AppTestRunner.class)
public class RatingRequestTest {
    private static final long DAY = 86400000L;
    private final Settings settings = Settings.getInstance();

    /** The review library logs each request it gets; that is how a test sees the prompt asked for. */
    private static boolean asked(Activity activity) {
        ShadowLog.clear();
        RatingRequest.showRatingRequestIfEligible(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("requestInAppReview"));
    }

    private void stored(Activity activity, long daysAgo, int count) {
        settings.setRatingPromptDate(activity, new Date(System.currentTimeMillis() - daysAgo * DAY));
        settings.setRatingPromptCount(activity, count);
    }

    @Test
    public void theCalculatorStartsTheWaitAndAsksOnlyWhenDue() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotEquals(0, settings.getRatingPromptDate(activity).getTime());
        assertFalse(asked(activity));

        stored(activity, 20, 2);
        assertTrue(asked(activity));
        stored(activity, 20, 3);
        assertFalse(asked(activity));
        // after a year the count starts again
        stored(activity, 400, 3);
        assertTrue(asked(activity));
        assertEquals(0, settings.getRatingPromptCount(activity));
    }

    @Test
    public void dateAndCountMoveOnlyWhenTheReviewFlowCompletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        stored(activity, 20, 1);
        asked(activity);
        assertEquals(1, settings.getRatingPromptCount(activity));

        FakeReviewManager manager = new FakeReviewManager(activity);
        new ReviewFlowCompleteListener(manager, activity).onComplete(manager.requestReviewFlow());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, settings.getRatingPromptCount(activity));
        assertTrue(System.currentTimeMillis() - settings.getRatingPromptDate(activity).getTime() < DAY);
    }
}
