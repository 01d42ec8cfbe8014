package com.valmerel.io.csr.client.impl;

import com.valmerel.io.csr.client.cmd.impl.DefaultCsrClientCmdExecutionStrategyFactory;
import com.valmerel.io.csr.client.cmd.impl.DefaultCsrClientCmdHandlerFactory;
import com.valmerel.io.csr.client.cmd.impl.LazyCsrClientCmdHandlerProviderFactory;
import com.valmerel.io.csr.client.context.impl.DefaultCsrClientContext;
import com.valmerel.io.csr.core.cmd.impl.DefaultCsrCmdSpecFactoryProvider;
import com.valmerel.io.csr.core.context.impl.DefaultCsrCoreIoContextFactory;
import com.valmerel.io.csr.core.model.protocol.CsrErrorCodeMnemonicUtils;

/**
 * Builds client contexts and command handler provider factories from the core CSR components.
 * The command spec provider and the error code mnemonics are shared by every context; each
 * context gets its own core i/o context.
 *
 * @see com.valmerel.io.csr.core.ICsrCoreFactory
 */
public final class DefaultCsrClientBasicFactory {

    protected final DefaultCsrCmdSpecFactoryProvider cmdSpecFactoryProvider;
    protected final DefaultCsrCoreIoContextFactory coreIoContextFactory;
    protected final CsrErrorCodeMnemonicUtils errorCodeMnemonicUtils;

    public DefaultCsrClientBasicFactory(final DefaultCsrCmdSpecFactoryProvider cmdSpecFactoryProvider,
            final DefaultCsrCoreIoContextFactory coreIoContextFactory,
            final CsrErrorCodeMnemonicUtils errorCodeMnemonicUtils) throws IllegalArgumentException {
        // assertions
        if (cmdSpecFactoryProvider == null) {
            throw new IllegalArgumentException("'null' argument");
        } else if (coreIoContextFactory == null) {
            throw new IllegalArgumentException("'null' argument");
        } else if (errorCodeMnemonicUtils == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.cmdSpecFactoryProvider = cmdSpecFactoryProvider;
        this.coreIoContextFactory = coreIoContextFactory;
        this.errorCodeMnemonicUtils = errorCodeMnemonicUtils;
    }

    /**
     * @return a new client context with its own core i/o context and command i/o settings
     */
    public final DefaultCsrClientContext createContext() {
        return new DefaultCsrClientContext(this.coreIoContextFactory.createCoreIoContext(),
                this.cmdSpecFactoryProvider, this.errorCodeMnemonicUtils);
    }

    /**
     * @return a new command handler provider factory
     */
    public final LazyCsrClientCmdHandlerProviderFactory createCmdHandlerProviderFactory() {
        return new LazyCsrClientCmdHandlerProviderFactory(
                new DefaultCsrClientCmdHandlerFactory(new DefaultCsrClientCmdExecutionStrategyFactory()));
    }
}
