/*
 * Flattens the held ArgoVfuProfile into a string-keyed HashMap for the Flutter side, with the
 * enabled flag, the validity value, and the validity time unit as the string returned by name().
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.vfu;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;

import java.util.HashMap;

public class ArgoVfuProfileEncoder implements IArgoModelFlutterEncoder {
    private ArgoVfuProfile argoVfuProfile;

    public ArgoVfuProfileEncoder(final ArgoVfuProfile argoVfuProfile){
        this.argoVfuProfile = argoVfuProfile;
    }

    @Override
    public HashMap<String, Object> toMap() {
        // A new map is built and the profile is read again on every call.
        final HashMap<String, Object> map = new HashMap<>();
        map.put("isEnabled", argoVfuProfile.isEnabled());
        map.put("validityTimeUnit", argoVfuProfile.getValidityTimeUnit().name());
        map.put("validityValue", argoVfuProfile.getValidityValue());
        return map;
    }
}
