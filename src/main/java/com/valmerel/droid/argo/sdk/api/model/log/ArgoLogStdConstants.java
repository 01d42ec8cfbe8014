/*
 * Holds int codes of the standard Argo log format as compile-time constants: one header value,
 * LIST_CODE, and the event codes for log entries. Event codes cover every value from 0x00 to 0x6A
 * without a gap. They are declared grouped by topic rather than in numeric order, so a free code
 * has to be found by scanning all values, not by reading the last line. Only 0x47 is bound to two
 * names. LIST_CODE shares the value 0 with EVT_CODE_SOFTWARE_UPGRADE, but it is a header value,
 * not an event code.
 */
package com.valmerel.droid.argo.sdk.api.model.log;

/**
 * The class represents constants of the standard Argo LOG format.
 */
public final class ArgoLogStdConstants {
    /**
     * Private so the class is never instantiated; every member is a static constant read through
     * the class name.
     */
    private ArgoLogStdConstants() {}

    //----------------------------------------------------------------
    // LOG Header related constants

    /**
     * A {@code log_code} of professionals log.
     */
    public static final int LIST_CODE = 0;

    //----------------------------------------------------------------
    // LOG codes related constants
    public static final int EVT_CODE_SOFTWARE_UPGRADE = 0x00;
    public static final int EVT_CODE_NEW_MASTER_SET = 0x01;
    public static final int EVT_CODE_NEW_MASTER_LEVEL = 0x02;
    public static final int EVT_CODE_DENIED_PHONE_NOT_PAIRED = 0x03;
    public static final int EVT_CODE_DENIED_NOT_IN_MEMORY = 0x04;
    public static final int EVT_CODE_DENIED_WRONG_PIN = 0x05;
    public static final int EVT_CODE_DENIED_BATTERY_EXTRA_LOW = 0x06;
    public static final int EVT_CODE_LOCK_OPENED_DELAYED = 0x07;
    public static final int EVT_CODE_LOCK_OPENED = 0x08;
    public static final int EVT_CODE_PASSAGE_MODE_ON = 0x09;
    public static final int EVT_CODE_PASSAGE_MODE_OFF = 0x0A;
    public static final int EVT_CODE_VIP_MODE_ON = 0x0B;
    public static final int EVT_CODE_VIP_MODE_OFF = 0x0C;
    public static final int EVT_CODE_DENIED_VIP = 0x0D;
    public static final int EVT_CODE_WL_LIST_CLEAR = 0x0E;
    public static final int EVT_CODE_WL_USER_ADDED = 0x0F;
    public static final int EVT_CODE_WL_USER_DELETED = 0x10;
    public static final int EVT_CODE_WL_USER_UPDATED = 0x11;
    public static final int EVT_CODE_CFG_BT_ADVERTISING_CHANGED = 0x12;
    public static final int EVT_CODE_LOCK_CLOSED = 0x13; // LOCK CLOSED EVENT
    public static final int EVT_CODE_LOCK_CLOSED_DELAYED = 0x14; // LOCK CLOSED DELAYED EVENT
    public static final int EVT_CODE_WL_MEMORY_FULL = 0x15;
    public static final int EVT_CODE_LOCK_OPEN_ERROR_MOTOR_EXTRACURRENT = 0x16;
    public static final int EVT_CODE_LOCK_OPEN_ERROR_SENSOR_TIMEOUT = 0x17;
    public static final int EVT_CODE_LOCK_OPEN_ERROR_GENERIC = 0x18;
    public static final int EVT_CODE_LOCK_CLOSE_ERROR_MOTOR_EXTRACURRENT = 0x19;
    public static final int EVT_CODE_LOCK_CLOSE_ERROR_SENSOR_TIMEOUT = 0x1A;
    public static final int EVT_CODE_LOCK_CLOSE_ERROR_GENERIC = 0x1B;
    public static final int EVT_CODE_MASTER_MODE_ENTERED = 0x1C;
    public static final int EVT_CODE_MASTER_MODE_EXITED = 0x1D;
    public static final int EVT_CODE_POWER_ON_RESET = 0x1E;
    public static final int EVT_CODE_DENIED_PRIVACY_MODE = 0x1F;
    public static final int EVT_CODE_LOCK_OPENED_BY_EMERGENCY_KEY = 0x20;
    public static final int EVT_CODE_LOCK_OPENED_BY_HANDLE = 0x21;
    public static final int EVT_CODE_LOCK_OPENED_BY_KEY = 0x22;
    public static final int EVT_CODE_LOCK_BOLTS_HALF_WAY_BY_HANDLE = 0x23; // LOCK BOLTS IN HALF-WAY POSITION BECAUSE OF HANDLE ACTION
    public static final int EVT_CODE_LOCK_BOLTS_HALF_WAY_BY_KEY = 0x24; // LOCK BOLTS IN HALF-WAY POSITION BECAUSE OF EXTERNAL EMERGENCY KEY ACTION
    public static final int EVT_CODE_LOCK_CLOSED_BY_HANDLE = 0x25; // LOCK CLOSED BECAUSE OF DOOR CLOSED AFTER HANDLE OPEN
    public static final int EVT_CODE_LOCK_CLOSED_BY_KEY = 0x26; // LOCK CLOSED BECAUSE OF EXTERNAL EMERGENCY KEY ACTION
    public static final int EVT_CODE_PRIVACY_ON = 0x27; // PRIVACY ON EVENT
    public static final int EVT_CODE_PRIVACY_OFF = 0x28; // PRIVACY OFF EVENT
    public static final int EVT_CODE_WATCHDOG_RESET = 0x29;
    public static final int EVT_CODE_FACTORY_RESET_CFG = 0x2A;
    public static final int EVT_CODE_FACTORY_COMPLETE = 0x2B;
    public static final int EVT_CODE_LOCK_OPEN_ERROR_PRECONDITION = 0x2C;
    public static final int EVT_CODE_LOCK_OPENED_BY_REMOTE_OPEN_BUTTON = 0x2D;
    public static final int EVT_CODE_LOCKBUS_KEY_EXCHANGE = 0x2E;
    /**
     * Values 0x2F to 0x37 are declared further down in the advanced block, so this group jumps
     * from 0x2E to 0x38.
     */
    public static final int EVT_CODE_CFG_PASSAGE_MODE_TYPE_CHANGED = 0x38;
    public static final int EVT_CODE_CFG_PASSAGE_MODE_SCHEDULE_CHANGED = 0x3A;
    /**
     * 0x42 is declared here between 0x3A and 0x3C, so adding a code near it means checking the
     * advanced and fingerprint groups for the same value.
     */
    public static final int EVT_CODE_BOOTLOADER_UPDATE = 0x42;
    public static final int EVT_CODE_POWER_BACKUP_OK = 0x3C; // POWER BACKUP AVAILABLE
    public static final int EVT_CODE_POWER_BACKUP_KO = 0x3D; // POWER BACKUP FAIL
    public static final int EVT_CODE_MANUAL_SENSOR_CALIBRATION = 0x54;

