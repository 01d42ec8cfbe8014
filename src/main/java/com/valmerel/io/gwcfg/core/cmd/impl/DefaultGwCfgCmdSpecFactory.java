/*
 * Builds one DefaultGwCfgCmdSpec per supported gateway command, pairing the command's name string
 * with new codec instances for its payloads. Each call constructs new codecs and a new spec. Calls
 * share nothing except the two null constants that mark an absent payload. Request codecs are
 * passed as JSON object codecs directly. Response object codecs are wrapped in
 * SimpleGwCfgJsonObjectCodecAdapter to fit the spec's ISimpleCodec<O, Object> slot. Response array
 * codecs are passed unwrapped.
 */
package com.valmerel.io.gwcfg.core.cmd.impl;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.io.gwcfg.core.cmd.GwCfgEmpty;
import com.valmerel.io.gwcfg.core.cmd.IGwCfgCmdSpecFactory;
import com.valmerel.io.gwcfg.core.model.auth.codec.GwCfgAuthLoginRequestJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.auth.codec.GwCfgAuthPwdChangeRequestJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.auth.codec.GwCfgAuthStateJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.codec.impl.SimpleGwCfgJsonObjectCodecAdapter;
import com.valmerel.io.gwcfg.core.model.codec.impl.SimpleGwCfgJsonStringJsonArrayCodec;
import com.valmerel.io.gwcfg.core.model.network.codec.GwCfgNetInterfaceCfgJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.network.codec.GwCfgNetInterfaceInfoJsonArrayCodec;
import com.valmerel.io.gwcfg.core.model.network.codec.GwCfgNetInterfaceNameJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.network.codec.GwCfgNetWifiScanResultJsonArrayCodec;
import com.valmerel.io.gwcfg.core.model.network.codec.GwCfgNetWifiStatusJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.system.codec.GwCfgSysBackendInfoJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.system.codec.GwCfgSysDeviceInfoJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.system.codec.GwCfgSysTimeInfoJsonObjectCodec;
import com.valmerel.io.gwcfg.core.model.system.codec.GwCfgSysTimeSetRequestJsonObjectCodec;

public final class DefaultGwCfgCmdSpecFactory implements IGwCfgCmdSpecFactory {

    /**
     * These typed nulls make the diamond in new DefaultGwCfgCmdSpec<> infer GwCfgEmpty for the
     * missing side. Passing them makes the spec's has...Payload methods return false for that
     * direction.
     */
    protected static final IGwCfgJsonObjectCodec<GwCfgEmpty> NO_REQUEST_PAYLOAD_CODEC = null;
    protected static final ISimpleCodec<GwCfgEmpty, Object> NO_RESPONSE_PAYLOAD_CODEC = null;

    @Override

    public final DefaultGwCfgCmdSpec createCoreGetSupportedCommandsCmdSpec() {

        // The command list response is a JSON array of strings, so its codec goes into the
        // response slot without an adapter.
        SimpleGwCfgJsonStringJsonArrayCodec coreGetSupportedCommandsResponsePayloadCodec = new SimpleGwCfgJsonStringJsonArrayCodec();

        return new DefaultGwCfgCmdSpec<>("core.getSupportedCommands", NO_REQUEST_PAYLOAD_CODEC, coreGetSupportedCommandsResponsePayloadCodec);
    }

    @Override

    public final DefaultGwCfgCmdSpec createAuthLoginCmdSpec() {

        GwCfgAuthLoginRequestJsonObjectCodec authLoginRequestPayloadCodec = new GwCfgAuthLoginRequestJsonObjectCodec();

        // Login carries only a request payload. On this spec getResponsePayloadCodec throws and
        // hasResponsePayload is false.
        return new DefaultGwCfgCmdSpec<>("auth.login", authLoginRequestPayloadCodec, NO_RESPONSE_PAYLOAD_CODEC);
    }

    @Override

    public final DefaultGwCfgCmdSpec createAuthLogoutCmdSpec() {

        // Neither direction has a payload, so both codec getters on this spec throw
        // IllegalStateException.
        return new DefaultGwCfgCmdSpec<>("auth.logout", NO_REQUEST_PAYLOAD_CODEC, NO_RESPONSE_PAYLOAD_CODEC);
    }

    @Override

    public final DefaultGwCfgCmdSpec createAuthGetStateCmdSpec() {

        GwCfgAuthStateJsonObjectCodec authGetStateResponsePayloadCodec = new GwCfgAuthStateJsonObjectCodec();

        // The name string, not the method name, identifies the command; here it is auth.state. Its
        // object codec is wrapped to fit the response slot.
        return new DefaultGwCfgCmdSpec<>("auth.state", NO_REQUEST_PAYLOAD_CODEC, new SimpleGwCfgJsonObjectCodecAdapter<>(authGetStateResponsePayloadCodec));
    }

    @Override

    public final DefaultGwCfgCmdSpec createAuthChangePasswordCmdSpec() {

        GwCfgAuthPwdChangeRequestJsonObjectCodec authChangePasswordRequestPayloadCodec = new GwCfgAuthPwdChangeRequestJsonObjectCodec();

        // Like login, only the request carries data, here the old and new password.
        return new DefaultGwCfgCmdSpec<>("auth.changePassword", authChangePasswordRequestPayloadCodec, NO_RESPONSE_PAYLOAD_CODEC);
    }

    @Override

    public final DefaultGwCfgCmdSpec createSystemGetBackendInfoCmdSpec() {

        GwCfgSysBackendInfoJsonObjectCodec systemGetBackendInfoResponsePayloadCodec = new GwCfgSysBackendInfoJsonObjectCodec();

        return new DefaultGwCfgCmdSpec<>("system.getBackendInfo", NO_REQUEST_PAYLOAD_CODEC, new SimpleGwCfgJsonObjectCodecAdapter<>(systemGetBackendInfoResponsePayloadCodec));
    }

