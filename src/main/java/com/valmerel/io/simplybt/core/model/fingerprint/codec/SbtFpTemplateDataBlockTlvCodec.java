/*
 * Converts a SbtFpTemplateDataBlock to and from a flat array of sibling TLVs. encode emits the
 * template ID and offset TLVs in that order, and appends the data TLV only when the block has
 * data. decode scans every element, keeps the latest value per known tag, and then checks that
 * both mandatory fields were seen before building the block. A bad element is reported as
 * InvalidInputException naming its tag and index, and runtime errors are reported as
 * CodecException.
 */
package com.valmerel.io.simplybt.core.model.fingerprint.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateDataBlock;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateId;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvArrCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * Template data block as a bare array of sibling TLVs: template ID (0x01, one byte) and offset
 * (0x02, UINT16), both mandatory, then the block data (0x03) when present.
 *
 * @see com.valmerel.io.simplybt.core.model.user.codec.SbtUserFpTemplateDataBlockTlvCodec
 */
public final class SbtFpTemplateDataBlockTlvCodec implements ISbtModelTlvArrCodec{

	public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

	@Override
	public final Object decode(Object value) throws IllegalArgumentException, CodecException {
		// The Object overloads cast and delegate to the typed methods, so a wrong argument type
		// ends in ClassCastException.
		return decode((SbtTlv[]) value);
	}

	@Override
	public final Object encode(Object value) throws IllegalArgumentException, CodecException {
		return encode((SbtFpTemplateDataBlock) value);
	}

	public final SbtTlv[] encode(SbtFpTemplateDataBlock block) throws IllegalArgumentException, CodecException {
		if(null == block){
			throw new IllegalArgumentException("'null' argument");
		}
		try{
			List<SbtTlv> tlvs = new ArrayList<SbtTlv>();
			// Each TLV value gets its own encoder sized to its field: one byte for the ID and two
			// for the offset.
			DefaultByteArrEncoder enc = new DefaultByteArrEncoder(1);
			enc.addUInt8(block.getTemplateId().getValue());
			tlvs.add(new SbtTlv(0x01, enc.getUBytesArr()));
			enc = new DefaultByteArrEncoder(2);
			// The offset uses the shared default byte order, and decode reads it back with the
			// same BYTE_ORDER constant.
			enc.addUInt16(block.getOffset(), BYTE_ORDER);
			tlvs.add(new SbtTlv(0x02, enc.getUBytesArr()));
			if(block.hasData()){
				// The data bytes are used directly as the TLV value, and this method places no
				// limit on their length.
				tlvs.add(new SbtTlv(0x03, block.getData()));
			}
			return tlvs.toArray(new SbtTlv[tlvs.size()]);
		}catch(RuntimeException rex){
			throw new CodecException("internal encoding error", rex);
		}
	}

	public final SbtFpTemplateDataBlock decode(SbtTlv[] tlvs) throws IllegalArgumentException, CodecException {
		if(null == tlvs){
			throw new IllegalArgumentException("'null' argument");
		}
		SbtFpTemplateId templateId = null;
		// Boxed so that null can mark a missing offset, because 0 is a valid offset.
		Integer offset = null;
		UBytes data = null;
		for(int i = 0; i < tlvs.length; i++) {
			SbtTlv tlv = tlvs[i];
			if(null == tlv){
				throw new InvalidInputException("'null' elemement at index: " + i);
			}
			try{
				// Unknown tags are skipped. If a tag repeats, the last occurrence wins.
				switch(tlv.getTag()) {
				case 0x01:
					// A byte other than 0x01 or 0x02 is rejected by decodeTemplateId, and that
					// exception is wrapped below with the tag and index.
					templateId = decodeTemplateId(decodeSingle(tlv.getValue(), 1).readUInt8());
					break;
				case 0x02:
					// The value must be exactly two bytes. A one-byte or three-byte value fails in
					// decodeSingle instead of being padded or cut.
					offset = Integer.valueOf(decodeSingle(tlv.getValue(), 2).readUInt16(BYTE_ORDER));
					break;
				case 0x03:
					// Any length is accepted as block data, including an empty value.
					data = tlv.getValue();
					break;
					//ignore unknown
				}
			}catch(CodecException | RuntimeException ex){
				// The wrap keeps the original cause and adds where in the array decoding failed.
				throw new InvalidInputException("failed to decode element, tag: " + HexStringUtils.uint8ToHexString(tlv.getTag()) + ", index: " + i, ex);
			}
		}
		// Mandatory tags are checked only after the whole array is scanned, so the order of the
		// TLVs in the input does not matter.
		if(null == templateId){
			throw new InvalidInputException("mandatory sub-TLV missing: " + HexStringUtils.uint8ToHexString(0x01));
		}
		if(null == offset){
			throw new InvalidInputException("mandatory sub-TLV missing: " + HexStringUtils.uint8ToHexString(0x02));
		}
		try{
			// Runtime errors from the block constructor are mapped to CodecException, like those
			// in encode.
			return new SbtFpTemplateDataBlock(templateId, offset.intValue(), data);
		}catch(RuntimeException rex){
			throw new CodecException("internal decoding error", rex);
		}
	}

	private static SbtFpTemplateId decodeTemplateId(int code) throws InvalidInputException {
		switch(code){
		case 0x01:
				return SbtFpTemplateId.TEMPLATE_1;
		case 0x02:
				return SbtFpTemplateId.TEMPLATE_2;
		}
		throw new InvalidInputException("unknown template ID: " + HexStringUtils.uint8ToHexString(code));
	}

	/**
	 * Returns a decoder over a value that must be exactly {@code size} bytes long.
	 */
	private static DefaultByteArrDecoder decodeSingle(UBytes value, int size) throws InvalidInputException {
		// An exact length check, so short values and values with trailing bytes are both rejected
		// rather than partly read.
		if(value.length() != size){
			throw new InvalidInputException("invalid value - length mismatch: " + value.length());
		}
		return new DefaultByteArrDecoder(value);
	}

}
