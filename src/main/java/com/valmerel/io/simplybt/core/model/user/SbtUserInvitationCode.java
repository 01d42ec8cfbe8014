/*
 * Holds a ten-digit decimal invitation code. A code is made either by checking a given string in
 * fromString or by drawing digits in createRandom. Because the constructor is private, these two
 * methods are the only way to get an instance. toString returns the digits unchanged.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

import java.security.SecureRandom;

/**
 * Invitation code: exactly ten decimal digits. A new Bluetooth user enrolls with it, and it
 * becomes the UUID of an invitation user.
 *
 * @see SbtUserUuid#fromInvitationCode(SbtUserInvitationCode)
 */
public final class SbtUserInvitationCode extends AbstractSimplePojo {

    /**
     * When the code becomes a UUID, ten digits pack into (10 + 1) / 2 = 5 BCD bytes.
     */
    private static final int LENGTH = 10;

    /**
     * A single generator is shared by every createRandom call.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String value;

    private SbtUserInvitationCode(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return this.value;
    }

    /**
     * Leading zeros are kept because the value stays a string. For example, "0012345678" is
     * accepted, while "12345" fails the length check and "12345678a0" fails at index 8.
     */
    public static SbtUserInvitationCode fromString(String code) throws IllegalArgumentException {
        if (code == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (code.length() != LENGTH) {
            throw new IllegalArgumentException("argument has an invalid length");
        }
        for (int i = 0; i < code.length(); i++) {
            final char c = code.charAt(i);
            if (c < '0' || c > '9') {
                throw new IllegalArgumentException("invalid digit at index: " + i);
            }
        }
        return new SbtUserInvitationCode(code);
    }

    /**
     * Draws ten random digits from a SecureRandom.
     */
    public static SbtUserInvitationCode createRandom() {
        final StringBuilder sb = new StringBuilder(LENGTH);
        for (int i = 0; i < LENGTH; i++) {
            // nextInt(10) yields 0 to 9, and adding it to '0' gives the digit character. Each of
            // the ten positions is drawn on its own, so all 10^10 codes can occur, including those
            // with leading zeros.
            sb.append((char) ('0' + RANDOM.nextInt(10)));
        }
        return new SbtUserInvitationCode(sb.toString());
    }

}
