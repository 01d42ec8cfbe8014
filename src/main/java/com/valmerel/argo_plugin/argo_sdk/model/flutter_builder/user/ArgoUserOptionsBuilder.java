package com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.user;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.IArgoModelFlutterBuilder;
import com.valmerel.droid.argo.sdk.ArgoSdk;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;

import java.util.HashMap;

/**
 * Builds the user options from seven flags, which the Dart side sends with an "is" prefix.
 */
public class ArgoUserOptionsBuilder implements IArgoModelFlutterBuilder<ArgoUserOptions> {

    @Override
    public ArgoUserOptions toArgoObj(HashMap<String, Object> obj) {

        // Each key must be present with a Boolean, because the primitive cast throws on null.
        boolean masterLoginEnabled = (boolean) obj.get("isMasterLoginEnabled");
        boolean overwritePrivacyEnabled = (boolean) obj.get("isOverwritePrivacyEnabled");
        boolean isPrivacyCapability = (boolean) obj.get("isPrivacyCapability");
        boolean togglePassageModeEnabled = (boolean) obj.get("isTogglePassageModeEnabled");
        boolean isPassageModeCapability = (boolean) obj.get("isPassageModeCapability");
        boolean vipEnabled = (boolean) obj.get("isVipEnabled");
        boolean vipPlusEnabled = (boolean) obj.get("isVipPlusEnabled");

        // Each value goes to the setter of the same name, so renaming a key on one side breaks
        // only that flag.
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
