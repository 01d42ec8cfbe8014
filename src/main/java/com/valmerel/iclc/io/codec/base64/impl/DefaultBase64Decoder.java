package com.valmerel.iclc.io.codec.base64.impl;

import com.valmerel.iclc.io.codec.base64.Base64CodecConstants;
import com.valmerel.iclc.io.codec.base64.IBase64Decoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;

import java.util.Arrays;

/**
 * This implementation provides base 64 decode function.
 */
public final class DefaultBase64Decoder implements IBase64Decoder {

    /** Decoding table. */
    private final byte[] decodingTable = Base64CodecConstants.getDecodingTable();

    /**
     * Expects a String[]. Characters with table value -128 are skipped, -1 marks padding, and any
     * other value is a 6-bit group. Significant characters must come in groups of four.
     */
    @Override
    public final Object decode(Object obj) throws IllegalArgumentException, CodecException {
        // A non-array argument fails here with ClassCastException. A null reference passes the
        // cast and is rejected below.
        String[] values = (String[]) obj;

        // check if data is provided
        if (values == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // nothing to decode
        if (values.length == 0) {
            // An empty array gives an empty result, never null.
            return new byte[0];
        }

        // check for illegal values
        int encBytesCount = 0;
        for (int i = 0; i < values.length; i++) {
            String value = values[i];
            if (value == null) {
                throw new InvalidInputException("'null' value at index: " + i);
            } else {
                // Counts every character, skipped ones included, so the buffer below is an upper
                // bound.
                encBytesCount += value.length();
            }
        }

        // allocate output buffer
        int decBytesMaxLength = (encBytesCount / 4) * 3;
        // Each full group of four characters yields at most three bytes, e.g. 10 characters allow
        // 6 bytes.
        byte[] decBytes = new byte[decBytesMaxLength];

        byte decData[] = new byte[4];
        int decDataIndex = 0;
        int index = 0;
        int validDataCount = 0;
        boolean padding = false;

        // process all values
        for (String value : values) {
            // process each character in value
            for (int i = 0; i < value.length(); i++) {
                // get character
                char ch = value.charAt(i);

                // get next table value (-128 means "invalid character")
                byte tableValue = this.decodingTable[ch & 0xFF];
                if (tableValue == -128) {
                    // skip invalid characters
                    continue;
                } else if (tableValue == -1) {
                    // can only have a a maximum of two padding characters
                    if (decDataIndex >= 2) {
                        // set flags
                        padding = true;
                    } else {
                        // throw exception
                        throw new InvalidInputException("unexpected padding: " + value);
                    }
                }

                // use 0 value for padding characters
                if (padding) {
                    // Padding fills its slot with zero but is not counted in validDataCount, which
                    // decides how many bytes the group yields.
                    decData[decDataIndex++] = 0;
                } else {
                    decData[decDataIndex++] = tableValue;
                    validDataCount++;
                }

                // check if 4 valid/padding character have been read
                if (decDataIndex >= 4) {
                    // at least 2 valid characters are needed for one target byte
                    if (validDataCount == 2) {
                        // only 1 target byte
                        validDataCount = 1;
                    } else if (validDataCount == 3) {
                        // only 2 target bytes
                        validDataCount = 2;
                    } else if (validDataCount == 4) {
                        // only 3 target bytes
                        validDataCount = 3;
                    } else {
                        // Reached when a group has fewer than two non-padding characters, which
                        // cannot form a byte.
                        throw new InvalidInputException("invalid padding");
                    }

                    // check if destination array has enough capacity
                    if (index + validDataCount > decBytes.length) {
                        // should not occur here
                        throw new InvalidInputException();
                    }

                    // decode array to bytes
                    switch (validDataCount) {
                        // Fall-through is intended: case 3 writes three bytes, case 2 two and case
                        // 1 one. Sextets 19, 22, 5, 46 give 0x4D, 0x61, 0x6E. The byte casts drop
                        // the bits shifted above 8.
                        case 3:
                            decBytes[index + 2] = (byte) ((decData[2] << 6) | decData[3]);
                        case 2:
                            decBytes[index + 1] = (byte) ((decData[1] << 4) | (decData[2] >>> 2));
                        case 1:
                            decBytes[index] = (byte) ((decData[0] << 2) | (decData[1] >>> 4));
                        default:
                    }

                    // adjust target array index
                    index += validDataCount;

                    // reset variables; the padding flag stays set once padding was seen
                    decDataIndex = 0;
                    validDataCount = 0;
                }
            }
        }

        // check if processing was finished with incomplete valid data
        if (decDataIndex != 0) {
            // The count of significant characters was not a multiple of four.
            throw new IncompleteInputException();
        }

        // copy decBytes into an array of the appropriate size
        if (index != decBytesMaxLength) {
            // Trims the buffer when padding or skipped characters made the estimate larger than
            // the output.
            decBytes = Arrays.copyOf(decBytes, index);
        }

        return decBytes;
    }
}
