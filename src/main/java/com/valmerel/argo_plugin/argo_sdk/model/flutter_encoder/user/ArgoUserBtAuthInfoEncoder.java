/*
 * Encodes an ArgoUserBtAuthInfo as a map. The map holds the options map from
 * ArgoUserOptionsEncoder and two extra-PIN flags, plus the extra-PIN options map from
 * ArgoUserExtraPinOptionsEncoder when those options exist.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.user;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserBtAuthInfo;

import java.util.HashMap;

public class ArgoUserBtAuthInfoEncoder implements IArgoModelFlutterEncoder {

    private ArgoUserBtAuthInfo argoUserBtAuthInfo;

    public ArgoUserBtAuthInfoEncoder(ArgoUserBtAuthInfo argoUserBtAuthInfo) {
        this.argoUserBtAuthInfo = argoUserBtAuthInfo;
    }

    @Override
    public HashMap<String, Object> toMap() {
        ArgoUserOptionsEncoder optionsEncoder = new ArgoUserOptionsEncoder(argoUserBtAuthInfo.getOptions());
        ArgoUserExtraPinOptionsEncoder extraPinOptionsEncoder = new ArgoUserExtraPinOptionsEncoder(argoUserBtAuthInfo.getExtraPinOptions());

        HashMap<String, Object> ret = new HashMap<>();
        ret.put("options", optionsEncoder.toMap());
        ret.put("hasExtraPin", argoUserBtAuthInfo.hasExtraPin());
        ret.put("hasExtraPinOptions", argoUserBtAuthInfo.hasExtraPinOptions());
        // The extra-PIN encoder is built in every case, but its toMap runs only when
        // hasExtraPinOptions is true. Without options the "extraPinOptions" key is absent, so
        // readers should check "hasExtraPinOptions" first.
        if (argoUserBtAuthInfo.hasExtraPinOptions()) {
            ret.put("extraPinOptions", extraPinOptionsEncoder.toMap());
        }
        return ret;
    }
}
