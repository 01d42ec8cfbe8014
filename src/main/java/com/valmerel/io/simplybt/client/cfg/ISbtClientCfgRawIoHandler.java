package com.valmerel.io.simplybt.client.cfg;

import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;

/**
 * Reads and writes single configuration parameters by key. Failures of the parameter are reported
 * as SbtClientCfgParamException subtypes.
 *
 * @see com.valmerel.io.simplybt.client.cfg.impl.DefaultSbtClientFl2CfgRawIoHandler
 * @see com.valmerel.io.simplybt.client.cfg.impl.DefaultSbtClientFl4CfgRawIoHandler
 */
public interface ISbtClientCfgRawIoHandler
{
	/**
	 * Turns the parameter value cache of the handler off.
	 */
	public void setParamValueCacheDisabled();

	/**
	 * Reads the parameter and checks that its current value has the type of the key.
	 */
	public SbtCfgParamInfo readParam(SbtCfgParamTypedKey key)
		throws IllegalArgumentException, InterruptedException,
		SbtClientNotConnectedException, SbtClientCfgParamException;

	/**
	 * Reads the parameter.
	 */
	public SbtCfgParamInfo readParam(SbtCfgParamKey key)
		throws IllegalArgumentException, InterruptedException,
		SbtClientNotConnectedException, SbtClientCfgParamException;

	/**
	 * Validates the new value against the current parameter info, then writes it.
	 */
	public void writeParam(SbtCfgParamEntry paramEntry)
		throws IllegalArgumentException, InterruptedException,
		SbtClientNotConnectedException, SbtClientCfgParamException;
}
