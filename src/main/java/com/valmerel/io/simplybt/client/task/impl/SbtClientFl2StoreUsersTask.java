/*
 * Stores a list of users on the device as one cancellable task. Each user is encoded as a TLV, and
 * the optional progress and completion signaling values are encoded too. SbtTlvUtils packs these
 * into blocks that fit the session's maximum payload size. Each block is sent in order as one raw
 * store request; progress counts stored users against the list size, and the task returns how many
 * requests it sent. An encoding failure becomes an invalid-request error for the store-user-block
 * opcode before anything is sent.
 */
package com.valmerel.io.simplybt.client.task.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl9MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl9MasterCmdHandler;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.session.ISbtClientSession;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.core.cmd.SbtCmdConstants;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvEncoder;
import com.valmerel.io.simplybt.core.model.tlv.utils.SbtTlvUtils;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserActionSignaling;

import java.util.ArrayList;

public final class SbtClientFl2StoreUsersTask extends AbstractSbtClientTask<Integer>
{
    /**
     * Each task has its own helper, used only to pack the TLVs into blocks.
     */
    protected final SbtTlvUtils tlvUtils = new SbtTlvUtils ();

    protected final ISbtClientFl9MasterCmdHandler masterCmdHandler;
    protected final SbtUser[] userArr;
    protected final SbtUserActionSignaling progressSignaling;
    protected final SbtUserActionSignaling completionSignaling;

    // ========================================================================
    public SbtClientFl2StoreUsersTask (
            final DefaultSbtClientFl9MasterCmdHandler masterCmdHandler,
            final ArrayList<SbtUser> userList,
            final SbtUserActionSignaling progressSignaling,
            final SbtUserActionSignaling completionSignaling)
            throws IllegalArgumentException
    {
        if (null == masterCmdHandler)
        {
            throw new IllegalArgumentException ("'null' argument");
        }
        if (null == userList)
        {
            throw new IllegalArgumentException ("'null' argument");
        }
        this.masterCmdHandler = masterCmdHandler;
        // The list is copied into an array here, so the caller may change or reuse it after
        // creating the task.
        this.userArr = userList.toArray (new SbtUser[userList.size ()]);
        // Either signaling value may be null, in which case no signaling TLV is passed to
        // composeBlocks for it.
        this.progressSignaling = progressSignaling;
        this.completionSignaling = completionSignaling;
    }

    // ========================================================================
    @Override
    protected final Integer doCall ()
            throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException, SbtClientTaskException
    {
        // An empty list sends no request and returns zero, without reading the session or the
        // encoders.
        if (0 == this.userArr.length)
        {
            return 0;
        }

        final int totalCount = this.userArr.length;

        final ISbtClientSession session =
                this.masterCmdHandler.getCmdExecutionStrategy ().getSession ();
        final ISbtClientModelCodecProvider modelCodecProvider =
                session.getContext ().getModelCodecProvider ();
        final ISbtModelTlvEncoder userTlvEncoder =
                modelCodecProvider.getUserTlvCodec ();
        final ISbtModelTlvEncoder userActionSignalingTlvEncoder =
                modelCodecProvider.getUserActionSignalingTlvEncoder ();

        final ArrayList<SbtTlv> userTlvs = new ArrayList<> (this.userArr.length);

        // prepare user TLVs
        try
        {
            // All users are encoded up front, so a user that cannot be encoded fails the task
            // before any block is stored.
            for (final SbtUser user : this.userArr)
            {
                final SbtTlv userTlv = (SbtTlv) userTlvEncoder.encode (user);
                userTlvs.add (userTlv);
            }
        }
        catch (final CodecException ex)
        {
            // The codec error is kept as the cause of an invalid-request error for the
            // store-user-block opcode.
            throw new SbtClientCmdInvalidRequestException (SbtCmdConstants.OPCODE_TLV_STORE_USER_BLOCK, ex);
        }

        // Optional signaling at the beginning
        final SbtTlv progressSignalingTlv;
        // Without progress signaling the TLV stays null, and composeBlocks is given null for it.
        if (null != this.progressSignaling)
        {
            try
            {
                progressSignalingTlv = (SbtTlv) userActionSignalingTlvEncoder.encode (this.progressSignaling);
            }
            catch (final CodecException ex)
            {
                throw new SbtClientCmdInvalidRequestException (
                        SbtCmdConstants.OPCODE_TLV_STORE_USER_BLOCK, ex);
            }
        }
        else
        {
            progressSignalingTlv = null;
        }

        // Optional signaling at the end
        final SbtTlv completionSignalingTlv;
        if (null != this.completionSignaling)
        {
            try
            {
                completionSignalingTlv = (SbtTlv) userActionSignalingTlvEncoder.encode (this.completionSignaling);
            }
            catch (final CodecException ex)
            {
                throw new SbtClientCmdInvalidRequestException (
                        SbtCmdConstants.OPCODE_TLV_STORE_USER_BLOCK, ex);
            }
        }
        else
        {
            completionSignalingTlv = null;
        }

        // Read once per run; every block built below stays within this limit.
        final int maxPayloadSize = session.getMaxPayloadSize ();

        // Compose request blocks
        final Iterable<SbtTlv[]> tlvBlockList = this.tlvUtils.composeBlocks (
                userTlvs, maxPayloadSize, progressSignalingTlv, completionSignalingTlv);

        int requestCount = 0;
        int doneCount = 0;

        // Send many requests
        for (final SbtTlv[] tlvBlock : tlvBlockList)
        {
            // Cancellation is checked before each request, so blocks already sent stay stored when
            // the task stops.
            checkCancelled ();
            // Blocks are sent one by one in order; a failure ends the loop after the earlier
            // blocks have already been sent.
            this.masterCmdHandler.storeUsersRaw (tlvBlock);
            ++requestCount;
            // With progress signaling set, one entry per block is subtracted so only users are
            // counted: a block of 6 TLVs then adds 5.
            doneCount += tlvBlock.length - (null != this.progressSignaling ? 1 : 0);
            fireTaskProgress (doneCount, totalCount);
        }

        // The result counts store requests, not users.
        return requestCount;
    }
}
