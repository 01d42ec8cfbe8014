/*
 * Supplies the codec that encodes request frames and the one that decodes response frames,
 * covering both directions of the client's frame traffic.
 */
package com.valmerel.io.simplybt.client.context;

import com.valmerel.io.simplybt.core.frame.codec.SbtRequestFrameCodec;
import com.valmerel.io.simplybt.core.frame.codec.SbtResponseFrameCodec;

public interface ISbtClientFrameCodecProvider
{
	/**
	 * @return the requestFrameEncoder
	 */
	public SbtRequestFrameCodec getRequestFrameEncoder();

	/**
	 * @return the responseFrameDecoder
	 */
	public SbtResponseFrameCodec getResponseFrameDecoder();
}
