/*
 * Immutable description of one frame header: three status flags, a class id, a command id and a
 * payload length. Instances are made only through the nested Builder, which edits a private
 * scratch header and copies it field by field in build(). Each built header is therefore detached
 * from later builder calls, and one builder can produce several headers.
 */
package com.valmerel.io.csr.core.frame;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

public final class CsrHeader extends AbstractSimplePojo
{
	private boolean busy;
	private boolean error;
	private boolean response;
	
	private CsrClassId classId;
	private CsrCmdId cmdId;
	private int payloadLength;
	
	//*****************************************************************************************************************

	private CsrHeader()
	{
		// Defaults for an unset builder: all flags false, the default class and command ids, and
		// an empty payload.
		this.busy = false;
		this.error = false;
		this.response = false;
		
		this.classId = CsrClassId.DEFAULT_CLASS_ID;
		this.cmdId = CsrCmdId.DEFAULT_CMD_ID;
		this.payloadLength = 0;
	}
	
	//*****************************************************************************************************************
	
	/**
	 * {@link CsrHeader} builder.
	 */
	public static final class Builder
	{
		/**
		 * Scratch instance mutated by the setters; build() never returns it directly.
		 */
		private final CsrHeader tmp;

		public Builder()
		{
			this.tmp = new CsrHeader();
		}
		
		public final Builder setBusy(final boolean busy)
		{
			this.tmp.busy = busy;
			return this;
		}

		public final Builder setResponse(final boolean response)
		{
			this.tmp.response = response;
			return this;
		}

		public final Builder setError(final boolean error)
		{
			this.tmp.error = error;
			return this;
		}

		public final Builder setClassId(final CsrClassId classId) throws IllegalArgumentException
		{
			// Null ids are refused, so the id getters of a built header never return null.
			if (classId == null)
			{
				throw new IllegalArgumentException("'null' argument");
			}
			this.tmp.classId = classId;
			return this;
		}
		
		public final Builder setCmdId(final CsrCmdId cmdId) throws IllegalArgumentException
		{
			if (cmdId == null)
			{
				throw new IllegalArgumentException("'null' argument");
			}
			this.tmp.cmdId = cmdId;
			return this;
		}
		
		public final Builder setPayloadLength(final int payloadLength) throws IllegalArgumentException
		{
			// 0xFFFF is the largest value the two-byte length field of the encoded header can
			// carry; a value such as 65536 or -1 is rejected by ArgUtils.assertInRange.
			ArgUtils.assertInRange(payloadLength, 0, 0xFFFF);
			this.tmp.payloadLength = payloadLength;
			return this;
		}
		
		public final CsrHeader build()
		{
			// Copies into a new header so later setter calls on this builder do not alter headers
			// that were already built.
			final CsrHeader result = new CsrHeader();
			result.busy = tmp.busy;
			result.classId = tmp.classId;
			result.cmdId = tmp.cmdId;
			result.error = tmp.error;
			result.payloadLength = tmp.payloadLength;
			result.response = tmp.response;
			return result;
		}

	}

	//*****************************************************************************************************************

	public final boolean isBusy()
	{
		return this.busy;
	}

	public final boolean isError()
	{
		return this.error;
	}
	
	public final boolean isResponse()
	{
		return this.response;
	}

	public final CsrClassId getClassId()
	{
		return this.classId;
	}
	
	public final CsrCmdId getCmdId()
	{
		return this.cmdId;
	}

	public final int getPayloadLength()
	{
		return this.payloadLength;
	}
	
}
