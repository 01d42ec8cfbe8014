package com.valmerel.io.csr.core.frame.impl;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.frame.CsrFrame;
import com.valmerel.io.csr.core.frame.CsrHeader;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * Assembles CSR request frames: response, busy and error flags cleared, the payload length taken
 * from the payload.
 *
 * @see DefaultCsrResponseFrameFactory
 */
public final class DefaultCsrRequestFrameFactory {

    public DefaultCsrRequestFrameFactory() {
    }

    /**
     * @param classId class of the command
     * @param cmdId command within the class
     * @param payloadData request payload, {@link UBytes#EMPTY} for none
     * @return the request frame
     * @throws IllegalArgumentException in case of illegal argument, e.g. a payload longer than
     *                                  0xFFFF bytes
     */
    public final CsrFrame createRequestFrame(final CsrClassId classId, final CsrCmdId cmdId,
            final UBytes payloadData) throws IllegalArgumentException {

        if (null == classId) {
            throw new IllegalArgumentException("'null' argument");
        } else if (null == cmdId) {
            throw new IllegalArgumentException("'null' argument");
        } else if (null == payloadData) {
            throw new IllegalArgumentException("'null' argument");
        }

        final CsrHeader header = new CsrHeader.Builder()
                .setResponse(false)
                .setBusy(false)
                .setError(false)
                .setClassId(classId)
                .setCmdId(cmdId)
                .setPayloadLength(payloadData.length())
                .build();

        return new CsrFrame(header, payloadData);
    }

}
