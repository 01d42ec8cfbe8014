/*
 * Runs the system-class commands (ping, reset, maximum payload size query) by passing a request
 * and a command spec to the shared execution strategy. It casts the result to the type each
 * command returns. The specs are taken from the factory once in the constructor and reused for
 * every call.
 */
package com.valmerel.io.csr.client.cmd.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategy;
import com.valmerel.io.csr.client.cmd.ICsrClientSystemCmdHandler;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.core.cmd.classes.impl.DefaultCsrCmdSpec;
import com.valmerel.io.csr.core.cmd.classes.system.ICsrSystemClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;

/**
 *
 * @see ICsrClientSystemCmdHandler
 */
public final class DefaultCsrClientSystemCmdHandler implements ICsrClientSystemCmdHandler {
    
    /**
     * Every command from this handler goes through this strategy, so all of them share its
     * connection.
     */
    protected final ICsrClientCmdExecutionStrategy cmdExecutionStrategy;
    
    /**
     * Fetched once at construction, so each call reuses the same spec object.
     */
    protected final DefaultCsrCmdSpec pingCmdSpec;
    protected final DefaultCsrCmdSpec resetCmdSpec;
    protected final DefaultCsrCmdSpec getMaxPayloadSizeCmdSpec;
    
    public DefaultCsrClientSystemCmdHandler(final DefaultCsrClientCmdExecutionStrategy cmdExecutionStrategy,
                                            final ICsrSystemClassCmdSpecFactory cmdSpecFactory) throws IllegalArgumentException {
        // assertions
        if (cmdExecutionStrategy == null) {
            throw new IllegalArgumentException("'null' argument");
        } else if (cmdSpecFactory == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        this.cmdExecutionStrategy = cmdExecutionStrategy;
        
        ///////////////////////////////////////////////////////////////
        // get cmd specs
        this.pingCmdSpec = cmdSpecFactory.createPingCmdSpec();
        this.resetCmdSpec = cmdSpecFactory.createResetCmdSpec();
        cmdSpecFactory.createGetFirmwareIdsCmdSpec();
        cmdSpecFactory.createGetFirmwareInfoCmdSpec();
        this.getMaxPayloadSizeCmdSpec = cmdSpecFactory.createGetMaxPayloadSizeCmdSpec();
        cmdSpecFactory.createGetSupportedClassesCmdSpec();
        cmdSpecFactory.createGetSupportedMtuSizeCmdSpec();
    }

    @Override
    public final int getMaxPayloadSize() throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        // initiate CSR command
        final CsrEmpty req = CsrEmpty.INSTANCE;
        
        // The strategy result must be a non-null Integer for this spec, or the cast here or the
        // unboxing on the next line throws.
        final Integer payloadSize = (Integer) cmdExecutionStrategy.execAndProcessCmd(getMaxPayloadSizeCmdSpec, req);
        return payloadSize.intValue();
    }
    
    @Override
    public final UBytes ping(final UBytes data) throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        // assertions
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        } else {
            // Ping data may run from zero to 22 bytes, so an empty array is accepted and only null
            // is refused.
            ArgUtils.assertInRange(data.length(), 0, 22);
        }
        
        // The echoed response is cast to UBytes and handed back to the caller unchanged.
        return (UBytes) cmdExecutionStrategy.execAndProcessCmd(pingCmdSpec, data);
    }

    @Override
    public final void reset() throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        // Reset carries no payload, and its result is ignored.
        cmdExecutionStrategy.execAndProcessCmd(resetCmdSpec, CsrEmpty.INSTANCE);
    }
}
