package com.valmerel.io.csr.core;

import com.valmerel.io.csr.core.cmd.impl.DefaultCsrCmdSpecFactoryProvider;
import com.valmerel.io.csr.core.context.impl.DefaultCsrCoreIoContextFactory;
import com.valmerel.io.csr.core.model.impl.DefaultCsrModelCodecFactory;
import com.valmerel.io.csr.core.model.protocol.CsrErrorCodeMnemonicUtils;

/**
 * Installs the core CSR components: model codecs, command specs, i/o contexts and error code
 * mnemonics.
 *
 * @see com.valmerel.io.csr.core.impl.DefaultCsrCoreFactory
 */
public interface ICsrCoreFactory {

    /**
     * @return factory of the payload model codecs
     */
    DefaultCsrModelCodecFactory createModelCodecFactory();

    /**
     * @return provider of the CMD spec factories of all supported classes
     */
    DefaultCsrCmdSpecFactoryProvider createCmdSpecFactoryProvider();

    /**
     * @return factory of core i/o contexts (frame codec, validator, request frame factory)
     */
    DefaultCsrCoreIoContextFactory createCoreIoContextFactory();

    /**
     * @return mnemonics of the error codes of all supported classes
     */
    CsrErrorCodeMnemonicUtils createErrorCodeMnemonicUtils();

}
