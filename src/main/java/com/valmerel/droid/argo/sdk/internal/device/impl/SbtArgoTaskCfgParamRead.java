/*
 * Reads one configuration parameter from the connected device by the key given at construction and
 * returns it converted into the SDK's parameter model. doCall hands off to readParam, which takes
 * the raw configuration I/O handler from the shared device I/O handler, performs the read, and
 * then passes the raw result through the configuration model adapter. Configuration-layer failures
 * are translated into ArgoDeviceIoException with a specific failure code. A non-null command
 * exception found as the cause of a cfg command error is rethrown unchanged. The task reports FL_2
 * as its minimum feature level and says master mode is required.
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
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamTypeMismatchException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

final class SbtArgoTaskCfgParamRead extends AbstractSbtArgoDeviceIoTask
{
	/**
	 * Minimum peer feature level this read declares, returned by getMinFeatureLevel.
	 */
	public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;


	/**
	 * Key of the parameter to read, stored as given; the constructor adds no null check of its
	 * own.
	 */
	private final SbtCfgParamKey sbtKey;


	@Override
	protected final Object doCall()
		throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
	{
		return readParam();
	}


	SbtArgoTaskCfgParamRead(final IArgoSbtDeviceIoHandler deviceIoHandler, final SbtCfgParamKey sbtKey)
		throws IllegalArgumentException
	{
		super(deviceIoHandler);
		this.sbtKey = sbtKey;
	}

	@Override
	protected final SbtFeatureLevel getMinFeatureLevel()
	{
		return FEATURE_LEVEL_MIN;
	}


	/**
	 * Returns the adapter's wrapped parameter or throws; the two steps run in order because the
	 * adapter needs the raw result of the read.
	 */
	private SbtArgoCfgParamInfo readParam()
		throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
	{
		final ISbtClientCfgRawIoHandler cfgIoHandler = deviceIoHandler.getCfgRawIoHandler();
		// A null handler means no compatible configuration path exists for this device, so the
		// task fails with CMD_UNSUPPORTED before any read is attempted.
		if (null == cfgIoHandler) {
			throw new ArgoDeviceIoException(
				ArgoDeviceIoFailureCode.CMD_UNSUPPORTED, "unsupported - no compatible cfg i/o handler available");
		}

		final SbtCfgParamInfo sbtCfgParamInfo;
		try {
			// Catch clauses are matched top to bottom, so not-found and type-mismatch keep their
			// own failure codes and the remaining SbtClientCfgParamException cases end as
			// CMD_EC_CFG_GENERIC; every message keeps the original text after the read prefix.
			sbtCfgParamInfo = cfgIoHandler.readParam(sbtKey);
		} catch (final SbtClientCfgParamNotFoundException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_PARAM_KEY_NOT_FOUND, "failed to read cfg param - " + e.getMessage(), e);
		} catch (final SbtClientCfgParamTypeMismatchException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_PARAM_TYPE_MISMATCH, "failed to read cfg param - " + e.getMessage(), e);
		} catch (final SbtClientCfgParamCmdException e) {
			// The cause decides the outcome: a command failure reported by the device becomes a
			// generic cfg error, any other command exception is rethrown as is through the
			// declared SbtClientCmdException, and a null cause also becomes a generic cfg error.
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

		// The adapter signals a raw parameter info it cannot represent with
		// IllegalArgumentException, which is reported here as a generic cfg failure instead of
		// escaping unchecked.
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
