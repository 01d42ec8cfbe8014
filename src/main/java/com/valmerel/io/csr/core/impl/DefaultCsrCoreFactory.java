package com.valmerel.io.csr.core.impl;

import com.valmerel.io.csr.core.ICsrCoreFactory;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfRptClassConstants;
import com.valmerel.io.csr.core.cmd.impl.DefaultCsrCmdSpecFactoryProvider;
import com.valmerel.io.csr.core.context.impl.DefaultCsrCoreIoContextFactory;
import com.valmerel.io.csr.core.frame.codec.impl.DefaultCsrFrameCodecFactory;
import com.valmerel.io.csr.core.model.impl.DefaultCsrModelCodecFactory;
import com.valmerel.io.csr.core.model.protocol.CsrErrorCodeMnemonicUtils;

/**
 * Default {@link ICsrCoreFactory}. One model codec factory is created with this object and shared
 * by everything it creates, so codecs and command specs come from the same setup.
 */
public final class DefaultCsrCoreFactory implements ICsrCoreFactory {

    /** Classes declaring error code constants. */
    private static final Class<?>[] ERROR_CODE_CONSTANTS_CLASSES = new Class<?>[] {
        CsrRfRptClassConstants.class
    };

    protected final DefaultCsrModelCodecFactory modelCodecFactory;

    public DefaultCsrCoreFactory() {

        this.modelCodecFactory = new DefaultCsrModelCodecFactory();
    }

    @Override
    public final DefaultCsrModelCodecFactory createModelCodecFactory() {

        return modelCodecFactory;
    }

    @Override
    public final DefaultCsrCmdSpecFactoryProvider createCmdSpecFactoryProvider() {

        return new DefaultCsrCmdSpecFactoryProvider(modelCodecFactory);
    }

    @Override
    public final DefaultCsrCoreIoContextFactory createCoreIoContextFactory() {

        return new DefaultCsrCoreIoContextFactory(new DefaultCsrFrameCodecFactory());
    }

    @Override
    public final CsrErrorCodeMnemonicUtils createErrorCodeMnemonicUtils() {

        return new CsrErrorCodeMnemonicUtils(ERROR_CODE_CONSTANTS_CLASSES);
    }

}
