/*
 * Binds the pickers-amount field to TLV tag 9, leaving all encoding and decoding to the inherited
 * base codec.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSbtUInt8ModelTlvCodec;

public final class SbtCfgParamPickersAmountTlvCodec
		extends AbstractSbtUInt8ModelTlvCodec {

	public SbtCfgParamPickersAmountTlvCodec() {
		// TLV tag of the pickers amount
		super(9);
	}
}
