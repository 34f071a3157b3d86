/*
 * Checks the condition again and again, idling the Robolectric main looper and sleeping 20 ms
 * between checks, for at most 10 seconds. One last idle and check lets an answer that came in at
 * the end still count, and a failed assertion names what was awaited.
 */
package com.evdazo.f3.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper, where answers and broadcasts arrive, until the condition holds. */
public class Await {

    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle runs every task already queued on the main looper; the sleep gives background
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(what, condition.getAsBoolean());
    }
}
