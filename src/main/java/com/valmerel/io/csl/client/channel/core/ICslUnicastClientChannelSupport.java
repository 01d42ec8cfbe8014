package com.valmerel.io.csl.client.channel.core;

import com.valmerel.io.csl.client.channel.core.impl.DefaultCslUnicastClientFrameDispatcher;
import com.valmerel.io.csl.client.channel.core.impl.DefaultCslUnicastClientFrameReceiver;

/**
 * Пакет вспомогательного обеспечения канала передачи данных в составе клиента CSL
 * при работе с одиночным адресатом.<br>
  * Пакет включает в себя:<br>
  * {@link ICslUnicastClientFrameDispatcher},
  * {@link ICslUnicastClientFrameReceiver}.
 */
public interface ICslUnicastClientChannelSupport {
    /**
     * Получение разборщика фреймов клиента.
     *
     * @return НЕ null.
     */
    DefaultCslUnicastClientFrameDispatcher getFrameDispatcher();

    /**
     * Получение сборщика фреймов клиента.
     *
     * @return НЕ null.
     */
    DefaultCslUnicastClientFrameReceiver getFrameReceiver();
}
