package com.valmerel.droid.argo.sdk.api.model.tp;

/**
 * How a passage mode schedule deactivates the passage mode.
 */
public enum ArgoPmsDeactivationMode {
    AUTO
}
