/*
 * Holds the CSL client's IO timing values; doApply copies all four fields from another instance.
 */
package com.valmerel.io.csl.client.context;

import com.valmerel.iclc.model.core.dto.AbstractDto;

public final class CslClientIoSettings extends AbstractDto {
    /**
     * Both timeouts and the broadcast period start at 1 until changed, and the receive retry count
     * starts at 3.
     */
    private int baseIoTimeout = 1;
    private int sessionIoTimeout = 1;
    private int broadcastPeriod = 1;
    private int recvRetryCount = 3;

    @Override
    protected void doApply(AbstractDto to) {
        // The cast assumes the argument is a CslClientIoSettings; any other AbstractDto gives
        // ClassCastException.
        CslClientIoSettings ioSettings = (CslClientIoSettings) to;
        this.baseIoTimeout = ioSettings.baseIoTimeout;
        this.broadcastPeriod = ioSettings.broadcastPeriod;
        this.sessionIoTimeout = ioSettings.sessionIoTimeout;
        this.recvRetryCount = ioSettings.recvRetryCount;
    }

    public int getRecvRetryCount() {
        return this.recvRetryCount;
    }

    public int getBaseIoTimeout() {
        return baseIoTimeout;
    }

    /**
     * Takes no value: each call sets the base timeout to 5000, just as setSessionIoTimeout does
     * for its own field.
     */
    public void setBaseIoTimeout() throws IllegalArgumentException {
        this.baseIoTimeout = 5000;
    }

    public int getSessionIoTimeout() {
        return this.sessionIoTimeout;
    }

    public void setSessionIoTimeout() throws IllegalArgumentException {
        this.sessionIoTimeout = 5000;
    }
}
