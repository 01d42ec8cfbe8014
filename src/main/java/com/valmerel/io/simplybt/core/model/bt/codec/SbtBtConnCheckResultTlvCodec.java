/*
 * Converts a connection check result to and from a bare array of TLVs, one per value present, with
 * no enclosing TLV. Encoding writes each present value as a fixed-size byte value under its tag.
 * Decoding walks the array, checks each value's length, reads it and passes it to the result's
 * Builder, whose range checks then apply. The Object overloads cast and forward to the typed
 * methods.
 */
package com.valmerel.io.simplybt.core.model.bt.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.bt.SbtBtConnCheckResult;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvArrCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * Connection check result as a bare array of sibling TLVs, each optional: RSSI (0x01, signed
 * byte), connection time in ms (0x02, UINT16), round-trip time in ms (0x03, UINT16) and the
 * feature level of the checked device (0x04, UINT16).
 *
 * @see SbtBtConnCheckResult
 */
public final class SbtBtConnCheckResultTlvCodec implements ISbtModelTlvArrCodec{

	/**
	 * All UINT16 values use the protocol's common byte order, for encoding and decoding alike.
	 */
	public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

	@Override
	public final Object decode(Object value) throws IllegalArgumentException, CodecException {
		return decode((SbtTlv[]) value);
	}

	@Override
	public final Object encode(Object value) throws IllegalArgumentException, CodecException {
		return encode((SbtBtConnCheckResult) value);
	}

	public final SbtTlv[] encode(SbtBtConnCheckResult result) throws IllegalArgumentException, CodecException {
		if(null == result){
			throw new IllegalArgumentException("'null' argument");
		}
		try{
			// Only the values present get a TLV, in tag order.
			List<SbtTlv> tlvs = new ArrayList<SbtTlv>();
			if(result.hasRssi()){
				// RSSI is signed, so it goes through addInt8; for example -60 becomes the single
				// byte 0xC4.
				DefaultByteArrEncoder enc = new DefaultByteArrEncoder(1);
				enc.addInt8(result.getRssi().intValue());
				tlvs.add(new SbtTlv(0x01, enc.getUBytesArr()));
			}
			if(result.hasConnTimeMs()){
				tlvs.add(new SbtTlv(0x02, encodeUInt16(result.getConnTimeMs().intValue())));
			}
			if(result.hasRttMs()){
				tlvs.add(new SbtTlv(0x03, encodeUInt16(result.getRttMs().intValue())));
			}
			if(result.hasConnFeatureLevel()){
				tlvs.add(new SbtTlv(0x04, encodeUInt16(result.getConnFeatureLevel().getValue())));
			}
			// A result with no values set gives an empty array, not null.
			return tlvs.toArray(new SbtTlv[tlvs.size()]);
		}catch(RuntimeException rex){
			throw new CodecException("internal encoding error", rex);
		}
	}

	public final SbtBtConnCheckResult decode(SbtTlv[] tlvs) throws IllegalArgumentException, CodecException {
		if(null == tlvs){
			throw new IllegalArgumentException("'null' argument");
		}
		SbtBtConnCheckResult.Builder b = new SbtBtConnCheckResult.Builder();
		for(int i = 0; i < tlvs.length; i++) {
			SbtTlv tlv = tlvs[i];
			if(null == tlv){
				// A null element fails the whole decode with its index rather than being skipped.
				throw new InvalidInputException("'null' elemement at index: " + i);
			}
			try{
				// Unknown tags are skipped. If a tag repeats, the last occurrence wins.
				switch(tlv.getTag()) {
				case 0x01:
					// decodeSingle demands exactly one byte, and readInt8 keeps the sign, so 0xC4
					// comes back as -60, inside setRssi's range.
					b.setRssi(decodeSingle(tlv.getValue(), 1).readInt8());
					break;
				case 0x02:
					// Two bytes read as UINT16 always fall in 0..65535, the range setConnTimeMs
					// accepts; a value of one or three bytes fails the length check instead.
					b.setConnTimeMs(decodeSingle(tlv.getValue(), 2).readUInt16(BYTE_ORDER));
					break;
				case 0x03:
					b.setRttMs(decodeSingle(tlv.getValue(), 2).readUInt16(BYTE_ORDER));
					break;
				case 0x04:
					b.setConnFeatureLevel(new SbtFeatureLevel(decodeSingle(tlv.getValue(), 2).readUInt16(BYTE_ORDER)));
					break;
					//ignore unknown
				}
			}catch(CodecException | RuntimeException ex){
				// Length errors and builder range errors are both rethrown as
				// InvalidInputException naming the tag and the array index, with the original
				// cause attached.
				throw new InvalidInputException("failed to decode element, tag: " + HexStringUtils.uint8ToHexString(tlv.getTag()) + ", index: " + i, ex);
			}
		}
		// Values whose tag never appeared stay null, so an empty array yields a result with every
		// has...() false.
		return b.build();
	}

	private static UBytes encodeUInt16(int value) {
		DefaultByteArrEncoder enc = new DefaultByteArrEncoder(2);
		enc.addUInt16(value, BYTE_ORDER);
		return enc.getUBytesArr();
	}

	/**
	 * Returns a decoder over a value that must be exactly {@code size} bytes long.
	 */
	private static DefaultByteArrDecoder decodeSingle(UBytes value, int size) throws InvalidInputException {
		// The length must match exactly, so a short or padded value is refused rather than partly
		// read.
		if(value.length() != size){
			throw new InvalidInputException("invalid value - length mismatch: " + value.length());
		}
		return new DefaultByteArrDecoder(value);
	}

}
