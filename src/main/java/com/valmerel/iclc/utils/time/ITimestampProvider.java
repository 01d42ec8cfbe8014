package com.valmerel.iclc.utils.time;

/**
 * Provides timestamps in milliseconds.
 *
 * @see DefaultUnixTimestampProvider
 * @see DefaultSysTickerTimestampProvider
 */
public interface ITimestampProvider {

    /**
     * Returns the current timestamp.
     *
     * @return the current timestamp in milliseconds; its origin depends on the implementation
     */
    long getMs();
}
