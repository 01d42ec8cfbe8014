package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateDataBlock;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateEndRequest;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateStartRequest;

/**
 * Level-0 firmware update commands: start, data blocks and end.
 *
 * @see com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl0FwUpdateCmdHandler
 */
public interface ISbtClientFl0FwUpdateCmdHandler {
	
	public ISbtClientCmdExecutionStrategy getCmdExecutionStrategy();
	
	/**
	 * Starts the download of encrypted firmware.
	 */
	public void startEncryptedFwUpdate(SbtDeviceFwUpdateStartRequest request)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Starts the download of plain firmware.
	 */
	@Deprecated
	public void startPlainFwUpdate(SbtDeviceFwUpdateStartRequest request)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * @param maxCmdPayloadSize the largest command payload of the session
	 * @return the largest firmware data block that fits one command
	 */
	public int calcMaxFwDataBlockSize(int maxCmdPayloadSize) throws IllegalArgumentException;
	
	/**
	 * Sends one firmware data block and returns the value the peer answers with.
	 */
	public int sendFwDataBlock(SbtDeviceFwUpdateDataBlock dataBlockEntity)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
	
	/**
	 * Ends the firmware download.
	 */
	public void endFwUpdate(SbtDeviceFwUpdateEndRequest request)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
}
