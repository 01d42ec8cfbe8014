package com.valmerel.io.csl.client;

import com.valmerel.io.csl.client.channel.data.impl.DefaultCslClientDataChannelFactory;
import com.valmerel.io.csl.client.context.impl.DefaultCslClientContext;
import com.valmerel.io.csl.client.session.impl.DefaultCslClientSessionHandler;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoInitException;

/**
 * Базовая фабрика экземпляров сущностей клиента CSL.
 */
public interface ICslClientBasicFactory {
    /**
     * Создание и инициализация контекста работы клиента.
     *
     * @return НЕ null.
     * @throws CslCryptoInitException Ошибка инициализации с использованием крипто-контекста.
     */
    DefaultCslClientContext createClientContext() throws CslCryptoInitException;

    /**
     * Создание управляющего сеансом CSL на стороне клиента.
     *
     * @return НЕ null.
     */
    DefaultCslClientSessionHandler createSessionHandler();

    /**
     * Создание фабрики каналов передачи данных клиента CSL.
     *
     * @return НЕ null.
     */
    DefaultCslClientDataChannelFactory createDataChannelFactory();
}
