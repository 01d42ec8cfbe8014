/*
 * Adds two lookups to the normal handler: reading an account user by id, and reading firmware
 * download info for a Bluetooth reader. Both check the id's type, encode it with the inherited
 * doEncodeUserIdRequestTlv keyed by the command's opcode, run the spec through the execution
 * strategy, and decode the reply. The account read yields one user, while the firmware read yields
 * one info entry per returned TLV. Only CodecException is wrapped during decoding here, so other
 * runtime errors from the decoders propagate as they are.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl8NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtFl9CmdSpecFactory;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldInfo;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvDecoder;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

public class DefaultSbtClientFl8NormalCmdHandler
        extends DefaultSbtClientFl7NormalCmdHandler
        implements ISbtClientFl8NormalCmdHandler {

    // account-user feature-specific
    protected final DefaultSbtCmdSpec tlvReadAccountUserCmdSpec;

    // BT-reader fw update feature-specific
    protected final DefaultSbtCmdSpec tlvBtrFwDownloadInfoCmdSpec;

    /*###############################################################*/
    /* ----- constructors section ---------------------------------- */
    /*###############################################################*/
    public DefaultSbtClientFl8NormalCmdHandler(
            final ISbtClientCmdExecutionStrategy cmdExecutionStrategy,
            final DefaultSbtFl9CmdSpecFactory cmdSpecFactory,
            final ISbtClientModelCodecProvider modelCodecProvider
    ) throws IllegalArgumentException {
        super(cmdExecutionStrategy, cmdSpecFactory, modelCodecProvider);

        // Both specs are built once, after the superclass has set up its own, and reused on every
        // call.
        tlvReadAccountUserCmdSpec = cmdSpecFactory.createTlvReadAccountUserCmdSpec();

        tlvBtrFwDownloadInfoCmdSpec = cmdSpecFactory.createTlvBtReaderFwDownloadInfoCmdSpec();
        cmdSpecFactory.createTlvBtReaderFwDownloadNotifyCmdSpec();
    }

    /*###############################################################*/
    /* ----- public methods section ------------------------------- */
    /*###############################################################*/
    // --- account-user amenities ----------------------------------
    @Override
    public final SbtUser readAccountUser(
            final SbtUserId accountUserId
    ) throws IllegalArgumentException,
            InterruptedException,
            SbtClientNotConnectedException,
            SbtClientCmdException
    {
        // validate
        doAssertUserType(SbtUserType.ACCOUNT, accountUserId);

        // encode
        final SbtTlv tlvArg = doEncodeUserIdRequestTlv(accountUserId, tlvReadAccountUserCmdSpec.getOpcode());

        // A null encoding is rejected as an argument error before anything is sent.
        if (tlvArg == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // execute
        final SbtTlv retrievedUserTlv = (SbtTlv) cmdExecutionStrategy.execAndProcessCmd(tlvReadAccountUserCmdSpec, tlvArg);

        // decode
        final SbtUser retrievedUser;
        try {
            // A single user TLV is expected; decode failures are reported as an invalid response
            // tagged with the read-account opcode.
            retrievedUser = modelCodecProvider.getUserTlvCodec().decode(retrievedUserTlv);
        }
        catch (CodecException ce) {
            throw new SbtClientCmdInvalidResponseException(tlvReadAccountUserCmdSpec.getOpcode(), ce);
        }

        return retrievedUser;
    }


    // --- BT-Readers fw download feature amenities ----------------
    @Override
    public final SbtDeviceFwDwnldInfo[] readBtReaderFwDownloadInfo(
            final SbtUserId btReaderId
    ) throws IllegalArgumentException,
            InterruptedException,
            SbtClientNotConnectedException,
            SbtClientCmdException
    {
        // validate
        doAssertUserType(SbtUserType.BLUETOOTH, SbtUserSubType.BT_READER, btReaderId);

        // encode
        final SbtTlv tlvArg = doEncodeUserIdRequestTlv(btReaderId, tlvBtrFwDownloadInfoCmdSpec.getOpcode());

        if (tlvArg == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // execute
        final SbtTlv[] fwInfoTlvs = (SbtTlv[]) cmdExecutionStrategy.execAndProcessCmd(tlvBtrFwDownloadInfoCmdSpec, tlvArg);

        // decode
        final SbtDeviceFwDwnldInfo[] fwInfos = new SbtDeviceFwDwnldInfo[fwInfoTlvs.length];
        // The decoder is fetched once, outside the loop. Example: three returned TLVs give a
        // three-entry array in the same order, and a failure on the second aborts the call with no
        // partial result.
        final ISbtModelTlvDecoder<SbtDeviceFwDwnldInfo> infoDecoder = modelCodecProvider.getDeviceFwDwnldInfoTlvDecoder();
        for (int i = 0; i < fwInfoTlvs.length; i++)
        {
            try {
                fwInfos[i] = infoDecoder.decode(fwInfoTlvs[i]);
            }
            catch (CodecException ce) {
                throw new SbtClientCmdInvalidResponseException(tlvBtrFwDownloadInfoCmdSpec.getOpcode(), ce);
            }
        }

        return fwInfos;
    }


}
