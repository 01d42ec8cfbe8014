package com.valmerel.io.csl.client.channel.core.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.time.DefaultMsTimeout;
import com.valmerel.io.csl.client.channel.core.ICslClientFrameReceiverSettings;
import com.valmerel.io.csl.client.exception.CslClientInvalidResponseException;
import com.valmerel.io.csl.client.exception.CslClientPipeException;
import com.valmerel.io.csl.client.exception.CslClientRemoteErrorException;
import com.valmerel.io.csl.client.exception.CslClientResponseFrameCodecException;
import com.valmerel.io.csl.core.context.ICslCoreIoContext;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSession;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInvalidException;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;
import com.valmerel.io.csl.core.frame.CslCipheredFrameHeader;
import com.valmerel.io.csl.core.frame.CslErrorCode;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.CslTaNumber;
import com.valmerel.io.csl.core.frame.ECslFrameType;
import com.valmerel.io.csl.core.frame.codec.ICslErrorCodeCodec;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodec;
import com.valmerel.io.csl.core.frame.exception.CslResponseFrameInvalidException;
import com.valmerel.io.csl.core.frame.impl.DefaultCslFrameValidator;

/**
 * Сборщик фрейма-ответа и дешифровщик. Обеспечивает получение ответов сквозь соединение.
 */