    /**
     * 0x61 falls between 0x60 and 0x62, which are declared in the later initialization group.
     */
    public static final int EVT_CODE_BT_CONNECTION_ERROR  = 0x61;

    /**
     * 0x64 sits between 0x63 and 0x65, which are also declared in the later initialization group.
     */
    public static final int EVT_CODE_BT_DEACTIVATION = 0x64;

    //----------------------------------------------------------------
    // ADVANCED LOG codes

    public static final int EVT_CODE_ENTER_LOADER = 0x37;
    /**
     * This group covers 0x33 to 0x37 and 0x41. Together with 0x2F to 0x32 below, it fills the
     * range between 0x2E and 0x38 skipped above.
     */
    public static final int EVT_CODE_CFG_FUNCTIONAL_MODE_CHANGED = 0x36;

    public static final int EVT_CODE_CFG_SINGLE_ACTION_CHANGED = 0x41;
    public static final int EVT_CODE_DENIED_VALIDITY_START_NOT_REACHED = 0x33;
    public static final int EVT_CODE_DENIED_VALIDITY_END_EXCEEDED = 0x34;
    public static final int EVT_CODE_DENIED_TIME_PROFILE_NOT_FULFILLED = 0x35;

    /**
     * Standard and high settings of each Bluetooth option get adjacent codes: 0x2F and 0x30 for TX
     * power, 0x31 and 0x32 for advertising.
     */
    public static final int EVT_CODE_CFG_BT_TX_POWER_STANDARD = 0x2F;
    public static final int EVT_CODE_CFG_BT_TX_POWER_HIGH = 0x30;
    public static final int EVT_CODE_CFG_BT_ADVERTISING_STANDARD = 0x31;
    public static final int EVT_CODE_CFG_BT_ADVERTISING_HIGH = 0x32;

    /**
     * Main power OK and KO use 0x3F and 0x40, separate from the backup power pair 0x3C and 0x3D.
     */
    public static final int EVT_CODE_POWER_MAIN_OK = 0x3F;
    public static final int EVT_CODE_POWER_MAIN_KO = 0x40;
    public static final int EVT_CODE_OEM_AUTH_ERROR = 0x3E;

    public static final int EVT_CODE_GENERIC_VERBOSE = 0x45;

    //----- Fingerprint log codes
    public static final int EVT_CODE_SENSOR_UNSTABLE = 0x43;
    public static final int EVT_CODE_DENIED_AUTH_MISMATCH = 0x44;

