/*
 * Holds one device user as a mandatory ID plus optional values, and is built only through the
 * nested Builder. The Builder's setters write into a private scratch SbtUser. build() checks the
 * ID and copies those references into a fresh object. The fields are private and only the Builder
 * writes them, so no shown code changes a built user afterwards. Each optional value has a
 * has...() test that is simply a null check on its field, and the getter returns null when the
 * value is absent.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.simplybt.core.model.SbtTimestamp;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserData;
import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;
import com.valmerel.io.simplybt.core.model.rfid.SbtRfidUid;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuProfile;

/**
 * A user of a device. Only the ID is mandatory; every other value is optional and null until set,
 * so check it with its has...() method before use.
 *
 * @see com.valmerel.io.simplybt.core.model.user.codec.SbtUserDataTlvCodec
 */
public final class SbtUser extends AbstractSimplePojo {

    /* fields */

    private SbtUserId id = null;
    /**
     * From here on, every field may be null on a built user. A getter called without first
     * checking the matching has...() can return null.
     */
    private SbtUserOptions options = null;
    private SbtUserOptionsExt optionsExt = null;
    private SbtUserDescription description = null;
    private SbtTimestamp creationTs = null;
    private SbtUserExtraPin extraPin = null;
    private SbtUserExtraPinOptions extraPinOptions = null;
    private SbtPublicKey publicKey = null;
    private SbtTimeProfile timeProfile = null;
    private SbtVfuProfile vfuProfile = null;
    private SbtFpTemplateUserData fpTemplateUserData = null;
    private SbtRfidUid rfidUid = null;
    private SbtUserPassword password = null;
    private SbtUserPasswordHash passwordHash = null;
    private SbtDeviceMacAddress deviceAddress = null;
    private SbtUserRcButtons rcButtons = null;
    private SbtUserBtReaderCapabilities btReaderCapabilities = null;

    /* constructors */

    private SbtUser() {
    }

    /* getters */

    public final SbtUserId getId() {
        // Non-null on every user a caller can obtain. build() rejects a missing ID, and the
        // scratch holder, which may lack one, is never returned.
        return id;
    }

    public final boolean hasOptions() {
        // Every has...() below follows this pattern. It reports only whether the field is set, not
        // whether its value is usable.
        return options != null;
    }

    public final SbtUserOptions getOptions() {
        return options;
    }

    public final boolean hasOptionsExt() {
        return optionsExt != null;
    }

    public final SbtUserOptionsExt getOptionsExt() {
        return optionsExt;
    }

    public final boolean hasDescription() {
        return description != null;
    }

    public final SbtUserDescription getDescription() {
        return description;
    }

    public final boolean hasCreationTs() {
        return creationTs != null;
    }

    public final SbtTimestamp getCreationTs() {
        return creationTs;
    }

    public final boolean hasExtraPin() {
        return extraPin != null;
    }

    public final SbtUserExtraPin getExtraPin() {
        return extraPin;
    }

    public final boolean hasExtraPinOptions() {
        return extraPinOptions != null;
    }

    public final SbtUserExtraPinOptions getExtraPinOptions() {
        return extraPinOptions;
    }

    public final boolean hasPublicKey() {
        return publicKey != null;
    }

    public final SbtPublicKey getPublicKey() {
        return publicKey;
    }

    public final boolean hasTimeProfile() {
        // The time profile is stored as given. Whether it is enabled is decided by the profile
        // itself, not here.
        return timeProfile != null;
    }

    public final SbtTimeProfile getTimeProfile() {
        return timeProfile;
    }

    public final boolean hasVfuProfile() {
        return vfuProfile != null;
    }

    public final SbtVfuProfile getVfuProfile() {
        return vfuProfile;
    }

    public final boolean hasFpTemplateUserData() {
        return fpTemplateUserData != null;
    }

    public final SbtFpTemplateUserData getFpTemplateUserData() {
        return fpTemplateUserData;
    }

    public final boolean hasRfidUid() {
        return rfidUid != null;
    }

    public final SbtRfidUid getRfidUid() {
        return rfidUid;
    }

    public final boolean hasPassword() {
        // The password and the password hash are independent fields. This class requires neither
        // and does not prevent both from being set.
        return password != null;
    }

    public final SbtUserPassword getPassword() {
        return password;
    }

    public final boolean hasPasswordHash() {
        return passwordHash != null;
    }

    public final SbtUserPasswordHash getPasswordHash() {
        return passwordHash;
    }

    public final boolean hasDeviceAddress() {
        return deviceAddress != null;
    }

    public final SbtDeviceMacAddress getDeviceAddress() {
        return deviceAddress;
    }

    public final boolean hasRcButtons() {
        return rcButtons != null;
    }

    public final SbtUserRcButtons getRcButtons() {
        return rcButtons;
    }

    public final boolean hasBtReaderCapabilities() {
        return btReaderCapabilities != null;
    }

    public final SbtUserBtReaderCapabilities getBtReaderCapabilities() {
        // The last getter. The getters expose the stored references directly, so the value objects
        // are shared with anyone holding the same user.
        return btReaderCapabilities;
    }

    /* builder */

    public static final class Builder {

        /**
         * Scratch holder that the setters write into. It is never returned itself.
         */
        private final SbtUser tmp = new SbtUser();

        /**
         * A fresh builder starts with every field null, so build() fails until setId has been
         * called.
         */
        public Builder() {
        }

