package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConfiguration;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamInfo;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamType;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * <p>
 * Implementation of the method-wrapper class {@link ArgoDeviceConfiguration}.
 * </p>
 * <p><b>Note:</b> This class is intended for internal use only.</p>
 * <dl>
 * <dt><b>Implementation details:</b></dt>
 * <dd>The class is implemented using the SDK's SimplyBT library implementation.</dd>
 * </dl>
 */
public final class SbtArgoDeviceConfiguration implements ArgoDeviceConfiguration {

    private final DefaultArgoSbtDeviceIoHandler deviceIoHandler;

    /**
     * <p>
     * Creates a new instance of the class.
     * </p>
     * <p><b>Note:</b> This constructor is intended for internal use only.</p>
     *
     * @throws IllegalArgumentException thrown if the specified {@code DefaultArgoSbtDeviceIoHandler} reference is {@code null}
     */
    SbtArgoDeviceConfiguration(final DefaultArgoSbtDeviceIoHandler deviceIoHandler) throws IllegalArgumentException {
        if (deviceIoHandler == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.deviceIoHandler = deviceIoHandler;
    }

    /**
     * Delegates to the IO handler. No device-IO task is queued.
     */
    @Override
    public final boolean isLoginPasswordValid(final String loginPassword) {
        return this.deviceIoHandler.isLoginPasswordValid(loginPassword);
    }

    @Override
    public final void disablePasswordLogin() throws ArgoDeviceIoException, InterruptedException {
        this.deviceIoHandler.doWaitIoFutureDone(
                this.disablePasswordLoginAsync()
        );
    }

    /**
     * Disabling password login means writing the EMPTY password with the same set-password task
     * that enabling uses. No separate disable command exists.
     */
    @Override
    public final Future<Void> disablePasswordLoginAsync() {
        // create device-IO task that uses an instance of the empty login-password
        final AbstractSbtArgoDeviceIoTask<Void> task = new SbtArgoTaskCfgLoginPasswordSet(this.deviceIoHandler, SbtOemLoginPwd.EMPTY);
        // execute task asynchronously
        return task.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(task));
    }

