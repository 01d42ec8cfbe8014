package com.valmerel.io.simplybt.core.model.notification;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpEnrollNotification;

/**
 * Data of a fingerprint enrollment notification: the progress entries it carries.
 *
 * @see com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationFingerprintDataCodec
 */
public final class SbtNotificationFingerprintData extends AbstractSimplePojo {

    private final SbtFpEnrollNotification[] enrollNotifications;

    public SbtNotificationFingerprintData(SbtFpEnrollNotification[] enrollNotifications)
            throws IllegalArgumentException {
        ArgUtils.assertArrayNotNull(enrollNotifications);
        this.enrollNotifications = enrollNotifications.clone();
    }

    /**
     * Returns a copy of the entries, in the order received.
     */
    public final SbtFpEnrollNotification[] getEnrollNotifications() {
        return enrollNotifications.clone();
    }

}
