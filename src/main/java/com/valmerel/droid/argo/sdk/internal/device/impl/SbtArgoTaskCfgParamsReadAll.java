/*
 * Reads every configuration parameter the device reports and returns those the SDK model can
 * represent as a list. readAllParams picks a read-all task matching the peer's feature level, runs
 * it cancelably through the base task, and then converts each raw parameter info with the cfg
 * model adapter. A task failure becomes an INTERNAL_ERROR device exception. Entries the adapter
 * rejects are left out instead of failing the whole read. The task reports FL_2 as its minimum
 * feature level and requires master mode.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.cfg.IArgoSbtCfgModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.cfg.impl.SbtArgoCfgParamInfo;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl9MasterCmdHandler;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.client.task.impl.AbstractSbtClientTask;
import com.valmerel.io.simplybt.client.task.impl.SbtClientFl2ReadCfgAllTask;
import com.valmerel.io.simplybt.client.task.impl.SbtClientFl4ReadCfgAllTask;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

import java.util.ArrayList;

final class SbtArgoTaskCfgParamsReadAll extends AbstractSbtArgoDeviceIoTask
{
	public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;


	@Override
	protected final Object doCall()
		throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
	{
		return readAllParams();
	}


	SbtArgoTaskCfgParamsReadAll(final IArgoSbtDeviceIoHandler deviceIoHandler)
		throws IllegalArgumentException
	{
		super(deviceIoHandler);
	}

	@Override
	protected final SbtFeatureLevel getMinFeatureLevel()
	{
		return FEATURE_LEVEL_MIN;
	}


	private ArrayList<SbtArgoCfgParamInfo> readAllParams()
		throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
	{
		final DefaultSbtClientFl9MasterCmdHandler cmdHandler = deviceIoHandler.getFl4MasterCmdHandler();
		// The peer's feature level chooses the task: a value of 4 or more, such as 4 or 9, uses
		// the Fl4 read-all task, while 2 or 3 uses the Fl2 one; both share the same command
		// handler.
		final SbtFeatureLevel peerFeatureLevel = deviceIoHandler.getInfoServer().getFeatureLevel();
		final AbstractSbtClientTask task = (peerFeatureLevel.getValue() >= 4)
			? new SbtClientFl4ReadCfgAllTask(cmdHandler)
			: new SbtClientFl2ReadCfgAllTask(cmdHandler);

		final SbtCfgParamInfo[] sbtCfgParamInfos;
		try {
			// The task result is cast to an array of raw parameter infos; a task exception keeps
			// its message but is reported under INTERNAL_ERROR.
			sbtCfgParamInfos = (SbtCfgParamInfo[]) doRunCancelableSbtTask(task);
		} catch (final SbtClientTaskException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.INTERNAL_ERROR, e.getMessage(), e);
		}

		// Sized to the raw count, so the list never needs to grow even when some entries are
		// skipped; an empty array gives an empty list.
		final ArrayList<SbtArgoCfgParamInfo> result = new ArrayList<>(sbtCfgParamInfos.length);

		final IArgoSbtCfgModelAdapter cfgModelAdapter = deviceIoHandler.getCfgModelAdapter();
		// Order follows the raw array, and an IllegalArgumentException from the adapter drops only
		// that one entry.
		for (final SbtCfgParamInfo sbtCfgParamInfo : sbtCfgParamInfos) {
			try {
				result.add(cfgModelAdapter.wrapParamInfo(sbtCfgParamInfo));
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
