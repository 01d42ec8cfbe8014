/*
 * Turns a string-keyed map into an ArgoUser through the SDK's user builder. Nested maps go to the
 * sibling builders for the id, options, extra pin options, time profile, VFU profile and extended
 * options. Boolean "has…" flags in the map decide which optional keys are read and which setters
 * are called. Fingerprint template data does not come from the map: it comes from a field that
 * must be set through setArgoFpTemplateUserDataExt before toArgoObj is called.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.user;

import com.valmerel.argo_plugin.ArgoPluginUtils;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.IArgoModelFlutterBuilder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.tp.ArgoTimeProfileBuilder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.vfu.ArgoVfuProfileBuilder;
import com.valmerel.droid.argo.sdk.ArgoSdk;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserDataExt;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserExtraPinOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptionsExt;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;

import java.util.HashMap;

public class ArgoUserBuilder implements IArgoModelFlutterBuilder<ArgoUser> {

    /**
     * Optional input kept outside the map; when it is non-null at the time of toArgoObj, it is
     * converted with toFpTemplateUserData and attached to the user.
     */
    private ArgoFpTemplateUserDataExt argoFpTemplateUserDataExt;

    public ArgoUserBuilder() {
    }

    public ArgoFpTemplateUserDataExt getArgoFpTemplateUserDataExt() {
        return argoFpTemplateUserDataExt;
    }

    public void setArgoFpTemplateUserDataExt(ArgoFpTemplateUserDataExt argoFpTemplateUserDataExt) {
        this.argoFpTemplateUserDataExt = argoFpTemplateUserDataExt;
    }

    @Override
    public ArgoUser toArgoObj(HashMap<String, Object> map) {
        // Refers to the same object as this; the fingerprint data is read through it near the end.
        final ArgoUserBuilder selfInstance = this;

        // The id map is always read, so the "argoUserId" key is required.
        HashMap<String, Object> argoUserIdMap = (HashMap<String, Object>) map.get("argoUserId");
        ArgoUserId argoUserId = new ArgoUserIdBuilder().toArgoObj(argoUserIdMap);

        HashMap<String, Object> argoUserOptionsMap = (HashMap<String, Object>) map.get("argoUserOptions");
        ArgoUserOptions argoUserOptions = new ArgoUserOptionsBuilder().toArgoObj(argoUserOptionsMap);

        // Each "has…" flag is unboxed from the map, so every flag key read here and below must
        // hold a Boolean; a missing key fails on unboxing.
        boolean hasExtraPinOptions = (Boolean) map.get("hasExtraPinOptions");
        ArgoUserExtraPinOptions argoUserExtraPinOption = null;
        if (hasExtraPinOptions) {
            HashMap<String, Object> argoUserExtraPinOptionsMap = (HashMap<String, Object>) map.get("extraPinOptions");
            argoUserExtraPinOption = new ArgoUserExtraPinOptionsBuilder().toArgoObj(argoUserExtraPinOptionsMap);
        } else {
            // With no explicit options but an extra PIN present, default options are substituted
            // and the flag is forced true so the options are attached further down. For example,
            // hasExtraPinOptions=false and hasExtraPin=true gives options with both
            // required-for-open and required-for-login false.
            if ((Boolean) map.get("hasExtraPin")) {
                hasExtraPinOptions = true;
                argoUserExtraPinOption = new ArgoUserExtraPinOptionsBuilder().getDefaultArgoUserExtraPin();
            }
        }

        boolean hasTimeProfile = (Boolean) map.get("hasTimeProfile");
        ArgoTimeProfile argoTimeProfile = null;
        if (hasTimeProfile) {
            HashMap<String, Object> argoTimeProfileMap = (HashMap<String, Object>) map.get("timeProfile");
            argoTimeProfile = new ArgoTimeProfileBuilder().toArgoObj(argoTimeProfileMap);
        }

        boolean hasVfuProfile = (Boolean) map.get("hasVfuProfile");
        ArgoVfuProfile argoVfuProfile = null;
        if (hasVfuProfile) {
            HashMap<String, Object> argoVfuProfileMap = (HashMap<String, Object>) map.get("vfuProfile");
            argoVfuProfile = new ArgoVfuProfileBuilder().toArgoObj(argoVfuProfileMap);
        }

        // The description goes through toString, so any non-null value is accepted as text.
        ArgoUser.Builder argoUserBuilder = ArgoSdk.getInstanceOrNull()
                .getModelMgr()
                .createUserBuilder(argoUserId)
                .setDescription(map.get("description").toString());

        argoUserBuilder.setOptions(argoUserOptions);

        if ((Boolean) map.get("hasPublicKey")) {
            // The key arrives as a hex string and is converted to bytes by the plugin utility.
            argoUserBuilder.setPublicKey(ArgoPluginUtils.hexStringToByteArray(map.get("publicKey").toString()));
        }

        if ((Boolean) map.get("hasExtraPin")) {
            argoUserBuilder.setExtraPin(map.get("extraPin").toString());
        }

        // This may be true even when the map's own hasExtraPinOptions was false, because of the
        // default substitution above.
        if (hasExtraPinOptions) {
            argoUserBuilder.setExtraPinOptions(argoUserExtraPinOption);
        }

        if (hasTimeProfile) {
            argoUserBuilder.setTimeProfile(argoTimeProfile);
        }

        if (hasVfuProfile) {
            argoUserBuilder.setVfuProfile(argoVfuProfile);
        }

        if ((Boolean) map.get("hasRfidUid")) {
            argoUserBuilder.setRfidUid(ArgoPluginUtils.hexStringToByteArray(map.get("rfidUidAsHexString").toString()));
        }

        // This depends on the field, not on the map, so the same builder instance keeps the
        // template across calls until the setter replaces it.
        if (selfInstance.getArgoFpTemplateUserDataExt() != null) {
            argoUserBuilder.setFpTemplateUserData(selfInstance.getArgoFpTemplateUserDataExt().toFpTemplateUserData());
        }

        if ((Boolean) map.get("hasPassword")) {
            argoUserBuilder.setPassword(map.get("password").toString());
        }

        if ((Boolean) map.get("hasOptionsExt")) {
            HashMap<String, Object> argoUserOptionsExtMap = (HashMap<String, Object>) map.get("argoUserOptionsExt");
            ArgoUserOptionsExt argoUserOptionsExt = new ArgoUserOptionsExtBuilder().toArgoObj(argoUserOptionsExtMap);
            argoUserBuilder.setOptionsExt(argoUserOptionsExt);
        }

        if ((Boolean) map.get("hasDeviceAddress")) {
            String deviceAddress = map.get("deviceAddress").toString();
            // Colons are stripped before the factory sees the address, so "AA:BB:CC:DD:EE:FF"
            // becomes "AABBCCDDEEFF".
            deviceAddress = deviceAddress.replace(":", "");
            argoUserBuilder.setDeviceAddress(ArgoSdk.getInstanceOrNull()
                    .getModelMgr()
                    .getDeviceAddressFactory()
                    .create(deviceAddress));
        }

        return argoUserBuilder.build();
    }
}
