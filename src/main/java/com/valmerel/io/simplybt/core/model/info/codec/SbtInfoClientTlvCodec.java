package com.valmerel.io.simplybt.core.model.info.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.info.SbtInfoClient;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Encodes the client info sent with the info exchange as a bare array of TLVs: the feature level
 * (tag 0x02, UINT16) when set, then the TLVs of the time zone configuration, which is already
 * TLV-encoded and is passed on unchanged.
 *
 * @see SbtInfoServerTlvCodec
 */
public final class SbtInfoClientTlvCodec
{
	public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

	protected final SbtTlvArrayCodec tlvArrayCodec = new SbtTlvArrayCodec();

	public final SbtTlv[] encode(final SbtInfoClient infoClient)
		throws IllegalArgumentException, CodecException
	{
		if( infoClient==null )
			throw new IllegalArgumentException("'null' argument");

		final List<SbtTlv> tlvs = new ArrayList<>();
		try
		{
			if( infoClient.hasFeatureLevel() )
			{
				final DefaultByteArrEncoder encoder = new DefaultByteArrEncoder(2);
				encoder.addUInt16(infoClient.getFeatureLevel().getValue(), BYTE_ORDER);
				tlvs.add(new SbtTlv(0x02, encoder.getUBytesArr()));
			}
		}
		catch( RuntimeException e )
		{
			throw new CodecException("internal encoding error", e);
		}
		if( infoClient.hasTzConfigRawData() )
		{
			try
			{
				tlvs.addAll(Arrays.asList(this.tlvArrayCodec.decode(infoClient.getTzConfigRawData().getData())));
			}
			catch( CodecException e )
			{
				throw new InvalidInputException("invalid time zone data - "+ e.getMessage(), e);
			}
		}
		return tlvs.toArray(new SbtTlv[tlvs.size()]);
	}
}
