/*
 * Maps SbtLogNotifSlotIdx to and from its one-byte wire form. The base class is given the fixed
 * size, encode writes the index, and decode range-checks the byte before building the object.
 */
package com.valmerel.io.simplybt.core.model.log.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;

/**
 * Log notification slot index as one unsigned byte, 0 to 3.
 *
 * @see com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtFl5CmdSpecFactory
 */
public final class SbtLogNotifSlotIdxCodec extends AbstractFixedSizeDataCodec<SbtLogNotifSlotIdx> {

	public SbtLogNotifSlotIdxCodec() {
		// The fixed size handed to the base class: one byte per index.
		super(1);
	}

	@Override
	protected final void doEncode(final Object value, final DefaultByteArrEncoder encoder) throws CodecException {
		// The constructor limits values to 0..3, so the value always fits the unsigned byte.
		encoder.addUInt8(((SbtLogNotifSlotIdx) value).getValue());
	}

	@Override
	protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {
		// readUInt8 yields 0..255, so only the upper bound needs checking; a byte of 4 fails here.
		final int value = decoder.readUInt8();
		// Values the slot index rejects are bad input, not an internal error.
		if (value >= SbtLogNotifSlotIdx.SLOT_COUNT) {
			throw new InvalidInputException("slot index out of range: " + value);
		}
		return new SbtLogNotifSlotIdx(value);
	}

}
