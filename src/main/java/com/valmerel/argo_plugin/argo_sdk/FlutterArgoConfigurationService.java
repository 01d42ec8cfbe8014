/*
 * Bridges configuration-parameter calls from Dart to ArgoDeviceConfiguration.
 * setArgoDeviceConfiguration has to run before any call is handled, because every handler uses the
 * configuration it stores. The list passed to it is kept by reference; readAllParams clears and
 * refills it, and writeParam searches it for a parameter's current value before falling back to a
 * device read. Every handler turns InterruptedException into the generic error code, and
 * ArgoDeviceIoException into the code ErrorEncoder derives from its failure code. In both cases
 * the exception message is passed along.
 */
package com.valmerel.argo_plugin.argo_sdk;

import android.util.Log;

import com.valmerel.argo_plugin.argo_sdk.model.error.ArgoAppErrorCode;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.cfg.ArgoCfgParamTypeBuilder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.cfg.ArgoCfgParamInfoEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.error.ErrorEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.result.ErrorResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.IMethodResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.NotImplementedResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.SuccessResult;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConfiguration;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamInfo;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValue;

import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterArgoConfigurationService implements IFlutterArgoMethod {

    private static final String LOG_TAG = "FlutterArgoCfgService";

    private ArgoDeviceConfiguration argoDeviceConfiguration;
    private List<ArgoCfgParamInfo> argoCfgParamInfoList;

    public void setArgoDeviceConfiguration(ArgoDeviceConfiguration argoDeviceConfiguration, List<ArgoCfgParamInfo> argoCfgParamInfoList) {
        this.argoDeviceConfiguration = argoDeviceConfiguration;
        this.argoCfgParamInfoList = argoCfgParamInfoList;
    }

    @Override
    public IMethodResult onMethodCall(MethodCall call) {
        // Dispatch is by exact method-name match; any other name gives NotImplementedResult.
        if (call.method.equals("ARGO_SDK_CFG_readAllParams")) {
            return readAllParams();
        }
        if (call.method.equals("ARGO_SDK_CFG_writeParam")) {
            return writeParam(call);
        }
        if (call.method.equals("ARGO_SDK_CFG_readParam")) {
            return readParam(call);
        }
        if (call.method.equals("ARGO_SDK_CFG_enablePasswordLogin")) {
            return enablePasswordLogin(call);
        }
        if (call.method.equals("ARGO_SDK_CFG_disablePasswordLogin")) {
            return disablePasswordLogin();
        }

        return new NotImplementedResult();
    }

    private IMethodResult readParam(MethodCall call) {
        try {
            // paramInfoKey has to arrive as an Integer. The returned parameter info is encoded
            // into a map for Dart.
            ArgoCfgParamInfo argoCfgParamInfo = argoDeviceConfiguration.readParam((Integer) call.argument("paramInfoKey"));

            ArgoCfgParamInfoEncoder encoder = new ArgoCfgParamInfoEncoder(argoCfgParamInfo);

            return new SuccessResult(encoder.toMap());
        } catch (InterruptedException ex) {
            // Interrupts are logged as warnings and device I/O failures at debug level; both
            // become error results, not thrown exceptions.
            Log.w(LOG_TAG, ex.getMessage(), ex);
            return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), ex.getMessage(), null);
        } catch (ArgoDeviceIoException ioEx) {
            Log.d(LOG_TAG, ioEx.getMessage(), ioEx);
            String errorString = ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(ioEx.getFailureCode()).name();
            return new ErrorResult(errorString, ioEx.getMessage(), null);
        }
    }

    private IMethodResult readAllParams() {
        try {
            // The cache is cleared before the device read, so if readAllParams throws, the shared
            // list is left empty.
            argoCfgParamInfoList.clear();
            argoCfgParamInfoList.addAll(argoDeviceConfiguration.readAllParams());

            List<Map<String, Object>> list = new ArrayList<>();

            // Each parameter becomes one map, and the list keeps the order the device returned.
            for (ArgoCfgParamInfo argoCfgParamInfo : argoCfgParamInfoList) {
                ArgoCfgParamInfoEncoder cfgParamInfoEncoder = new ArgoCfgParamInfoEncoder(argoCfgParamInfo);

                list.add(cfgParamInfoEncoder.toMap());
            }
            return new SuccessResult(list);
        } catch (InterruptedException ex) {
            Log.w(LOG_TAG, ex.getMessage(), ex);
            return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), ex.getMessage(), null);
        } catch (ArgoDeviceIoException ioEx) {
            Log.d(LOG_TAG, ioEx.getMessage(), ioEx);
            String errorString = ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(ioEx.getFailureCode()).name();
            return new ErrorResult(errorString, ioEx.getMessage(), null);
        }
    }

    private IMethodResult writeParam(MethodCall call) {
        try {
            // Unboxing the Integer argument into an int lets the key be compared with getKey by
            // value.
            int paramKey = ((Integer) call.argument("paramInfoKey"));
            HashMap<String, Object> paramTypedValue = (HashMap<String, Object>) call.argument("paramTypedValue");

            ArgoCfgParamInfo argoCfgParamInfo = null;
            // The cached entry saves a device round trip. The cache only changes through
            // readAllParams, so a found entry carries the value from the last full read.
            if (!argoCfgParamInfoList.isEmpty()) {
                for (ArgoCfgParamInfo cfgParamInfo : argoCfgParamInfoList) {
                    if (cfgParamInfo.getKey() == paramKey) {
                        argoCfgParamInfo = cfgParamInfo;
                        break;
                    }
                }
            }
            if (argoCfgParamInfo == null) {
                // A key missing from the cache, or an empty cache, costs one device read.
                argoCfgParamInfo = argoDeviceConfiguration.readParam(paramKey);
            }

            if (argoCfgParamInfo != null) {
                // The builder is made from the parameter's current value and then given the Dart
                // map to produce the typed value written to the device.
                ArgoCfgParamTypeBuilder paramTypeBuilder = new ArgoCfgParamTypeBuilder(argoCfgParamInfo.getCurrentValue());
                ArgoCfgParamTypedValue cfgParamTypedValue = paramTypeBuilder.toArgoObj(paramTypedValue);

                argoDeviceConfiguration.writeParam(paramKey, cfgParamTypedValue);
            }

            // Success with null is returned even when no parameter info was found and nothing was
            // written.
            return new SuccessResult(null);
        } catch (InterruptedException ex) {
            Log.w(LOG_TAG, ex.getMessage(), ex);
            return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), ex.getMessage(), null);
        } catch (ArgoDeviceIoException ioEx) {
            Log.d(LOG_TAG, ioEx.getMessage(), ioEx);
            String errorString = ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(ioEx.getFailureCode()).name();
            return new ErrorResult(errorString, ioEx.getMessage(), null);
        }
    }

    private IMethodResult enablePasswordLogin(MethodCall call) {
        try {

            // The password argument is passed to the device as a String, without checks here.
            String password = (String) call.argument("password");
            argoDeviceConfiguration.enablePasswordLogin(password);

            return new SuccessResult(null);
        } catch (InterruptedException ex) {
            Log.w(LOG_TAG, ex.getMessage(), ex);
            return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), ex.getMessage(), null);
        } catch (ArgoDeviceIoException ioEx) {
            Log.d(LOG_TAG, ioEx.getMessage(), ioEx);
            String errorString = ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(ioEx.getFailureCode()).name();
            return new ErrorResult(errorString, ioEx.getMessage(), null);
        }
    }

    /**
     * Takes no arguments; the device call's outcome is reported just as in the other handlers.
     */
    private IMethodResult disablePasswordLogin() {
        try {
            argoDeviceConfiguration.disablePasswordLogin();

            return new SuccessResult(null);
        } catch (InterruptedException ex) {
            Log.w(LOG_TAG, ex.getMessage(), ex);
            return new ErrorResult(ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(), ex.getMessage(), null);
        } catch (ArgoDeviceIoException ioEx) {
            Log.d(LOG_TAG, ioEx.getMessage(), ioEx);
            String errorString = ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(ioEx.getFailureCode()).name();
            return new ErrorResult(errorString, ioEx.getMessage(), null);
        }
    }
}
