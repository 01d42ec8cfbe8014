package com.valmerel.io.csl.client.channel.core;

import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.core.frame.CslFrame;

/**
 * Сборщик фрейма-ответа и дешифровщик при работе с одиночным адресатом.
 * Обеспечивает получение ответов сквозь соединение.
 */
public interface ICslUnicastClientFrameReceiver extends ICslClientFrameReceiverSettings {
    /**
     * Установка количества повторных попыток приема в случае проблем с ответом.
     *
     * @param recvRetryCount Количество повторных попыток (0 - однократно).
     * @throws IllegalArgumentException Аргумент вне диапазона.
     */
    void setRecvRetryCount(final int recvRetryCount) throws IllegalArgumentException;

    /**
     * Прием и дешифрация кадра-ответа в соответствии с настройками.
     *
     * @return НЕ null.
     * @throws InterruptedException Прервано ожидание приема.
     * @throws CslClientNotConnectedException Не установлено соединение.
     * @throws CslClientIoException Ошибка ввода-вывода (в том числе таймаут и ошибка удаленной стороны).
     */
    CslFrame receive()
            throws InterruptedException, CslClientNotConnectedException, CslClientIoException;
}
