package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgReadTlvResponse;

/**
 * Decodes the TLV response of the configuration block read into parameter infos.
 *
 * @see SbtCfgParamsReadResponseTlvCodec
 */
public interface ISbtCfgParamsReadResponseTlvDecoder
{
	SbtCfgParamsReadResponse decode(SbtCfgReadTlvResponse tlvResponse) throws IllegalArgumentException, CodecException;
}