        /**
         * Starts from all values of the given user.
         */
        public Builder(SbtUser init) throws IllegalArgumentException {
            // A null seed is rejected before anything is copied, so the builder is never left half
            // filled.
            if (init == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            // Only references are copied into the scratch holder. Later setter calls change the
            // holder, not init, though both share the same value objects.
            copy(init, tmp);
        }

        public final Builder setId(SbtUserId id) throws IllegalArgumentException {
            // Unlike the other setters, this one rejects null. So the scratch ID is either unset,
            // on a fresh builder, or non-null.
            if (id == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            // Setting the ID again simply replaces it. The last call before build() wins.
            tmp.id = id;
            return this;
        }

        /**
         * Null clears the value.
         */
        public final Builder setOptions(SbtUserOptions options) {
            // Stored as given. No check is made that the options agree with optionsExt or with any
            // other value.
            tmp.options = options;
            return this;
        }

        /**
         * Null clears the value.
         */
        public final Builder setOptionsExt(SbtUserOptionsExt optionsExt) {
            tmp.optionsExt = optionsExt;
            return this;
        }

        /**
         * Null clears the value.
         */
        public final Builder setDescription(SbtUserDescription description) {
            tmp.description = description;
            return this;
        }

        /**
         * Null clears the value.
         */
        public final Builder setCreationTs(SbtTimestamp creationTs) {
            tmp.creationTs = creationTs;
            return this;
        }

        /**
         * Null clears the value.
         */
        public final Builder setExtraPin(SbtUserExtraPin extraPin) {
            tmp.extraPin = extraPin;
            return this;
        }

        /**
         * Null clears the value.
         */
        public final Builder setExtraPinOptions(SbtUserExtraPinOptions extraPinOptions) {
            tmp.extraPinOptions = extraPinOptions;
            return this;
        }

        /**
         * Null clears the value.
         */
        public final Builder setPublicKey(SbtPublicKey publicKey) {
            tmp.publicKey = publicKey;
            return this;
        }

        /**
         * Null clears the value.
         */
        public final Builder setTimeProfile(SbtTimeProfile timeProfile) {
            tmp.timeProfile = timeProfile;
            return this;
        }

        /**
         * Null clears the value.
         */
        public final Builder setVfuProfile(SbtVfuProfile vfuProfile) {
            tmp.vfuProfile = vfuProfile;
            return this;
        }

        /**
         * Null clears the value.
         */
        public final Builder setFpTemplateUserData(SbtFpTemplateUserData fpTemplateUserData) {
            tmp.fpTemplateUserData = fpTemplateUserData;
            return this;
        }

        /**
         * Null clears the value.
         */
        public final Builder setRfidUid(SbtRfidUid rfidUid) {
            tmp.rfidUid = rfidUid;
            return this;
        }

        /**
         * Null clears the value.
         */
        public final Builder setPassword(SbtUserPassword password) {
            // Setting a password leaves any password hash in place, and the same holds the other
            // way round.
            tmp.password = password;
            return this;
        }

        /**
         * Null clears the value.
         */
        public final Builder setPasswordHash(SbtUserPasswordHash passwordHash) {
            tmp.passwordHash = passwordHash;
            return this;
        }

        /**
         * Null clears the value.
         */
        public final Builder setDeviceAddress(SbtDeviceMacAddress deviceAddress) {
            tmp.deviceAddress = deviceAddress;
            return this;
        }

        /**
         * Null clears the value.
         */
        public final Builder setRcButtons(SbtUserRcButtons rcButtons) {
            tmp.rcButtons = rcButtons;
            return this;
        }

        /**
         * Null clears the value.
         */
        public final Builder setBtReaderCapabilities(SbtUserBtReaderCapabilities btReaderCapabilities) {
            tmp.btReaderCapabilities = btReaderCapabilities;
            // Like every setter, this returns the same builder so calls can be chained in any
            // order before build().
            return this;
        }

        /**
         * Copies the values into a fresh instance, so setter calls after build() never change an
         * object already returned.
         */
        public final SbtUser build() throws IllegalStateException {
            // Checked here because a fresh builder starts without an ID. For example, new
            // Builder().setOptions(o).build() throws IllegalStateException.
            if (tmp.id == null) {
                throw new IllegalStateException("'id' not set");
            }
            // A builder can build many times. Each call returns a distinct SbtUser, and users
            // built from the same builder share the same value objects.
            final SbtUser u = new SbtUser();
            // Copying into a new object, rather than returning tmp, keeps the scratch holder
            // private to this builder.
            copy(tmp, u);
            return u;
        }

        private static void copy(SbtUser src, SbtUser dst) {
            // All seventeen fields are assigned one by one, and the same helper serves build() and
            // the seeding constructor. A field added to SbtUser but not here would be dropped by
            // both.
            dst.id = src.id;
            dst.options = src.options;
            dst.optionsExt = src.optionsExt;
            dst.description = src.description;
            dst.creationTs = src.creationTs;
            dst.extraPin = src.extraPin;
            dst.extraPinOptions = src.extraPinOptions;
            dst.publicKey = src.publicKey;
            dst.timeProfile = src.timeProfile;
            dst.vfuProfile = src.vfuProfile;
            dst.fpTemplateUserData = src.fpTemplateUserData;
            dst.rfidUid = src.rfidUid;
            dst.password = src.password;
            dst.passwordHash = src.passwordHash;
            dst.deviceAddress = src.deviceAddress;
            dst.rcButtons = src.rcButtons;
            // The last assignment. The order of the assignments does not matter, because each one
            // copies a single independent reference.
            dst.btReaderCapabilities = src.btReaderCapabilities;
        }

    }

}
