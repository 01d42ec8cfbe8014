/*
 * Turns an array of TLVs into an SbtInfoServer. Each element goes through a switch that sets one
 * builder field per known tag, and build is called once at the end. Fixed-width numeric tags pass
 * through doDecodeSingle, which checks the exact value length before any read. Structured tags go
 * to the per-type codec fields, which are created once per instance and reused on every call. Any
 * error in one element, checked or runtime, is rethrown as InvalidInputException naming its tag
 * and index. A build failure becomes InvalidInputException too.
 */
package com.valmerel.io.simplybt.core.model.info.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.SbtTimestamp;
import com.valmerel.io.simplybt.core.model.device.ESbtDeviceType;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceCapabilities;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemStateExt;
import com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceProtocolInfoCodec;
import com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceSystemStateCodec;
import com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceSystemStateExtCodec;
import com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceTypeCodec;
import com.valmerel.io.simplybt.core.model.device.codec.tlv.SbtDeviceFirmwareInfoTlvCodec;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tp.codec.SbtTimeProfileCodec;
import com.valmerel.io.simplybt.core.model.tz.SbtTzConfigInfo;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;
import com.valmerel.io.simplybt.core.model.user.codec.SbtUserOptionsCodec;
import com.valmerel.io.simplybt.core.model.vfu.codec.SbtVfuProfileCodec;

import java.nio.charset.Charset;

/**
 * Decodes the server info returned by the info exchange from a bare array of TLVs: firmware info
 * (0x01), feature level (0x02, UINT16), max payload size (0x03, UINT16), device capabilities
 * (0x04, UINT32), system state (0x05, UINT16), timestamp (0x06, UINT32), new user default options
 * (0x07), time profile (0x08) and VFU profile (0x09), time zone name (0x0A, UTF-8), MAC address
 * (0x0B), device type (0x0C, UINT16), extended system state (0x0D, UINT16), protocol info (0x0E,
 * UINT16) and device UUID (0x0F). Unknown tags are skipped; the mandatory values are checked by
 * the SbtInfoServer builder.
 *
 * @see SbtInfoClientTlvCodec
 */
public final class SbtInfoServerTlvCodec
{
	/**
	 * Every UINT16 and UINT32 value read through doDecodeSingle's decoder uses this order.
	 */
	public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

	/**
	 * Used only for the 0x0A time zone name; new String with a Charset replaces malformed bytes
	 * instead of throwing.
	 */
	private static final Charset CHARSET = Charset.forName("UTF-8");

	/**
	 * Firmware info gets the whole TLV; the other codecs get either the value bytes or a boxed
	 * Integer read from them.
	 */
	protected final SbtDeviceFirmwareInfoTlvCodec firmwareInfoTlvCodec = new SbtDeviceFirmwareInfoTlvCodec();
	protected final SbtDeviceSystemStateCodec systemStateCodec = new SbtDeviceSystemStateCodec();
	protected final SbtDeviceSystemStateExtCodec systemStateExtCodec = new SbtDeviceSystemStateExtCodec();
	protected final SbtDeviceProtocolInfoCodec protocolInfoCodec = new SbtDeviceProtocolInfoCodec();
	protected final SbtDeviceTypeCodec deviceTypeCodec = new SbtDeviceTypeCodec();
	protected final SbtUserOptionsCodec userOptionsCodec = new SbtUserOptionsCodec();
	protected final SbtTimeProfileCodec timeProfileCodec = new SbtTimeProfileCodec();
	protected final SbtVfuProfileCodec vfuProfileCodec = new SbtVfuProfileCodec();

	/**
	 * Elements are applied in array order, so the last of several equal tags wins.
	 */
	public final SbtInfoServer decode(final SbtTlv[] tlvs)
		throws IllegalArgumentException, CodecException
	{
		// A null array is a caller error, so it gets IllegalArgumentException rather than an input
		// exception.
		if( tlvs==null )
			throw new IllegalArgumentException("'null' argument");

		final SbtInfoServer.Builder builder = new SbtInfoServer.Builder();
		for(int i=0; i<tlvs.length; ++i)
		{
			final SbtTlv tlv = tlvs[i];
			// Checked before the try, so the null case is reported directly and not wrapped as a
			// decode failure.
			if( tlv==null )
				throw new InvalidInputException("'null' elemement at index: "+ i);
			try
			{
				// RuntimeException is caught too, so range checks in value constructors surface as
				// input errors with context. For example, a 0x02 TLV at index 4 with three value
				// bytes fails the length check and is reported with tag 0x02 and index 4.
				doDecodeElement(tlv, builder);
			}
			catch( CodecException | RuntimeException e )
			{
				throw new InvalidInputException("failed to decode element, tag: "+ HexStringUtils.uint8ToHexString(tlv.getTag()) +", index: "+ i, e);
			}
		}
		try
		{
			// The builder enforces the mandatory values, so an empty array or one with only
			// unknown tags fails here.
			return builder.build();
		}
		catch( IllegalStateException e )
		{
			// Turns the builder's IllegalStateException into an input error, because missing
			// fields mean the device sent too little.
			throw new InvalidInputException("incomplete server info: "+ e.getMessage(), e);
		}
	}

