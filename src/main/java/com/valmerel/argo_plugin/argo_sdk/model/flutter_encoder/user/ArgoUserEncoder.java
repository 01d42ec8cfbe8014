/*
 * Builds the full map for one user. Most optional parts are paired with a "has..." flag, and that
 * part's key is added only when the flag is true. Nested parts go to the matching encoders, such
 * as those for the id, options, extra-PIN options, time profile, ArgoVfuProfileEncoder,
 * fingerprint template data, extended options and reader capabilities. The public key, RFID UID
 * and device address are sent as hex strings.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.user;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.fp.ArgoFpTemplateUserDataEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.tp.ArgoTimeProfileEncoder;
import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.vfu.ArgoVfuProfileEncoder;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;

import java.util.HashMap;

public class ArgoUserEncoder implements IArgoModelFlutterEncoder {

    private ArgoUser argoUser;

    public ArgoUserEncoder(ArgoUser argoUser) {
        this.argoUser = argoUser;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> ret = new HashMap<>();

        // ArgoUserIdEncoder reads the id's type without a null check, so every user passed here
        // must carry an id.
        ret.put("argoUserId", new ArgoUserIdEncoder(this.argoUser.getId()).toMap());
        if (this.argoUser.hasOptions()) {
            ret.put("argoUserOptions", new ArgoUserOptionsEncoder(this.argoUser.getOptions()).toMap());
        } else {
            ret.put("argoUserOptions", new ArgoUserOptionsEncoder(null).getDefault());
        }
        ret.put("description", this.argoUser.getDescription());
        ret.put("hasExtraPin", this.argoUser.hasExtraPin());
        // extraPin and creationTs are written whatever their has-flag says, unlike the optional
        // parts below. Their values should therefore be read together with "hasExtraPin" and
        // "hasCreationTs".
        ret.put("extraPin", this.argoUser.getExtraPin());
        ret.put("hasExtraPinOptions", this.argoUser.hasExtraPinOptions());
        if (this.argoUser.hasExtraPinOptions()) {
            ret.put("extraPinOptions", new ArgoUserExtraPinOptionsEncoder(this.argoUser.getExtraPinOptions()).toMap());
        }
        ret.put("hasCreationTs", this.argoUser.hasCreationTs());
        ret.put("creationTs", this.argoUser.getCreationTs());

        ret.put("hasTimeProfile", this.argoUser.hasTimeProfile());
        if(this.argoUser.hasTimeProfile()) {
            ret.put("timeProfile", new ArgoTimeProfileEncoder(this.argoUser.getTimeProfile()).toMap());
        }
        ret.put("hasVfuProfile", this.argoUser.hasVfuProfile());
        if(this.argoUser.hasVfuProfile()) {
            ret.put("vfuProfile", new ArgoVfuProfileEncoder(this.argoUser.getVfuProfile()).toMap());
        }
        ret.put("hasPublicKey", this.argoUser.hasPublicKey());
        if(this.argoUser.hasPublicKey()) {
            // The public key is sent as its hex string rather than as raw bytes.
            ret.put("publicKey", this.argoUser.getPublicKey().getAsHexString());
        }
        ret.put("hasFpTemplateUserData", this.argoUser.hasFpTemplateUserData());
        if(this.argoUser.hasFpTemplateUserData()) {
            ret.put("fpTemplateUserData", new ArgoFpTemplateUserDataEncoder(this.argoUser.getFpTemplateUserData()).toMap());
        }
        ret.put("hasRfidUid", this.argoUser.hasRfidUid());
        if(this.argoUser.hasRfidUid()) {
            ret.put("rfidUidAsHexString", this.argoUser.getRfidUidAsHexString());
        }
        ret.put("hasPassword", this.argoUser.hasPassword());
        if(this.argoUser.hasPassword()) {
            ret.put("password", this.argoUser.getPassword());
        }
        ret.put("hasOptionsExt", this.argoUser.hasOptionsExt());
        if(this.argoUser.hasOptionsExt()) {
            ret.put("argoUserOptionsExt", new ArgoUserOptionsExtEncoder(this.argoUser.getOptionsExt()).toMap());
        }

        ret.put("hasDeviceAddress", this.argoUser.hasDeviceAddress());
        if(this.argoUser.hasDeviceAddress()) {
            // Colons are stripped from the hex form, so a value rendered as "AA:BB:CC" is sent as
            // "AABBCC".
            ret.put("deviceAddress", this.argoUser.getDeviceAddress().getAsHexString().replace(":", ""));
        }

        ret.put("hasBtReaderCapabilities", this.argoUser.hasBtReaderCapabilities());
        if(this.argoUser.hasBtReaderCapabilities()) {
            ret.put("btReaderCapabilities", new ArgoUserBtReaderCapabilitiesEncoder(this.argoUser.getBtReaderCapabilities()).toMap());
        }

        return ret;
    }
}
