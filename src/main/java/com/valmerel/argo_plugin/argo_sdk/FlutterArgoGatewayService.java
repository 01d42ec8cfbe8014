/*
 * Routes Flutter method-channel calls named ARGO_SDK_GATEWAY_... to one connected gateway and
 * turns each SDK call into a SuccessResult or an ErrorResult with a generic or password error
 * code. Each Wi-Fi handler first runs the lazy lookup that caches the gateway's Wi-Fi interface,
 * then passes that interface's name to the gateway. The scan-results handler also keeps the latest
 * results keyed by SSID, and the configure handler looks the requested SSID up there, so results
 * must be read before a network can be configured. setArgoConnectedGateway must be called before
 * any handler, since every handler dereferences the gateway field.
 */
package com.valmerel.argo_plugin.argo_sdk;

import android.util.Log;

import com.valmerel.argo_plugin.argo_sdk.model.error.ArgoAppErrorCode;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.gw.ArgoGwNetWifiScanResultEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.result.ErrorResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.IMethodResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.NotImplementedResult;
import com.valmerel.argo_plugin.argo_sdk.model.result.SuccessResult;
import com.valmerel.droid.argo.sdk.ArgoSdk;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGateway;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;
import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoFailureCode;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceCfg;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetInterfaceInfo;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiScanResult;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetWifiWpaSecurityType;

import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class containing flutter interface using ArgoGateway Java Api
 */
public class FlutterArgoGatewayService implements IFlutterArgoMethod {
    private static final String LOG_TAG = "FlutterArgDeviceService";
    /**
     * Gateway that every handler talks to. It is null until the setter runs, and any handler
     * called while it is null throws NullPointerException.
     */
    private ArgoGateway argoConnectedGateway;
    /**
     * Cached Wi-Fi interface found by setArgoGwNetWifiInterfaceInfo. Null means either not yet
     * looked up or no Wi-Fi interface found, so the next lookup queries the gateway again.
     */
    private ArgoGwNetInterfaceInfo argoGwNetWifiInterfaceInfo;
    /**
     * Results of the latest successful getNetWifiScanResults call, keyed by SSID, with the first
     * result for each SSID kept; setNetInterfaceCfg reads it to choose the security type.
     */
    private HashMap<String, ArgoGwNetWifiScanResult> argoGwNetWifiScanResultMap = new HashMap<>();

    /**
     * Dropping the cached interface makes the next handler query the new gateway instead of
     * reusing the previous gateway's interface name. The scan results are dropped only when the
     * gateway changes.
     */
    public void setArgoConnectedGateway(ArgoGateway argoConnectedGateway) {
        this.argoGwNetWifiInterfaceInfo = null;
        if (argoConnectedGateway != this.argoConnectedGateway) {
            this.argoGwNetWifiScanResultMap.clear();
        }
        this.argoConnectedGateway = argoConnectedGateway;
    }

    /**
     * Matches call.method exactly against each name in turn. An unknown name falls through to
     * NotImplementedResult rather than an error.
     */
    @Override
    public IMethodResult onMethodCall(MethodCall call) {
        // #region Gateway
        if (call.method.equals("ARGO_SDK_GATEWAY_isConnected")) {
            return isConnected();
        } else if (call.method.equals("ARGO_SDK_GATEWAY_isWifiVersion")) {
            return isGtwWifiVersion();
        } else if (call.method.equals("ARGO_SDK_GATEWAY_triggerNetWifiScan")) {
            return triggerNetWifiScan();
        } else if (call.method.equals("ARGO_SDK_GATEWAY_getNetWifiScanResults")) {
            return getNetWifiScanResults();
        } else if (call.method.equals("ARGO_SDK_GATEWAY_setNetInterfaceCfg")) {
            return setNetInterfaceCfg(call);
        } else if (call.method.equals("ARGO_SDK_GATEWAY_resetNetInterfaceCfg")) {
            return resetNetInterfaceCfg();
        } else if (call.method.equals("ARGO_SDK_GATEWAY_getArgoGwNetWifiWpaState")) {
            return getArgoGwNetWifiWpaState();
        } else if (call.method.equals("ARGO_SDK_GATEWAY_getCurrentSsid")) {
            return getCurrentSsid();
        } else if (call.method.equals("ARGO_SDK_GATEWAY_login")) {
            return login(call);
        } else if (call.method.equals("ARGO_SDK_GATEWAY_logout")) {
            return logout();
        }
        // #endregion

        return new NotImplementedResult();
    }

