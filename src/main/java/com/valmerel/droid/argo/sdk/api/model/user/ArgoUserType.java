package com.valmerel.droid.argo.sdk.api.model.user;

/**
 * Kind of a user of a lock. The finer kind within a type is given by ArgoUserSubType.
 */
public enum ArgoUserType {
    RFID,
    BLUETOOTH,
    PIN,
    INVITATION,
    FINGERPRINT,
    ACCOUNT
}
