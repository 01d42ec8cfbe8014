package com.valmerel.io.simplybt.core.model.cfg.codec.value;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

/**
 * Codec between a typed parameter value of one type and its value bytes.
 *
 * @see ISbtCfgParamTypedValueCodecProvider
 */
public interface ISbtCfgParamTypedValueCodec extends ISimpleDataCodec<SbtCfgParamTypedValue>
{
	/**
	 * Returns the one parameter type this codec handles.
	 *
	 * @return The supported parameter type.
	 */
	SbtCfgParamType getSupportedParamType();
}
