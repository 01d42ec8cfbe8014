package com.valmerel.io.csl.client.channel.core;

import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.CslTaNumber;
import com.valmerel.io.csl.core.frame.ECslFrameType;

/**
 * Настройки сборщика фрейма-ответа: время ожидания и ожидаемые свойства принимаемого кадра.
 */
public interface ICslClientFrameReceiverSettings {
    /**
     * Установка времени ожидания приема кадра.
     *
     * @param recvTimeout Время ожидания (мс, больше 0).
     * @throws IllegalArgumentException Аргумент вне диапазона.
     */
    void setRecvTimeout(final int recvTimeout) throws IllegalArgumentException;

    /**
     * Установка ожидаемого ИД сессии принимаемого кадра.
     *
     * @param expSessionId ИД сессии; <tt>null</tt> - НЕ проверять.
     */
    void setExpSessionId(final CslSessionID expSessionId);

    /**
     * Установка ожидаемого ТА номера принимаемого кадра.
     *
     * @param expTaNumber ТА номер; <tt>null</tt> - НЕ проверять.
     */
    void setExpTaNumber(final CslTaNumber expTaNumber);

    /**
     * Установка ожидаемого типа принимаемого кадра.
     *
     * @param expFrameType Тип кадра; <tt>null</tt> - НЕ проверять.
     */
    void setExpFrameType(final ECslFrameType expFrameType);
}
