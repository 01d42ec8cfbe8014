package com.valmerel.iclc.utils.time;

/**
 * A thread safe Unix timestamp provider: milliseconds since 1970-01-01T00:00:00Z, read from the
 * system clock.
 * <p>
 * The wall clock may be set back or forward; use {@link DefaultSysTickerTimestampProvider} to
 * measure periods.
 *
 * @see ITimestampProvider
 */
public final class DefaultUnixTimestampProvider implements ITimestampProvider {

    @Override
    public final long getMs() {
        return System.currentTimeMillis();
    }
}
