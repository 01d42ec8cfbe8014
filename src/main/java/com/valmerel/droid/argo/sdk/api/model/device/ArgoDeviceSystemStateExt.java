package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Represents bitmask indicative of several device system alert states.
 */
public interface ArgoDeviceSystemStateExt {

    /**
     * @param bitIndex logical index of the bit within the status extension bitmask.
     * @return value of the corresponding boolean pending flag or {@code false} if the flag is not known (implementation-defined behaviour).
     */
    boolean isLogUnreadEventPending(int bitIndex);

    /**
     * Provides a copy of array containing values of all pending flags requested.
     * @return array of pending flags.
     */
    boolean[] getLogUnreadEventPendingFlags();

    /**
     * Indicates whether any peripheral device reported a warning.
     * @return {@code true} if a peripheral warning is reported, {@code false} otherwise.
     */
    boolean isPeripheralWarning();
}
