package com.valmerel.io.btle.driver.core.gatt;

import com.valmerel.io.btle.api.core.BtUuid;

/**
 * Тип (UUID) аттрибута GATT профиля.
 */
public final class BtGattAttributeTypeConstants {
    //остальные стандартные типы аттрибутов создаются без сохранения
    static {
        // Static blocks and field initializers run in source order, so these calls finish before
        // TYPE_UUID_CHARACTERISTIC_CLIENT_CFG is assigned. Their results are discarded.
        BtUuid.fromUuid16Value(0x2800);
        BtUuid.fromUuid16Value(0x2801);
        BtUuid.fromUuid16Value(0x2802);
        BtUuid.fromUuid16Value(0x2803);
        BtUuid.fromUuid16Value(0x2900);
        BtUuid.fromUuid16Value(0x2901);
    }

    /**
     * Client Characteristic Configuration.
     */
    public final static BtUuid TYPE_UUID_CHARACTERISTIC_CLIENT_CFG = BtUuid.fromUuid16Value(0x2902);

    static {
        BtUuid.fromUuid16Value(0x2903);
        BtUuid.fromUuid16Value(0x2904);
        BtUuid.fromUuid16Value(0x2905);
    }
}
