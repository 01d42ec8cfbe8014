/*
 * Encodes extended user options as five boolean flags read from the held ArgoUserOptionsExt.
 * ArgoUserEncoder adds the result only when the user has extended options, so unlike
 * ArgoUserOptionsEncoder there is no all-false default.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.user;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptionsExt;

import java.util.HashMap;

public class ArgoUserOptionsExtEncoder implements IArgoModelFlutterEncoder {

    private ArgoUserOptionsExt argoUserOptionsExt;

    public ArgoUserOptionsExtEncoder(ArgoUserOptionsExt argoUserOptionsExt) {
        this.argoUserOptionsExt = argoUserOptionsExt;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> ret = new HashMap<>();

        // Each value is copied straight from the getter whose name matches its key.
        ret.put("isOpenInhibitionEnabled", this.argoUserOptionsExt.isOpenInhibitionEnabled());
        ret.put("isOpenInhibitionCapability", this.argoUserOptionsExt.isOpenInhibitionCapability());
        ret.put("isLogReadInhibitionEnabled", this.argoUserOptionsExt.isLogReadInhibitionEnabled());
        ret.put("isCfgParamWriteInhibitionEnabled", this.argoUserOptionsExt.isCfgParamWriteInhibitionEnabled());
        ret.put("isUserWlFullAdminInhibitionEnabled", this.argoUserOptionsExt.isUserWlFullAdminInhibitionEnabled());

        return ret;
    }
}
