/*
 * Immutable value for one fingerprint enrollment progress entry, created only through the nested
 * Builder. Each field stays null until its setter is called, and the setters refuse null. build()
 * copies the scratch fields into a new instance, so a Builder can be reused. An instance with
 * neither field set is also allowed.
 */
package com.valmerel.io.simplybt.core.model.fingerprint;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * One fingerprint enrollment progress entry. Status and template quality are both optional, so
 * check them with their has...() methods first.
 *
 * @see com.valmerel.io.simplybt.core.model.notification.SbtNotificationFingerprintData
 */
public final class SbtFpEnrollNotification extends AbstractSimplePojo {

    /**
     * null means the field was never set, which hasStatus() reports.
     */
    private SbtFpEnrollStatus status = null;
    private SbtFpTemplateQuality templateQuality = null;

    private SbtFpEnrollNotification() {
    }

    public final boolean hasStatus() {
        return status != null;
    }

    public final SbtFpEnrollStatus getStatus() {
        // Returns null when hasStatus() is false.
        return status;
    }

    public final boolean hasTemplateQuality() {
        return templateQuality != null;
    }

    public final SbtFpTemplateQuality getTemplateQuality() {
        // Returns null when hasTemplateQuality() is false.
        return templateQuality;
    }

    public static final class Builder {

        /**
         * Scratch instance that the setters mutate and build() copies. It is never returned
         * itself.
         */
        private final SbtFpEnrollNotification tmp = new SbtFpEnrollNotification();

        public Builder() {
        }

        public final Builder setStatus(SbtFpEnrollStatus status) throws IllegalArgumentException {
            if (status == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            tmp.status = status;
            return this;
        }

        public final Builder setTemplateQuality(SbtFpTemplateQuality templateQuality) throws IllegalArgumentException {
            if (templateQuality == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            tmp.templateQuality = templateQuality;
            return this;
        }

        public final SbtFpEnrollNotification build() {
            final SbtFpEnrollNotification n = new SbtFpEnrollNotification();
            n.status = tmp.status;
            n.templateQuality = tmp.templateQuality;
            return n;
        }

    }

}
