package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Kind of a notification sent by a connected lock. The WL_ constants concern the user list
 * (white list), the FINGERPRINT_ENROLL_ constants the progress of a fingerprint enrollment.
 */
public enum ArgoDeviceNotificationType {
    CFG_CHANGED,
    FINGERPRINT_ENROLL_START,
    FINGERPRINT_ENROLL_STEP,
    FINGERPRINT_ENROLL_END,
    WL_CHANGED,
    WL_ADD_FINGERPRINT,
    WL_ADD_PIN,
    WL_ADD_RFID,
    WL_DUP_FINGERPRINT,
    WL_DUP_PIN,
    WL_DUP_RFID
}
