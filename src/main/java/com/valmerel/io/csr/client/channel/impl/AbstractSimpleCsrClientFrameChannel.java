package com.valmerel.io.csr.client.channel.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.channel.ICsrClientFrameChannel;
import com.valmerel.io.csr.client.exception.CsrClientIoException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.client.session.impl.SimpleCsrClientSession;
import com.valmerel.io.csr.core.frame.CsrFrame;
import com.valmerel.io.csr.core.frame.codec.ICsrFrameCodec;

/**
 * Base of frame channels that exchange one raw frame per call. Frames are encoded and decoded
 * with the frame codec of the session's context; subclasses only move the raw bytes.
 *
 * @see ICsrClientFrameChannel
 */
public abstract class AbstractSimpleCsrClientFrameChannel implements ICsrClientFrameChannel {

    protected final SimpleCsrClientSession session;

    /**
     * @param session session of the channel
     * @throws IllegalArgumentException in case of illegal argument
     */
    public AbstractSimpleCsrClientFrameChannel(final SimpleCsrClientSession session) throws IllegalArgumentException {
        // assertions
        if (session == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.session = session;
    }

    @Override
    public final SimpleCsrClientSession getSession() {
        return this.session;
    }

    @Override
    public final CsrFrame sendReceive(final CsrFrame request, final int ioTimeout)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientIoException {
        // assertions
        if (request == null) {
            throw new IllegalArgumentException("'null' argument");
        } else if (ioTimeout < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }

        final ICsrFrameCodec frameCodec = this.session.getContext().getCoreIoContext().getFrameCodec();

        final UBytes requestData;
        try {
            requestData = UBytes.createUnsafe(frameCodec.encode(request));
        } catch (CodecException e) {
            throw new CsrClientIoException("failed to encode request frame", e);
        }

        final UBytes responseData = doSendReceiveRawFrameData(requestData, ioTimeout);

        // The reply data is decoded as one whole frame.
        try {
            return frameCodec.decode(responseData);
        } catch (CodecException e) {
            throw new CsrClientIoException("failed to decode response frame", e);
        }
    }

    /**
     * Sends the raw data of one frame and returns the raw data of the reply frame.
     *
     * @param frameData encoded request frame
     * @param ioTimeout command specific wait time in milliseconds (&gt;= 0)
     * @return encoded response frame
     */
    protected abstract UBytes doSendReceiveRawFrameData(UBytes frameData, int ioTimeout)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientIoException;

}
