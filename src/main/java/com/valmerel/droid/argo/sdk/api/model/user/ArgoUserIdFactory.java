/*
 * Declares how ArgoUserId values are built from raw credential data: RFID card identifiers,
 * fingerprint and account UUIDs, PINs, invitation codes and several Bluetooth device kinds. Every
 * create method except the random invitation one declares IllegalArgumentException for rejected
 * input. The boolean is...Valid methods report on such input without throwing. Most create methods
 * are overloaded to take either a String or a byte array (or a long for ISEO card numbers).
 */
package com.valmerel.droid.argo.sdk.api.model.user;

public interface ArgoUserIdFactory {

    /**
     * Generic RFID takes only a byte array, while the ISEO card kinds below accept a String or
     * long card number.
     */
    ArgoUserId createRfidGenericUserId(byte[] uid) throws IllegalArgumentException;

    ArgoUserId createRfidIseoUserId(String cardNumber) throws IllegalArgumentException;

    ArgoUserId createRfidIseoUserId(long cardNumber) throws IllegalArgumentException;

    ArgoUserId createRfidIseoDesfireUserId(String cardNumber) throws IllegalArgumentException;

    ArgoUserId createRfidIseoDesfireUserId(long cardNumber) throws IllegalArgumentException;

    ArgoUserId createFingerprintUserId(String uuid) throws IllegalArgumentException;

    ArgoUserId createFingerprintUserId(byte[] uuid) throws IllegalArgumentException;

    ArgoUserId createAccountUserId(String uuid) throws IllegalArgumentException;

    ArgoUserId createAccountUserId(byte[] uuid) throws IllegalArgumentException;

    ArgoUserId createPinUserId(String pin) throws IllegalArgumentException;

    ArgoUserId createInvitationUserId(String invitationCode) throws IllegalArgumentException;

    /**
     * Takes no input and, alone among the create methods, declares no IllegalArgumentException.
     */
    ArgoUserId createRandomInvitationUserId();

    ArgoUserId createBtUserId(String uuid) throws IllegalArgumentException;

    ArgoUserId createBtUserId(byte[] uuid) throws IllegalArgumentException;

    ArgoUserId createBtSmartphoneUserId(String uuid) throws IllegalArgumentException;

    ArgoUserId createBtSmartphoneUserId(byte[] uuid) throws IllegalArgumentException;

    ArgoUserId createBtRcUserId(String uuid) throws IllegalArgumentException;

    ArgoUserId createBtRcUserId(byte[] uuid) throws IllegalArgumentException;

    ArgoUserId createBtReaderUserId(String uuid) throws IllegalArgumentException;

    ArgoUserId createBtReaderUserId(byte[] uuid) throws IllegalArgumentException;

    ArgoUserId createBtGatewayUserId(String uuid) throws IllegalArgumentException;

    ArgoUserId createBtGatewayUserId(byte[] uuid) throws IllegalArgumentException;

    ArgoUserId createBtLockUserId(String uuid) throws IllegalArgumentException;

    ArgoUserId createBtLockUserId(byte[] uuid) throws IllegalArgumentException;

    ArgoUserId createBtUwbAnchorUserId(String uuid) throws IllegalArgumentException;

    ArgoUserId createBtUwbAnchorUserId(byte[] uuid) throws IllegalArgumentException;

    /**
     * The checks from here on answer with a boolean instead of throwing, covering RFID,
     * fingerprint, ISEO card number, account, PIN, invitation and Bluetooth inputs.
     */
    boolean isRfidGenericUidValid(byte[] uid);

    boolean isFingerprintUuidValid(String uuid);

    boolean isFingerprintUuidValid(byte[] uuid);

    boolean isRfidIseoCardNumberValid(long cardNumber);

    boolean isRfidIseoCardNumberValid(String cardNumber);

    boolean isAccountUuidValid(String uuid);

    boolean isAccountUuidValid(byte[] uuid);

    boolean isPinValid(String pin);

    boolean isInvitationCodeValid(String invitationCode);

    boolean isBtUuidValid(String uuid);

    boolean isBtUuidValid(byte[] uuid);
}
