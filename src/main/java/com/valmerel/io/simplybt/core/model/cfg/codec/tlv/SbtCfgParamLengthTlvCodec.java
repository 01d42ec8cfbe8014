package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSbtUInt8ModelTlvCodec;

/**
 * Binds the UInt8 model codec to the parameter length tag.
 */
public final class SbtCfgParamLengthTlvCodec
		extends AbstractSbtUInt8ModelTlvCodec {

	public SbtCfgParamLengthTlvCodec() {
		// TLV tag of the parameter length
		super(4);
	}
}
