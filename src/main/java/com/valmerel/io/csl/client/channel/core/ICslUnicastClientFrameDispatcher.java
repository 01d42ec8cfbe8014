package com.valmerel.io.csl.client.channel.core;

import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.exception.CslClientPipeException;
import com.valmerel.io.csl.client.exception.CslClientRequestFrameCodecException;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;
import com.valmerel.io.csl.core.frame.CslFrame;

/**
 * Разборщик фреймов клиента при работе с одиночным адресатом.
 * Обеспечивает отправку запросов из клиента к адресату.
 */
public interface ICslUnicastClientFrameDispatcher {
    /**
     * Шифрование и отсылка кадра запроса.
     *
     * @param reqFrame Кадр запроса (НЕ null).
     * @return НЕ null - отосланный шифрованный кадр.
     * @throws IllegalArgumentException <tt>null</tt> аргумент или кадр НЕ запрос.
     * @throws CslClientNotConnectedException Не установлено соединение.
     * @throws CslClientRequestFrameCodecException Ошибка шифрования кадра запроса.
     * @throws CslClientPipeException Ошибка канала связи.
     */
    CslCipheredFrame send(final CslFrame reqFrame)
            throws IllegalArgumentException, CslClientNotConnectedException,
                   CslClientRequestFrameCodecException, CslClientPipeException;
}
