package com.valmerel.io.simplybt.core.model.open.codec;

import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSbtUInt8ModelTlvCodec;

/**
 * Status of the BT reader that carried an open request, as TLV tag 0x34 holding one unsigned
 * byte.
 *
 * @see SbtOpenValidationModeTlvCodec
 */
public final class SbtOpenBtReaderStatusTlvCodec extends AbstractSbtUInt8ModelTlvCodec {

	public SbtOpenBtReaderStatusTlvCodec() {
		super(0x34);
	}

}
