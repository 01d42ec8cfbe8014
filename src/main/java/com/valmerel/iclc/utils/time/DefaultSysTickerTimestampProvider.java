package com.valmerel.iclc.utils.time;

/**
 * A thread safe timestamp provider based on the system ticker: milliseconds from an arbitrary
 * origin, unaffected by changes of the wall clock.
 * <p>
 * Only differences of its values are meaningful, e.g. for timeouts.
 *
 * @see DefaultMsTimeout
 * @see ITimestampProvider
 */
public final class DefaultSysTickerTimestampProvider implements ITimestampProvider {

    @Override
    public final long getMs() {
        // System.nanoTime() is monotonic; 1_000_000 ns give 1 ms.
        return System.nanoTime() / 1000000L;
    }
}
