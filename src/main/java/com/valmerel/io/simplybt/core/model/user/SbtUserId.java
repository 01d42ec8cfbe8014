package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * User ID: the user type, an optional subtype and the UUID. Instances made by the Builder always
 * have type and UUID set; the subtype may be null, so check it with hasSubType() first.
 *
 * @see com.valmerel.io.simplybt.core.model.user.codec.SbtUserIdTlvCodec
 */
public final class SbtUserId extends AbstractSimplePojo {

    /* fields */

    private SbtUserType type = null;
    private SbtUserSubType subType = null;
    private SbtUserUuid uuid = null;

    /* constructors */

    private SbtUserId() {
    }

    /* getters */

    public final SbtUserType getType() {
        return type;
    }

    public final boolean hasSubType() {
        return subType != null;
    }

    public final SbtUserSubType getSubType() {
        return subType;
    }

    public final SbtUserUuid getUuid() {
        return uuid;
    }

    /**
     * Returns the UUID in readable form: the digits for PIN and invitation users, the decimal
     * card number for ISEO RFID users, and plain hex for every other user.
     */
    public final String getUuidInfo() {
        final int typeVal = type.getValue();
        if (typeVal == SbtUserType.PIN.getValue() || typeVal == SbtUserType.INVITATION.getValue()) {
            try {
                return SbtUserUuid.bcdToDigits(uuid.getData());
            } catch (IllegalArgumentException e) {
                // Not valid BCD: fall back to hex below.
            }
        }
        if (typeVal == SbtUserType.RFID.getValue()
                && (SbtUserSubType.RFID_ISEO.equals(subType) || SbtUserSubType.RFID_ISEO_DESFIRE.equals(subType))
                && uuid.getData().length() == SbtUserUuid.RFID_ISEO_UUID_SIZE) {
            long number = 0;
            for (int i = 0; i < SbtUserUuid.RFID_ISEO_UUID_SIZE; i++) {
                number = (number << 8) | (uuid.getData().get(i) & 0xFFL);
            }
            return Long.toString(number);
        }
        return HexStringUtils.ubyteArrToSimpleHexString(uuid.getData().toArray());
    }

    /* builder */

    public static final class Builder {

        private final SbtUserId tmp = new SbtUserId();

        public Builder() {
        }

        public final Builder setType(SbtUserType type) throws IllegalArgumentException {
            if (type == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            tmp.type = type;
            return this;
        }

        /**
         * Null clears the subtype.
         */
        public final Builder setSubType(SbtUserSubType subType) {
            tmp.subType = subType;
            return this;
        }

        public final Builder setUuid(SbtUserUuid uuid) throws IllegalArgumentException {
            if (uuid == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            tmp.uuid = uuid;
            return this;
        }

        public final SbtUserId build() throws IllegalStateException {
            if (tmp.type == null) {
                throw new IllegalStateException("'type' not set");
            }
            if (tmp.uuid == null) {
                throw new IllegalStateException("'uuid' not set");
            }
            final SbtUserId id = new SbtUserId();
            id.type = tmp.type;
            id.subType = tmp.subType;
            id.uuid = tmp.uuid;
            return id;
        }

    }

}