    public static final int EVT_CODE_FINGERPRINT_FIRMWARE_UPDATE = 0x4A;

    /**
     * Low-battery open and close have their own codes, 0x4B and 0x4C, so a check for LOCK_OPENED
     * (0x08) or LOCK_CLOSED (0x13) alone does not match these entries.
     */
    public static final int EVT_CODE_LOCK_OPENED_LOW_BATTERY = 0x4B;
    public static final int EVT_CODE_LOCK_CLOSED_LOW_BATTERY = 0x4C;
    public static final int EVT_CODE_LOCK_OPEN_TIMEOUT = 0x50;
    public static final int EVT_CODE_LOCK_OPENED_BY_LATCH = 0x51;
    public static final int EVT_CODE_SYTEM_BLOCKED = 0x52;
    public static final int EVT_CODE_SYTEM_UNBLOCKED = 0x53;
    /**
     * 0x3B and 0x39 fill the holes left between the configuration codes 0x38 and 0x3A declared
     * above.
     */
    public static final int EVT_CODE_LOCK_CLOSED_LATCH_ONLY = 0x3B;
    public static final int EVT_CODE_LOCK_OPEN_DENIED = 0x39;
    public static final int EVT_CODE_LOCK_OPEN_DENIED_UUID_INHIBITED = 0x58;
    public static final int EVT_CODE_LOCK_PROXY_OPEN_REQUEST = 0x55;
    public static final int EVT_CODE_LOCK_PROXY_LOGIN_REQUESTED = 0x57;

    //----- New system alerts
    public static final int EVT_CODE_RTC_SYNC_REQUEST = 0x48;
    public static final int EVT_CODE_RTC_SYNC = 0x49;
    public static final int EVT_CODE_LATCH_ALERT = 0x46;
    /**
     * @deprecated misspelled name, use {@link #EVT_CODE_FINGERPRINT_STUCK_ALERT} instead.
     */
    @Deprecated
    public static final int EVT_CODE_FINGERPINT_STUCK_ALERT = 0x47;

    //----- Fingerprint initialization error
    public static final int EVT_CODE_FINGERPRINT_SELF_RECOVERED = 0x5E;
    public static final int EVT_CODE_FINGERPRINT_CRYPTO_MISMATCH = 0x4D;
    /**
     * Same value as the deprecated EVT_CODE_FINGERPINT_STUCK_ALERT, so comparing against either
     * name matches the same entries. A switch cannot list both as case labels, because duplicate
     * case constants do not compile.
     */
    public static final int EVT_CODE_FINGERPRINT_STUCK_ALERT = 0x47;

    /**
     * Distinct from MASTER_MODE_ENTERED and MASTER_MODE_EXITED (0x1C and 0x1D) and from
     * MASTER_MODE (0x5D), so a check for one master-mode code does not match the others.
     */
    public static final int EVT_CODE_MASTER_MODE_ACTIVATED = 0x4E;
    public static final int EVT_CODE_MASTER_MODE_DEACTIVATED = 0x4F;

    //----- Non-volatile memory initialization error
    public static final int EVT_CODE_DEVICE_INITIALIZED = 0x5F;
    public static final int EVT_CODE_DEVICE_DEINITIALIZED = 0x60;
    public static final int EVT_CODE_MASTER_CARD_AUTH_ERROR = 0x63;
    public static final int EVT_CODE_FINGERPRINT_INITIALIZATION_ERROR = 0x62;
    public static final int EVT_CODE_BT_REBOOT = 0x65;

    public static final int EVT_CODE_MASTER_MODE = 0x5D;
    public static final int EVT_CODE_LOCK_DOOR_ALERT = 0x5C;
    public static final int EVT_CODE_LOCK_HANDLE_ALERT = 0x5B;
    public static final int EVT_CODE_HARD_FAULT = 0x5A;
    public static final int EVT_CODE_DENIED_PASSWORD_MISMATCH = 0x59;
    public static final int EVT_CODE_DENIED_PERMISSION = 0x56;

    /**
     * Mechanical key is 0x66 and opening by it is 0x67, declared in reverse numeric order, as are
     * the door pair 0x68 and 0x69 below.
     */
    public static final int EVT_CODE_LOCK_OPENED_MECHANICAL = 0x67;
    public static final int EVT_CODE_MECHANICAL_KEY = 0x66;

    public static final int EVT_CODE_DOOR_LOCKED_OUT_OF_FRAME = 0x69;
    public static final int EVT_CODE_DOOR_LOCKED = 0x68;

    /**
     * 0x6A is the highest event code here, so a table indexed by event code needs 0x6A + 1 = 107
     * slots to cover every constant.
     */
    public static final int EVT_CODE_LOCK_OPEN_ERROR_MECHANICAL_BLOCK = 0x6A;
}
