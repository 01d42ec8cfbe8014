/*
 * Holds one decoded log entry as an immutable value with six fields. Only the two strings are
 * checked; the numbers are stored as given.
 */
package com.valmerel.droid.argo.sdk.internal.model.log.impl;

import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntry;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * One decoded entry of a device log block.
 *
 * @see DefaultArgoSbtLogModelAdapter
 */
final class SbtArgoLogEntry extends AbstractSimplePojo implements ArgoLogEntry {

    private final int listCode;
    private final int eventCode;
    /**
     * Milliseconds when created by the log adapter, which multiplies the device's seconds by 1000,
     * so 1 second becomes 1000.
     */
    private final long timestamp;
    /**
     * 0 to 255 when created by the log adapter, which reads it as one unsigned byte.
     */
    private final int battery;
    private final String userInfo;
    private final String extraDescription;

    /**
     * Either string being null throws IllegalArgumentException. An empty string is accepted, and
     * the log adapter always passes an empty extra description.
     */
    SbtArgoLogEntry(final int listCode, final int eventCode, final long timestamp, final int battery,
                    final String userInfo, final String extraDescription) throws IllegalArgumentException {
        if (userInfo == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (extraDescription == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.listCode = listCode;
        this.eventCode = eventCode;
        this.timestamp = timestamp;
        this.battery = battery;
        this.userInfo = userInfo;
        this.extraDescription = extraDescription;
    }

    @Override
    public final int getListCode() {
        return this.listCode;
    }

    @Override
    public final int getEventCode() {
        return this.eventCode;
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final int getBattery() {
        return this.battery;
    }

    @Override
    public final String getUserInfo() {
        return this.userInfo;
    }

    @Override
    public final String getExtraDescription() {
        return this.extraDescription;
    }
}
