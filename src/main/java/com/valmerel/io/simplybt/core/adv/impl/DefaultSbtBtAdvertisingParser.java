/*
 * Pulls device details out of the integer array of Bluetooth advertising service data. A private
 * helper first finds an anchor entry by matching a bit pattern. Each public parse method then
 * reads the entry at a fixed distance from that anchor and decodes it with its own codec. Device
 * type is at distance 0, protocol info at 2, system state at 3 and extended state at 4. Every
 * parse method returns null when there is no anchor, when the target index lies past the end of
 * the array, or when decoding fails. A null array raises IllegalArgumentException.
 */
package com.valmerel.io.simplybt.core.adv.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.adv.ISbtBtAdvertisingParser;
import com.valmerel.io.simplybt.core.model.device.ESbtDeviceType;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceProtocolInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemState;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemStateExt;
import com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceProtocolInfoCodec;
import com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceSystemStateCodec;
import com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceSystemStateExtCodec;
import com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceTypeCodec;

public final class DefaultSbtBtAdvertisingParser implements
		ISbtBtAdvertisingParser
{
	
	protected final SbtDeviceTypeCodec deviceTypeDecoder;
	
	protected final SbtDeviceSystemStateCodec stateDecoder;
	protected final SbtDeviceSystemStateExtCodec stateExtDecoder;
	
	protected final SbtDeviceProtocolInfoCodec protocolInfoDecoder;
	
	
	public DefaultSbtBtAdvertisingParser()
	{
		// The public constructor creates fresh codec instances; the private constructor stores
		// them without null checks, so only this path supplies them.
		this( new SbtDeviceTypeCodec(),
				new SbtDeviceSystemStateCodec(),
				new SbtDeviceSystemStateExtCodec(),
				new SbtDeviceProtocolInfoCodec() );
	}
	
	private DefaultSbtBtAdvertisingParser(
			final SbtDeviceTypeCodec deviceTypeDecoder,
			final SbtDeviceSystemStateCodec stateDecoder,
			final SbtDeviceSystemStateExtCodec stateExtDecoder,
			final SbtDeviceProtocolInfoCodec protocolInfoDecoder )
			throws IllegalArgumentException
	{
		super();
		
		this.deviceTypeDecoder = deviceTypeDecoder;
		
		this.stateDecoder = stateDecoder;
		this.stateExtDecoder = stateExtDecoder;
		
		this.protocolInfoDecoder = protocolInfoDecoder;
	}
	
	
	@Override
	public final ESbtDeviceType parseDeviceType( final int[] serviceData )
			throws IllegalArgumentException
	{
		// Distance 0 means the device type is decoded from the anchor entry itself.
		final Integer sbtInfoValObj = getIseoAdvUuid16ServiceListValue(
				serviceData,
				0 );
		if ( sbtInfoValObj == null )
		{
			return null;
		}
		
		try
		{
			// A CodecException means the value is not a known device type, and it yields null just
			// like a missing entry.
			return (ESbtDeviceType) this.deviceTypeDecoder.decode( sbtInfoValObj );
		}
		catch ( final CodecException cex )
		{
			return null;
		}
	}
	
	@Override
	public final SbtDeviceSystemState parseDeviceState( final int[] serviceData )
			throws IllegalArgumentException
	{
		final Integer sbtStateValObj = getIseoAdvUuid16ServiceListValue(
				serviceData,
				3 );
		if ( sbtStateValObj == null )
		{
			return null;
		}
		
		try
		{
			return this.stateDecoder.decode( sbtStateValObj );
		}
		catch ( final CodecException cex )
		{
			return null;
		}
	}
	
	@Override
	public final SbtDeviceSystemStateExt parseDeviceStateExt(
			final int[] serviceData ) throws IllegalArgumentException
	{
		// The extended state is at distance 4, one past the plain state, so an array that ends at
		// the plain state gives that state but null here.
		final Integer sbtStateZipValObj = getIseoAdvUuid16ServiceListValue(
				serviceData,
				4 );
		if ( sbtStateZipValObj == null )
		{
			return null;
		}
		
		try
		{
			return (SbtDeviceSystemStateExt) this.stateExtDecoder.decode( sbtStateZipValObj );
		}
		catch ( final CodecException cex )
		{
			return null;
		}
	}
	
	@Override
	public final SbtDeviceProtocolInfo parseProtocolInfo(
			final int[] serviceData )
			throws IllegalArgumentException
	{
		// Distance 2 skips the entry after the anchor, which none of these methods read.
		final Integer sbtClientInfoValObj = getIseoAdvUuid16ServiceListValue(
				serviceData,
				2 );
		if ( sbtClientInfoValObj == null )
		{
			return null;
		}
		
		try
		{
			return this.protocolInfoDecoder.decode( sbtClientInfoValObj );
		}
		catch ( final CodecException cex )
		{
			return null;
		}
	}
	
	
	// ------------------------------------------------------------------------
	private static Integer getIseoAdvUuid16ServiceListValue(
			final int[] serviceData, final int offset )
			throws IllegalArgumentException
	{
		if ( serviceData == null )
		{
			throw new IllegalArgumentException( "'null' argument" );
		}
		if ( offset < 0 )
		{
			throw new IllegalArgumentException( "argument out of range (>=0)" );
		}
		
		// ------------------------------------------------------------------------
		final Number sbtAdvUUID16ServiceDataIdx = doGetIseoAdvUuid16ServiceListIndex( serviceData );
		if ( sbtAdvUUID16ServiceDataIdx == null )
		{
			return null;
		}
		
		// Index arithmetic example: with the anchor at index 5 and distance 3, the entry at index
		// 8 is read; an array of length 8 returns null.
		final int targetIdx = offset
				+ sbtAdvUUID16ServiceDataIdx.intValue();
		if ( serviceData.length <= targetIdx )
		{
			return null;
		}
		
		return serviceData[ targetIdx ];
	}
	
	/**
	 * Returns the index of the first matching entry only; later matches are ignored. Returns null
	 * when nothing matches.
	 */
	private static Integer doGetIseoAdvUuid16ServiceListIndex(
			final int[] serviceData )
			throws IllegalArgumentException
	{
		if ( serviceData == null )
		{
			throw new IllegalArgumentException( "'null' argument" );
		}
		
		for ( int i = 0; i < serviceData.length; ++i )
		{
			// The mask keeps bits 6 to 15, so any entry from 0xF000 to 0xF03F matches, while
			// 0xF040 does not. Bits above 16 are ignored.
			if ( ( serviceData[ i ] & 0xFFC0 ) == 0xF000 )
			{
				return i;
			}
		}
		
		return null;
	}
}
