package com.valmerel.droid.argo.sdk.api.model.fp;

/**
 * Status carried by a fingerprint enrollment progress notification. The ERROR_ constants report
 * the outcome of the enrollment; ERROR_NONE is a success.
 */
public enum ArgoFpEnrollmentStatus {
    TEMPLATE_ACQUIRED,
    TOUCH_NEEDED,
    RELEASE_NEEDED,
    ERROR_NONE,
    ERROR_GENERIC,
    ERROR_SIMILAR,
    ERROR_QUALITY,
    ERROR_TIMEOUT,
    ERROR_ABORTED
}
