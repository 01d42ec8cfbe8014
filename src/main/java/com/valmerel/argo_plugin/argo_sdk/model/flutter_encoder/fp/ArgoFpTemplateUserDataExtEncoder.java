/*
 * Does the same flattening as the non-extended template encoder and additionally puts each
 * template's data, as the hex string the model returns, under its own suffixed key.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.fp;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserDataExt;

import java.util.HashMap;

public class ArgoFpTemplateUserDataExtEncoder implements IArgoModelFlutterEncoder {
    /**
     * Kept by reference and read only inside toMap, so the map reflects the model's state at that
     * call.
     */
    private ArgoFpTemplateUserDataExt argoFpTemplateUserDataExt;

    public ArgoFpTemplateUserDataExtEncoder(ArgoFpTemplateUserDataExt fpTemplateUserDataExt){
        this.argoFpTemplateUserDataExt = fpTemplateUserDataExt;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> fpTemplateUserDataExt = new HashMap<>();
        fpTemplateUserDataExt.put("templateType",  argoFpTemplateUserDataExt.getTemplateType().name());
        fpTemplateUserDataExt.put("templateCount", argoFpTemplateUserDataExt.getTemplateCount());

        // Three keys per template plus the two header keys: a count of 2 yields eight entries,
        // ending with templateDataAsHexString_1; the reader rebuilds each template by counting up
        // to templateCount.
        for (int index = 0; index < argoFpTemplateUserDataExt.getTemplateCount(); index++) {
            fpTemplateUserDataExt.put("templateQuality_"+String.valueOf(index), argoFpTemplateUserDataExt.getTemplateQuality(index));
            fpTemplateUserDataExt.put("templateDataSize_"+String.valueOf(index), argoFpTemplateUserDataExt.getTemplateDataSize(index));
            fpTemplateUserDataExt.put("templateDataAsHexString_"+String.valueOf(index), argoFpTemplateUserDataExt.getTemplateDataAsHexString(index));
        }
        return(fpTemplateUserDataExt);
    }
}
