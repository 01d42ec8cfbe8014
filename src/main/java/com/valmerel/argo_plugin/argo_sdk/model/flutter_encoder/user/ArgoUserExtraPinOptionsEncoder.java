/*
 * Reads the two PIN flags from the wrapped ArgoUserExtraPinOptions into a new HashMap on every
 * toMap call.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.user;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserExtraPinOptions;

import java.util.HashMap;

/**
 * Encodes the extra PIN options under the keys that ArgoUserExtraPinOptionsBuilder reads back.
 */
public class ArgoUserExtraPinOptionsEncoder implements IArgoModelFlutterEncoder {

    private ArgoUserExtraPinOptions argoUserExtraPinOptions;

    public ArgoUserExtraPinOptionsEncoder(ArgoUserExtraPinOptions argoUserExtraPinOptions) {
        this.argoUserExtraPinOptions = argoUserExtraPinOptions;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> ret = new HashMap<>();

        // The map is built fresh and holds only Boolean values, so a caller may change it without
        // touching the options; these key spellings must stay as they are for the code that reads
        // them back.
        ret.put("isRequiredForOpen", this.argoUserExtraPinOptions.isRequiredForOpen());
        ret.put("isRequiredForLogin", this.argoUserExtraPinOptions.isRequiredForLogin());

        return ret;
    }
}
