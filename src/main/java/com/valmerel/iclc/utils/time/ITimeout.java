package com.valmerel.iclc.utils.time;

/**
 * A timeout, started at creation.
 *
 * @see DefaultMsTimeout
 * @see ITimeoutFactory
 */
public interface ITimeout {

    /**
     * Restarts the timeout period from now.
     */
    void reset();

    /**
     * Tells if the timeout period has passed.
     *
     * @return <b>true</b> if the period has passed, <b>false</b> otherwise
     */
    boolean isExpired();
}