    // #region Gateway
    private IMethodResult isConnected() {
        // Reports the gateway's own connection flag, with no I/O error handling around it.
        return new SuccessResult(this.argoConnectedGateway.isConnected());
    }

    /**
     * Fills the interface cache only when it is empty, iterating over every interface the gateway
     * reports. The loop has no break, so the last interface whose isWifi() is true wins, and if
     * none is Wi-Fi the cache stays null. I/O and interruption exceptions propagate to the calling
     * handler, which turns them into ErrorResults.
     */
    private void setArgoGwNetWifiInterfaceInfo() throws InterruptedException, ArgoGatewayIoException {
        if (this.argoGwNetWifiInterfaceInfo == null) {
            for (ArgoGwNetInterfaceInfo argoGwNetInterfaceInfo : this.argoConnectedGateway.getNetInterfaces()) {
                if (argoGwNetInterfaceInfo.isWifi() == true)
                    this.argoGwNetWifiInterfaceInfo = argoGwNetInterfaceInfo;
            }
        }
    }

    private IMethodResult isGtwWifiVersion() {
        // prima di tutto, un gateway è wifi oppure non lo è
        // nel caso non è wifi, allora si tornerà false
        try {
            // Clearing the cache forces a fresh query, so the answer reflects the gateway's
            // current interfaces rather than a value cached by an earlier call.
            this.argoGwNetWifiInterfaceInfo = null;
            this.setArgoGwNetWifiInterfaceInfo();
            // A gateway with no Wi-Fi interface is a successful false, not an error; only an I/O
            // failure or an interruption yields an ErrorResult.
            if (this.argoGwNetWifiInterfaceInfo == null) {
                return new SuccessResult(false);
            } else {
                return new SuccessResult(true);
            }
        } catch (InterruptedException | ArgoGatewayIoException e) {
            Log.w(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(
                    ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                    e.getMessage(),
                    null
            );
        }
    }

    private IMethodResult triggerNetWifiScan() {
        try {
            this.setArgoGwNetWifiInterfaceInfo();
            // The null check guards the getName() call below. When the gateway has no Wi-Fi
            // interface, no scan is requested.
            if (this.argoGwNetWifiInterfaceInfo == null) {
                var errorMessage = "argoGwNetWifiInterfaceInfo is null";
                Log.w(LOG_TAG, errorMessage);
                return new ErrorResult(
                        ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                        errorMessage,
                        null);
            } else {
                // Only asks the gateway to scan and returns a null success without any results;
                // the results are read later through getNetWifiScanResults.
                this.argoConnectedGateway.triggerNetWifiScan(this.argoGwNetWifiInterfaceInfo.getName());
                return new SuccessResult(null);
            }
        } catch (InterruptedException | ArgoGatewayIoException e) {
            Log.w(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(
                    ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                    e.getMessage(),
                    null);
        }
    }

    private IMethodResult getNetWifiScanResults() {
        try {
            this.setArgoGwNetWifiInterfaceInfo();
            if (this.argoGwNetWifiInterfaceInfo == null) {
                var errorMessage = "argoGwNetWifiInterfaceInfo is null";
                Log.w(LOG_TAG, errorMessage);
                return new ErrorResult(
                        ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                        errorMessage,
                        null);
            } else {
                // provo a eseguire il clear di argoGwNetWifiScanResultMap a ogni esecuzione
                this.argoGwNetWifiScanResultMap.clear();
                // The map was just cleared, so if this query throws, the map stays empty and
                // setNetInterfaceCfg reports not found until a later read succeeds.
                var argoGwNetWifiScanResults = this.argoConnectedGateway.getNetWifiScanResults(this.argoGwNetWifiInterfaceInfo.getName());
                List<Map<String, Object>> argoWifiScanResults = new ArrayList<>();
                // Keeps only the first result for each SSID. For scan results with SSIDs A, B, A,
                // both the map and the returned list hold two entries: A, from the first result,
                // and B. The list keeps the gateway's order and is encoded as maps for Flutter.
                for (ArgoGwNetWifiScanResult singleArgoGwNetWifiScanResult : argoGwNetWifiScanResults) {
                    if (!this.argoGwNetWifiScanResultMap.containsKey(singleArgoGwNetWifiScanResult.getSsid())) {
                        this.argoGwNetWifiScanResultMap.put(singleArgoGwNetWifiScanResult.getSsid(), singleArgoGwNetWifiScanResult);
                        argoWifiScanResults.add(new ArgoGwNetWifiScanResultEncoder(singleArgoGwNetWifiScanResult).toMap());
                    }
                }
                return new SuccessResult(argoWifiScanResults);
            }
        } catch (InterruptedException | ArgoGatewayIoException e) {
            Log.w(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(
                    ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                    e.getMessage(),
                    null);
        }
    }

    private IMethodResult setNetInterfaceCfg(MethodCall call) {
        try {
            this.setArgoGwNetWifiInterfaceInfo();
            if (this.argoGwNetWifiInterfaceInfo == null) {
                var errorMessage = "argoGwNetWifiInterfaceInfo is null";
                Log.w(LOG_TAG, errorMessage);
                return new ErrorResult(
                        ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                        errorMessage,
                        null);
            } else {
                // The ssid must match an entry from the last scan read; the passphrase is used
                // only for WPA-type networks.
                var ssid = (String) call.argument("ssid");
                var pwd = (String) call.argument("passphrase");
                ArgoGwNetWifiScanResult argoGwNetWifiScanResultTarget = null;
                // Linear search over the cached results using exact, case-sensitive String.equals
                // on the SSID.
                for (ArgoGwNetWifiScanResult argoGwNetWifi : this.argoGwNetWifiScanResultMap.values()) {
                    if (argoGwNetWifi.getSsid().equals(ssid)) {
                        argoGwNetWifiScanResultTarget = argoGwNetWifi;
                        break;
                    }
                }
                // No match means the network was not in the last scan read, or no scan has been
                // read since the gateway changed, so nothing is sent to the gateway.
                if (argoGwNetWifiScanResultTarget == null) {
                    var errorMessage = "ArgoGwNetWifiScanResult not found";
                    Log.w(LOG_TAG, errorMessage);
                    return new ErrorResult(
                            ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                            errorMessage,
                            null);
                }

                ArgoGwNetWifiWpaSecurityType wpaSecurityType = null;
                // WPA2 is tested before WPA because every string containing "WPA2" also contains
                // "WPA". For example, "[WPA2-PSK-CCMP]" gives WPA2_PSK, "[WPA-PSK-TKIP]" gives
                // WPA_PSK, and a string with neither, such as "[ESS]", gives NONE.
                if (argoGwNetWifiScanResultTarget.getCapabilities().contains("WPA2")) {
                    wpaSecurityType = ArgoGwNetWifiWpaSecurityType.WPA2_PSK;
                } else if (argoGwNetWifiScanResultTarget.getCapabilities().contains("WPA")) {
                    wpaSecurityType = ArgoGwNetWifiWpaSecurityType.WPA_PSK;
                } else {
                    wpaSecurityType = ArgoGwNetWifiWpaSecurityType.NONE;
                }
                // Builds the Wi-Fi settings through the SDK singleton's gateway model manager.
                // getInstanceOrNull must return an initialized SDK here, or the chain throws
                // NullPointerException.
                var wpaSettingsBuilder = ArgoSdk.getInstanceOrNull()
                        .getGatewayModelMgr()
                        .createNetWifiWpaSettingsBuilder();
                wpaSettingsBuilder.setSsid(ssid);
                wpaSettingsBuilder.setSecurityType(wpaSecurityType);
                // An open network gets no passphrase, so any passphrase argument is ignored when
                // the type is NONE.
                if (wpaSecurityType != ArgoGwNetWifiWpaSecurityType.NONE) {
                    wpaSettingsBuilder.setPassphrase(pwd);
                }
                var wpaSettings = wpaSettingsBuilder.build();
                // Binds the settings to the cached Wi-Fi interface by name before the whole
                // configuration is sent to the gateway.
                var netInterfaceCfg = ArgoSdk.getInstanceOrNull()
                        .getGatewayModelMgr()
                        .createNetInterfaceCfgBuilder()
                        .setIntfName(this.argoGwNetWifiInterfaceInfo.getName())
                        .setWifiWpaSettings(wpaSettings)
                        .build();
                this.argoConnectedGateway.setNetInterfaceCfg(netInterfaceCfg);
                return new SuccessResult(null);
            }
        } catch (InterruptedException | ArgoGatewayIoException e) {
            Log.w(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(
                    ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                    e.getMessage(),
                    null);
        }
    }

    private IMethodResult getArgoGwNetWifiWpaState() {
        try {
            this.setArgoGwNetWifiInterfaceInfo();
            if (this.argoGwNetWifiInterfaceInfo == null) {
                var errorMessage = "getArgoGwNetWifiWpaState is null";
                Log.w(LOG_TAG, errorMessage);
                return new ErrorResult(
                        ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                        "argoGwNetWifiInterfaceInfo is null",
                        null);
            } else {
                var argoGwNetWifiStatus = this.argoConnectedGateway.getNetWifiStatus(this.argoGwNetWifiInterfaceInfo.getName());
                // Sends the WPA state as its enum constant name, so Flutter receives a string.
                return new SuccessResult(argoGwNetWifiStatus.getWpaState().name());
            }
        } catch (InterruptedException | ArgoGatewayIoException e) {
            Log.w(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(
                    ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                    e.getMessage(),
                    null);
        }
    }

    private IMethodResult resetNetInterfaceCfg() {
        try {
            this.setArgoGwNetWifiInterfaceInfo();
            if (this.argoGwNetWifiInterfaceInfo == null) {
                var errorMessage = "argoGwNetWifiInterfaceInfo is null";
                Log.w(LOG_TAG, errorMessage);
                return new ErrorResult(
                        ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                        errorMessage,
                        null);
            } else {
                // Resetting applies the SDK's default Wi-Fi settings to the Wi-Fi interface
                // through the same setNetInterfaceCfg call used to join a network. The scan map is
                // neither consulted nor changed.
                var gatewayModelMgr = ArgoSdk.getInstanceOrNull().getGatewayModelMgr();
                var defaultNetWifiWpaSettings = gatewayModelMgr.getDefaultNetWifiWpaSettings();
                ArgoGwNetInterfaceCfg newNetInterfaceCfg = gatewayModelMgr.createNetInterfaceCfgBuilder()
                        .setIntfName(this.argoGwNetWifiInterfaceInfo.getName())
                        .setWifiWpaSettings(defaultNetWifiWpaSettings)
                        .build();
                this.argoConnectedGateway.setNetInterfaceCfg(newNetInterfaceCfg);
                return new SuccessResult(null);
            }
        } catch (InterruptedException | ArgoGatewayIoException e) {
            Log.w(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(
                    ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                    e.getMessage(),
                    null);
        }
    }

    private IMethodResult getCurrentSsid() {
        try {
            this.setArgoGwNetWifiInterfaceInfo();
            if (this.argoGwNetWifiInterfaceInfo == null) {
                var errorMessage = "argoGwNetWifiInterfaceInfo is null";
                Log.w(LOG_TAG, errorMessage);
                return new ErrorResult(
                        ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                        errorMessage,
                        null);
            } else {
                var argoGwNetWifiStatus = this.argoConnectedGateway.getNetWifiStatus(this.argoGwNetWifiInterfaceInfo.getName());
                // A status without network info gives a successful null SSID rather than an error.
                if (argoGwNetWifiStatus.getNetworkInfo() == null)
                    return new SuccessResult(null);
                else
                    return new SuccessResult(argoGwNetWifiStatus.getNetworkInfo().getSsid());
            }
        } catch (InterruptedException | ArgoGatewayIoException e) {
            Log.w(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(
                    ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                    e.getMessage(),
                    null);
        }
    }

    private IMethodResult login(MethodCall call) {
        try {
            // The password argument is passed to the gateway as received, and rejecting a wrong
            // value is left to the gateway.
            var password = (String) call.argument("password");
            this.argoConnectedGateway.performAuthLogin(password);
            return new SuccessResult(null);
        } catch (InterruptedException e) {
            return new ErrorResult(
                    ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                    e.getMessage(),
                    null
            );
        } catch (ArgoGatewayIoException e) {
            // Only the invalid-password failure code maps to Status_Code_Password_Error, which
            // lets Flutter tell a wrong password apart from other gateway failures; those all map
            // to the generic code.
            if (e.getFailureCode() == ArgoGatewayIoFailureCode.CMD_EC_AUTH_PASSWORD_INVALID) {
                return new ErrorResult(
                        ArgoAppErrorCode.Status_Code_Password_Error.name(),
                        e.getMessage(),
                        null
                );
            }

            return new ErrorResult(
                    ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                    e.getMessage(),
                    null
            );
        }
    }

    private IMethodResult logout() {
        try {
            // Logout needs no Wi-Fi interface, so it skips the interface lookup.
            this.argoConnectedGateway.performAuthLogout();
            return new SuccessResult(null);
        } catch (InterruptedException | ArgoGatewayIoException e) {
            Log.w(LOG_TAG, e.getMessage(), e);
            return new ErrorResult(
                    ArgoAppErrorCode.Status_Code_Generic_ERR_RPY.name(),
                    e.getMessage(),
                    null);
        }

    }

    // #endregion
}
