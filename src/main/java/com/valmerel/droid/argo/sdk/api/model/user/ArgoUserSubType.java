package com.valmerel.droid.argo.sdk.api.model.user;

/**
 * This is the finer kind within a user, split into three RFID card families and six Bluetooth
 * device kinds.
 */
public enum ArgoUserSubType {

    /**
     * RFID Generic user.
     */
    RFID_GENERIC,

    /**
     * RFID ISEO cards.
     */
    RFID_ISEO,

    /**
     * RFID ISEO DESFire cards.
     */
    RFID_ISEO_DESFIRE,

    /**
     * Bluetooth Smartphones.
     */
    BT_SMARTPHONE,

    /**
     * Bluetooth Gateway.
     */
    BT_GATEWAY,

    /**
     * Bluetooth RC.
     */
    BT_RC,

    /**
     * Bluetooth Reader.
     */
    BT_READER,

    /**
     * Bluetooth Lock.
     */
    BT_LOCK,

    /**
     * Bluetooth UWB anchor.
     */
    BT_UWB_ANCHOR,
}
