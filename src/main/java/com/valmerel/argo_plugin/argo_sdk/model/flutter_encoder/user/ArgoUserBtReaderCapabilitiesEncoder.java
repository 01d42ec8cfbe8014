/*
 * Reads the three capability flags from the wrapped ArgoUserBtReaderCapabilities into a new
 * HashMap each time toMap runs.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.user;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserBtReaderCapabilities;

import java.util.HashMap;

/**
 * Encodes what a BT reader supports, one boolean per input kind.
 */
public class ArgoUserBtReaderCapabilitiesEncoder implements IArgoModelFlutterEncoder {

    private ArgoUserBtReaderCapabilities argoUserBtReaderCapabilities;

    public ArgoUserBtReaderCapabilitiesEncoder(ArgoUserBtReaderCapabilities argoUserBtReaderCapabilities) {
        this.argoUserBtReaderCapabilities = argoUserBtReaderCapabilities;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> ret = new HashMap<>();

        // Each key is spelled exactly like its getter, so adding a capability means one more
        // getter call and key here; the wrapped object must be non-null or toMap throws
        // NullPointerException.
        ret.put("isPinSupported", this.argoUserBtReaderCapabilities.isPinSupported());
        ret.put("isFingerprintSupported", this.argoUserBtReaderCapabilities.isFingerprintSupported());
        ret.put("isRfidSupported", this.argoUserBtReaderCapabilities.isRfidSupported());

        return ret;
    }
}
