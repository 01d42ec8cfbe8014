/*
 * Copies seven boolean flags from the map into the SDK's user options builder, one setter per key,
 * and returns the built options. ArgoUserBuilder calls it for the required "argoUserOptions" map.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.user;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.IArgoModelFlutterBuilder;
import com.valmerel.droid.argo.sdk.ArgoSdk;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;

import java.util.HashMap;

public class ArgoUserOptionsBuilder implements IArgoModelFlutterBuilder<ArgoUserOptions> {

    @Override
    public ArgoUserOptions toArgoObj(HashMap<String, Object> map) {

        // Each cast unboxes, so every one of the seven keys must be present with a Boolean value.
        // A null value throws NullPointerException and a value of another type throws
        // ClassCastException.
        boolean masterLoginEnabled = (boolean) map.get("isMasterLoginEnabled");
        boolean overwritePrivacyEnabled = (boolean) map.get("isOverwritePrivacyEnabled");
        boolean isPrivacyCapability = (boolean) map.get("isPrivacyCapability");
        boolean togglePassageModeEnabled = (boolean) map.get("isTogglePassageModeEnabled");
        boolean isPassageModeCapability = (boolean) map.get("isPassageModeCapability");
        boolean vipEnabled = (boolean) map.get("isVipEnabled");
        boolean vipPlusEnabled = (boolean) map.get("isVipPlusEnabled");

        return ArgoSdk.getInstanceOrNull()
                .getModelMgr()
                .createUserOptionsBuilder()
                .setMasterLoginEnabled(masterLoginEnabled)
                .setOverwritePrivacyEnabled(overwritePrivacyEnabled)
                .setPrivacyCapability(isPrivacyCapability)
                .setTogglePassageModeEnabled(togglePassageModeEnabled)
                .setPassageModeCapability(isPassageModeCapability)
                .setVipEnabled(vipEnabled)
                .setVipPlusEnabled(vipPlusEnabled)
                .build();
    }
}
