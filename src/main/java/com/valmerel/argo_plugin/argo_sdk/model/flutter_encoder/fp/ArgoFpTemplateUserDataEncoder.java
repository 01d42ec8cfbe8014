/*
 * Flattens fingerprint template user data into one map, with per-template entries keyed by a
 * numeric suffix instead of a nested list.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.fp;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserData;

import java.util.HashMap;

public class ArgoFpTemplateUserDataEncoder implements IArgoModelFlutterEncoder {

    private ArgoFpTemplateUserData argoFpTemplateUserData;

    public ArgoFpTemplateUserDataEncoder(ArgoFpTemplateUserData fpTemplateUserData){
        this.argoFpTemplateUserData = fpTemplateUserData;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> fpTemplateUserData = new HashMap<>();

        fpTemplateUserData.put("templateType",  argoFpTemplateUserData.getTemplateType().name());
        fpTemplateUserData.put("templateCount", argoFpTemplateUserData.getTemplateCount());

        // Index runs 0 to templateCount-1; with a count of 2 the map gains templateQuality_0,
        // templateDataSize_0, templateQuality_1 and templateDataSize_1, six entries in all, and a
        // count of 0 leaves only the two header keys.
        for (int index = 0; index < argoFpTemplateUserData.getTemplateCount(); index++) {
            fpTemplateUserData.put("templateQuality_"+String.valueOf(index), argoFpTemplateUserData.getTemplateQuality(index));
            fpTemplateUserData.put("templateDataSize_"+String.valueOf(index), argoFpTemplateUserData.getTemplateDataSize(index));
        }
        return(fpTemplateUserData);
    }
}
