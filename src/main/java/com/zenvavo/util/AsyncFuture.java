/*
 * Passes one value from a producing thread to any number of waiting threads. A latch with a count
 * of one marks completion, and setResult stores the value before it releases the latch, so a
 * thread leaving get() sees that value.
 */
package com.zenvavo.util;

import androidx.annotation.Nullable;

import java.util.concurrent.CountDownLatch;

/**
 * A result that one thread sets and another waits for. Only the first result counts.
 *
 * @param <T> The type of the result.
 */
public class AsyncFuture<T> {

    private final CountDownLatch done = new CountDownLatch(1);

    @Nullable
    private volatile T result;

    /**
     * Sets the result and wakes every thread waiting in {@link #get()}.
     */
    public synchronized void setResult(@Nullable T result) {
        // Because the method is synchronized, a second call sees a count of zero and does nothing,
        // so a value that waiters may already have read is never overwritten.
        if (done.getCount() > 0) {
            this.result = result;
            done.countDown();
        }
    }

    /**
     * Blocks until the result is set, then returns it.
     *
     * @throws InterruptedException when the waiting thread is interrupted.
     */
    @Nullable
    public T get() throws Exception {
        done.await();
        return result;
    }
}
