package com.valmerel.io.csr.core.cmd.classes.impl;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.io.csr.core.cmd.classes.ICsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrClassSpec;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.model.impl.DefaultCsrModelCodecFactory;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;
import com.valmerel.io.csr.core.model.protocol.codec.DefaultCsrErrorCodeCodec;

/**
 * Abstract {@link ICsrCmdSpecFactory ISL CSR CMD Spec Factory} class.
 *
 */
public abstract class AbstractCsrCmdSpecFactory
        implements ICsrCmdSpecFactory {

    /** Convenience constant for having no request or response payload. */
    protected static final ISimpleDataCodec<CsrEmpty> NO_PAYLOAD_CODEC = null;

    /** Class model codecs factory. */
    protected final DefaultCsrModelCodecFactory modelCodecFactory;

    /** Class specification. */
    protected final CsrClassSpec classSpec;

    /**
     * @param classId CSR class ID
     * @param factory default model codec factory creating error code codecs
     * @throws IllegalArgumentException in case of illegal argument
     */
    public AbstractCsrCmdSpecFactory(final CsrClassId classId,
            final DefaultCsrModelCodecFactory factory)
            throws IllegalArgumentException {

        // The class ID is checked before the factory. Both checks throw the same message, so the
        // message does not say which argument was null.
        if (null == classId) {
            throw new IllegalArgumentException("'null' argument");
        } else if (null == factory) {
            throw new IllegalArgumentException("'null' argument");
        } else {
            // The error code codec is created once per factory for this class ID. Every command
            // spec made by doCreateCmdSpec then shares it through the same class spec.
            modelCodecFactory = factory;
            DefaultCsrErrorCodeCodec errorCodeCodec = factory.createErrorCodeCodec(classId);
            classSpec = new CsrClassSpec(classId, errorCodeCodec);
        }
    }

    /**
     * Always returns the instance built in the constructor, never null.
     */
    @Override
    public final CsrClassSpec getClassSpec() {

        return classSpec;
    }

    /**
     * @param cmdId internal CMD ID
     * @param cmdTimeoutLevel timeout level for this specific CMD
     * @param requestPayloadCodec optional request payload codec to create the
     *                            {@link ICsrCmdSpec#getRequestPayloadCodec()}
     * @param responsePayloadCodec optional response payload codec to create the
     *                             {@link ICsrCmdSpec#getResponsePayloadCodec()}
     * @return created internal CSR CMD Spec as {@link DefaultCsrCmdSpec}
     * @throws IllegalArgumentException in case of illegal argument
     */
    @SuppressWarnings("rawtypes")
    protected final DefaultCsrCmdSpec doCreateCmdSpec(final CsrCmdId cmdId,
            final int cmdTimeoutLevel,
            final ISimpleDataCodec requestPayloadCodec, final ISimpleDataCodec responsePayloadCodec)
            throws IllegalArgumentException {

        // Passing NO_PAYLOAD_CODEC (null) for either codec marks that side as having no payload.
        // The raw types mean codec payload types are not checked here, so a mismatch only shows
        // when the codec is used. A zero timeout level is rejected by the spec constructor.
        return new DefaultCsrCmdSpec<Object, Object>(classSpec, cmdId, cmdTimeoutLevel,
                requestPayloadCodec, responsePayloadCodec);
    }

}
