package com.valmerel.io.csr.client.context;

import com.valmerel.io.csr.core.cmd.impl.DefaultCsrCmdSpecFactoryProvider;
import com.valmerel.io.csr.core.context.ICsrCoreIoContext;
import com.valmerel.io.csr.core.model.protocol.CsrErrorCodeMnemonicUtils;

/**
 * Context of the <code>csr</code>-client: core i/o components, command specs, command timeouts and
 * error code mnemonics.
 *
 * @see com.valmerel.io.csr.client.context.impl.DefaultCsrClientContext
 */
public interface ICsrClientContext {

    /**
     * @return core i/o context (frame codec, validator, request frame factory)
     */
    ICsrCoreIoContext getCoreIoContext();

    /**
     * @return provider of the command spec factories
     */
    DefaultCsrCmdSpecFactoryProvider getCmdSpecFactoryProvider();

    /**
     * @return mnemonics of the error codes
     */
    CsrErrorCodeMnemonicUtils getErrorCodeMnemonicUtils();

    /**
     * Resolves a command timeout level to a time in milliseconds.
     *
     * @param cmdTimeoutLevel one of the {@link com.valmerel.io.csr.core.cmd.core.ECsrCmdTimeoutLevel} values
     * @return timeout in milliseconds
     * @throws IllegalArgumentException for an unusable level
     */
    int getCmdTimeoutMs(int cmdTimeoutLevel) throws IllegalArgumentException;

}
