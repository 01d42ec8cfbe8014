/*
 * Builds one request frame codec and one response frame codec in the constructor, both given the
 * same CRC builder, and returns those two instances from its getters. Nothing is rebuilt per call,
 * so every caller of one provider shares the same codec objects.
 */
package com.valmerel.io.simplybt.client.context.impl;

import com.valmerel.io.simplybt.client.context.ISbtClientFrameCodecProvider;
import com.valmerel.io.simplybt.core.frame.codec.SbtFrameCrcBuilder;
import com.valmerel.io.simplybt.core.frame.codec.SbtRequestFrameCodec;
import com.valmerel.io.simplybt.core.frame.codec.SbtResponseFrameCodec;

/**
 * Creates the request and response frame codecs once, sharing one CRC builder, and returns the
 * same instances on every call.
 *
 * @see ISbtClientFrameCodecProvider
 */
public final class DefaultSbtClientFrameCodecProvider
implements
		ISbtClientFrameCodecProvider {

	///////////////////////////// Variables /////////////////////////////

	private final SbtRequestFrameCodec requestFrameEncoder;

	private final SbtResponseFrameCodec responseFrameDecoder;

	///////////////////////////// Constructors /////////////////////////////

	public DefaultSbtClientFrameCodecProvider() {
		// One CRC builder is handed to both codecs, so encoding and decoding rely on the same CRC
		// object.
		final SbtFrameCrcBuilder crcBuilder = new SbtFrameCrcBuilder();
		this.requestFrameEncoder = new SbtRequestFrameCodec(crcBuilder);
		this.responseFrameDecoder = new SbtResponseFrameCodec(crcBuilder);
	}

	///////////////////////////// PUBLIC /////////////////////////////

	@Override
	public final SbtRequestFrameCodec getRequestFrameEncoder() {
		// Returns the instance built in the constructor, never a new one.
		return this.requestFrameEncoder;
	}

	@Override
	public final SbtResponseFrameCodec getResponseFrameDecoder() {
		return this.responseFrameDecoder;
	}

}
