/*
 * Reads every configuration parameter the device reports and returns those the SDK model can
 * represent in a map keyed by each parameter's key. readAllParamsAsMap selects the Fl4 or Fl2
 * read-all task from the peer's feature level, runs it cancelably through the base task, and wraps
 * each raw info with the cfg model adapter before inserting it. A task failure is reported as
 * INTERNAL_ERROR. Entries the adapter rejects are skipped. The task reports FL_2 as its minimum
 * feature level and requires master mode.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import android.util.ArrayMap;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamInfo;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.cfg.IArgoSbtCfgModelAdapter;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl9MasterCmdHandler;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.client.task.impl.AbstractSbtClientTask;
import com.valmerel.io.simplybt.client.task.impl.SbtClientFl2ReadCfgAllTask;
import com.valmerel.io.simplybt.client.task.impl.SbtClientFl4ReadCfgAllTask;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

final class SbtArgoTaskCfgParamsReadAllAsMap extends AbstractSbtArgoDeviceIoTask
{
	public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;


	@Override
	protected final Object doCall()
		throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
	{
		return readAllParamsAsMap();
	}


	SbtArgoTaskCfgParamsReadAllAsMap(final IArgoSbtDeviceIoHandler deviceIoHandler)
		throws IllegalArgumentException
	{
		super(deviceIoHandler);
	}

	@Override
	protected final SbtFeatureLevel getMinFeatureLevel()
	{
		return FEATURE_LEVEL_MIN;
	}


	private ArrayMap readAllParamsAsMap()
		throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
	{
		final DefaultSbtClientFl9MasterCmdHandler cmdHandler = deviceIoHandler.getFl4MasterCmdHandler();
		final SbtFeatureLevel peerFeatureLevel = deviceIoHandler.getInfoServer().getFeatureLevel();
		// Feature level value 4 or higher, for example 4 or 9, selects the Fl4 task; values 2 and
		// 3 select the Fl2 task.
		final AbstractSbtClientTask task = (peerFeatureLevel.getValue() >= 4)
			? new SbtClientFl4ReadCfgAllTask(cmdHandler)
			: new SbtClientFl2ReadCfgAllTask(cmdHandler);

		final SbtCfgParamInfo[] sbtCfgParamInfos;
		try {
			// The task's result is taken as an array of raw parameter infos; a task exception is
			// rewrapped as INTERNAL_ERROR with its message kept.
			sbtCfgParamInfos = (SbtCfgParamInfo[]) doRunCancelableSbtTask(task);
		} catch (final SbtClientTaskException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.INTERNAL_ERROR, e.getMessage(), e);
		}

		// Initial capacity is the raw count; an empty array yields an empty map.
		final ArrayMap result = new ArrayMap<>(sbtCfgParamInfos.length);

		final IArgoSbtCfgModelAdapter cfgModelAdapter = deviceIoHandler.getCfgModelAdapter();
		for (final SbtCfgParamInfo sbtCfgParamInfo : sbtCfgParamInfos) {
			try {
				final ArgoCfgParamInfo argoCfgParamInfo = cfgModelAdapter.wrapParamInfo(sbtCfgParamInfo);
				// Entries are keyed by the wrapped parameter's key, so if two raw infos map to the
				// same key the later one replaces the earlier, because put overwrites.
				result.put(argoCfgParamInfo.getKey(), argoCfgParamInfo);
			} catch (final IllegalArgumentException e) {
				// unsupported sbtCfgParamInfo does not add to result
			}
		}

		return result;
	}

	@Override
	protected final boolean isMasterModeRequired()
	{
		return true;
	}
}
