package com.welsalia.cpsh;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The counter's rules, on the real clock: intervals are chosen so that tens of ms of delay keep the figure. */
class CrystalCounterTest {
    private final CrystalCounter counter = new CrystalCounter();

    private void hits(int n) {
        for (int i = 0; i < n; i++) {
            counter.recordCrystalDestroyed();
        }
    }

    @Test
    void instantRateIsCappedAndAveragesTheLastThreeRates() throws Exception {
        hits(2);
        assertEquals(20, counter.getCurrentCount());
        hits(2);
        Thread.sleep(300);
        hits(1);
        // (20 + 20 + 3.3) / 3 rounds to 14; the mean of all four rates would round to 16.
        assertEquals(14, counter.getCurrentCount());
    }

    @Test
    void aGapOver500msStartsANewBurst() throws Exception {
        hits(2);
        Thread.sleep(600);
        hits(1);
        assertEquals(1, counter.getCurrentCount());
    }

    @Test
    void updateResetsAfter500msWithoutAHit() throws Exception {
        hits(2);
        Thread.sleep(550);
        assertEquals(0, counter.update());
    }

    @Test
    void smoothedRateCountsOnlyTheLastSecond() throws Exception {
        counter.setUseSmoothed(true);
        hits(2);
        Thread.sleep(1050);
        hits(1);
        assertEquals(1, counter.update());
    }
}
