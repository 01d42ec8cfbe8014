/*
 * Sends a complete firmware image to the device over the legacy plain update commands and returns
 * the CRC-8 of the image. It sends a start request carrying the firmware info and size. Then it
 * streams the data in numbered blocks no larger than the session's payload allows, and finishes
 * with an end request carrying the CRC. The order matters: start, every block in sequence, then
 * end. Progress is reported in units of data bytes plus fixed steps for the start and end phases.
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

public final class SbtClientLegacyPlainFirmwareUpdateTask extends
		AbstractSbtClientTask
{
	
	protected final ISbtClientFl0FwUpdateCmdHandler fwUpdateCmdHandler;
	
	protected final SbtDeviceFirmware firmware;
	
	
	public SbtClientLegacyPlainFirmwareUpdateTask(
			final DefaultSbtClientFl0FwUpdateCmdHandler fwUpdateCmdHandler,
			final SbtDeviceFirmware firmware ) throws IllegalArgumentException
	{
		super();
		if ( fwUpdateCmdHandler == null )
		{
			throw new IllegalArgumentException( "'null' argument" );
		}
		if ( firmware == null )
		{
			throw new IllegalArgumentException( "'null' argument" );
		}
		
		this.fwUpdateCmdHandler = fwUpdateCmdHandler;
		this.firmware = firmware;
	}
	
	
	@Override
	protected final Object doCall() throws InterruptedException,
			SbtClientNotConnectedException, SbtClientCmdException,
			SbtClientTaskException
	{
		// The progress scale reserves 1000 units for the start phase and 1000 for the end phase
		// around one unit per data byte. For example, 5000 bytes give a total of 7000.
		final int progrTot = this.firmware.getDataSize() + 2000;
		
		// ------------------------------------------------------------------------
		final ISbtClientSession session = this.fwUpdateCmdHandler
				.getCmdExecutionStrategy().getSession();
		
		final int maxPayloadSize = session.getMaxPayloadSize();
		// The CRC is computed over the whole image before any block is sent, using the builder
		// from the session's codec provider.
		final UBytes crc8 = UBytes.createUnsafe( session.getContext()
				.getModelCodecProvider().getFwUpdateDataCrc8Builder()
				.create( this.firmware.getData() ) );
		// The block size is derived from the session's maximum payload, so that each data-block
		// command fits into one payload.
		final int maxFwBlockSize = this.fwUpdateCmdHandler
				.calcMaxFwDataBlockSize( maxPayloadSize );
		
		final IByteArrDecoder dataDecoder = new DefaultByteArrDecoder(
				this.firmware.getData() );
		
		// ------------------------------------------------------------------------
		this.fwUpdateCmdHandler.startPlainFwUpdate( new SbtDeviceFwUpdateStartRequest( this.firmware
				.getInfo(), this.firmware
				.getDataSize() ) );
		// Progress starts at 1000 to count the start request as done.
		int progrCur = 1000;
		{
			fireTaskProgress( progrCur, progrTot );
			
			// Sequence numbers start at 0 and rise by one for each block, in the order the blocks
			// are sent.
			int seqNum = 0;
			
			while ( dataDecoder.getRemaining() > 0 )
			{
				// Cancellation is checked only between blocks, so a block already being sent
				// finishes first.
				checkCancelled();
				
				// Each block is the full block size except possibly the last. For example, 5000
				// bytes with a block size of 2000 are sent as 2000, 2000 and 1000, and progress
				// goes 3000, 5000, 6000.
				final UBytes nextDataBlock = dataDecoder.readUBytes( Math.min(
						maxFwBlockSize, dataDecoder.getRemaining() ) );
				this.fwUpdateCmdHandler
						.sendFwDataBlock( new SbtDeviceFwUpdateDataBlock(
								seqNum++,
								nextDataBlock ) );
				
				progrCur += nextDataBlock.length();
				fireTaskProgress( progrCur, progrTot );
			}
		}
		
		// ------------------------------------------------------------------------
		this.fwUpdateCmdHandler.endFwUpdate( new SbtDeviceFwUpdateEndRequest(
				crc8 ) );
		// The final report adds the reserved 1000 units, so progress reaches the total exactly.
		fireTaskProgress( progrCur + 1000, progrTot );
		
		// ------------------------------------------------------------------------
		return crc8;
	}
}
