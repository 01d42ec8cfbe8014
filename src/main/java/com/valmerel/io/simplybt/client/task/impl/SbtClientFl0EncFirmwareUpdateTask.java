/*
 * Runs an encrypted firmware update as one cancellable task: a start request announcing the
 * firmware info and size, then the image in numbered data blocks, then an end request carrying a
 * CRC32 of the image. The command handler derives the block size from the session's maximum
 * payload size. Progress uses a scale of image size plus 2000, with 1000 units for the start step
 * and 1000 for the end step. The CRC32 bytes sent in the end request are also the task's result.
 */
package com.valmerel.io.simplybt.client.task.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl0FwUpdateCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl0FwUpdateCmdHandler;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.session.ISbtClientSession;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmware;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateDataBlock;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateEndRequest;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateStartRequest;

public final class SbtClientFl0EncFirmwareUpdateTask extends AbstractSbtClientTask<UBytes>
{
    protected final ISbtClientFl0FwUpdateCmdHandler fwUpdateCmdHandler;
    protected final SbtDeviceFirmware firmware;

    // ========================================================================
    public SbtClientFl0EncFirmwareUpdateTask (
            final DefaultSbtClientFl0FwUpdateCmdHandler fwUpdateCmdHandler,
            final SbtDeviceFirmware firmware)
            throws IllegalArgumentException
    {
        if (null == fwUpdateCmdHandler)
        {
            throw new IllegalArgumentException ("'null' argument");
        }
        if (null == firmware)
        {
            throw new IllegalArgumentException ("'null' argument");
        }
        this.fwUpdateCmdHandler = fwUpdateCmdHandler;
        this.firmware = firmware;
    }

    // ========================================================================
    @Override
    protected final UBytes doCall ()
            throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException, SbtClientTaskException
    {
        // One progress unit per firmware byte plus 1000 for the start and 1000 for the end; a
        // 10000-byte image gives a total of 12000.
        final int totalProgress = this.firmware.getDataSize () + 2000;

        // The session is reached through the handler's execution strategy, so the payload limit
        // and codecs are those of the session the commands are sent on.
        final ISbtClientSession session = this.fwUpdateCmdHandler.getCmdExecutionStrategy ().getSession ();

        final int maxPayloadSize = session.getMaxPayloadSize ();

        // The CRC32 is computed once over the whole image, before the start request, and is reused
        // for the end request and as the return value.
        final UBytes fwDataCrc32 = UBytes.createUnsafe (
                session.getContext ().getModelCodecProvider ().getFwUpdateDataCrc32Builder ().create (this.firmware.getData ()));

        final SbtDeviceFwUpdateEndRequest endRequest = new SbtDeviceFwUpdateEndRequest (fwDataCrc32);

        // The handler turns the payload limit into a data block size, and the loop never reads
        // more than this per block.
        final int maxDataBlockSize = this.fwUpdateCmdHandler.calcMaxFwDataBlockSize (maxPayloadSize);

        final IByteArrDecoder dec = new DefaultByteArrDecoder (this.firmware.getData ());

        // ------------------------------------------------------------------------
        final SbtDeviceFwUpdateStartRequest startRequest =
                new SbtDeviceFwUpdateStartRequest (this.firmware.getInfo (), this.firmware.getDataSize ());
        this.fwUpdateCmdHandler.startEncryptedFwUpdate (startRequest);

        int dataBlockIdx = 0;
        // Starts at 1000 so that the start request counts as done; for 10000 bytes this reports
        // 1000 of 12000.
        int doneProgress = 1000;

        fireTaskProgress (doneProgress, totalProgress);

        while (dec.getRemaining () > 0)
        {
            // Cancellation is checked before each block, so it takes effect between blocks rather
            // than during a send.
            checkCancelled ();
            // The last block takes only what remains: 10000 bytes in 240-byte blocks gives 41 full
            // blocks and a final one of 160.
            final UBytes dataChunk = dec.readUBytes (Math.min (maxDataBlockSize, dec.getRemaining ()));

            final SbtDeviceFwUpdateDataBlock dataBlock;

            dataBlock = new SbtDeviceFwUpdateDataBlock (dataBlockIdx, dataChunk);

            this.fwUpdateCmdHandler.sendFwDataBlock (dataBlock);

            // Block indexes run 0, 1, 2 and so on in send order, one per block.
            ++dataBlockIdx;
            // Progress grows by the bytes actually sent, so after the last block it equals the
            // image size plus 1000.
            doneProgress += dataChunk.length ();

            fireTaskProgress (doneProgress, totalProgress);
        }

        // ------------------------------------------------------------------------
        this.fwUpdateCmdHandler.endFwUpdate (endRequest);

        // Adds the end step's 1000, which reaches the total exactly: 11000 + 1000 = 12000.
        fireTaskProgress (doneProgress + 1000, totalProgress);

        return fwDataCrc32;
    }
}
