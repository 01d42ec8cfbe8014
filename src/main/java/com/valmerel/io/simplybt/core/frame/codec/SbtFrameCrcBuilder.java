/*
 * Computes and checks the one-byte CRC that closes SBT frames: each method rejects a null
 * argument, then hands the call to one CRC-8 hash builder made in the constructor. The instance
 * holds no other state, so one builder can be passed to both the request and the response frame
 * codec constructors. getHashSize reports CRC_SIZE, the byte count AbstractSbtFrameCodec reserves
 * after the payload.
 */
package com.valmerel.io.simplybt.core.frame.codec;

import com.valmerel.iclc.io.hash.IHashBuilder;
import com.valmerel.iclc.io.hash.impl.DefaultHashBuilderFactory;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * One-byte CRC-8 of the SBT protocol. It closes every request and response frame and also checks
 * plain firmware update data. All calls go to one cached CRC-8 builder.
 *
 * @see SbtRequestFrameCodec
 * @see SbtResponseFrameCodec
 */
public final class SbtFrameCrcBuilder implements IHashBuilder
{
	/* constants */

	/**
	 * Size of the CRC in bytes.
	 */
	public static final int CRC_SIZE = 1;

	/* fields */

	private final IHashBuilder crc8HashBuilder;

	/* ctor */

	public SbtFrameCrcBuilder()
	{
		super();
		// The CRC-8 builder is made once here and reused by every call; which CRC-8 variant it
		// computes is set by the factory.
		this.crc8HashBuilder = new DefaultHashBuilderFactory().createCrc8HashBuilder();
	}

	/* IHashBuilder impl */

	@Override
	public final int getHashSize()
	{
		return CRC_SIZE;
	}

	@Override
	public final byte[] create(final UBytes data) throws IllegalArgumentException
	{
		// Each overload checks for null itself and throws IllegalArgumentException, so the
		// delegate is never reached with a null argument.
		if (data == null) throw new IllegalArgumentException("'null' argument");
		return this.crc8HashBuilder.create(data);
	}

	@Override
	public final byte[] create(final byte[] data) throws IllegalArgumentException
	{
		if (data == null) throw new IllegalArgumentException("'null' argument");
		return this.crc8HashBuilder.create(data);
	}

	@Override
	public final byte[] create(final IBytes[] data) throws IllegalArgumentException
	{
		if (data == null) throw new IllegalArgumentException("'null' argument");
		return this.crc8HashBuilder.create(data);
	}

	@Override
	public final byte[] create(final byte[][] body) throws IllegalArgumentException
	{
		if (body == null) throw new IllegalArgumentException("'null' argument");
		return this.crc8HashBuilder.create(body);
	}

	@Override
	public final boolean verify(final UBytes dataWithCrc, final byte[] hash) throws IllegalArgumentException
	{
		if (dataWithCrc == null) throw new IllegalArgumentException("'null' argument");
		if (hash == null) throw new IllegalArgumentException("'null' argument");
		return this.crc8HashBuilder.verify(dataWithCrc, hash);
	}

	@Override
	public final boolean verify(final byte[] dataWithCrc, final byte[] hash) throws IllegalArgumentException
	{
		// AbstractSbtFrameCodec calls this overload with the frame bytes before the CRC as the
		// first argument and the trailing CRC byte as hash; a false result there becomes
		// InvalidChecksumException.
		if (dataWithCrc == null) throw new IllegalArgumentException("'null' argument");
		if (hash == null) throw new IllegalArgumentException("'null' argument");
		return this.crc8HashBuilder.verify(dataWithCrc, hash);
	}
}
