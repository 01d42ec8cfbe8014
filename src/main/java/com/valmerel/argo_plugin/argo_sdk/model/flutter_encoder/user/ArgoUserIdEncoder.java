/*
 * Encodes a user id as its type name, an optional subtype name and the uuidInfo value unchanged.
 * ArgoUserEncoder nests the result under "argoUserId".
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.user;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;

import java.util.HashMap;

public class ArgoUserIdEncoder implements IArgoModelFlutterEncoder {

    private ArgoUserId argoUserId;

    public ArgoUserIdEncoder(ArgoUserId argoUserId) {
        this.argoUserId = argoUserId;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> ret = new HashMap<>();

        ret.put("argoUserType", this.argoUserId.getType().name());
        ret.put("hasSubType", this.argoUserId.hasSubType());
        // The subType key is added only when hasSubType is true and is absent otherwise.
        if (this.argoUserId.hasSubType()) {
            ret.put("subType", this.argoUserId.getSubType().name());
        }
        ret.put("uuidInfo", this.argoUserId.getUuidInfo());

        return ret;
    }
}
