/*
 * Bundles the components a CSR client needs and maps timeout levels to milliseconds. The
 * constructor rejects a null for any of its three arguments before storing anything, then creates
 * its own command i/o settings; the getters return the stored references, and getCmdTimeoutMs
 * passes the level on to those settings.
 */
package com.valmerel.io.csr.client.context.impl;

import com.valmerel.io.csr.client.context.CsrClientCmdIoSettingsDto;
import com.valmerel.io.csr.client.context.ICsrClientContext;
import com.valmerel.io.csr.core.cmd.impl.DefaultCsrCmdSpecFactoryProvider;
import com.valmerel.io.csr.core.context.impl.DefaultCsrCoreIoContext;
import com.valmerel.io.csr.core.model.protocol.CsrErrorCodeMnemonicUtils;

/**
 * Default implementation of {@link ICsrClientContext}. Each context has its own command i/o
 * settings; the other components are stored as given.
 */
public final class DefaultCsrClientContext implements ICsrClientContext {

    /**
     * Has no getter, so getCmdTimeoutMs is the only way to read it, and callers of this class
     * cannot change how levels map to milliseconds.
     */
    private final CsrClientCmdIoSettingsDto cmdIoSettings;
    /**
     * Held as the concrete type so getCoreIoContext can return it without a cast, narrowing the
     * interface's return type.
     */
    private final DefaultCsrCoreIoContext coreIoContext;
    private final DefaultCsrCmdSpecFactoryProvider cmdSpecFactoryProvider;
    private final CsrErrorCodeMnemonicUtils errorCodeMnemonicUtils;

    public DefaultCsrClientContext(final DefaultCsrCoreIoContext coreIoContext,
            final DefaultCsrCmdSpecFactoryProvider cmdSpecFactoryProvider,
            final CsrErrorCodeMnemonicUtils errorCodeMnemonicUtils) throws IllegalArgumentException {
        // assertions
        if (coreIoContext == null) {
            // All three checks throw the same message, so the message alone does not say which
            // argument was null.
            throw new IllegalArgumentException("'null' argument");
        } else if (cmdSpecFactoryProvider == null) {
            throw new IllegalArgumentException("'null' argument");
        } else if (errorCodeMnemonicUtils == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.cmdIoSettings = new CsrClientCmdIoSettingsDto();
        this.coreIoContext = coreIoContext;
        this.cmdSpecFactoryProvider = cmdSpecFactoryProvider;
        this.errorCodeMnemonicUtils = errorCodeMnemonicUtils;
    }

    @Override
    public final DefaultCsrCoreIoContext getCoreIoContext() {
        return this.coreIoContext;
    }

    @Override
    public final DefaultCsrCmdSpecFactoryProvider getCmdSpecFactoryProvider() {
        return this.cmdSpecFactoryProvider;
    }

    @Override
    public final CsrErrorCodeMnemonicUtils getErrorCodeMnemonicUtils() {
        return this.errorCodeMnemonicUtils;
    }

    @Override
    public final int getCmdTimeoutMs(final int cmdTimeoutLevel) throws IllegalArgumentException {
        // The settings decide how each level maps to milliseconds.
        return this.cmdIoSettings.getCmdTimeout(cmdTimeoutLevel);
    }
}
