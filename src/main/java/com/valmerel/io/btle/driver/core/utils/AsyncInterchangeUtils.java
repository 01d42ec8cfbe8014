package com.valmerel.io.btle.driver.core.utils;

import com.valmerel.iclc.utils.time.ITimestampProvider;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Асинхронная пересылка значений через атомарные ссылки.
 */
public final class AsyncInterchangeUtils {

    /**
     * Ожидание получения значения (непустой) сохраненного в сильной атомарной ссылке.
     * При получении - ссылка сбрасывается, а соответствующее значение возвращается вызывающему.
     *
     * @param atomicReference АТОМАРНАЯ ССЫЛКА (НЕ null).
     * @param tmoMs           Время ожидания, МИЛЛИСЕКУНДЫ (>=0).
     * @param tp              Источник штампов времени в мс (НЕ null).
     * @param doWait          Атомарный флаг разрешения продолжения ожидания (НЕ null).
     * @param <T>             Тип значения ссылки.
     * @return значение, сохраненное в ссылке; null - результат тайм-аута или сброса флага.
     * @throws IllegalArgumentException Аргумент = null |< 0.
     * @throws InterruptedException     Произошло прерывание (interrupt).
     */
    public static <T> T awaitAndClearInfo(final AtomicReference<T> atomicReference, final int tmoMs,
                                          final ITimestampProvider tp, final AtomicBoolean doWait)
            throws IllegalArgumentException, InterruptedException {
        //проверка аргументов
        if (atomicReference == null) {
            throw new IllegalArgumentException("'null' argument");
        } else if (tmoMs < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        } else if (tp == null) {
            throw new IllegalArgumentException("'null' argument");
        } else if (doWait == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        //ожидание значения
        final long tsBegMs = tp.getMs();
        long waitTimeMs = tmoMs;
        final long tsEndMs = tsBegMs + waitTimeMs;
        T rc;
        // A cleared doWait is noticed only after the next notify on this reference or the next
        // timeout.
        synchronized (atomicReference) {
            while ((waitTimeMs >= 0)
                    && (doWait.get())
                    && (atomicReference.get() == null)) { //ЦИКЛ защиты от ложного пробуждения
                // wait(0) would block with no limit, so zero remaining time becomes a 1 ms wait. A
                // tmoMs of 0 therefore still waits once.
                if (waitTimeMs == 0) {
                    waitTimeMs = 1;
                }
                atomicReference.wait(waitTimeMs);
                waitTimeMs = (tsEndMs - tp.getMs());
            }
            //атомарное получение значения
            rc = atomicReference.getAndSet(null);
        }
        return rc;
    }
}
