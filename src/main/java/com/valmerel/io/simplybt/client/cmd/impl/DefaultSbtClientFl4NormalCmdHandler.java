package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.ISbtFl9CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldInfo;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvDecoder;

/**
 * TLV-aware normal (device) command handler covering firmware download info
 *
 * @see ISbtClientFl3NormalCmdHandler
 * @see ISbtClientFl4NormalCmdHandler
 * @see DefaultSbtClientFl3NormalCmdHandler
 */
public class DefaultSbtClientFl4NormalCmdHandler extends DefaultSbtClientFl3NormalCmdHandler
    implements ISbtClientFl4NormalCmdHandler {

    /**
     * Built once in the constructor and reused by every call. Its opcode also tags decode
     * failures.
     */
    protected final DefaultSbtCmdSpec m_tlvFwDownloadInfoCmdSpec;

    /**
     * Creates a new instance of this class with given parameters
     *
     * @param cmdExecutionStrategy
     *  Execution strategy for SBT protocol commands (mandatory/non-nullable)
     * @param cmdSpecFactory
     *  SBT protocol command specification factory  (mandatory/non-nullable)
     * @param modelCodecProvider
     *  SBT (domain/data-)model implementation codec provider (mandatory/non-nullable)
     *
     * @throws IllegalArgumentException
     * If and only if <i>any</i> of the specified parameters is <code>null</code>
     */
    public DefaultSbtClientFl4NormalCmdHandler(final ISbtClientCmdExecutionStrategy cmdExecutionStrategy,
        final ISbtFl9CmdSpecFactory cmdSpecFactory, final ISbtClientModelCodecProvider modelCodecProvider)
            throws IllegalArgumentException {
        // Per this constructor's contract, null arguments are rejected here, before cmdSpecFactory
        // is used below.
        super(cmdExecutionStrategy, cmdSpecFactory, modelCodecProvider);

        // referenced *commands*
        m_tlvFwDownloadInfoCmdSpec = cmdSpecFactory.createTlvFwDownloadInfoCmdSpec();
    }

    // regular SBT (*server*) commands
    // ===============================

    @Override
    public final SbtDeviceFwDwnldInfo[] getFwDownloadInfoTlv() throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // The request carries no payload. The device answers with one TLV per download-info entry.
        final SbtTlv[] responseTlvs = (SbtTlv[]) cmdExecutionStrategy.execAndProcessCmd(
            m_tlvFwDownloadInfoCmdSpec, SbtEmpty.INSTANCE);

        // One output slot per response TLV, index for index. An empty response gives an empty
        // array, never null.
        final SbtDeviceFwDwnldInfo[] dwnldInfoArray = new SbtDeviceFwDwnldInfo[responseTlvs.length];
        final ISbtModelTlvDecoder<SbtDeviceFwDwnldInfo> fwDwnldInfoTlvDecoder =
            modelCodecProvider.getDeviceFwDwnldInfoTlvDecoder();

        // The first TLV that fails to decode aborts the whole read. Entries already decoded are
        // dropped, and the codec error is rethrown as an invalid response under this command's
        // opcode.
        try {
            for (int i = 0; i < responseTlvs.length; i++) {
                dwnldInfoArray[i] = fwDwnldInfoTlvDecoder.decode(responseTlvs[i]);
            }
        } catch (final CodecException ce) {
            throw new SbtClientCmdInvalidResponseException(m_tlvFwDownloadInfoCmdSpec.getOpcode(), ce);
        }
        return dwnldInfoArray;
    }
}