	private void doDecodeElement(final SbtTlv tlv, final SbtInfoServer.Builder builder)
		throws CodecException
	{
		final UBytes value = tlv.getValue();
		// A repeated tag overwrites the earlier value.
		switch( tlv.getTag() )
		{
			case 0x01:
				// Unlike every other case, the firmware codec decodes the TLV itself rather than
				// its value bytes.
				builder.setFirmwareInfo(this.firmwareInfoTlvCodec.decode(tlv));
				break;
			case 0x02:
				// The value must be exactly 2 bytes, giving 0..65535.
				builder.setFeatureLevel(new SbtFeatureLevel(doDecodeUInt16(value)));
				break;
			case 0x03:
				builder.setMaxPayloadSize(doDecodeUInt16(value));
				break;
			case 0x04:
				// The value must be exactly 4 bytes; 3 or 5 bytes are rejected, not padded or
				// truncated.
				builder.setDeviceCapabilities(new SbtDeviceCapabilities(doDecodeSingle(value, 4).readUInt32(BYTE_ORDER)));
				break;
			case 0x05:
				builder.setSystemState(this.systemStateCodec.decode(Integer.valueOf(doDecodeUInt16(value))));
				break;
			case 0x06:
				builder.setTimestamp(new SbtTimestamp(doDecodeSingle(value, 4).readUInt32(BYTE_ORDER)));
				break;
			case 0x07:
				// No length check here; the value bytes go to the codec as they are.
				builder.setNewUserDefaultOptions(this.userOptionsCodec.decode(value));
				break;
			case 0x08:
				builder.setNewUserDefaultTimeProfile(this.timeProfileCodec.decode(value));
				break;
			case 0x09:
				builder.setNewUserDefaultVfuProfile(this.vfuProfileCodec.decode(value));
				break;
			case 0x0A:
				// An empty value yields an empty name string, not an error.
				builder.setTzConfigInfo(new SbtTzConfigInfo(new String(value.toArray(), CHARSET)));
				break;
			case 0x0B:
				builder.setMacAddress(new SbtDeviceMacAddress(value));
				break;
			case 0x0C:
				// The result is cast; a ClassCastException is a RuntimeException and so is wrapped
				// at the caller.
				builder.setDeviceType((ESbtDeviceType) this.deviceTypeCodec.decode(Integer.valueOf(doDecodeUInt16(value))));
				break;
			case 0x0D:
				builder.setSystemStateExt((SbtDeviceSystemStateExt) this.systemStateExtCodec.decode(Integer.valueOf(doDecodeUInt16(value))));
				break;
			case 0x0E:
				builder.setProtocolInfo(this.protocolInfoCodec.decode(Integer.valueOf(doDecodeUInt16(value))));
				break;
			case 0x0F:
				builder.setDeviceUuid(new SbtUserUuid(value));
				break;
			// Unknown tags change nothing and raise no error.
			default:
				break;
		}
	}

	/**
	 * Fixes the size at 2 before reading, so a 1-byte value such as for tag 0x03 fails instead of
	 * reading past the end.
	 */
	private static int doDecodeUInt16(final UBytes value)
		throws InvalidInputException
	{
		return doDecodeSingle(value, 2).readUInt16(BYTE_ORDER);
	}

	/**
	 * Returns a decoder over a value that must be exactly {@code size} bytes long.
	 */
	private static DefaultByteArrDecoder doDecodeSingle(final UBytes value, final int size)
		throws InvalidInputException
	{
		// Both shorter and longer values fail, so a single read always consumes the whole value.
		if( value.length()!=size )
			throw new InvalidInputException("invalid value - length mismatch: "+ value.length());
		return new DefaultByteArrDecoder(value);
	}
}
