package com.valmerel.io.csl.client.channel.core.impl;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.csl.client.channel.core.ICslUnicastClientChannelSupport;

/**
 * Реализация по умолчанию пакета вспомогательного обеспечения канала передачи данных в составе клиента CSL
 * при работе с одиночным адресатом.
 */
public final class DefaultCslUnicastClientChannelSupport
        extends AbstractSimplePojo
        implements ICslUnicastClientChannelSupport {
    //поля
    /**
     * Разборщик фреймов клиента.
     * Обеспечивает отправку запросов из клиента к адресату.
     */
    private final DefaultCslUnicastClientFrameDispatcher frameDispatcher;

    /**
     * Сборщик фреймов клиента.
     * Обеспечивает получение ответов сквозь соединение.
     */
    private final DefaultCslUnicastClientFrameReceiver frameReceiver;

    /**
     * Конструктор.
     *
     * @param frameDispatcher Разборщик фреймов клиента.
     * @param frameReceiver Сборщик фреймов клиента.
     */
    public DefaultCslUnicastClientChannelSupport(final DefaultCslUnicastClientFrameDispatcher frameDispatcher,
                                                 final DefaultCslUnicastClientFrameReceiver frameReceiver)
            throws IllegalArgumentException {
        // Stored as given, with no null check. The getters' non-null results depend on the caller,
        // and createUnicastClientChannelSupport always passes newly built instances.
        this.frameDispatcher = frameDispatcher;
        this.frameReceiver = frameReceiver;
    }


    //get/set
    @Override
    public final DefaultCslUnicastClientFrameDispatcher getFrameDispatcher() {
        // The fields are final, so every call returns the same dispatcher for the life of this
        // object. The same holds for the receiver.
        return this.frameDispatcher;
    }

    @Override
    public final DefaultCslUnicastClientFrameReceiver getFrameReceiver() {
        return this.frameReceiver;
    }
}
