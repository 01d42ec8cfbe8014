/*
 * Runs a Bluetooth connection check against a given MAC address through the FL_7 master command
 * handler and returns the result converted by the device model adapter. It plugs into
 * AbstractSbtArgoDeviceIoTask through three overridden hooks: a minimum feature level of FL_7,
 * master mode required, and doCall doing the work.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.bt.SbtBtConnCheckResult;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

/**
 * Task which performs Bt connection check.
 */
final class SbtArgoTaskBtConnCheckPerform extends AbstractSbtArgoDeviceIoTask {

    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_7;

    /**
     * Device the check targets; non-null, enforced by the constructor.
     */
    private final SbtDeviceMacAddress sbtTargetDeviceAddress;

    SbtArgoTaskBtConnCheckPerform(
        DefaultArgoSbtDeviceIoHandler deviceIoHandler,
        final SbtDeviceMacAddress targetDeviceAddress)
        throws IllegalArgumentException {
        // The handler goes to the base class, which exposes it to doCall as deviceIoHandler.
        super(deviceIoHandler);

        if (targetDeviceAddress == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.sbtTargetDeviceAddress = targetDeviceAddress;
    }

    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected boolean isMasterModeRequired() {
        return true;
    }

    @Override
    protected Object doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        final SbtBtConnCheckResult sbtResult;

        sbtResult =
            deviceIoHandler
                .getFl7MasterCmdHandler()
                .performConnectionCheck(sbtTargetDeviceAddress);

        // Returns the adapter-wrapped result, not the raw SBT model type.
        return deviceIoHandler.getDeviceModelAdapter().wrapBtConnCheckResult(sbtResult);
    }
}
