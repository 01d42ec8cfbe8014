/*
 * Read-only view of parsed advertising data: validity, device name, 16-bit service UUIDs as
 * objects or plain ints, and one keyed service-data entry.
 */
package com.valmerel.io.btle.api.adv;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.kvp.IKeyValuePair;
import com.valmerel.io.btle.api.core.BtUuid;

/**
 * Provides read-only access and threadsafe BT advertising operations.
 */
public interface IBtleAdvData {

    boolean isValid();

    String getDeviceName();

    BtUuid[] getServiceUuid16Arr();

    int[] getServiceUuid16ValueArr();

    IKeyValuePair<BtUuid, UBytes> getServiceDataUuid16();
}
