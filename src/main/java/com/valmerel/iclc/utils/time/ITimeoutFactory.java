package com.valmerel.iclc.utils.time;

/**
 * Implementations follow the DefaultMsTimeout rules: negative periods throw, zero is allowed.
 */
public interface ITimeoutFactory {

    /**
     * Creates a new timeout instance.
     * @see DefaultMsTimeout#DefaultMsTimeout(DefaultSysTickerTimestampProvider, long)
     * @param periodMs timeout in milliseconds
     * @return an instance of {@link ITimeout}
     * @throws IllegalArgumentException
     */
    DefaultMsTimeout create(long periodMs) throws IllegalArgumentException;
}
