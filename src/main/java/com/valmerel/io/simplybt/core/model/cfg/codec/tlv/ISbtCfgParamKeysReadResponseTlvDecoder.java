package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKeysReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgReadTlvResponse;

/**
 * Decodes the TLV response of the configuration keys read into typed keys.
 *
 * @see SbtCfgParamKeysReadResponseTlvCodec
 */
public interface ISbtCfgParamKeysReadResponseTlvDecoder
{
	SbtCfgParamKeysReadResponse decode(SbtCfgReadTlvResponse tlvResponse) throws IllegalArgumentException, CodecException;
}
