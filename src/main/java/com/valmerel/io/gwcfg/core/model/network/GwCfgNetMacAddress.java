/*
 * Six-byte hardware address held in UBytes. It prints as hex bytes joined by colons and is ordered
 * by comparing its byte data.
 */
package com.valmerel.io.gwcfg.core.model.network;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

public final class GwCfgNetMacAddress extends AbstractSimplePojo
                                                implements Comparable<GwCfgNetMacAddress> {

    private final UBytes        addrData;

    /**
     * Accepts only arrays of exactly six bytes. Null or any other length throws
     * IllegalArgumentException.
     */
    public GwCfgNetMacAddress(byte[] addrData) throws IllegalArgumentException {
        if(addrData == null)
            throw new IllegalArgumentException("'null' argument");
        if(addrData.length != 6)
            throw new IllegalArgumentException("invalid size: " + addrData.length);

        this.addrData = UBytes.create(addrData);
    }

    public final UBytes getData() {
        return (this.addrData);
    }

    @Override
    public final String toString() {
        // Puts a colon before every byte except the first, so six bytes give five colons.
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < this.addrData.length(); i++) {
            if(i > 0)
                sb.append(":");
            sb.append(HexStringUtils.uint8ToSimpleHexString(this.addrData.get(i)));
        }
        return (sb.toString());
    }

    @Override
    public final int compareTo(GwCfgNetMacAddress other) {
        // Returns 1 for a null argument, so this address sorts after null.
        if(other == null)
            return (1);
        return (this.addrData.compareTo(other.addrData));
    }
}
