/*
 * Encodes and decodes the firmware download mode as a single unsigned byte, with the fixed payload
 * size of 1 passed to the base class.
 */
package com.valmerel.io.simplybt.core.model.device.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldMode;

/**
 * Payload of the enter-download-mode command: the mode as one unsigned byte.
 *
 * @see com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtFl4CmdSpecFactory
 */
public final class SbtDeviceFwDwnldModeCodec extends AbstractFixedSizeDataCodec<SbtDeviceFwDwnldMode> {

	public SbtDeviceFwDwnldModeCodec() {
		super(1);
	}

	@Override
	protected final void doEncode(final Object value, final DefaultByteArrEncoder encoder) throws CodecException {
		// The cast expects a SbtDeviceFwDwnldMode; any other type fails with ClassCastException.
		encoder.addUInt8(((SbtDeviceFwDwnldMode) value).getValue());
	}

	@Override
	protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {
		// Wraps whichever byte is read in a new mode object. This method makes no check for known
		// mode values.
		return new SbtDeviceFwDwnldMode(decoder.readUInt8());
	}

}
