/*
 * Builds the two helpers a client channel needs for one peer and returns them bundled: a receiver
 * that checks and decodes response frames, and a dispatcher that encodes and sends requests. Both
 * share the same connection and frame codec.
 */
package com.valmerel.io.csl.client.channel.core.impl;

import com.valmerel.io.csl.client.channel.core.ICslClientChannelSupportFactory;
import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.core.context.impl.DefaultCslCoreIoContext;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodec;

/**
 * Реализация по умолчанию фабрики компонентов вспомогательного обеспечения канала передачи данных
 * в составе клиента CSL.
 */
public final class DefaultCslClientChannelSupportFactory implements ICslClientChannelSupportFactory {
    //методы
    /**
     * @return НЕ null.
     * @throws IllegalArgumentException <tt>null</tt> аргумент.
     */
    @Override
    public final DefaultCslUnicastClientChannelSupport createUnicastClientChannelSupport(final ICslUnicastClientConnection conn,
                                                                                         final ICslFrameCodec frameCodec,
                                                                                         final DefaultCslCoreIoContext coreCryptoCtx)
            throws IllegalArgumentException {
        // The receiver constructor rejects a null connection, codec or context with
        // IllegalArgumentException, so a bad argument fails before any dispatcher is built.
        final DefaultCslUnicastClientFrameReceiver framePrv
                = new DefaultCslUnicastClientFrameReceiver(conn, frameCodec, coreCryptoCtx);
        final DefaultCslUnicastClientFrameDispatcher dispatcher
                = new DefaultCslUnicastClientFrameDispatcher(conn, frameCodec);
        // The bundle does not check its arguments, so both parts are non-null only because the
        // constructors above throw on bad input.
        return new DefaultCslUnicastClientChannelSupport(dispatcher, framePrv);
    }
}
