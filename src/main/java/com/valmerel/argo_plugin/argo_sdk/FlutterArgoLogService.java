/*
 * Serves the single ARGO_SDK_LOG_readLogs call by reading one block of entries from the device log
 * given to setArgoDeviceLog and encoding that block as a map for Flutter. Device I/O failures keep
 * their device-specific failure code through ErrorEncoder, while an interruption maps to the
 * generic code.
 */
package com.valmerel.argo_plugin.argo_sdk;

import android.util.Log;

import com.valmerel.argo_plugin.argo_sdk.model.error.ArgoAppErrorCode;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.error.ErrorEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.log.ArgoLogEntriesBlockEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.result.ErrorResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.IMethodResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.NotImplementedResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.SuccessResult;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceLog;

import io.flutter.plugin.common.MethodCall;

import java.util.HashMap;

/**
 * Helper class containing flutter interface to ArgoDeviceLog Java Api
 */
public class FlutterArgoLogService implements IFlutterArgoMethod {
    private static final String LOG_TAG = "FlutterArgoLogService";
    /**
     * Must be set before readLogs runs; while it is null, the read throws NullPointerException.
     */
    private ArgoDeviceLog argoDeviceLog;

    // #region SETTERS
    public void setArgoDeviceLog(ArgoDeviceLog argoDeviceLog) {
        this.argoDeviceLog = argoDeviceLog;
    }
    // #endregion

    @Override
    public IMethodResult onMethodCall(MethodCall call) {
        if (call.method.equals("ARGO_SDK_LOG_readLogs")) {
            return this.readLogs(call);
        }
        return new NotImplementedResult();
    }

    private IMethodResult readLogs(MethodCall call) {
        // The int casts unbox the Flutter arguments, so a missing startIndex or maxCount throws
        // NullPointerException here, before the try, and is not turned into an ErrorResult.
        var argoLogOnObjectStartIndex = (int) call.argument("startIndex");
        var argoLogsOnObjectMaxCount = (int) call.argument("maxCount");

        try {
            // Reads a single block covering at most maxCount entries, starting at startIndex.
            var logEntriesBlock = this.argoDeviceLog.readEntriesBlock(argoLogOnObjectStartIndex, argoLogsOnObjectMaxCount);
            HashMap<String, Object> map = new ArgoLogEntriesBlockEncoder(logEntriesBlock).toMap();
            return new SuccessResult(map);
        } catch (ArgoDeviceIoException e) {
            Log.w(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(
                    ErrorEncoder.EncoderFromArgoDeviceIoFailureCode(e.getFailureCode()).name(),
                    e.getMessage(),
                    null
            );
        } catch (InterruptedException e) {
            Log.w(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(
                    ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                    e.getMessage(),
                    null
            );
        }
    }
}
