package com.valmerel.iclc.utils.time;

/**
 * A timeout implementation starting with creation time, using the default system ticker based timestamp provider.
 * <p>
 *  Handles time rollovers.
 */
public final class DefaultMsTimeout implements ITimeout {

    /**
     * The period starts at construction and restarts on each reset(); only this provider's clock
     * is read.
     */
    private final DefaultSysTickerTimestampProvider timestampProvider;
    private final long periodMs;

    private long startMs;

    /**
     * The {@code periodMs} parameter represents the timeout period in ms:
     * <ul>
     *  <li>ITimeout is not expired if (startMs+periodMs) > currentMs.</li>
     *  <li>ITimeout is not expired if {@code periodMs == 0L} and {@code currentMs == startMs}</li>
     * </ul>
     *
     * @param provider
     * @param periodMs
     * @throws IllegalArgumentException
     */

    public DefaultMsTimeout(final DefaultSysTickerTimestampProvider provider, final long periodMs) throws IllegalArgumentException {

        if (provider == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // zero timeout is allowed
        if (periodMs < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }

        this.timestampProvider = provider;
        this.periodMs = periodMs;

        // Captured last, after both checks pass, so the period starts when construction succeeds.
        this.startMs = provider.getMs();
    }

    @Override
    public final void reset() {
        this.startMs = timestampProvider.getMs();
    }

    @Override
    public final boolean isExpired() {

        final long currentMs = timestampProvider.getMs();

        final long delta = currentMs-startMs;

        // handle time rollovers
        if (delta < 0) {
            // A clock reading behind startMs counts as expired, so a timeout can never wait past a
            // rollover.
            return true;
        }

        // Strictly greater: with startMs 1000 and periodMs 500, 1500 is not expired and 1501 is.
        return (delta > periodMs);
    }
}
