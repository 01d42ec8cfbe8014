package com.valmerel.io.simplybt.core.model.cfg.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsRawReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;

/**
 * Decodes the raw response of the legacy configuration read into parameter infos.
 *
 * @see SbtCfgParamsReadResponseCodec
 */
public interface ISbtCfgParamsReadResponseDecoder
{
	SbtCfgParamsReadResponse decode(SbtCfgParamsRawReadResponse rawResponse) throws IllegalArgumentException, CodecException;
}
