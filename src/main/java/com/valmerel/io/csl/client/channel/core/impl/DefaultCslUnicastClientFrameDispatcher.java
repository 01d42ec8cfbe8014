package com.valmerel.io.csl.client.channel.core.impl;

import com.valmerel.io.csl.client.channel.core.ICslUnicastClientFrameDispatcher;
import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.exception.CslClientPipeException;
import com.valmerel.io.csl.client.exception.CslClientRequestFrameCodecException;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodec;

/**
 * Реализация по умолчанию разборщика фреймов клиента. Обеспечивает отправку запросов из клиента к адресату.
 */
public final class DefaultCslUnicastClientFrameDispatcher
        extends AbstractCslClientFrameDispatcher
        implements ICslUnicastClientFrameDispatcher {
    /**
     * Соединение клиента.
     * НЕ null.
     */
    protected final ICslUnicastClientConnection conn;

    /**
     * Конструктор.
     *
     * @param conn Соединение клиента (НЕ null).
     * @param frameCodec Кодировщик-декодировщик кадров данных (НЕ null).
     * @throws IllegalArgumentException <tt>null</tt> аргумент.
     */
    public DefaultCslUnicastClientFrameDispatcher(final ICslUnicastClientConnection conn,
                                                  final ICslFrameCodec frameCodec)
            throws IllegalArgumentException {
        // super must run first, so a null frameCodec is reported before conn is checked.
        super(frameCodec);
        //проверка аргументов
        if (conn == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.conn = conn;
    }

    /**
     * Encoding happens before anything is sent, so a null, response or unencodable frame leaves
     * the connection untouched. The transfer handler is fetched from conn on every call.
     */
    @Override
    public final CslCipheredFrame send(final CslFrame reqFrame)
            throws IllegalArgumentException, CslClientNotConnectedException,
                   CslClientRequestFrameCodecException, CslClientPipeException {
        //проверка аргументов + шифрование кадра запроса
        final CslCipheredFrame cipheredReqFrame = doCheckAndEncipherFrame(reqFrame);

        //отсылка кадра
        this.conn.getTransferHandler().send(cipheredReqFrame);

        // Returns the enciphered frame exactly as it was handed to the transfer handler.
        return cipheredReqFrame;
    }
}
