package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntriesBlock;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.SbtReadBlockRequest;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntriesReadResponse;

/**
 * Reads a block of the device log, starting at the given entry index, with at most the given
 * number of entries. It uses the FL2 master handler, hence master mode.
 *
 * @see AbstractSbtArgoDeviceIoTask
 */
final class SbtArgoTaskLogReadEntries extends AbstractSbtArgoDeviceIoTask<ArgoLogEntriesBlock> {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    private final int startOffset;

    private final int len;

    /**
     * The range is checked by the read request when the task runs.
     */
    SbtArgoTaskLogReadEntries(final IArgoSbtDeviceIoHandler deviceIoHandler, final int startOffset, final int len)
        throws IllegalArgumentException {
        super(deviceIoHandler);

        this.startOffset = startOffset;
        this.len = len;
    }

    @Override
    protected final SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected final boolean isMasterModeRequired() {
        return true;
    }

    @Override
    protected final ArgoLogEntriesBlock doCall() throws ArgoDeviceIoException,
                                                        InterruptedException,
                                                        SbtClientNotConnectedException,
                                                        SbtClientCmdException {
        final SbtLogEntriesReadResponse sbtResponse =
            deviceIoHandler.getFl2MasterCmdHandler().readLog(new SbtReadBlockRequest(startOffset, len));

        return deviceIoHandler.getLogModelAdapter().wrapLogEntriesBlock(startOffset, sbtResponse);
    }
}
