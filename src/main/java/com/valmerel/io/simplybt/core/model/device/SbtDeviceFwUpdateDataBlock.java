package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * One block of firmware data with its sequence number. Numbers start at 0 and rise by one per
 * block.
 *
 * @see SbtDeviceFwUpdateStartRequest
 */
public final class SbtDeviceFwUpdateDataBlock extends AbstractSimplePojo {

    private final int seqNum;
    private final UBytes data;

    public SbtDeviceFwUpdateDataBlock(int seqNum, UBytes data) throws IllegalArgumentException {
        if (seqNum < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.seqNum = seqNum;
        this.data = data;
    }

    public final int getSeqNum() {
        return seqNum;
    }

    public final UBytes getData() {
        return data;
    }

}
