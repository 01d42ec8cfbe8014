package com.valmerel.io.csr.core.frame.impl;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.frame.CsrFrame;
import com.valmerel.io.csr.core.frame.CsrHeader;

/**
 * Assembles CSR response frames answering a given request frame: same class and command ID,
 * response flag set.
 *
 * @see DefaultCsrRequestFrameFactory
 */
public final class DefaultCsrResponseFrameFactory {

    public DefaultCsrResponseFrameFactory() {
    }

    /**
     * @param request the request frame being answered
     * @param error <code>true</code> if the payload carries an error code
     * @param payloadData response payload, {@link UBytes#EMPTY} for none
     * @return the response frame
     * @throws IllegalArgumentException in case of illegal argument
     */
    public final CsrFrame createResponseFrame(final CsrFrame request, final boolean error,
            final UBytes payloadData) throws IllegalArgumentException {

        if (null == request) {
            throw new IllegalArgumentException("'null' argument");
        } else if (null == payloadData) {
            throw new IllegalArgumentException("'null' argument");
        }

        final CsrHeader requestHeader = request.getHeader();
        final CsrHeader header = new CsrHeader.Builder()
                .setResponse(true)
                .setBusy(false)
                .setError(error)
                .setClassId(requestHeader.getClassId())
                .setCmdId(requestHeader.getCmdId())
                .setPayloadLength(payloadData.length())
                .build();

        return new CsrFrame(header, payloadData);
    }

}
