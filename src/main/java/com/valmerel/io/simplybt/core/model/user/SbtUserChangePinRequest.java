/*
 * Holds an immutable change-PIN request that is built in steps. The Builder collects the user ID
 * and both PINs into a scratch instance and rejects null at each setter. build() checks that all
 * three are set and then copies them into a fresh instance. Because the getters only read fields,
 * a built request stays unchanged even if the same builder is changed and built again later.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * Request to change the extra PIN of a Bluetooth user: the user ID, the current PIN and the new
 * one. All three are mandatory; either PIN may be EMPTY.
 *
 * @see com.valmerel.io.simplybt.core.model.user.codec.SbtUserChangePinRequestTlvCodec
 */
public final class SbtUserChangePinRequest extends AbstractSimplePojo {

    private SbtUserId id = null;
    private SbtUserExtraPin extraPinOld = null;
    private SbtUserExtraPin extraPinNew = null;

    private SbtUserChangePinRequest() {
    }

    public final SbtUserId getId() {
        return id;
    }

    public final SbtUserExtraPin getExtraPinOld() {
        return extraPinOld;
    }

    public final SbtUserExtraPin getExtraPinNew() {
        return extraPinNew;
    }

    public static final class Builder {

        /**
         * Scratch object the setters write into. It is never returned, so each build() call yields
         * a separate request from the values set at that moment.
         */
        private final SbtUserChangePinRequest tmp = new SbtUserChangePinRequest();

        public Builder() {
        }

        public final Builder setId(SbtUserId id) throws IllegalArgumentException {
            if (id == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            tmp.id = id;
            return this;
        }

        public final Builder setExtraPinOld(SbtUserExtraPin extraPinOld) throws IllegalArgumentException {
            if (extraPinOld == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            tmp.extraPinOld = extraPinOld;
            return this;
        }

        public final Builder setExtraPinNew(SbtUserExtraPin extraPinNew) throws IllegalArgumentException {
            if (extraPinNew == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            tmp.extraPinNew = extraPinNew;
            return this;
        }

        /**
         * The checks run in field order, so with nothing set the message names 'id'. An EMPTY PIN
         * counts as set, since only null is rejected.
         */
        public final SbtUserChangePinRequest build() throws IllegalStateException {
            if (tmp.id == null) {
                throw new IllegalStateException("'id' not set");
            }
            if (tmp.extraPinOld == null) {
                throw new IllegalStateException("'extraPinOld' not set");
            }
            if (tmp.extraPinNew == null) {
                throw new IllegalStateException("'extraPinNew' not set");
            }
            final SbtUserChangePinRequest r = new SbtUserChangePinRequest();
            r.id = tmp.id;
            r.extraPinOld = tmp.extraPinOld;
            r.extraPinNew = tmp.extraPinNew;
            return r;
        }

    }

}
