package com.valmerel.io.simplybt.core.frame;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * SBT request frame: the command opcode with its encoded payload, the Unix time of the request in
 * seconds, and the source and destination addresses.
 *
 * @see com.valmerel.io.simplybt.core.frame.codec.SbtRequestFrameCodec
 */
public final class SbtRequestFrame extends AbstractSimplePojo
{
	/* constants */

	/**
	 * Source address of requests sent by a client.
	 */
	public static final int DEFAULT_REQUEST_SOURCE = 0x01;

	/**
	 * Destination address of requests sent to the lock.
	 */
	public static final int DEFAULT_REQUEST_DESTINATION = 0x00;

	/* fields */

	private final long timestamp;
	private final SbtOpcode opcode;
	private final UBytes payloadData;
	private final int source;
	private final int destination;

	/* ctor */

	/**
	 * The timestamp must fit 32 bits unsigned, source and destination one byte each.
	 */
	public SbtRequestFrame(final long timestamp, final SbtOpcode opcode, final UBytes payloadData,
			final int source, final int destination) throws IllegalArgumentException
	{
		super();
		if (opcode == null) throw new IllegalArgumentException("'null' argument");
		if (payloadData == null) throw new IllegalArgumentException("'null' argument");
		ArgUtils.assertUInt32(timestamp);
		ArgUtils.assertInRange(source, 0, 255);
		ArgUtils.assertInRange(destination, 0, 255);

		this.timestamp = timestamp;
		this.opcode = opcode;
		this.payloadData = payloadData;
		this.source = source;
		this.destination = destination;
	}

	/* getters */

	public final long getTimestamp()
	{
		return this.timestamp;
	}

	public final SbtOpcode getOpcode()
	{
		return this.opcode;
	}

	public final UBytes getPayloadData()
	{
		return this.payloadData;
	}

	public final int getSource()
	{
		return this.source;
	}

	public final int getDestination()
	{
		return this.destination;
	}
}
