/*
 * Builds one command spec per system command by pairing a command ID from CsrSystemClassConstants
 * with request and response codecs taken from the inherited model codec factory. Every creator
 * passes its parts to the base method doCreateCmdSpec with ECsrCmdTimeoutLevel.SHORT.
 * NO_PAYLOAD_CODEC fills any direction that carries no payload.
 */
package com.valmerel.io.csr.core.cmd.classes.system.impl;

import com.valmerel.iclc.io.codec.number.UInt16Codec;
import com.valmerel.io.csr.core.cmd.classes.impl.AbstractCsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.impl.DefaultCsrCmdSpec;
import com.valmerel.io.csr.core.cmd.classes.system.CsrSystemClassConstants;
import com.valmerel.io.csr.core.cmd.classes.system.ICsrSystemClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.ECsrCmdTimeoutLevel;
import com.valmerel.io.csr.core.model.device.codec.DefaultCsrFirmwareIdCodec;
import com.valmerel.io.csr.core.model.impl.CsrSimpleArrayCodec;
import com.valmerel.io.csr.core.model.impl.CsrStringCodec;
import com.valmerel.io.csr.core.model.impl.CsrUBytesCodec;
import com.valmerel.io.csr.core.model.impl.DefaultCsrModelCodecFactory;

public final class DefaultCsrSystemClassCmdSpecFactory extends AbstractCsrCmdSpecFactory 
													   implements ICsrSystemClassCmdSpecFactory
{
	public DefaultCsrSystemClassCmdSpecFactory(DefaultCsrModelCodecFactory codecFactory) 
	throws IllegalArgumentException
	{
		// Binds this factory to the system class ID; the base class also keeps modelCodecFactory,
		// which every creator below reads.
		super(CsrSystemClassConstants.CLASS_ID, codecFactory);
	}

	
	@Override
	public final DefaultCsrCmdSpec createGetFirmwareIdsCmdSpec()
	{
		// No request payload; the reply is decoded as an array of firmware IDs.
		final CsrSimpleArrayCodec out = 
				this.modelCodecFactory.createFirmwareIdArrayCodec();
		return this.doCreateCmdSpec(CsrSystemClassConstants.CMD_ID_GET_FIRMWARE_IDS
									, ECsrCmdTimeoutLevel.SHORT, NO_PAYLOAD_CODEC, out);
	}
	
	@Override
	public final DefaultCsrCmdSpec createGetFirmwareInfoCmdSpec()
	{
		// The request encodes a single firmware ID, the same element type that
		// createGetFirmwareIdsCmdSpec returns as an array, and the reply decodes as a string.
		final DefaultCsrFirmwareIdCodec in = this.modelCodecFactory.createFirmwareIdCodec();
		final CsrStringCodec out = this.modelCodecFactory.createStringCodec(); 
		return this.doCreateCmdSpec(CsrSystemClassConstants.CMD_ID_GET_FIRMWARE_INFO
									, ECsrCmdTimeoutLevel.SHORT, in, out);
	}
	
	
	@Override
	public final DefaultCsrCmdSpec createGetSupportedClassesCmdSpec()
	{
		// No request payload; the reply decodes as an array of class IDs.
		final CsrSimpleArrayCodec out = 
				this.modelCodecFactory.createClassIdArrayCodec();
		return this.doCreateCmdSpec(CsrSystemClassConstants.CMD_ID_GET_SUPPORTED_CLASSES
									, ECsrCmdTimeoutLevel.SHORT, NO_PAYLOAD_CODEC, out);
	}
	
	
	@Override
	public final DefaultCsrCmdSpec createGetSupportedMtuSizeCmdSpec()
	{
		// The reply is an unsigned 16-bit value, so the largest size it can report is 65535.
		final UInt16Codec out = this.modelCodecFactory.createUInt16Codec();
		return this.doCreateCmdSpec(CsrSystemClassConstants.CMD_ID_GET_SUPPORTED_MTU_SIZE
									, ECsrCmdTimeoutLevel.SHORT, NO_PAYLOAD_CODEC, out);
	}
	
	@Override
	public final DefaultCsrCmdSpec createGetMaxPayloadSizeCmdSpec()
	{
		// Like the MTU query, this reply is an unsigned 16-bit value, which caps the reported size
		// at 65535.
		final UInt16Codec out = this.modelCodecFactory.createUInt16Codec();
		return this.doCreateCmdSpec(CsrSystemClassConstants.CMD_ID_GET_MAX_PAYLOAD_SIZE
									, ECsrCmdTimeoutLevel.SHORT, NO_PAYLOAD_CODEC, out);
	}
	
	
	@Override
	public final DefaultCsrCmdSpec createPingCmdSpec()
	{
		// One byte-array codec object is created and passed as both the request and the response
		// codec, so both directions of the ping share the same instance.
		final CsrUBytesCodec fc = this.modelCodecFactory.createUBytesCodec(); 
		return this.doCreateCmdSpec(CsrSystemClassConstants.CMD_ID_PING
									, ECsrCmdTimeoutLevel.SHORT, fc, fc);
	}
	
	@Override
	public final DefaultCsrCmdSpec createResetCmdSpec()
	{
		// Reset carries a payload in neither direction, so NO_PAYLOAD_CODEC is passed for both
		// request and response.
		return this.doCreateCmdSpec(CsrSystemClassConstants.CMD_ID_RESET
									, ECsrCmdTimeoutLevel.SHORT, NO_PAYLOAD_CODEC, NO_PAYLOAD_CODEC);
	}
}