public abstract class AbstractCslClientFrameReceiver
        implements ICslClientFrameReceiverSettings {
    //поля
    /**
     * Ядро-контекст обеспечения работы стриммеров-коннекторов ввода-вывода адаптера.
     * НЕ null.
     */
    protected final ICslCoreIoContext coreIoContext;

    /**
     * Кодировщик-декодировщик кадров данных.
     * НЕ null.
     */
    protected final ICslFrameCodec frameCodec;


    //настройки принимаемого кадра
    /**
     * Время ожидания приема кадра (мс).
     */
    protected int recvTimeout = 0;

    /**
     * Ожидаемый ИД сессии принимаемого кадра.
     * <tt>null</tt> - НЕ задан.
     */
    protected CslSessionID expSessionId = null;

    /**
     * Ожидаемый ТА номер принимаемого кадра.
     * <tt>null</tt> - НЕ задан.
     */
    protected CslTaNumber expTaNumber = null;

    /**
     * Ожидаемый тип принимаемого кадра.
     * <tt>null</tt> - НЕ задан.
     */
    protected ECslFrameType expFrameType = null;


    //методы
    /**
     * Конструктор.
     *
     * @param frameCodec Кодировщик-декодировщик кадров данных (НЕ null).
     * @param coreIoContext Ядро-контекст обеспечения работы стриммеров-коннекторов ввода-вывода адаптера
     * ... (НЕ null).
     * @throws IllegalArgumentException <tt>null</tt> аргумент.
     */
    public AbstractCslClientFrameReceiver(final ICslFrameCodec frameCodec,
                                          final ICslCoreIoContext coreIoContext)
            throws IllegalArgumentException {
        //проверка аргументов
        if (coreIoContext == null) {
            throw new IllegalArgumentException("'null' argument");
        } else if (frameCodec == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        //инициализация
        this.coreIoContext = coreIoContext;
        this.frameCodec = frameCodec;
    }


    //get/set
    @Override
    public final void setRecvTimeout(final int recvTimeout) throws IllegalArgumentException {
        // Only positive values are accepted. recvTimeout stays 0 until first set and cannot be set
        // back to 0 here.
        if (recvTimeout <= 0) {
            throw new IllegalArgumentException("argument out of range (>0)");
        }
        this.recvTimeout = recvTimeout;
    }

    @Override
    public final void setExpSessionId(final CslSessionID expSessionId) {
        // null turns the session ID check off. The same holds for the TA number and frame type
        // setters below.
        this.expSessionId = expSessionId;
    }

    @Override
    public final void setExpTaNumber(final CslTaNumber expTaNumber) {
        this.expTaNumber = expTaNumber;
    }

    @Override
    public final void setExpFrameType(final ECslFrameType expFrameType) {
        this.expFrameType = expFrameType;
    }


    //внутренние методы
    /**
     * Проверка и дешифрация принятого кадра (ответа).
     *
     * @param respFrame_ciphered ОТКОРРЕКТИРОВАННЫЙ принятый кадр (ответ).
     * @param frameValidator Верификатор формата кадров (НЕ null).
     * @return НЕ null.
     * @throws IllegalArgumentException <tt>null</tt> аргумент.
     * @throws CslClientResponseFrameCodecException Ошибка дешифрации принятого кадра (ответа).
     * @throws CslClientInvalidResponseException Кадр НЕ соответствует ожидаемому в соответствии с настройками.
     * @throws CslClientRemoteErrorException Кадр ошибки удаленного адресата.
     * @throws CslClientPipeException Ошибка канала связи.
     */
    protected final CslFrame doCheckAndDecodeResponseFrame(final CslCipheredFrame respFrame_ciphered,
                                                           final DefaultCslFrameValidator frameValidator)
            throws IllegalArgumentException, CslClientResponseFrameCodecException, CslClientInvalidResponseException,
                   CslClientRemoteErrorException, CslClientPipeException {
        //проверка аргументов
        if (frameValidator == null) {
            throw new IllegalArgumentException("'null' argument");
        } else if (respFrame_ciphered == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        //проверка интегральной валидности кадра
        try {
            // Validator failures, including runtime ones, become invalid-response errors, which
            // the unicast receiver's retry loop treats as retryable.
            frameValidator.checkResponse(respFrame_ciphered);
        } catch (final CslResponseFrameInvalidException | RuntimeException e) {
            throw new CslClientInvalidResponseException("invalid response frame", e);
        }
        // Order matters here. Session and TA checks also apply to error frames. The error frame is
        // handled before the type check, so it is reported as a remote error and not as an
        // unexpected type.
        final CslCipheredFrameHeader hdr = respFrame_ciphered.getHeader();
        //+проверка ИД сессии кадра
        if (this.expSessionId != null) {
            if (!this.expSessionId.equals(hdr.getSessionId())) {
                // A mismatch counts as an invalid response, so in the unicast receiver it uses up
                // one attempt and the next frame is read.
                throw new CslClientInvalidResponseException("unexpected session ID: " + hdr);
            }
        }
        //+проверка ТА номера кадра
        if (this.expTaNumber != null) {
            if (!this.expTaNumber.equals(hdr.getTaNumber())) {
                throw new CslClientInvalidResponseException("unexpected TA number - exp: " + this.expTaNumber
                                                            + "; got: " + hdr);
            }
        }

        //обработка кадра ошибки
        if (ECslFrameType.ERROR.equals(hdr.getType())) {
            // If the error frame itself cannot be decoded, a codec or pipe exception is thrown
            // instead of the remote error.
            final CslErrorCode errCode = processResponseErrorFrame(respFrame_ciphered);
            throw new CslClientRemoteErrorException(errCode);
        }

        //+проверка типа кадра
        if (this.expFrameType != null) {
            if (!this.expFrameType.equals(hdr.getType())) {
                throw new CslClientInvalidResponseException("unexpected type: " + hdr);
            }
        }

        //дешифрация кадра
        try {
            // Only CodecException is wrapped here. A RuntimeException from decode propagates as
            // is, unlike in the encode and error-frame paths.
            return this.frameCodec.decode(respFrame_ciphered);
        } catch (final CodecException e) {
            throw new CslClientResponseFrameCodecException("failed to decode: " + hdr, e);
        }
    }

    /**
     * Разборка кадра ошибки.
     *
     * @param errFrame ОТКОРРЕКТИРОВАННЫЙ кадр.
     * @return НЕ null.
     * @throws IllegalArgumentException <tt>null</tt> аргумент.
     * @throws CslClientPipeException Ошибка канала связи.
     * @throws CslClientResponseFrameCodecException Ошибка разбора кадра.
     */
    private CslErrorCode processResponseErrorFrame(final CslCipheredFrame errFrame)
            throws IllegalArgumentException, CslClientPipeException, CslClientResponseFrameCodecException {
        //проверка аргументов
        if (errFrame == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        //разборка кадра ошибки
        final ICslCryptoSession baseCryptoSession = this.coreIoContext.getCoreCryptoContext().getBaseCryptoSession();
        final ICslErrorCodeCodec errCodCodec = this.coreIoContext.getErrorCodeCodec();
        final ICslFrameCodec errorCryptoCodec;
        try {
            errorCryptoCodec = baseCryptoSession.getFrameCodec();
        } catch (final CslCryptoSessionInvalidException e) {
            // An invalid base session is a pipe error, not a codec error, so the unicast retry
            // loop does not retry it.
            throw new CslClientPipeException(e);
        }
        try {
            final CslFrame errRawFrame = errorCryptoCodec.decode(errFrame);
            // The error code is read from the raw payload data of the decoded error frame.
            return errCodCodec.decode(errRawFrame.getPayload().getRawData());
        } catch (final RuntimeException | CodecException e) {
            throw new CslClientResponseFrameCodecException("failed to decode error frame: " + errFrame.getHeader(), e);
        }
    }

    /**
     * Создание временного интервала ожидания-таймаута.
     *
     * @param timePeriodMs Время (мс) временного интервала.
     * @return НЕ null.
     */
    protected final DefaultMsTimeout createTimeout(final long timePeriodMs) {
        // Built through the context's timeout factory rather than created directly.
        return this.coreIoContext.getTimeoutFactory().create(timePeriodMs);
    }
}
