/*
 * Reads one configuration parameter addressed by a typed key and returns it wrapped in the SDK
 * parameter model. readTypedParam follows three steps in order: obtain the raw cfg I/O handler
 * from the shared device I/O handler, read the parameter, then convert the result through the cfg
 * model adapter. Cfg errors become ArgoDeviceIoException with a failure code, while a non-null
 * command exception found as the cause of a cfg command error is passed through unchanged. The
 * task reports FL_2 as its minimum feature level and requires master mode.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.cfg.IArgoSbtCfgModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.cfg.impl.SbtArgoCfgParamInfo;
import com.valmerel.io.simplybt.client.cfg.ISbtClientCfgRawIoHandler;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamCmdException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamNotFoundException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

final class SbtArgoTaskCfgParamReadTyped extends AbstractSbtArgoDeviceIoTask
{
	public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;


	/**
	 * Typed key identifying the parameter, stored as given without a null check here.
	 */
	private final SbtCfgParamTypedKey sbtTypedKey;


	@Override
	protected final Object doCall()
		throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
	{
		return readTypedParam();
	}


	SbtArgoTaskCfgParamReadTyped(final IArgoSbtDeviceIoHandler deviceIoHandler, final SbtCfgParamTypedKey sbtTypedKey)
		throws IllegalArgumentException
	{
		super(deviceIoHandler);
		this.sbtTypedKey = sbtTypedKey;
	}

	@Override
	protected final SbtFeatureLevel getMinFeatureLevel()
	{
		return FEATURE_LEVEL_MIN;
	}


	private SbtArgoCfgParamInfo readTypedParam()
		throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
	{
		final ISbtClientCfgRawIoHandler cfgIoHandler = deviceIoHandler.getCfgRawIoHandler();
		// Without a cfg raw handler the read cannot be issued at all, so the task reports
		// CMD_UNSUPPORTED immediately.
		if (null == cfgIoHandler) {
			throw new ArgoDeviceIoException(
				ArgoDeviceIoFailureCode.CMD_UNSUPPORTED, "unsupported - no compatible cfg i/o handler available");
		}

		final SbtCfgParamInfo sbtCfgParamInfo;
		try {
			// The typed key goes to the same readParam call on the raw handler that accepts a
			// plain key.
			sbtCfgParamInfo = cfgIoHandler.readParam(sbtTypedKey);
		} catch (final SbtClientCfgParamNotFoundException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_PARAM_KEY_NOT_FOUND, "failed to read cfg param - " + e.getMessage(), e);
		} catch (final SbtClientCfgParamCmdException e) {
			// A device-reported command failure becomes a generic cfg error, another command
			// exception cause is rethrown unchanged to the caller, and a null cause is treated as
			// a generic cfg error.
			final SbtClientCmdException sbtCmdEx = (SbtClientCmdException) e.getCause();
			if (sbtCmdEx instanceof SbtClientCmdFailureException) {
				throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_GENERIC, "failed to read cfg param - " + e.getMessage(), e);
			} else if (null != sbtCmdEx) {
				throw sbtCmdEx;
			} else {
				throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_GENERIC, "failed to read cfg param - " + e.getMessage(), e);
			}
		} catch (final SbtClientCfgParamException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_GENERIC, "failed to read cfg param - " + e.getMessage(), e);
		}

		// Conversion happens only after a successful read; an IllegalArgumentException from the
		// adapter becomes a generic cfg failure.
		final IArgoSbtCfgModelAdapter cfgModelAdapter = deviceIoHandler.getCfgModelAdapter();
		try {
			return cfgModelAdapter.wrapParamInfo(sbtCfgParamInfo);
		} catch (final IllegalArgumentException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_GENERIC, "failed to read cfg param - unsupported cfgParamInfo", e);
		}
	}

	@Override
	protected final boolean isMasterModeRequired()
	{
		return true;
	}
}
