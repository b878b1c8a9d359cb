package com.zenvavo.laurene.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.zenvavo.laurene.AppTestRunner;

/**
 * RetryPolicy's timeouts and retry allowance.
 */
@RunWith(AppTestRunner.class)
public class RetryPolicyTest {

    @Test
    public void defaultPolicyWaits2500Then5000AndAllowsOneRetry() {
        RetryPolicy policy = RetryPolicy.defaultPolicy();

        assertTrue(policy.retry());
        assertEquals(2500, policy.getCurrentTimeoutMS());
        assertFalse(policy.retry());
        assertEquals(5000, policy.getCurrentTimeoutMS());
    }

    @Test
    public void withNoRetriesEachTimeoutStillGrowsByTheInitialTimesTheMultiplier() {
        RetryPolicy policy = new RetryPolicy(1000, 0, 1.5f);

        assertFalse(policy.retry());
        assertEquals(1500, policy.getCurrentTimeoutMS());
        assertFalse(policy.retry());
        assertEquals(3000, policy.getCurrentTimeoutMS());
    }
}
