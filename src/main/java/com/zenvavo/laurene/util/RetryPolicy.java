package com.zenvavo.laurene.util;

/**
 * RetryPolicy is used to determine when a request should timeout as well as how many times to retry the timeout
 */
public class RetryPolicy
{
    public static final int DEFAULT_MAX_RETRIES = 1;
    public static final long DEFAULT_TIMEOUT_MS = 2500;
    public static final float DEFAULT_BACKOFF_MULT = 1.0f;

    private final long initialTimeoutMS;
    private final int maxRetries;
    private final float backoffMultiplier;

    private long currentTimeoutMS;
    private int currentRetryCount;

    public RetryPolicy(long initialTimeoutMS, int maxRetries, float backoffMultiplier)
    {
        this.initialTimeoutMS = initialTimeoutMS;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
        // The timeout stays 0 until retry() is first called.
        currentTimeoutMS = 0;
        currentRetryCount = 0;
    }

    /**
     * Get a retry policy object for the default settings
     * @return the retry policy object
     */
    public static RetryPolicy defaultPolicy()
    {
        return new RetryPolicy(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    public long getCurrentTimeoutMS()
    {
        return currentTimeoutMS;
    }

    /**
     * Call once per timeout. Each call adds initialTimeoutMS times backoffMultiplier to the
     * timeout. With the defaults, the first call gives 2500 ms and returns true, and the second
     * gives 5000 ms and returns false.
     */
    public boolean retry()
    {
        currentRetryCount++;

        currentTimeoutMS += (initialTimeoutMS * backoffMultiplier);

        return (currentRetryCount <= maxRetries);
    }


}
