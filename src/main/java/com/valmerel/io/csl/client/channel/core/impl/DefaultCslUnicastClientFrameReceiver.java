package com.valmerel.io.csl.client.channel.core.impl;

import com.valmerel.iclc.utils.time.DefaultMsTimeout;
import com.valmerel.io.csl.client.channel.core.ICslUnicastClientFrameReceiver;
import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.client.conn.transfer.ICslClientCipheredFrameDataTransferHandler;
import com.valmerel.io.csl.client.exception.CslClientInvalidResponseException;
import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.exception.CslClientResponseFrameCodecException;
import com.valmerel.io.csl.client.exception.CslClientTimeoutException;
import com.valmerel.io.csl.core.context.ICslCoreIoContext;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodec;
import com.valmerel.io.csl.core.frame.impl.DefaultCslFrameValidator;

/**
 * Реализация по умолчанию сборщика фрейма-ответа и дешифровщика. Обеспечивает получение ответов сквозь соединение.
 */
public final class DefaultCslUnicastClientFrameReceiver extends AbstractCslClientFrameReceiver
                                                        implements ICslUnicastClientFrameReceiver {
    /**
     * Соединение клиента.
     * НЕ null.
     */
    protected final ICslUnicastClientConnection conn;

    /**
     * Количество повторных попыток приема в случае проблем с ответом.
     * 0 - без повторных попыток (однократно).
     */
    private int recvRetryCount = 0;

    /**
     * Конструктор.
     *
     * @param conn Соединение клиента (НЕ null).
     * @param frameCodec Кодировщик-декодировщик кадров данных (НЕ null).
     * @param coreIoContext Ядро-контекст обеспечения работы стриммеров-коннекторов ввода-вывода адаптера
     * ... (НЕ null).
     * @throws IllegalArgumentException <tt>null</tt> аргумент.
     */
    public DefaultCslUnicastClientFrameReceiver(final ICslUnicastClientConnection conn,
                                                final ICslFrameCodec frameCodec,
                                                final ICslCoreIoContext coreIoContext)
            throws IllegalArgumentException {
        super(frameCodec, coreIoContext);
        //проверка аргументов
        if (conn == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        //инициализация
        this.conn = conn;
    }


    @Override
    public final void setRecvRetryCount(final int recvRetryCount) throws IllegalArgumentException {
        //проверка аргументов
        if (recvRetryCount < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }

        this.recvRetryCount = recvRetryCount;
    }

    @Override
    public final CslFrame receive()
            throws InterruptedException, CslClientNotConnectedException, CslClientIoException {
        final ICslClientCipheredFrameDataTransferHandler transferHandler = this.conn.getTransferHandler();
        // recvTimeout serves twice: as the handler's per-receive limit and as one overall deadline
        // shared by all attempts.
        transferHandler.setReceiveTimeout(this.recvTimeout);

        //прием ответа
        return doReceiveFrameWithRetries(transferHandler, createTimeout(this.recvTimeout));
    }

    /**
     * Получение ответа из соединения сквозь текущий канал с повторными попытками приема.
     *
     * @param transferHandler Обработчик передачи шифротекстовых кадров клиента (НЕ null).
     * @param timeout Таймаут приема ответа (НЕ null).
     * @return НЕ null - принятый кадр-ответ.
     * @throws InterruptedException Прервано ожидание приема.
     * @throws CslClientNotConnectedException Не установлено соединение.
     * @throws CslClientIoException Ошибка ввода-вывода адаптера клиента с соединением (канальный уровень).
     * @throws CslClientTimeoutException Истекло время ожидания ответа (таймаут).
     * @throws CslClientInvalidResponseException Получен недопустимый ответ в ходе всех попыток
     * ... (в том числе ошибки разбора фрейма и дешифрации).
     * @throws CslClientRemoteErrorException Получена ошибка удаленной стороны.
     * @throws CslClientPipeException Ошибка канала связи.
     */
    private CslFrame doReceiveFrameWithRetries(final ICslClientCipheredFrameDataTransferHandler transferHandler,
                                               final DefaultMsTimeout timeout)
            throws InterruptedException, CslClientNotConnectedException, CslClientIoException {
        // Fetched once and reused for every attempt of this call.
        final DefaultCslFrameValidator frameValidator = this.coreIoContext.getFrameValidator();

        /*
        Алгоритм:
        1. Вычислить количество попыток = 1 + this.recvRetryCount.
        2. Настроить ответ как "пусто".
        3. Для i-той попытки ОТ 1 ДО (включительно) указанного количества попыток, пока не истек общий таймаут:
        3.1. Принять кадр; если он принят - установить ответ = дешифрованный кадр принятого ответа.
        3.2. При ошибке разбора или недопустимом ответе - запомнить исключение и перейти к следующей попытке.
        3.3. Иначе ВЫХОД из цикла.
        4. Если ответ НЕ "пусто" - вернуть ответ вызывающему.
        5. Иначе, если зафиксировано исключение - передать его вышестоящему.
        6. Иначе - таймаут.
        */
        final int attemptsCount = this.recvRetryCount + 1;
        // attemptsCount is retries + 1. With recvRetryCount 2, up to three frames are read, all
        // within one recvTimeout.
        int attemptNum = 1;
        CslFrame decipheredResponse = null;
        CslClientResponseFrameCodecException cachedRespFrameCodecExc = null;
        CslClientInvalidResponseException cachedInvResponseExc = null;
        do {
            // Checked before each attempt, including the first. A receive already in progress is
            // bounded only by the handler's own timeout.
            if (timeout.isExpired()) { //-таймаут
                break;
            }

            try {
                // A null frame ends the loop without retrying. The result is then the last cached
                // error, or a timeout if there is none.
                final CslCipheredFrame respFrame_ciphered = transferHandler.receive();
                if (respFrame_ciphered != null) { //+ответ корректно принят
                    // Remote-error and pipe exceptions, and runtime exceptions from decode, are
                    // not caught here and end all attempts at once.
                    decipheredResponse = doCheckAndDecodeResponseFrame(respFrame_ciphered, frameValidator);
                }
                //попытка завершена без ошибок
                break;
            } catch (final CslClientResponseFrameCodecException e) {
                cachedRespFrameCodecExc = e;

                //переход к следующей попытке
                ++attemptNum;
                // Each catch clears the other cached exception, so only the latest failure is
                // rethrown.
                cachedInvResponseExc = null;
            } catch (final CslClientInvalidResponseException e) {
                cachedInvResponseExc = e;

                //переход к следующей попытке
                ++attemptNum;
                cachedRespFrameCodecExc = null;
            }
        } while (attemptNum <= attemptsCount);

        //формирование результата
        if (decipheredResponse != null) {
            // A decoded response wins even if earlier attempts failed.
            return decipheredResponse;
        } else if (cachedRespFrameCodecExc != null) {
            // At most one of the two cached exceptions is set here, so this order does not decide
            // between them.
            throw cachedRespFrameCodecExc;
        } else if (cachedInvResponseExc != null) {
            throw cachedInvResponseExc;
        } else {
            // Reached only when no attempt failed: time ran out before the first receive, or that
            // receive returned null.
            throw new CslClientTimeoutException("no response");
        }
    }
}
