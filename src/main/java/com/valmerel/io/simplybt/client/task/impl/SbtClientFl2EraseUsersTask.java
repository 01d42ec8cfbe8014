/*
 * Erases a list of users from the device as one cancellable task. Each user id is encoded as a
 * TLV, and the optional progress and completion signaling values are encoded too. SbtTlvUtils
 * groups all of these into blocks that fit the session's maximum payload size. Each block is sent
 * in order as one raw erase request; progress counts erased ids against the list size, and the
 * result is the number of requests sent. Any encoding failure becomes an invalid-request error for
 * the erase-user-block opcode, raised before any request goes out.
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
import com.valmerel.io.simplybt.core.model.user.SbtUserActionSignaling;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

import java.util.ArrayList;

public final class SbtClientFl2EraseUsersTask extends AbstractSbtClientTask<Integer>
{
    /**
     * Each task has its own helper, used only to split the TLVs into blocks.
     */
    protected final SbtTlvUtils tlvUtils = new SbtTlvUtils ();

    protected final ISbtClientFl9MasterCmdHandler masterCmdHandler;
    protected final SbtUserId[] userIdArr;
    protected final SbtUserActionSignaling progressSignaling;
    protected final SbtUserActionSignaling completionSignaling;

    // ========================================================================
    public SbtClientFl2EraseUsersTask (
            final DefaultSbtClientFl9MasterCmdHandler masterCmdHandler,
            final ArrayList<SbtUserId> userIdList,
            final SbtUserActionSignaling progressSignaling,
            final SbtUserActionSignaling completionSignaling)
            throws IllegalArgumentException
    {
        if (null == masterCmdHandler)
        {
            throw new IllegalArgumentException ("'null' argument");
        }
        if (null == userIdList)
        {
            throw new IllegalArgumentException ("'null' argument");
        }
        this.masterCmdHandler = masterCmdHandler;
        // The list is copied into an array here, so later changes to the caller's list do not
        // affect the task.
        this.userIdArr = userIdList.toArray (new SbtUserId[userIdList.size ()]);
        // Both signaling values may be null; null means no signaling TLV is passed to
        // composeBlocks.
        this.progressSignaling = progressSignaling;
        this.completionSignaling = completionSignaling;
    }

    // ========================================================================
    @Override
    protected final Integer doCall ()
            throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException, SbtClientTaskException
    {
        // An empty list sends nothing and returns zero requests, without touching the session or
        // the encoders.
        if (0 == this.userIdArr.length)
        {
            return 0;
        }

        final int totalCount = this.userIdArr.length;

        final ISbtClientSession session =
                this.masterCmdHandler.getCmdExecutionStrategy ().getSession ();
        final ISbtClientModelCodecProvider modelCodecProvider =
                session.getContext ().getModelCodecProvider ();
        final ISbtModelTlvEncoder userIdTlvEncoder =
                modelCodecProvider.getUserIdTlvCodec ();
        final ISbtModelTlvEncoder userActionSignalingTlvEncoder =
                modelCodecProvider.getUserActionSignalingTlvEncoder ();

        final ArrayList<SbtTlv> userIdTlvs = new ArrayList<> (this.userIdArr.length);

        // prepare user id TLVs
        try
        {
            // Every id is encoded before any request is sent, so one id that cannot be encoded
            // fails the whole task before anything is erased.
            for (final SbtUserId userId : this.userIdArr)
            {
                final SbtTlv userIdTlv = (SbtTlv) userIdTlvEncoder.encode (userId);
                userIdTlvs.add (userIdTlv);
            }
        }
        catch (final CodecException ex)
        {
            // A codec error is reported as an invalid request for the erase-user-block opcode,
            // with the codec error kept as the cause.
            throw new SbtClientCmdInvalidRequestException (SbtCmdConstants.OPCODE_TLV_ERASE_USER_BLOCK, ex);
        }

        // Optional signaling at the beginning
        final SbtTlv progressSignalingTlv;
        // Without progress signaling the TLV stays null, and composeBlocks receives null for it.
        if (null != this.progressSignaling)
        {
            try
            {
                progressSignalingTlv = (SbtTlv) userActionSignalingTlvEncoder.encode (this.progressSignaling);
            }
            catch (final CodecException ex)
            {
                throw new SbtClientCmdInvalidRequestException (
                        SbtCmdConstants.OPCODE_TLV_ERASE_USER_BLOCK, ex);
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
                        SbtCmdConstants.OPCODE_TLV_ERASE_USER_BLOCK, ex);
            }
        }
        else
        {
            completionSignalingTlv = null;
        }

        // The payload limit is read once here and bounds the size of every block that
        // composeBlocks produces for this run.
        final int maxPayloadSize = session.getMaxPayloadSize ();

        // Compose request blocks
        final Iterable<SbtTlv[]> tlvBlockList = this.tlvUtils.composeBlocks (
                userIdTlvs, maxPayloadSize, progressSignalingTlv, completionSignalingTlv);

        int requestCount = 0;
        int doneCount = 0;

        // Send many requests
        for (final SbtTlv[] tlvBlock : tlvBlockList)
        {
            // Cancellation is checked before each request, so it takes effect between blocks,
            // after earlier blocks have already been sent.
            checkCancelled ();
            // Requests go out one at a time in block order; a failure ends the loop with the
            // earlier blocks already sent.
            this.masterCmdHandler.eraseUsersRaw (tlvBlock);
            ++requestCount;
            // When progress signaling is set, one entry per block is subtracted to count only user
            // ids: a block of 5 TLVs then adds 4.
            doneCount += tlvBlock.length - (null != this.progressSignaling ? 1 : 0);
            fireTaskProgress (doneCount, totalCount);
        }

        // Returns the number of erase requests sent, not the number of users.
        return requestCount;
    }
}
