package com.valmerel.droid.argo.sdk.api.model.fp;

/**
 * Format of a fingerprint template. UNKNOWN stands for a format the SDK does not know; it cannot
 * be written to a lock.
 */
public enum ArgoFpTemplateType {
    ANSI_378,
    ISO_19794_2_500B,
    ISO_19794_2_600B,
    ISO_19794_2_VAR,
    UNION,
    UNKNOWN
}
