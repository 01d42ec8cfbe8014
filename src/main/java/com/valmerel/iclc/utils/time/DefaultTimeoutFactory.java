package com.valmerel.iclc.utils.time;

/**
 * A thread safe default timeout factory.
 * <p>
 * Creates new instances of {@link DefaultMsTimeout}.
 */
public final class DefaultTimeoutFactory implements ITimeoutFactory {

    /**
     * Shared by every timeout this factory creates.
     */
    protected final DefaultSysTickerTimestampProvider timestampProvider;

    public DefaultTimeoutFactory(final DefaultSysTickerTimestampProvider timestampProvider) throws IllegalArgumentException {
        // Not null-checked here; a null provider makes every create() throw
        // IllegalArgumentException instead.
        this.timestampProvider = timestampProvider;
    }

    @Override
    public final DefaultMsTimeout create(final long periodMs) throws IllegalArgumentException {
        return new DefaultMsTimeout(timestampProvider, periodMs);
    }
}
