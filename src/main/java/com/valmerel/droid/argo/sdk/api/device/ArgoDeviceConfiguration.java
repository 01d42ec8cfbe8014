package com.valmerel.droid.argo.sdk.api.device;

import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamInfo;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamType;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValue;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Configuration of a connected lock: its parameters and its login password. As in
 * {@link ArgoDevice}, every blocking operation has an *Async twin that returns a Future.
 *
 * @see ArgoDevice#getConfiguration()
 */
public interface ArgoDeviceConfiguration {

    boolean isLoginPasswordValid(String loginPassword);

    void disablePasswordLogin() throws ArgoDeviceIoException, InterruptedException;
    Future<Void> disablePasswordLoginAsync();

    void enablePasswordLogin(String newLoginPassword) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;
    Future<Void> enablePasswordLoginAsync(String newLoginPassword) throws IllegalArgumentException;

    /**
     * Reads a parameter with the value type the lock reports for it.
     *
     * @param paramId The id of the parameter.
     * @return The parameter read.
     * @throws IllegalArgumentException could occur due to argument checks.
     * @throws ArgoDeviceIoException could occur if there is an IO error and communication
     * with the lock cannot be performed.
     * @throws InterruptedException could occur if the calling thread was interrupted.
     */
    ArgoCfgParamInfo readParam(int paramId) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;
    Future<ArgoCfgParamInfo> readParamAsync(int paramId) throws IllegalArgumentException;

    /**
     * Reads a parameter with the given value type.
     */
    ArgoCfgParamInfo readParam(int paramId, ArgoCfgParamType paramValueType) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;
    Future<ArgoCfgParamInfo> readParamAsync(int paramId, ArgoCfgParamType paramValueType) throws IllegalArgumentException;

    List<ArgoCfgParamInfo> readAllParams() throws ArgoDeviceIoException, InterruptedException;
    Future<List<ArgoCfgParamInfo>> readAllParamsAsync();

    /**
     * @return The parameters by their id.
     */
    Map<Integer, ArgoCfgParamInfo> readAllParamsAsMap() throws ArgoDeviceIoException, InterruptedException;
    Future<Map<Integer, ArgoCfgParamInfo>> readAllParamsAsMapAsync();

    /**
     * Tells whether the target value may be written to the given parameter, without any IO.
     */
    boolean canWriteParam(ArgoCfgParamInfo paramInfo, ArgoCfgParamTypedValue targetValue) throws IllegalArgumentException;

    void writeParam(int paramId, ArgoCfgParamTypedValue targetValue) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;
    Future<Void> writeParamAsync(int paramId, ArgoCfgParamTypedValue targetValue) throws IllegalArgumentException;
}
