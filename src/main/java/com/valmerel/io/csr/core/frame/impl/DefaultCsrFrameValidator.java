package com.valmerel.io.csr.core.frame.impl;

import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.EqualsUtils;
import com.valmerel.io.csr.core.frame.CsrFrame;
import com.valmerel.io.csr.core.frame.CsrHeader;

/**
 * Checks that a received frame is the response to the request frame that was sent.
 *
 * @see DefaultCsrRequestFrameFactory
 */
public final class DefaultCsrFrameValidator {

    public DefaultCsrFrameValidator() {
    }

    /**
     * A response must carry the response flag and the class and command ID of its request.
     *
     * @param request the request frame sent
     * @param response the frame received
     * @throws IllegalArgumentException in case of illegal argument
     * @throws InvalidInputException if the response does not answer the request
     */
    public final void validateResponseFrame(final CsrFrame request, final CsrFrame response)
            throws IllegalArgumentException, InvalidInputException {

        if (null == request) {
            throw new IllegalArgumentException("'null' argument");
        } else if (null == response) {
            throw new IllegalArgumentException("'null' argument");
        }

        final CsrHeader requestHeader = request.getHeader();
        final CsrHeader responseHeader = response.getHeader();

        if (!responseHeader.isResponse()) {
            throw new InvalidInputException("response flag not set");
        }
        if (!EqualsUtils.areEqual(requestHeader.getClassId(), responseHeader.getClassId())) {
            throw new InvalidInputException("class ID mismatch - exp: " + requestHeader.getClassId()
                    + "; got: " + responseHeader.getClassId());
        }
        if (!EqualsUtils.areEqual(requestHeader.getCmdId(), responseHeader.getCmdId())) {
            throw new InvalidInputException("cmd ID mismatch - exp: " + requestHeader.getCmdId()
                    + "; got: " + responseHeader.getCmdId());
        }
    }

}
