package com.valdanix.saige.common;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Gives each frame a running number from 1 to 99999, the 5 digits of the header's RunningNo.
 */
public class RunningNumberFactory {

    private static final RunningNumberFactory INSTANCE = new RunningNumberFactory();

    private final AtomicInteger last = new AtomicInteger();

    public static RunningNumberFactory getInstance() {
        return INSTANCE;
    }

    public int getRunningNumber() {
        return last.updateAndGet(n -> n % 99999 + 1);
    }
}
