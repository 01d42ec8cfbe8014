package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * Firmware identifier of eight ASCII characters: a five-character name followed by a
 * three-character version, e.g. "MH14K071" is name "MH14K" and version "071".
 *
 * @see com.valmerel.io.simplybt.core.model.device.codec.tlv.SbtDeviceFirmwareInfoTlvCodec
 */
public final class SbtDeviceFirmwareInfo extends AbstractSimplePojo {

    private static final int NAME_LENGTH = 5;
    private static final int LENGTH = 8;

    private final String value;

    public SbtDeviceFirmwareInfo(String value) throws IllegalArgumentException {
        if (value == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (value.length() != LENGTH) {
            throw new IllegalArgumentException("invalid length: " + value.length());
        }
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) > 0x7F) {
                throw new IllegalArgumentException("non-ASCII character at index: " + i);
            }
        }
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return this.value;
    }

    /**
     * Returns the firmware name, the first five characters.
     */
    public static String extractFirmwareName(SbtDeviceFirmwareInfo info) throws IllegalArgumentException {
        if (info == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return info.value.substring(0, NAME_LENGTH);
    }

    /**
     * Returns the firmware version, the last three characters.
     */
    public static String extractFirmwareVersion(SbtDeviceFirmwareInfo info) throws IllegalArgumentException {
        if (info == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return info.value.substring(NAME_LENGTH);
    }

}
