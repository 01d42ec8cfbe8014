/*
 * Turns raw identifiers (byte arrays, hex strings, PINs, invitation codes and ISEO card numbers)
 * into ArgoUserId values. Each create method builds an SbtUserUuid, puts it on an
 * SbtUserId.Builder with an SbtUserType and sometimes an SbtUserSubType, and passes the built id
 * to the adapter's wrapUserId. Most inputs also have an is...Valid method that checks them without
 * building anything, either by testing the array length or by running the same parsing step and
 * turning an IllegalArgumentException into false. Three private helpers hold the builder steps
 * shared by the Bluetooth, invitation and ISEO RFID paths. The adapter given to the constructor is
 * the only state.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserIdFactory;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserInvitationCode;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

public final class DefaultArgoUserIdFactory implements ArgoUserIdFactory {

    /**
     * Final and checked for null in the constructor, so every create method can call wrapUserId on
     * it without a further check.
     */
    private final DefaultArgoSbtUserModelAdapter userModelAdapter;

    public DefaultArgoUserIdFactory(final DefaultArgoSbtUserModelAdapter userModelAdapter)
            throws IllegalArgumentException {

        if (userModelAdapter == null)
            throw new IllegalArgumentException("'null' argument");


        this.userModelAdapter = userModelAdapter;
    }


    /**
     * Looks only at null and length: a 15- or 17-byte array gives false, and any 16-byte array
     * gives true whatever its content.
     */
    @Override
    public final boolean isAccountUuidValid(final byte[] userUuidArr) {

        boolean result = false;
        if ((userUuidArr != null) && (userUuidArr.length == 16))
            result = true;

        return result;
    }

    @Override
    public final ArgoUserId createAccountUserId(final byte[] uuidArr)
            throws IllegalArgumentException {

        // Enforces the same 16-byte size that isAccountUuidValid tests, so callers can check first
        // and then create without an exception. No subtype is set for ACCOUNT ids.
        ArgUtils.assertArraySize(uuidArr, 16);

        final SbtUserUuid sbtUserUuid = new SbtUserUuid(UBytes.create(uuidArr));
        final SbtUserId sbtUserId = new SbtUserId.Builder()
                .setType(SbtUserType.ACCOUNT)
                .setUuid(sbtUserUuid)
                .build();

        return userModelAdapter.wrapUserId(sbtUserId);
    }



    /**
     * Gives the same answer as isAccountUuidValid for every input, and covers all Bluetooth
     * byte-array creators, since each of them asserts a size of 16.
     */
    @Override
    public final boolean isBtUuidValid(final byte[] btUuidArr) {

        boolean result = false;
        if ((btUuidArr != null) && (btUuidArr.length == 16))
            result = true;

        return result;
    }


    /**
     * The null check runs before parsing, so a null string fails here with a named message instead
     * of inside the hex parser. The five sibling String creators below repeat this shape and
     * differ only in the subtype they pass.
     */
    @Override
    public final ArgoUserId createBtSmartphoneUserId(final String hexString)
            throws IllegalArgumentException {

        if (hexString == null)
            throw new IllegalArgumentException("'null' argument");

        // Asks the parser for 16 bytes, the same size the byte-array overloads assert, so both
        // input forms produce ids of equal length.
        final byte[] uuidArr = HexStringUtils.hexStringToByteArr(hexString, 16);
        return doCreateBtUserId(new SbtUserUuid(UBytes.createUnsafe(uuidArr)), SbtUserSubType.BT_SMARTPHONE);
    }

    @Override
    public final ArgoUserId createBtGatewayUserId(final String hexString)
            throws IllegalArgumentException {

        if (hexString == null)
            throw new IllegalArgumentException("'null' argument");

        final byte[] uuidArr = HexStringUtils.hexStringToByteArr(hexString, 16);
        return doCreateBtUserId(new SbtUserUuid(UBytes.createUnsafe(uuidArr)), SbtUserSubType.BT_GATEWAY);
    }

    @Override
    public final ArgoUserId createBtRcUserId(final String hexString)
            throws IllegalArgumentException {

        if (hexString == null)
            throw new IllegalArgumentException("'null' argument");

        final byte[] uuidArr = HexStringUtils.hexStringToByteArr(hexString, 16);
        return doCreateBtUserId(new SbtUserUuid(UBytes.createUnsafe(uuidArr)), SbtUserSubType.BT_RC);
    }

    @Override
    public final ArgoUserId createBtReaderUserId(final String hexString)
            throws IllegalArgumentException {

        if (hexString == null)
            throw new IllegalArgumentException("'null' argument");

        final byte[] uuidArr = HexStringUtils.hexStringToByteArr(hexString, 16);
        return doCreateBtUserId(new SbtUserUuid(UBytes.createUnsafe(uuidArr)), SbtUserSubType.BT_READER);
    }

    @Override
    public final ArgoUserId createBtLockUserId(final String hexString)
            throws IllegalArgumentException {

        if (hexString == null)
            throw new IllegalArgumentException("'null' argument");

        final byte[] uuidArr = HexStringUtils.hexStringToByteArr(hexString, 16);
        return doCreateBtUserId(new SbtUserUuid(UBytes.createUnsafe(uuidArr)), SbtUserSubType.BT_LOCK);
    }

    @Override
    public final ArgoUserId createBtUwbAnchorUserId(final String hexString)
            throws IllegalArgumentException {

        if (hexString == null)
            throw new IllegalArgumentException("'null' argument");

        final byte[] uuidArr = HexStringUtils.hexStringToByteArr(hexString, 16);
        return doCreateBtUserId(new SbtUserUuid(UBytes.createUnsafe(uuidArr)), SbtUserSubType.BT_UWB_ANCHOR);
    }


    /**
     * Byte-array counterpart of the String creator above. The size assertion runs first, so a
     * wrong length stops the call before any SbtUserUuid is built.
     */
    @Override
    public final ArgoUserId createBtSmartphoneUserId(final byte[] uuidArr)
            throws IllegalArgumentException {

        ArgUtils.assertArraySize(uuidArr, 16);
        return doCreateBtUserId(new SbtUserUuid(UBytes.create(uuidArr)), SbtUserSubType.BT_SMARTPHONE);
    }

    @Override
    public final ArgoUserId createBtGatewayUserId(final byte[] uuidArr)
            throws IllegalArgumentException {

        ArgUtils.assertArraySize(uuidArr, 16);
        return doCreateBtUserId(new SbtUserUuid(UBytes.create(uuidArr)), SbtUserSubType.BT_GATEWAY);
    }

    @Override
    public final ArgoUserId createBtRcUserId(final byte[] uuidArr)
            throws IllegalArgumentException {

        ArgUtils.assertArraySize(uuidArr, 16);
        return doCreateBtUserId(new SbtUserUuid(UBytes.create(uuidArr)), SbtUserSubType.BT_RC);
    }

    @Override
    public final ArgoUserId createBtReaderUserId(final byte[] uuidArr)
            throws IllegalArgumentException {

        ArgUtils.assertArraySize(uuidArr, 16);
        return doCreateBtUserId(new SbtUserUuid(UBytes.create(uuidArr)), SbtUserSubType.BT_READER);
    }

    @Override
    public final ArgoUserId createBtLockUserId(final byte[] uuidArr)
            throws IllegalArgumentException {

        ArgUtils.assertArraySize(uuidArr, 16);
        return doCreateBtUserId(new SbtUserUuid(UBytes.create(uuidArr)), SbtUserSubType.BT_LOCK);
    }

    @Override
    public final ArgoUserId createBtUwbAnchorUserId(final byte[] uuidArr)
            throws IllegalArgumentException {

        ArgUtils.assertArraySize(uuidArr, 16);
        return doCreateBtUserId(new SbtUserUuid(UBytes.create(uuidArr)), SbtUserSubType.BT_UWB_ANCHOR);
    }



    /**
     * userSubType holds the sub type, while the SbtUserType is always BLUETOOTH here. It is null when
     * called from createBtUserId.
     */
    private SbtArgoUserId doCreateBtUserId(final SbtUserUuid userUuid, final SbtUserSubType userSubType)
            throws IllegalArgumentException {

        // Bluetooth ids differ from one another only in the subtype and uuid given here. A null
        // subtype is passed straight to setSubType, and how build treats it is left to the
        // builder.
        final SbtUserId sbtUserId = new SbtUserId.Builder()
                .setType(SbtUserType.BLUETOOTH)
                .setSubType(userSubType)
                .setUuid(userUuid)
                .build();

        return userModelAdapter.wrapUserId(sbtUserId);
    }





    /**
     * Fingerprint uuids are 4 bytes, not 16: a 4-byte array gives true, while 3, 5 or 16 bytes
     * give false.
     */
    @Override
    public final boolean isFingerprintUuidValid(final byte[] userUuidArr) {

        boolean result = false;
        if ((userUuidArr != null) && (userUuidArr.length == 4))
            result = true;

        return result;
    }

    @Override
    public final ArgoUserId createFingerprintUserId(final byte[] uuidArr)
            throws IllegalArgumentException {

        // Same 4-byte rule as isFingerprintUuidValid, enforced before the uuid is built.
        ArgUtils.assertArraySize(uuidArr, 4);

        final SbtUserUuid sbtUserUuid = new SbtUserUuid(UBytes.create(uuidArr));
        final SbtUserId sbtUserId = new SbtUserId.Builder()
                .setType(SbtUserType.FINGERPRINT)
                .setUuid(sbtUserUuid)
                .build();

        return userModelAdapter.wrapUserId(sbtUserId);
    }



    /**
     * Validity means only that fromString returned without throwing IllegalArgumentException. The
     * parsed code is discarded. Null and empty strings go straight to fromString here, while
     * createInvitationUserId rejects them before parsing.
     */
    @Override
    public final boolean isInvitationCodeValid(final String invitationCode) {


        try {
            SbtUserInvitationCode.fromString(invitationCode);
        } catch (IllegalArgumentException e) {
            return false;
        }

        return true;
    }

    @Override
    public final ArgoUserId createInvitationUserId(final String invitationCode) {

        // Null and empty input are rejected with their own messages before fromString sees them.
        // Other malformed codes fail inside fromString.
        if (invitationCode == null)
            throw new IllegalArgumentException("'null' argument");

        if (invitationCode.length() == 0)
            throw new IllegalArgumentException("argument has an invalid length");


        final SbtUserInvitationCode sbtUserInvitationCode = SbtUserInvitationCode.fromString(invitationCode);
        return doCreateInvitationUserId(sbtUserInvitationCode);
    }

    /**
     * Needs no input: the code comes from createRandom and then takes the same path as a parsed
     * code.
     */
    @Override
    public final ArgoUserId createRandomInvitationUserId() {

        final SbtUserInvitationCode invitationCode = SbtUserInvitationCode.createRandom();
        return doCreateInvitationUserId(invitationCode);
    }

    /**
     * Unlike the other id kinds, the uuid is not taken from raw bytes but derived from the
     * invitation code by fromInvitationCode.
     */
    private SbtArgoUserId doCreateInvitationUserId(final SbtUserInvitationCode userInvitationCode) {

        final SbtUserUuid sbtUserUuid = SbtUserUuid.fromInvitationCode(userInvitationCode);
        final SbtUserId sbtUserId = new SbtUserId.Builder()
                .setType(SbtUserType.INVITATION)
                .setUuid(sbtUserUuid)
                .build();

        return userModelAdapter.wrapUserId(sbtUserId);
    }



    /**
     * Uses the same fromPinDigits call as createPinUserId, so a PIN that passes here does not fail
     * that step later.
     */
    @Override
    public final boolean isPinValid(final String pin) {

        try {
            SbtUserUuid.fromPinDigits(pin);
        } catch (IllegalArgumentException e) {
            return false;
        }

        return true;
    }

    /**
     * Has no null or empty pre-check. Every input check is left to fromPinDigits, and any
     * exception it throws reaches the caller.
     */
    @Override
    public final ArgoUserId createPinUserId(final String pin) throws IllegalArgumentException {

        final SbtUserUuid sbtUserUuid = SbtUserUuid.fromPinDigits(pin);
        final SbtUserId sbtUserId = new SbtUserId.Builder()
                .setType(SbtUserType.PIN)
                .setUuid(sbtUserUuid)
                .build();

        return userModelAdapter.wrapUserId(sbtUserId);
    }


    /**
     * Generic RFID uids vary in length: 1 to 16 bytes inclusive is valid, so an empty array or a
     * 17-byte array gives false, and 1 or 16 bytes gives true.
     */
    @Override
    public final boolean isRfidGenericUidValid(final byte[] uidArr) {

        boolean result = false;
        if ((uidArr != null) && (uidArr.length > 0) && (uidArr.length <= 16))
            result = true;

        return result;
    }

    @Override
    public final ArgoUserId createRfidGenericUserId(final byte[] uidArr)
            throws IllegalArgumentException {

        // Enforces the same 1..16 range that isRfidGenericUidValid tests.
        ArgUtils.assertArraySize1To16(uidArr);

        final SbtUserUuid sbtUserUuid = new SbtUserUuid(UBytes.create(uidArr));
        final SbtUserId sbtUserId = new SbtUserId.Builder()
                .setType(SbtUserType.RFID)
                .setSubType(SbtUserSubType.RFID_GENERIC)
                .setUuid(sbtUserUuid)
                .build();

        return userModelAdapter.wrapUserId(sbtUserId);
    }



    /**
     * Valid when fromRfidIseoNumber accepts the string. The ISEO and ISEO DESFIRE creators share
     * this parse, so one check serves both.
     */
    @Override
    public final boolean isRfidIseoCardNumberValid(final String cardNumber) {

        try {
            SbtUserUuid.fromRfidIseoNumber(cardNumber);
        } catch (IllegalArgumentException e) {
            return false;
        }

        return true;
    }

    /**
     * Overload for numeric card numbers. The range rules, if any, live in fromRfidIseoNumber.
     */
    @Override
    public final boolean isRfidIseoCardNumberValid(final long cardNumber) {

        try {
            SbtUserUuid.fromRfidIseoNumber(cardNumber);
        } catch (IllegalArgumentException e) {
            return false;
        }

        return true;
    }

    @Override
    public final ArgoUserId createRfidIseoUserId(final String cardNumber)
            throws IllegalArgumentException {

        // Null and empty strings are rejected here before the number is parsed. The DESFIRE
        // variant below makes the same checks and differs only in the subtype.
        if (cardNumber == null)
            throw new IllegalArgumentException("'null' argument");

        if (cardNumber.length() == 0)
            throw new IllegalArgumentException("argument has an invalid length");



        final SbtUserUuid sbtUserUuid = SbtUserUuid.fromRfidIseoNumber(cardNumber);
        return doCreateRfidIseoUserId(sbtUserUuid, SbtUserSubType.RFID_ISEO);
    }

    @Override
    public final ArgoUserId createRfidIseoDesfireUserId(final String cardNumber)
            throws IllegalArgumentException {

        if (cardNumber == null)
            throw new IllegalArgumentException("'null' argument");

        if (cardNumber.length() == 0)
            throw new IllegalArgumentException("argument has an invalid length");



        final SbtUserUuid sbtUserUuid = SbtUserUuid.fromRfidIseoNumber(cardNumber);
        return doCreateRfidIseoUserId(sbtUserUuid, SbtUserSubType.RFID_ISEO_DESFIRE);
    }

    /**
     * A primitive long cannot be null or empty, so this goes straight to fromRfidIseoNumber, which
     * decides whether the value is acceptable.
     */
    @Override
    public final ArgoUserId createRfidIseoUserId(final long cardNumber)
            throws IllegalArgumentException {

        final SbtUserUuid sbtUserUuid = SbtUserUuid.fromRfidIseoNumber(cardNumber);
        return doCreateRfidIseoUserId(sbtUserUuid, SbtUserSubType.RFID_ISEO);
    }

    @Override
    public final ArgoUserId createRfidIseoDesfireUserId(final long cardNumber)
            throws IllegalArgumentException {

        final SbtUserUuid sbtUserUuid = SbtUserUuid.fromRfidIseoNumber(cardNumber);
        return doCreateRfidIseoUserId(sbtUserUuid, SbtUserSubType.RFID_ISEO_DESFIRE);
    }



    /**
     * Shared by all four ISEO creators: the type is always RFID, and the caller picks RFID_ISEO or
     * RFID_ISEO_DESFIRE.
     */
    private SbtArgoUserId doCreateRfidIseoUserId(final SbtUserUuid uuid, final SbtUserSubType subType) {

        final SbtUserId sbtUserId = new SbtUserId.Builder()
                .setType(SbtUserType.RFID)
                .setSubType(subType)
                .setUuid(uuid)
                .build();

        return userModelAdapter.wrapUserId(sbtUserId);
    }





    /**
     * The null check throws inside the try, so null gives false instead of escaping. The
     * SbtUserUuid is built only to see whether construction throws, then discarded. Only
     * IllegalArgumentException is mapped to false, and any other exception type passes through.
     */
    @Override
    public final boolean isAccountUuidValid(final String uuidString) {

        try {
            if (uuidString == null)
                throw new IllegalArgumentException("'null' argument");

            final byte[] uuidArr = HexStringUtils.hexStringToByteArr(uuidString, 16);
            new SbtUserUuid(UBytes.createUnsafe(uuidArr));


        } catch (IllegalArgumentException e) {
            return false;
        }

        return true;
    }


    /**
     * String form of the account creator: the same parse as isAccountUuidValid(String), followed
     * by the same ACCOUNT builder steps as the byte-array overload.
     */
    @Override
    public final ArgoUserId createAccountUserId(final String uuidString)
            throws IllegalArgumentException {

        if (uuidString == null)
            throw new IllegalArgumentException("'null' argument");

        final byte[] uuidArr = HexStringUtils.hexStringToByteArr(uuidString, 16);

        final SbtUserUuid sbtUserUuid = new SbtUserUuid(UBytes.createUnsafe(uuidArr));
        final SbtUserId sbtUserId = new SbtUserId.Builder()
                .setType(SbtUserType.ACCOUNT)
                .setUuid(sbtUserUuid)
                .build();

        return userModelAdapter.wrapUserId(sbtUserId);
    }





    /**
     * Same parse-and-construct test as isAccountUuidValid(String), with the same 16-byte request,
     * so both return the same answer for any string.
     */
    @Override
    public final boolean isBtUuidValid(final String btUuidString) {

        try {
            if (btUuidString == null)
                throw new IllegalArgumentException("'null' argument");

            final byte[] uuidArr = HexStringUtils.hexStringToByteArr(btUuidString, 16);
            new SbtUserUuid(UBytes.createUnsafe(uuidArr));

        } catch (IllegalArgumentException e) {
            return false;
        }

        return true;
    }

    /**
     * Builds a Bluetooth id with no subtype, unlike the typed creators above.
     */
    @Override
    public final ArgoUserId createBtUserId(final String hexString)
            throws IllegalArgumentException {

        if (hexString == null)
            throw new IllegalArgumentException("'null' argument");


        final byte[] uuidArr = HexStringUtils.hexStringToByteArr(hexString, 16);
        return doCreateBtUserId(new SbtUserUuid(UBytes.createUnsafe(uuidArr)), null);
    }


    /**
     * Byte-array form of the untyped Bluetooth creator: a 16-byte size assertion, then a null
     * subtype.
     */
    @Override
    public final ArgoUserId createBtUserId(final byte[] uuidArr) throws IllegalArgumentException {

        ArgUtils.assertArraySize(uuidArr, 16);
        return doCreateBtUserId(new SbtUserUuid(UBytes.create(uuidArr)), null);
    }



    /**
     * Same try/catch pattern as the other String validators, but asks for 4 bytes to match the
     * fingerprint byte-array rule.
     */
    @Override
    public final boolean isFingerprintUuidValid(final String uuidString) {

        try {
            if (uuidString == null)
                throw new IllegalArgumentException("'null' argument");

            final byte[] uuidArr = HexStringUtils.hexStringToByteArr(uuidString, 4);
            new SbtUserUuid(UBytes.createUnsafe(uuidArr));

        } catch (IllegalArgumentException e) {
            return false;
        }

        return true;
    }

    /**
     * Mirrors createFingerprintUserId(byte[]), with the size coming from the 4-byte parse instead
     * of an assertion.
     */
    @Override
    public final ArgoUserId createFingerprintUserId(final String uuidString)
            throws IllegalArgumentException {

        if (uuidString == null)
            throw new IllegalArgumentException("'null' argument");

        final byte[] uuidArr = HexStringUtils.hexStringToByteArr(uuidString, 4);

        final SbtUserUuid sbtUserUuid = new SbtUserUuid(UBytes.createUnsafe(uuidArr));
        final SbtUserId sbtUserId = new SbtUserId.Builder()
                .setType(SbtUserType.FINGERPRINT)
                .setUuid(sbtUserUuid)
                .build();

        return userModelAdapter.wrapUserId(sbtUserId);
    }
}
