package com.valmerel.droid.argo.sdk.api.model.tp;

/**
 * How a passage mode schedule activates the passage mode.
 */
public enum ArgoPmsActivationMode {
    MANUAL,
    AUTO,
    FIRST_PERSON_IN
}
