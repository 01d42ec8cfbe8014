package com.valmerel.droid.argo.sdk.api.model.vfu;

/**
 * Time unit of the validity of a VFU profile.
 */
public enum ArgoVfuTimeUnit {
    SECONDS,
    MINUTES,
    HOURS,
    DAYS
}
