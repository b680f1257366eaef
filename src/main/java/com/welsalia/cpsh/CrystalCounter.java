/*
 * Turns crystal-destroyed events into a whole-number clicks-per-second figure, which the HUD reads
 * through getCurrentCount. recordCrystalDestroyed stamps each event. In instant mode it averages
 * up to three recent per-interval rates. In smoothed mode the figure is how many stamps fall
 * inside the last second. update must be called regularly: it drops stamps older than
 * SMOOTHED_WINDOW_MS and, in instant mode, zeroes everything after RESET_TIMEOUT_MS of silence.
 */
package com.welsalia.cpsh;

import java.util.concurrent.ConcurrentLinkedDeque;

public class CrystalCounter {
    public static final long RESET_TIMEOUT_MS = 500;
    public static final long SMOOTHED_WINDOW_MS = 1000;
    private static final int MAX_SAMPLES = 3;
    private static final long MIN_INTERVAL_MS = 50;
    private static final int MAX_CPS = 20;

    /**
     * Event times in milliseconds, oldest first. Only update and reset remove entries, so in
     * instant mode the deque still grows between updates.
     */
    private final ConcurrentLinkedDeque<Long> timestamps = new ConcurrentLinkedDeque<>();

    /**
     * Ring buffer of per-interval rates: sampleIndex is the next slot to write, and sampleCount is
     * how many slots hold data (0 to 3).
     */
    private final double[] lastCpsValues = new double[MAX_SAMPLES];
    private int sampleCount = 0;

    private int sampleIndex = 0;

    private long lastBreakTime = 0;
    private boolean hasFirstBreak = false;

    private int currentDisplayCps = 0;
    private boolean useSmoothed = false;

    public void setUseSmoothed(boolean smoothed) {
        this.useSmoothed = smoothed;
        if (smoothed) {
            currentDisplayCps = timestamps.size();
        } else {
            updateInstantDisplayCps();
        }
    }

    public void recordCrystalDestroyed() {
        long now = System.currentTimeMillis();
        timestamps.add(now);

        if (!hasFirstBreak) {
            hasFirstBreak = true;
            lastBreakTime = now;
        } else {
            long interval = now - lastBreakTime;
            lastBreakTime = now;

            // A gap over 500 ms starts a new burst: old rates are discarded, and this event only
            // restarts the interval clock.
            if (interval > RESET_TIMEOUT_MS) {
                sampleCount = 0;
                sampleIndex = 0;
            } else {
                // Clamp the interval to at least 50 ms and the rate to at most 20. For example,
                // 200 ms gives 5, while 30 ms is raised to 50 and gives 20.
                interval = Math.max(interval, MIN_INTERVAL_MS);

                double cps = Math.min(1000.0 / interval, MAX_CPS);

                lastCpsValues[sampleIndex] = cps;
                sampleIndex = (sampleIndex + 1) % MAX_SAMPLES;
                if (sampleCount < MAX_SAMPLES) {
                    sampleCount++;
                }
            }
        }

        updateDisplayCps();
    }

    public int update() {
        long now = System.currentTimeMillis();
        cleanOldTimestamps(now);

        if (useSmoothed) {
            // 1-second rolling window count
            currentDisplayCps = timestamps.size();
        } else {
            // Instant mode drops to 0 once more than 500 ms pass without a break.
            if (hasFirstBreak && now - lastBreakTime > RESET_TIMEOUT_MS) {
                reset();
            }
        }

        return currentDisplayCps;
    }

    public int getCurrentCount() {
        return currentDisplayCps;
    }

    private void updateDisplayCps() {
        if (useSmoothed) {
            currentDisplayCps = timestamps.size();
        } else {
            updateInstantDisplayCps();
        }
    }

    private void updateInstantDisplayCps() {
        if (sampleCount == 0) {
            // With no rates yet, a lone event after a pause shows 1.
            currentDisplayCps = hasFirstBreak ? 1 : 0;
        } else if (sampleCount == 1) {
            int idx = sampleIndex == 0 ? MAX_SAMPLES - 1 : sampleIndex - 1;
            currentDisplayCps = (int) Math.round(lastCpsValues[idx]);
        } else {
            // Summing slots 0 to sampleCount-1 works because writes restart at index 0 after every
            // reset, so the filled slots are the lowest ones. For example, 5 and 10 average to
            // 7.5, which rounds to 8.
            double sum = 0;
            for (int i = 0; i < sampleCount; i++) {
                sum += lastCpsValues[i];
            }
            currentDisplayCps = (int) Math.round(sum / sampleCount);
        }
    }

    private void cleanOldTimestamps(long now) {
        Long first;
        while ((first = timestamps.peekFirst()) != null && now - first > SMOOTHED_WINDOW_MS) {
            timestamps.removeFirst();
        }
    }

    public void reset() {
        timestamps.clear();
        sampleCount = 0;
        sampleIndex = 0;
        hasFirstBreak = false;
        lastBreakTime = 0;
        currentDisplayCps = 0;
    }
}
