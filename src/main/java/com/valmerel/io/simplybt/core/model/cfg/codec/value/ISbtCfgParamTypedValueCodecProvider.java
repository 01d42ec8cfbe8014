package com.valmerel.io.simplybt.core.model.cfg.codec.value;

import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;

/**
 * Gives the value codec for each parameter type.
 *
 * @see ISbtCfgParamTypedValueCodec
 */
public interface ISbtCfgParamTypedValueCodecProvider
{
	/**
	 * @param paramType The parameter type.
	 * @return The codec for that type, or {@code null} if the type is not supported.
	 *
	 * @throws IllegalArgumentException If {@code paramType == null}.
	 */
	ISbtCfgParamTypedValueCodec getTypedValueCodec(SbtCfgParamType paramType) throws IllegalArgumentException;
}