    @Override
    public final void enablePasswordLogin(final String newLoginPassword) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        this.deviceIoHandler.doWaitIoFutureDone(
                this.enablePasswordLoginAsync(newLoginPassword)
        );
    }

    /**
     * The password string is converted before the task is queued, so a rejected string throws on
     * the caller's thread instead of through the future.
     */
    @Override
    public final Future<Void> enablePasswordLoginAsync(final String newLoginPassword) throws IllegalArgumentException {
        // create password instance from given password string (may throw 'IllegalArgumentException')
        final SbtOemLoginPwd loginPwd = this.deviceIoHandler.createLoginPwdFromString(newLoginPassword);
        // create device-IO task
        final AbstractSbtArgoDeviceIoTask<Void> task = new SbtArgoTaskCfgLoginPasswordSet(this.deviceIoHandler, loginPwd);
        // execute task asynchronously
        return task.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(task));
    }

    @Override
    public final ArgoCfgParamInfo readParam(final int paramId) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        return this.deviceIoHandler.doWaitIoFutureDone(
                this.readParamAsync(paramId)
        );
    }

    /**
     * Constructing the key validates the ID, so an out-of-range ID throws here before any IO is
     * queued.
     */
    @Override
    public final Future<ArgoCfgParamInfo> readParamAsync(final int paramId) throws IllegalArgumentException {
        // validate given parameter ID and wrap in a parameter key object
        final SbtCfgParamKey paramKey = new SbtCfgParamKey(paramId);
        // create device-IO task
        final AbstractSbtArgoDeviceIoTask<ArgoCfgParamInfo> task = new SbtArgoTaskCfgParamRead(this.deviceIoHandler, paramKey);
        // execute task asynchronously
        return task.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(task));
    }

    /**
     * Delegates to the async overload that takes a type, which rejects a null type and reads
     * through the typed read task.
     */
    @SuppressWarnings("unused")
    @Override
    public final ArgoCfgParamInfo readParam(
            final int paramId,
            final ArgoCfgParamType paramValueType
    ) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        // the parameter is read typed via the async overload
        return this.deviceIoHandler.doWaitIoFutureDone(
                this.readParamAsync(paramId, paramValueType)
        );
    }

    /**
     * Here a null type is rejected. The unwrapped type travels inside the typed key, so the typed
     * read task gets both the type and the ID.
     */
    @SuppressWarnings("unused")
    @Override
    public final Future<ArgoCfgParamInfo> readParamAsync(
            final int paramId,
            final ArgoCfgParamType paramValueType
    ) throws IllegalArgumentException {
        // make sure, the value-type is no 'null'
        if (paramValueType == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // validate given parameter ID and wrap in a parameter key object
        final SbtCfgParamKey paramKey = new SbtCfgParamKey(paramId);
        // unwrap given parameter value-type, pass and wrap via 'SbtCfgParamTypedKey' instance
        final SbtCfgParamType deviceParamValueType = this.deviceIoHandler.getCfgModelAdapter().unwrapParamType(paramValueType);
        final SbtCfgParamTypedKey typedParamKey = new SbtCfgParamTypedKey(deviceParamValueType, paramKey);
        // create device-IO task
        final AbstractSbtArgoDeviceIoTask<ArgoCfgParamInfo> task = new SbtArgoTaskCfgParamReadTyped(this.deviceIoHandler, typedParamKey);
        // execute task asynchronously
        return task.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(task));
    }

    @Override
    public final List<ArgoCfgParamInfo> readAllParams() throws ArgoDeviceIoException, InterruptedException {
        return this.deviceIoHandler.doWaitIoFutureDone(
                this.readAllParamsAsync()
        );
    }

    @Override
    public final Future<List<ArgoCfgParamInfo>> readAllParamsAsync() {
        // create device-IO task
        final AbstractSbtArgoDeviceIoTask<List<ArgoCfgParamInfo>> task = new SbtArgoTaskCfgParamsReadAll(this.deviceIoHandler);
        // execute task asynchronously
        return task.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(task));
    }

    /**
     * The map variant uses its own task and is keyed by Integer.
     */
    @Override
    public final Map<Integer, ArgoCfgParamInfo> readAllParamsAsMap() throws ArgoDeviceIoException, InterruptedException {
        return this.deviceIoHandler.doWaitIoFutureDone(
                this.readAllParamsAsMapAsync()
        );
    }

    @Override
    public final Future<Map<Integer, ArgoCfgParamInfo>> readAllParamsAsMapAsync() {
        // create device-IO task
        final AbstractSbtArgoDeviceIoTask<Map<Integer, ArgoCfgParamInfo>> task = new SbtArgoTaskCfgParamsReadAllAsMap(this.deviceIoHandler);
        // execute task asynchronously
        return task.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(task));
    }

    /**
     * A purely local check against the given metadata, with no device IO. Both arguments must be
     * non-null. The parameter must be writable and its type must equal the value's type. Picker
     * values take precedence over a value range. With neither, any value of the right type passes.
     */
    @Override
    public final boolean canWriteParam(final ArgoCfgParamInfo paramInfo, final ArgoCfgParamTypedValue targetValue) throws IllegalArgumentException {
        // check reference arguments for 'null'
        if (paramInfo == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (targetValue == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // get parameter's value type and keep it for reuse
        final ArgoCfgParamType paramValueType = paramInfo.getValueType();
        // check for matching value types and check for parameter flag indicating a read-only parameter
        if (paramInfo.isWritable() && paramValueType.equals(targetValue.getType())) {
            if (paramInfo.hasPickerValues()) {
                // value is only writable if one of the picker values matches the target value
                final ArgoCfgParamTypedValue[] pickerValues = paramInfo.getPickerValues();
                // Matching uses equals, so both type and value must be equal. An empty picker
                // array therefore always yields false.
                for (ArgoCfgParamTypedValue pickerValue : pickerValues) {
                    if (targetValue.equals(pickerValue)) {
                        // target value matches a picker value
                        return true;
                    }
                }
                return false;
            } else if (paramInfo.hasValueRange()) {
                // checks, if the value is in that range
                return paramInfo.isValueInRange(targetValue);
            } else {
                // otherwise returns 'true'
                return true;
            }
        }
        // if any condition does not meet, return 'false'
        return false;
    }

    @Override
    public final void writeParam(
            final int paramId,
            final ArgoCfgParamTypedValue targetValue
    ) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException {
        this.deviceIoHandler.doWaitIoFutureDone(
                this.writeParamAsync(paramId, targetValue)
        );
    }

    /**
     * canWriteParam is not called here, so the device judges the value itself. The null check, ID
     * validation and value unwrapping all run before queuing, so any IllegalArgumentException is
     * thrown synchronously.
     */
    @Override
    public final Future<Void> writeParamAsync(
            final int paramId,
            final ArgoCfgParamTypedValue targetValue
    ) throws IllegalArgumentException {
        // check argument for being not 'null'
        if (targetValue == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // validate given parameter ID and wrap in a parameter key object
        final SbtCfgParamKey paramKey = new SbtCfgParamKey(paramId);
        // unwrap typed parameter value  (may throw 'IllegalArgumentException')
        final SbtCfgParamTypedValue targetTypedValue = this.deviceIoHandler.getCfgModelAdapter().unwrapParamTypedValue(targetValue);
        // create parameter entry and device-IO task
        final SbtCfgParamEntry newParamEntry = new SbtCfgParamEntry(paramKey, targetTypedValue);
        // The entry pairs the validated key with the unwrapped typed value, and the write task
        // takes that single entry.
        final AbstractSbtArgoDeviceIoTask<Void> task = new SbtArgoTaskCfgParamWrite(this.deviceIoHandler, newParamEntry);
        // execute task asynchronously
        return task.new SbtDeviceIoTaskFuture<>(this.deviceIoHandler.submitIoTask(task));
    }

}
