package com.valmerel.io.simplybt.core.model.device;

/**
 * Device types told by the lock in its advertising data and in its server info.
 *
 * @see com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceTypeCodec
 */
public enum ESbtDeviceType {

    LIBRA,
    X1R_EVO,
    ARIES,
    STYLOS_LED,
    STYLOS_KD,
    LOCKER,
    SMART_RELAY,
    SMART_READER,
    EMOTION_SMART,
    SMART_READER_KB,
    SMART_READER_KB_FP,
    MULLION,
    MULLION_KB,
    MULLION_RELAY,
    MULLION_RELAY_KB,
    MAYA

}
