/*
 * Encodes which user features are supported as six flags. The flags are passed one by one to the
 * constructor rather than read from an SDK model object, and toMap copies each to a key of the
 * same name.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.user;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;

import java.util.HashMap;

public class ArgoUserSupportedOptionsEncoder implements IArgoModelFlutterEncoder {

    /**
     * The fields are boxed Booleans, so any of them may be null. In that case toMap stores a null
     * value under the key rather than false.
     */
    private Boolean isOptionOverridePrivacySupported;
    private Boolean isOptionMasterLoginSupported;
    private Boolean isBtUserPublicKeySupported;
    private Boolean isTimeProfileSupported;
    private Boolean isVfuProfileSupported;
    private Boolean isOptionTogglePassageModeSupported;

    /**
     * The arguments are positional and all of the same type, so a swapped pair still compiles.
     * Their order is override privacy, master login, BtUserPublicKey, time profile, Vfu profile,
     * then toggle passage mode.
     */
    public ArgoUserSupportedOptionsEncoder(Boolean isOptionOverridePrivacySupported, Boolean isOptionMasterLoginSupported, Boolean isBtUserPublicKeySupported, Boolean isTimeProfileSupported, Boolean isVfuProfileSupported, Boolean isOptionTogglePassageModeSupported) {
        this.isOptionOverridePrivacySupported = isOptionOverridePrivacySupported;
        this.isOptionMasterLoginSupported = isOptionMasterLoginSupported;
        this.isBtUserPublicKeySupported = isBtUserPublicKeySupported;
        this.isTimeProfileSupported = isTimeProfileSupported;
        this.isVfuProfileSupported = isVfuProfileSupported;
        this.isOptionTogglePassageModeSupported = isOptionTogglePassageModeSupported;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> ret = new HashMap<>();

        ret.put("isOptionOverridePrivacySupported", this.isOptionOverridePrivacySupported);
        ret.put("isOptionMasterLoginSupported", this.isOptionMasterLoginSupported);
        ret.put("isBtUserPublicKeySupported", this.isBtUserPublicKeySupported);
        ret.put("isTimeProfileSupported", this.isTimeProfileSupported);
        ret.put("isVfuProfileSupported", this.isVfuProfileSupported);
        ret.put("isOptionTogglePassageModeSupported", this.isOptionTogglePassageModeSupported);
        return ret;
    }
}
