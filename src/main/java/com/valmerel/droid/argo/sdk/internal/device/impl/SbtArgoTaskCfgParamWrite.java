/*
 * Writes one configuration parameter entry to the connected device and reports the outcome through
 * exceptions alone. writeParam takes the raw cfg I/O handler from the shared device I/O handler,
 * sends the entry, and on success returns null, since doCall must produce an Object. Each specific
 * cfg error (key not found, type mismatch, invalid value, write not permitted) is mapped to its
 * own ArgoDeviceIoFailureCode. Command failures are further split by the device status they carry.
 * The task reports FL_2 as its minimum feature level and requires master mode.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cfg.ISbtClientCfgRawIoHandler;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamCmdException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamInvalidValueException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamNotFoundException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamTypeMismatchException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamWriteNotPermittedException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.frame.SbtStatus;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

/**
 * This command writes a single parameter.<br>
 * If the user want to write some read only param, it receives an error.
 */
final class SbtArgoTaskCfgParamWrite extends AbstractSbtArgoDeviceIoTask
{
	public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;


	/**
	 * Entry to write, stored as given; checking it is left to the raw handler and the device.
	 */
	private final SbtCfgParamEntry sbtCfgParamEntry;

	@Override
	protected final Object doCall()
		throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
	{
		return writeParam();
	}


	SbtArgoTaskCfgParamWrite(final IArgoSbtDeviceIoHandler deviceIoHandler, final SbtCfgParamEntry sbtCfgParamEntry)
		throws IllegalArgumentException
	{
		super(deviceIoHandler);
		this.sbtCfgParamEntry = sbtCfgParamEntry;
	}

	@Override
	protected final SbtFeatureLevel getMinFeatureLevel()
	{
		return FEATURE_LEVEL_MIN;
	}


	private Void writeParam()
		throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
	{
		final ISbtClientCfgRawIoHandler cfgIoHandler = deviceIoHandler.getCfgRawIoHandler();
		// A null handler means no compatible cfg path, reported as CMD_UNSUPPORTED before anything
		// is sent.
		if (null == cfgIoHandler) {
			throw new ArgoDeviceIoException(
				ArgoDeviceIoFailureCode.CMD_UNSUPPORTED, "unsupported - no compatible cfg i/o handler available");
		}

		try {
			cfgIoHandler.writeParam(sbtCfgParamEntry);
			// Null is the only success value of the Void result.
			return null;
		} catch (final SbtClientCfgParamNotFoundException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_PARAM_KEY_NOT_FOUND, "failed to write cfg param - " + e.getMessage(), e);
		} catch (final SbtClientCfgParamTypeMismatchException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_PARAM_TYPE_MISMATCH, "failed to write cfg param - " + e.getMessage(), e);
		} catch (final SbtClientCfgParamInvalidValueException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_PARAM_VALUE_INVALID, "failed to write cfg param - " + e.getMessage(), e);
		} catch (final SbtClientCfgParamWriteNotPermittedException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_PARAM_WRITE_NOT_PERMITTED, "failed to write cfg param - " + e.getMessage(), e);
		} catch (final SbtClientCfgParamCmdException e) {
			// The cause is read as a command exception to look at the status the device returned.
			final SbtClientCmdException sbtCmdEx = (SbtClientCmdException) e.getCause();
			if (sbtCmdEx instanceof SbtClientCmdFailureException) {
				final SbtClientCmdFailureException sbtCmdFailureEx = (SbtClientCmdFailureException) sbtCmdEx;
				final SbtStatus sbtCmdStatus = sbtCmdFailureEx.getCmdStatus();
				// Only the status ERROR_UUID_OP_NOT_ALLOWED becomes CMD_EC_OP_NOT_ALLOWED with a
				// fixed message; any other failure status falls to CMD_EC_CFG_GENERIC.
				if (SbtStatus.ERROR_UUID_OP_NOT_ALLOWED.equals(sbtCmdStatus)) {
					throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_OP_NOT_ALLOWED, "failed to write cfg param - op not allowed", e);
				}
				throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_GENERIC, "failed to write cfg param - " + e.getMessage(), e);
			} else if (null != sbtCmdEx) {
				throw sbtCmdEx;
			} else {
				throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_GENERIC, "failed to write cfg param - " + e.getMessage(), e);
			}
		} catch (final SbtClientCfgParamException e) {
			// Remaining SbtClientCfgParamException cases not matched above end as a generic cfg
			// failure with the original message after the write prefix.
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_GENERIC, "failed to write cfg param - " + e.getMessage(), e);
		}
	}

	@Override
	protected final boolean isMasterModeRequired()
	{
		return true;
	}
}