    @Override

    public final DefaultGwCfgCmdSpec createSystemGetDeviceInfoCmdSpec() {

        GwCfgSysDeviceInfoJsonObjectCodec systemGetDeviceInfoResponsePayloadCodec = new GwCfgSysDeviceInfoJsonObjectCodec();

        return new DefaultGwCfgCmdSpec<>("system.getDeviceInfo", NO_REQUEST_PAYLOAD_CODEC, new SimpleGwCfgJsonObjectCodecAdapter<>(systemGetDeviceInfoResponsePayloadCodec));
    }

    @Override

    public final DefaultGwCfgCmdSpec createSystemGetTimeCmdSpec() {

        GwCfgSysTimeInfoJsonObjectCodec systemGetTimeResponsePayloadCodec = new GwCfgSysTimeInfoJsonObjectCodec();

        return new DefaultGwCfgCmdSpec<>("system.getTime", NO_REQUEST_PAYLOAD_CODEC, new SimpleGwCfgJsonObjectCodecAdapter<>(systemGetTimeResponsePayloadCodec));
    }

    @Override

    public final DefaultGwCfgCmdSpec createSystemTriggerRebootCmdSpec() {

        // Reboot, like logout, passes both null constants.
        return new DefaultGwCfgCmdSpec<>("system.triggerReboot", NO_REQUEST_PAYLOAD_CODEC, NO_RESPONSE_PAYLOAD_CODEC);
    }

    @Override

    public final DefaultGwCfgCmdSpec createSystemSetTimeCmdSpec() {

        // The request and response use different models here. The response reuses the same time
        // info codec type as system.getTime, wrapped the same way.
        GwCfgSysTimeSetRequestJsonObjectCodec systemTimeSetRequestPayloadCodec = new GwCfgSysTimeSetRequestJsonObjectCodec();
        GwCfgSysTimeInfoJsonObjectCodec systemTimeSetResponsePayloadCodec = new GwCfgSysTimeInfoJsonObjectCodec();

        return new DefaultGwCfgCmdSpec<>("system.setTime", systemTimeSetRequestPayloadCodec, new SimpleGwCfgJsonObjectCodecAdapter<>(systemTimeSetResponsePayloadCodec));
    }

    @Override

    public final DefaultGwCfgCmdSpec createNetworkGetInterfacesCmdSpec() {

        GwCfgNetInterfaceInfoJsonArrayCodec getInterfacesResponsePayloadCodec = new GwCfgNetInterfaceInfoJsonArrayCodec();

        // The interface list is an array codec, so it is passed directly as the response codec
        // with no adapter.
        return new DefaultGwCfgCmdSpec<>("network.getInterfaces", NO_REQUEST_PAYLOAD_CODEC, getInterfacesResponsePayloadCodec);
    }

    @Override

    public final DefaultGwCfgCmdSpec createNetworkWifiTriggerScanCmdSpec() {

        // Each of the three Wi-Fi commands takes an interface name as its request, but each builds
        // its own codec instance.
        GwCfgNetInterfaceNameJsonObjectCodec wifiTriggerScanRequestPayloadCodec = new GwCfgNetInterfaceNameJsonObjectCodec();

        return new DefaultGwCfgCmdSpec<>("network.triggerWifiScan", wifiTriggerScanRequestPayloadCodec, NO_RESPONSE_PAYLOAD_CODEC);
    }

    @Override

    public final DefaultGwCfgCmdSpec createNetworkWifiGetScanResultsCmdSpec() {

        GwCfgNetInterfaceNameJsonObjectCodec wifiGetScanResultsRequestPayloadCodec = new GwCfgNetInterfaceNameJsonObjectCodec();
        GwCfgNetWifiScanResultJsonArrayCodec wifiGetScanResultsResponsePayloadCodec = new GwCfgNetWifiScanResultJsonArrayCodec();

        // Both codecs are passed as they are: the request is an object codec and the response is
        // an array codec.
        return new DefaultGwCfgCmdSpec<>("network.getWifiScanResults", wifiGetScanResultsRequestPayloadCodec, wifiGetScanResultsResponsePayloadCodec);
    }

    @Override

    public final DefaultGwCfgCmdSpec createNetworkWifiGetStatusCmdSpec() {

        GwCfgNetInterfaceNameJsonObjectCodec wifiGetStatusRequestPayloadCodec = new GwCfgNetInterfaceNameJsonObjectCodec();
        GwCfgNetWifiStatusJsonObjectCodec wifiGetStatusResponsePayloadCodec = new GwCfgNetWifiStatusJsonObjectCodec();

        // Unlike the scan results, the Wi-Fi status is a JSON object, so its response codec needs
        // the adapter.
        return new DefaultGwCfgCmdSpec<>("network.getWifiStatus", wifiGetStatusRequestPayloadCodec, new SimpleGwCfgJsonObjectCodecAdapter<>(wifiGetStatusResponsePayloadCodec));
    }

    @Override

    public final DefaultGwCfgCmdSpec createNetworkSetInterfaceCfgCmdSpec() {

        GwCfgNetInterfaceCfgJsonObjectCodec setInterfaceCfgRequestPayloadCodec = new GwCfgNetInterfaceCfgJsonObjectCodec();

        // The wire name is network.setCfg even though the method says SetInterfaceCfg. The command
        // has a request payload and no response payload.
        return new DefaultGwCfgCmdSpec<>("network.setCfg", setInterfaceCfgRequestPayloadCodec, NO_RESPONSE_PAYLOAD_CODEC);
    }
}
