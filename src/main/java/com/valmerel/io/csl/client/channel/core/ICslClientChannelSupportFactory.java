package com.valmerel.io.csl.client.channel.core;

import com.valmerel.io.csl.client.channel.core.impl.DefaultCslUnicastClientChannelSupport;
import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.core.context.impl.DefaultCslCoreIoContext;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodec;

/**
 * Фабрика компонентов вспомогательного обеспечения канала передачи данных в составе клиента CSL.
 */
public interface ICslClientChannelSupportFactory {
    /**
     * Создание пакета вспомогательного обеспечения канала передачи данных клиента к ЕДИНИЧНОМУ адресату.
     * Т.е. создает объекты, необходимые для работы канала отправки и приема сквозь соединение:<br>
     * {@link ICslUnicastClientFrameDispatcher},
     * {@link ICslUnicastClientFrameReceiver}.
     *
     * @param conn           Соединение с адресатом сквозь которое будет происходить обмен (НЕ null).
     * @param frameCodec     Текущий (базовый для канала) кодер-декодер кадров (НЕ null).
     * @param coreCryptoCtx  Ядро-контекст обеспечения крипто-операций (НЕ null).
     * @return НЕ null.
     * @throws IllegalArgumentException <tt>null</tt> аргумент.
     */
    DefaultCslUnicastClientChannelSupport createUnicastClientChannelSupport(final ICslUnicastClientConnection conn,
                                                                            final ICslFrameCodec frameCodec,
                                                                            final DefaultCslCoreIoContext coreCryptoCtx)
            throws IllegalArgumentException;
}
