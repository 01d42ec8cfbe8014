/*
 * Produces ArgoUserExtraPinOptions in one of two ways: from a map holding two boolean flags, or as
 * defaults with both flags false. ArgoUserBuilder uses the defaults when a user has an extra PIN
 * but no explicit options.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.user;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.IArgoModelFlutterBuilder;
import com.valmerel.droid.argo.sdk.ArgoSdk;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserExtraPinOptions;

import java.util.HashMap;

public class ArgoUserExtraPinOptionsBuilder implements IArgoModelFlutterBuilder<ArgoUserExtraPinOptions> {
    @Override
    public ArgoUserExtraPinOptions toArgoObj(HashMap<String, Object> map) {
        // Both keys must hold Boolean values, because the cast to primitive unboxes them.
        boolean isRequiredForOpen = (boolean) map.get("isRequiredForOpen");
        boolean isRequiredForLogin = (boolean) map.get("isRequiredForLogin");

        return ArgoSdk.getInstanceOrNull()
                .getModelMgr()
                .createUserExtraPinOptionsBuilder()
                .setRequiredForOpen(isRequiredForOpen)
                .setRequiredForLogin(isRequiredForLogin)
                .build();
    }

    /**
     * These defaults require the extra PIN neither for opening nor for login.
     */
    public ArgoUserExtraPinOptions getDefaultArgoUserExtraPin() {
        return ArgoSdk.getInstanceOrNull()
                .getModelMgr()
                .createUserExtraPinOptionsBuilder()
                .setRequiredForOpen(false)
                .setRequiredForLogin(false)
                .build();
    }
}
