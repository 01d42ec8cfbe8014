/*
 * Reads five boolean flags that control open, log-read, configuration-write and whitelist-admin
 * inhibition, and builds the SDK's extended user options from them. ArgoUserBuilder calls it only
 * when the map's hasOptionsExt flag is true.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.user;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.IArgoModelFlutterBuilder;
import com.valmerel.droid.argo.sdk.ArgoSdk;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptionsExt;

import java.util.HashMap;

public class ArgoUserOptionsExtBuilder implements IArgoModelFlutterBuilder<ArgoUserOptionsExt> {

    @Override
    public ArgoUserOptionsExt toArgoObj(HashMap<String, Object> map) {
        // All five keys must hold Boolean values, because each cast unboxes and fails on null or
        // on another type.
        boolean isOpenInhibitionEnabled = (boolean) map.get("isOpenInhibitionEnabled");
        boolean isOpenInhibitionCapability = (boolean) map.get("isOpenInhibitionCapability");
        boolean isLogReadInhibitionEnabled = (boolean) map.get("isLogReadInhibitionEnabled");
        boolean isCfgParamWriteInhibitionEnabled = (boolean) map.get("isCfgParamWriteInhibitionEnabled");
        boolean isUserWlFullAdminInhibitionEnabled = (boolean) map.get("isUserWlFullAdminInhibitionEnabled");
        // The capability setter runs before the enabled setter here, although the values were read
        // in the opposite order; each value still reaches its matching setter.
        return ArgoSdk.getInstanceOrNull()
                .getModelMgr()
                .createUserOptionsExtBuilder()
                .setOpenInhibitionCapability(isOpenInhibitionCapability)
                .setOpenInhibitionEnabled(isOpenInhibitionEnabled)
                .setLogReadInhibitionEnabled(isLogReadInhibitionEnabled)
                .setCfgParamWriteInhibitionEnabled(isCfgParamWriteInhibitionEnabled)
                .setUserWlFullAdminInhibitionEnabled(isUserWlFullAdminInhibitionEnabled)
                .build();
    }
}
