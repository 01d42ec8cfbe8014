/*
 * Holds a Bluetooth address as a six-byte UBytes, rejecting null or any other length, and formats
 * it as colon-separated hex pairs.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Bluetooth MAC address of a device: exactly six bytes, most significant first.
 *
 * @see com.valmerel.io.simplybt.core.model.bt.codec.SbtBtConnCheckAddressTlvCodec
 */
public final class SbtDeviceMacAddress extends AbstractSimplePojo {

    private final UBytes data;

    public SbtDeviceMacAddress(UBytes data) throws IllegalArgumentException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // Checked here so that toString can rely on exactly six bytes; five or seven bytes throw,
        // and the message gives the actual size.
        if (data.length() != 6) {
            throw new IllegalArgumentException("invalid size: " + data.length());
        }
        this.data = data;
    }

    public final UBytes getData() {
        return this.data;
    }

    /**
     * Colon-separated hex, most significant byte first, e.g. "00:1B:63:84:45:E6".
     */
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            // A colon goes before every byte except the first, so six bytes give five separators.
            if (i > 0) {
                sb.append(':');
            }
            sb.append(HexStringUtils.uint8ToSimpleHexString(data.get(i)));
        }
        return sb.toString();
    }

}
