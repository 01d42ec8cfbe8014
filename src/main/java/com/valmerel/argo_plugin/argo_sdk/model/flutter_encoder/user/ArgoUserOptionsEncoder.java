/*
 * Encodes user options as seven boolean flags. toMap reads them from the held ArgoUserOptions,
 * while getDefault sets every one to false. ArgoUserEncoder calls getDefault when a user has no
 * options.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.user;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;

import java.util.HashMap;

public class ArgoUserOptionsEncoder implements IArgoModelFlutterEncoder {

    private ArgoUserOptions argoUserOptions;

    public ArgoUserOptionsEncoder(ArgoUserOptions argoUserOptions) {
        this.argoUserOptions = argoUserOptions;
    }

    /**
     * Produces the same seven keys as toMap, all false. It never reads the field, so it works on
     * an encoder built with null. When adding a flag, keep the two key sets in step.
     */
    public HashMap<String, Object> getDefault() {

        HashMap<String, Object> ret = new HashMap<>();

        ret.put("isMasterLoginEnabled", false);
        ret.put("isOverwritePrivacyEnabled", false);
        ret.put("isPrivacyCapability", false);
        ret.put("isTogglePassageModeEnabled", false);
        ret.put("isPassageModeCapability", false);
        ret.put("isVipEnabled", false);
        ret.put("isVipPlusEnabled", false);

        return ret;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> ret = new HashMap<>();

        ret.put("isMasterLoginEnabled", this.argoUserOptions.isMasterLoginEnabled());
        ret.put("isOverwritePrivacyEnabled", this.argoUserOptions.isOverwritePrivacyEnabled());
        ret.put("isPrivacyCapability", this.argoUserOptions.isPrivacyCapability());
        ret.put("isTogglePassageModeEnabled", this.argoUserOptions.isTogglePassageModeEnabled());
        ret.put("isPassageModeCapability", this.argoUserOptions.isPassageModeCapability());
        ret.put("isVipEnabled", this.argoUserOptions.isVipEnabled());
        ret.put("isVipPlusEnabled", this.argoUserOptions.isVipPlusEnabled());

        return ret;
    }
}
