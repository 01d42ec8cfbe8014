package com.valmerel.droid.argo.sdk.api.model.log;

/**
 * One entry of the event log of a lock, in the standard Argo log format.
 *
 * @see ArgoLogStdConstants
 * @see ArgoLogEntriesBlock
 */
public interface ArgoLogEntry {

    /**
     * @return The log list the entry belongs to, such as {@link ArgoLogStdConstants#LIST_CODE}.
     */
    int getListCode();

    /**
     * @return The event code, one of the EVT_CODE_ constants of {@link ArgoLogStdConstants}.
     */
    int getEventCode();

    /**
     * @return The time of the event, in milliseconds since the epoch.
     */
    long getTimestamp();

    /**
     * @return The battery level recorded with the event.
     */
    int getBattery();

    /**
     * @return The user that caused the event, in readable form.
     */
    String getUserInfo();

    /**
     * @return Additional text describing the event.
     */
    String getExtraDescription();
}
