package com.valmerel.io.csr.core.model.protocol;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * Names CSR error codes by the constants that declare them, e.g. {@code CERROR_NACK_ERROR} for
 * class 0x06 code 0x0601.
 * <p>
 * The mnemonics are collected once, at construction, from the {@code public static final}
 * {@link CsrErrorCode} fields of the given constants classes.
 *
 * @see CsrErrorCode
 */
public final class CsrErrorCodeMnemonicUtils {

    /** Mnemonic by error code. */
    private final HashMap<CsrErrorCode, String> mnemonics;

    /**
     * @param constantsClasses classes declaring error code constants
     * @throws IllegalArgumentException in case of illegal argument
     */
    public CsrErrorCodeMnemonicUtils(final Class<?>[] constantsClasses) throws IllegalArgumentException {

        if (null == constantsClasses) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.mnemonics = new HashMap<CsrErrorCode, String>();
        for (final Class<?> constantsClass : constantsClasses) {
            if (null == constantsClass) {
                throw new IllegalArgumentException("'null' argument");
            }
            doCollectMnemonics(constantsClass);
        }
    }

    /**
     * @param errorCode error code to name
     * @return mnemonic of the error code, or null if no constant declares it
     */
    public final String getMnemonic(final CsrErrorCode errorCode) {

        if (null == errorCode) {
            return null;
        }
        return mnemonics.get(errorCode);
    }

    /**
     * @param errorCode error code to describe
     * @return "&lt;mnemonic&gt; (0x&lt;code&gt;)", or just "0x&lt;code&gt;" for an unnamed code
     */
    public final String describe(final CsrErrorCode errorCode) {

        if (null == errorCode) {
            return String.valueOf(errorCode);
        }

        final String hex = String.format("0x%04X", Integer.valueOf(errorCode.getValue()));
        final String mnemonic = getMnemonic(errorCode);
        if (null == mnemonic) {
            return hex;
        }
        return mnemonic + " (" + hex + ")";
    }

    private void doCollectMnemonics(final Class<?> constantsClass) {

        for (final Field field : constantsClass.getDeclaredFields()) {
            final int modifiers = field.getModifiers();
            if (!Modifier.isPublic(modifiers) || !Modifier.isStatic(modifiers) || !Modifier.isFinal(modifiers)) {
                continue;
            }
            if (!CsrErrorCode.class.equals(field.getType())) {
                continue;
            }

            try {
                final CsrErrorCode errorCode = (CsrErrorCode) field.get(null);
                // The first constant declaring a code keeps its name.
                if ((null != errorCode) && !mnemonics.containsKey(errorCode)) {
                    mnemonics.put(errorCode, field.getName());
                }
            } catch (final IllegalAccessException e) {
                // public fields are always readable
            }
        }
    }

}
