package com.valmerel.io.csl.client.channel.core.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.csl.client.exception.CslClientRequestFrameCodecException;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodec;

/**
 * Разборщик фреймов клиента. Обеспечивает отправку запросов из клиента к адресату.
 */
public abstract class AbstractCslClientFrameDispatcher {
    /**
     * Кодировщик-декодировщик кадров данных.
     * НЕ null.
     */
    protected final ICslFrameCodec frameCodec;

    /**
     * Конструктор.
     *
     * @param frameCodec Кодировщик-декодировщик кадров данных (НЕ null).
     * @throws IllegalArgumentException <tt>null</tt> аргумент.
     */
    public AbstractCslClientFrameDispatcher(final ICslFrameCodec frameCodec)
            throws IllegalArgumentException {
        //проверка аргументов
        if (frameCodec == null) {
            // Checked here so subclasses, which must call super first, can rely on frameCodec
            // never being null.
            throw new IllegalArgumentException("'null' argument");
        }

        this.frameCodec = frameCodec;
    }

    //внутренние методы
    /**
     * Проверка и шифрование кадра запроса.
     *
     * @param reqFrame ОТКОРРЕКТИРОВАННЫЙ кадр запроса.
     * @return НЕ null.
     * @throws IllegalArgumentException Кадр НЕ запрос.
     * @throws CslClientRequestFrameCodecException Ошибка шифрования кадра запроса.
     */
    protected final CslCipheredFrame doCheckAndEncipherFrame(final CslFrame reqFrame)
            throws IllegalArgumentException, CslClientRequestFrameCodecException {
        //проверка аргументов
        if (reqFrame == null) {
            throw new IllegalArgumentException("'null' argument");
        } else if (reqFrame.getHeader().isResponse()) {
            // Only request frames go out through a dispatcher. A response frame is rejected before
            // the codec sees it.
            throw new IllegalArgumentException("got response frame");
        }

        //шифрование кадра запроса
        try {
            // A RuntimeException from the codec is wrapped too, so callers only ever get
            // CslClientRequestFrameCodecException, with the cause kept.
            return this.frameCodec.encode(reqFrame);
        } catch (final CodecException | RuntimeException e) {
            throw new CslClientRequestFrameCodecException("failed to encrypt", e);
        }
    }
}
