/*
 * Provides waitFor, which polls a condition while draining the main looper, for tests whose work
 * finishes on other threads.
 */
package com.welleza.dls;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for work that runs on real threads (Dispatchers.IO, Volley, executors) to reach the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        // Ten seconds in all; a condition that is already true returns after one idle and no
        // sleep.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // A 10 ms pause between polls gives the background threads time to post to the
                // looper; an interrupt becomes an AssertionError that fails the test.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
