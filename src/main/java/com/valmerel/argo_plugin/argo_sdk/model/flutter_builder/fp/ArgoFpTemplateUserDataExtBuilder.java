/*
 * Builds a fingerprint template user-data object from a map holding a template type name, a
 * template count, and a quality and hex-string data entry for each index.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.fp;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.IArgoModelFlutterBuilder;
import com.valmerel.droid.argo.sdk.ArgoSdk;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateType;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserDataExt;

import java.util.HashMap;

public class ArgoFpTemplateUserDataExtBuilder implements IArgoModelFlutterBuilder<ArgoFpTemplateUserDataExt> {
    @Override
    public ArgoFpTemplateUserDataExt toArgoObj(HashMap<String, Object> map) {
        // The type name has its prefix stripped before the enum lookup.
        String fpTemplateTypeStr = map.get("templateType").toString().replace("ArgoSdkFpTemplateType.", "");
        int fpTemplateCount = (Integer) map.get("templateCount");
        ArgoFpTemplateUserDataExt.Builder builder = ArgoSdk.getInstanceOrNull().
                getModelMgr().createFpTemplateUserDataExtBuilder();
        builder.setTemplateType(ArgoFpTemplateType.valueOf(fpTemplateTypeStr));
        // Entries are keyed by a numeric suffix, so a count of 2 reads templateQuality_0 and
        // templateDataAsHexString_0, then the _1 pair; any missing key throws
        // NullPointerException.
        for (int i = 0; i < fpTemplateCount; i++) {
            int templateQuality = (Integer) map.get("templateQuality_" + i);
            String templateData = map.get("templateDataAsHexString_" + i).toString();
            builder.setTemplateData(i, templateData, templateQuality);
        }
        return builder.build();
    }
}
