package com.valmerel.io.csr.core.cmd.classes.fwupdate.impl;

import com.valmerel.iclc.io.codec.number.UInt8Codec;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.CsrFwUpdateClassConstants;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.ICsrFwUpdateClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.impl.AbstractCsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.impl.DefaultCsrCmdSpec;
import com.valmerel.io.csr.core.cmd.core.ECsrCmdTimeoutLevel;
import com.valmerel.io.csr.core.model.fwupdate.codec.DefaultCsrFuHandleCodec;
import com.valmerel.io.csr.core.model.fwupdate.codec.DefaultCsrFuInitUploadRequestCodec;
import com.valmerel.io.csr.core.model.fwupdate.codec.DefaultCsrFuUploadBlockRequestCodec;
import com.valmerel.io.csr.core.model.impl.CsrSimpleArrayCodec;
import com.valmerel.io.csr.core.model.impl.DefaultCsrModelCodecFactory;

/**
 * Default {@link ICsrFwUpdateClassCmdSpecFactory ISL CSR Firmware Update Class CMD Spec Factory}.
 * Queries use the SHORT timeout level; commands that make the device write or check flash use
 * longer ones.
 */
public final class DefaultCsrFwUpdateClassCmdSpecFactory extends AbstractCsrCmdSpecFactory
														 implements ICsrFwUpdateClassCmdSpecFactory
{
	public DefaultCsrFwUpdateClassCmdSpecFactory(DefaultCsrModelCodecFactory codecFactory)
	throws IllegalArgumentException
	{
		super(CsrFwUpdateClassConstants.CLASS_ID, codecFactory);
	}


	@Override
	public final DefaultCsrCmdSpec createGetSupportedFileTypesCmdSpec()
	{
		// No request payload; the reply decodes to an array of file types.
		final CsrSimpleArrayCodec out = this.modelCodecFactory.createFuFileTypeArrayCodec();
		return this.doCreateCmdSpec(CsrFwUpdateClassConstants.CMD_ID_GET_SUPPORTED_FILE_TYPES
									, ECsrCmdTimeoutLevel.SHORT, NO_PAYLOAD_CODEC, out);
	}

	@Override
	public final DefaultCsrCmdSpec createGetSupportedFirmwareIdsCmdSpec()
	{
		// No request payload; the reply decodes to an array of firmware IDs.
		final CsrSimpleArrayCodec out = this.modelCodecFactory.createFirmwareIdArrayCodec();
		return this.doCreateCmdSpec(CsrFwUpdateClassConstants.CMD_ID_GET_SUPPORTED_FIRMWARE_IDS
									, ECsrCmdTimeoutLevel.SHORT, NO_PAYLOAD_CODEC, out);
	}

	@Override
	public final DefaultCsrCmdSpec createGetSupportedModesCmdSpec()
	{
		// No request payload; the reply decodes to an array of one-byte mode values.
		final CsrSimpleArrayCodec out = this.modelCodecFactory.createUInt8ArrayCodec();
		return this.doCreateCmdSpec(CsrFwUpdateClassConstants.CMD_ID_GET_SUPPORTED_MODES
									, ECsrCmdTimeoutLevel.SHORT, NO_PAYLOAD_CODEC, out);
	}

	@Override
	public final DefaultCsrCmdSpec createEnterModeCmdSpec()
	{
		// The request carries one mode byte; the device may restart into that mode.
		final UInt8Codec in = this.modelCodecFactory.createUInt8Codec();
		return this.doCreateCmdSpec(CsrFwUpdateClassConstants.CMD_ID_ENTER_MODE
									, ECsrCmdTimeoutLevel.LONG, in, NO_PAYLOAD_CODEC);
	}

	@Override
	public final DefaultCsrCmdSpec createInitUploadCmdSpec()
	{
		// The request names file type and image length; the reply is the handle of the upload.
		// The device may erase its update area first.
		final DefaultCsrFuInitUploadRequestCodec in = this.modelCodecFactory.createFuInitUploadRequestCodec();
		final DefaultCsrFuHandleCodec out = this.modelCodecFactory.createFuHandleCodec();
		return this.doCreateCmdSpec(CsrFwUpdateClassConstants.CMD_ID_INIT_UPLOAD
									, ECsrCmdTimeoutLevel.LONG, in, out);
	}

	@Override
	public final DefaultCsrCmdSpec createUploadBlockCmdSpec()
	{
		// One block of image data per request, no reply payload.
		final DefaultCsrFuUploadBlockRequestCodec in = this.modelCodecFactory.createFuUploadBlockRequestCodec();
		return this.doCreateCmdSpec(CsrFwUpdateClassConstants.CMD_ID_UPLOAD_BLOCK
									, ECsrCmdTimeoutLevel.NORMAL, in, NO_PAYLOAD_CODEC);
	}

	@Override
	public final DefaultCsrCmdSpec createApplyCmdSpec()
	{
		// The request is the handle of a completed upload; the device checks and installs the
		// image, which takes the longest.
		final DefaultCsrFuHandleCodec in = this.modelCodecFactory.createFuHandleCodec();
		return this.doCreateCmdSpec(CsrFwUpdateClassConstants.CMD_ID_APPLY
									, ECsrCmdTimeoutLevel.VERY_LONG, in, NO_PAYLOAD_CODEC);
	}
}
