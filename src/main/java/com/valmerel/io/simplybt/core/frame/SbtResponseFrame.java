package com.valmerel.io.simplybt.core.frame;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * SBT response frame: the opcode of the answered request, the command status, the battery info
 * byte of the lock and the encoded response payload.
 *
 * @see com.valmerel.io.simplybt.core.frame.codec.SbtResponseFrameCodec
 */
public final class SbtResponseFrame extends AbstractSimplePojo
{
	/* fields */

	private final SbtOpcode opcode;
	private final SbtStatus status;
	private final int batteryInfo;
	private final UBytes payloadData;

	/* ctor */

	public SbtResponseFrame(final SbtOpcode opcode, final SbtStatus status, final int batteryInfo,
			final UBytes payloadData) throws IllegalArgumentException
	{
		super();
		if (opcode == null) throw new IllegalArgumentException("'null' argument");
		if (status == null) throw new IllegalArgumentException("'null' argument");
		if (payloadData == null) throw new IllegalArgumentException("'null' argument");
		ArgUtils.assertInRange(batteryInfo, 0, 255);

		this.opcode = opcode;
		this.status = status;
		this.batteryInfo = batteryInfo;
		this.payloadData = payloadData;
	}

	/* getters */

	public final SbtOpcode getOpcode()
	{
		return this.opcode;
	}

	public final SbtStatus getStatus()
	{
		return this.status;
	}

	public final int getBatteryInfo()
	{
		return this.batteryInfo;
	}

	public final UBytes getPayloadData()
	{
		return this.payloadData;
	}
}
