/*
 * Turns an enrollment progress notification into a string-keyed map, writing each optional part as
 * a presence flag plus, only when present, its value.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.fp;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpEnrollmentProgressNotification;

import java.util.HashMap;

public class ArgoFpEnrollmentProgressNotificationEncoder implements IArgoModelFlutterEncoder {

    private ArgoFpEnrollmentProgressNotification argoFpEnrollmentProgressNotification;

    public ArgoFpEnrollmentProgressNotificationEncoder(ArgoFpEnrollmentProgressNotification enrollmentNotification){
        this.argoFpEnrollmentProgressNotification = enrollmentNotification;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> fpEnrollment = new HashMap<>();
        fpEnrollment.put("hasTemplateQuality", argoFpEnrollmentProgressNotification.hasTemplateQuality());
        // The value key is left out when the flag is false, so the reader must check
        // hasTemplateQuality before reading templateQuality instead of expecting a placeholder.
        if (argoFpEnrollmentProgressNotification.hasTemplateQuality()) {
            fpEnrollment.put("templateQuality", argoFpEnrollmentProgressNotification.getTemplateQuality());
        }

        fpEnrollment.put("hasStatus", argoFpEnrollmentProgressNotification.hasStatus());
        if (argoFpEnrollmentProgressNotification.hasStatus()) {
            // The status goes out as its enum constant name, so the reader has to match on those
            // strings.
            fpEnrollment.put("argoFpEnrollmentStatus",  argoFpEnrollmentProgressNotification.getStatus().name());
        }

        return(fpEnrollment);
    }
}
