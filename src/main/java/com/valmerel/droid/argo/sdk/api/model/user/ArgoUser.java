package com.valmerel.droid.argo.sdk.api.model.user;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserData;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;

import java.util.Date;

/**
 * Each optional field is a has-method paired with a getter. Test presence with the has-method
 * instead of relying on what the getter returns when the field is absent.
 */
public interface ArgoUser {

    /**
     * Setters return the builder, so calls chain until build(). Most declare
     * IllegalArgumentException for values they refuse.
     */
    interface Builder {

        Builder setId(ArgoUserId id) throws IllegalArgumentException;

        Builder setOptionsExt(ArgoUserOptionsExt optionsExt) throws IllegalArgumentException;

        Builder setOptions(ArgoUserOptions options) throws IllegalArgumentException;

        /**
         * Unlike the setters around it, this one declares no IllegalArgumentException.
         */
        Builder setExtraPinOptions(ArgoUserExtraPinOptions extraPinOptions);

        Builder setTimeProfile(ArgoTimeProfile timeProfile) throws IllegalArgumentException;

        Builder setVfuProfile(ArgoVfuProfile vfuProfile) throws IllegalArgumentException;

        Builder setFpTemplateUserData(ArgoFpTemplateUserData fpTemplateUserData) throws IllegalArgumentException;

        Builder setDescription(String description) throws IllegalArgumentException;

        Builder setDeviceAddress(ArgoDeviceAddress deviceAddress) throws IllegalArgumentException;

        /**
         * The public key can be given as raw bytes or as an ArgoUserPublicKey.
         */
        Builder setPublicKey(byte[] publicKey) throws IllegalArgumentException;

        Builder setPublicKey(ArgoUserPublicKey publicKey) throws IllegalArgumentException;

        Builder setExtraPin(String extraPin) throws IllegalArgumentException;

        Builder setPassword(String password) throws IllegalArgumentException;

        Builder setRcButtons(ArgoUserRcButtons rcButtons) throws IllegalArgumentException;

        /**
         * Declares no exception, unlike setExtraPin.
         */
        Builder removeExtraPin();

        /**
         * @param passwordHash password hash to be set.
         *
         * @return self
         */
        Builder setPasswordHash(byte[] passwordHash) throws IllegalArgumentException;


        Builder setRfidUid(byte[] rfidUid) throws IllegalArgumentException;

        /**
         * Deprecated. Use {@link #setDeviceAddress(ArgoDeviceAddress)} instead.
         *
         * @param readerAddress address of bt reader
         * @return self
         */
        @Deprecated
        Builder setReaderAddress(ArgoDeviceAddress readerAddress) throws IllegalArgumentException;

        ArgoUser build();

    }

    ArgoUserId getId();

    boolean hasOptions();

    ArgoUserOptions getOptions();

    boolean hasOptionsExt();

    ArgoUserOptionsExt getOptionsExt();

    ArgoUserExtraPinOptions getExtraPinOptions();

    boolean hasExtraPinOptions();

    boolean hasTimeProfile();

    ArgoTimeProfile getTimeProfile();

    boolean hasVfuProfile();

    ArgoVfuProfile getVfuProfile();

    boolean hasFpTemplateUserData();

    ArgoFpTemplateUserData getFpTemplateUserData();

    boolean hasDescription();

    String getDescription();

    boolean hasDeviceAddress();

    ArgoDeviceAddress getDeviceAddress();

    boolean hasPublicKey();

    ArgoUserPublicKey getPublicKey();

    /**
     * The builder has no setter for reader capabilities, so only this has/get pair exposes them.
     */
    boolean hasBtReaderCapabilities();

    ArgoUserBtReaderCapabilities getBtReaderCapabilities();

    boolean hasExtraPin();

    String getExtraPin();

    boolean hasPassword();

    /**
     * An interface method to get the plain password of the user. The hashed version of the password is returned by
     * {@link #getPasswordHash()}.
     *
     * @return plain password of the user
     */
    String getPassword();

    /**
     * An interface method to check presence/absence of the password hash.
     *
     * @return true if hash is present
     */
    boolean hasPasswordHash();

    /**
     * An interface method to get the password hash of the user. The plain version of the password is returned by
     * {@link #getPassword()}.
     *
     * @return password hash of the user
     */
    byte[] getPasswordHash();

    /**
     * An interface method to get a password hash encoded with string hex implementation.
     *
     * @return String encoded password hash
     */
    String getPasswordHashAsHexString();

    boolean hasRcButtons();

    ArgoUserRcButtons getRcButtons();

    boolean hasRfidUid();

    byte[] getRfidUid();

    /**
     * Method returns the RFID UID encoded as hex String
     * @return RFID UID encoded as hex String
     */
    String getRfidUidAsHexString();

    /**
     * Deprecated. Use {@link #hasDeviceAddress()} instead.
     * @return true if the address of bt reader is present
     */
    @Deprecated
    boolean hasReaderAddress();

    /**
     * Deprecated. Use {@link #getDeviceAddress()} instead.
     * @return address of bt reader
     */
    @Deprecated
    ArgoDeviceAddress getReaderAddress();

    boolean hasCreationTs();

    /**
     * This is a boxed Long, unlike the primitive returns elsewhere, so check hasCreationTs first.
     * The builder has no setter for it.
     */
    Long getCreationTs();

    Date getCreationTsAsDate();
}
