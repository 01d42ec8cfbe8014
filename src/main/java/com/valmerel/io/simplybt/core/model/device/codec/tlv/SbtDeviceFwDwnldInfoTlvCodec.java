/*
 * Handles the firmware-download-info TLV with tag 0x90, whose value is itself an array of
 * sub-TLVs: tag 0x01 holds the firmware info and tag 0x02 holds the download type. encode has the
 * two child codecs build the sub-TLVs and packs them with the array codec. decode unpacks the
 * array and hands each known sub-TLV to its child codec. canDecode lets a caller choose this codec
 * by tag before calling decode.
 */
package com.valmerel.io.simplybt.core.model.device.codec.tlv;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldType;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;

public final class SbtDeviceFwDwnldInfoTlvCodec implements ISbtModelTlvCodec{
	
	/**
	 * The three codecs are built once in the constructor and reused by every encode and decode
	 * call.
	 */
	protected final SbtTlvArrayCodec tlvArrayCodec;
	protected final SbtDeviceFirmwareInfoTlvCodec fwInfoTlvCodec;
	protected final SbtDeviceFwDwnldTypeTlvCodec dwnldTypeTlvCodec;

	@Override
	public final Object decode(Object value) throws IllegalArgumentException, CodecException {
		return decode((SbtTlv) value);
	}

	@Override
	public final Object encode(Object value) throws IllegalArgumentException, CodecException {
		return encode((SbtDeviceFwDwnldInfo) value);
	}
	
	private SbtTlv encode(SbtDeviceFwDwnldInfo dwnlInfo) throws IllegalArgumentException, CodecException {
		if(null == dwnlInfo){
			throw new IllegalArgumentException("'null' argument");
		}
		try{
			// Sub-TLVs are always written in tag order, 0x01 then 0x02; decode does not depend on
			// this order.
			SbtTlv[] subTlvs = new SbtTlv[] {
					(SbtTlv) this.fwInfoTlvCodec.encode(dwnlInfo.getFirmwareInfo()),
					(SbtTlv) this.dwnldTypeTlvCodec.encode(dwnlInfo.getDwnldType())
			};
			UBytes v = UBytes.create(this.tlvArrayCodec.encode(subTlvs));
			return new SbtTlv(0x90, v);
		}catch(RuntimeException rex){
			throw new CodecException("internal encoding error", rex);
		}
	}

	@Override
	public final boolean canDecode(SbtTlv tlv) throws IllegalArgumentException {
		if(null == tlv){
			throw new IllegalArgumentException("'null' argument");
		}
		// Only the tag is inspected; a matching TLV with a malformed value still fails later in
		// decode.
		return 0x90 == tlv.getTag();
	}

	private SbtDeviceFwDwnldInfo decode(SbtTlv tlv) throws IllegalArgumentException, CodecException {
		if(null == tlv){
			throw new IllegalArgumentException("'null' argument");
		}
		if(0x90 != tlv.getTag()){
			throw new InvalidInputException("unsupported tag: " + HexStringUtils.uint8ToHexString(tlv.getTag()));
		}
		try{
			SbtTlv[] subTlvs = this.tlvArrayCodec.decode(tlv.getValue());
			return doDecode(subTlvs);
		}catch(CodecException | RuntimeException ex){
			throw new InvalidInputException("invalid value - " + ex.getMessage(), ex);
		}
	}
	
	private SbtDeviceFwDwnldInfo doDecode(SbtTlv[] subTlvs) throws CodecException {
		SbtDeviceFirmwareInfo fwInfo = null;
		SbtDeviceFwDwnldType dwnldType = null;
		for(int i = 0; i < subTlvs.length; i++) {
			SbtTlv subTlv = subTlvs[i];
			try{
				// A repeated tag overwrites the earlier result, so the last occurrence wins; any
				// other tag is skipped without error.
				switch(subTlv.getTag()) {
				case 0x01:
					fwInfo = this.fwInfoTlvCodec.decode(subTlv);
					break;
				case 0x02:
					dwnldType = this.dwnldTypeTlvCodec.decode(subTlv);
					break;
					//ignore unknown
				}
			}catch(CodecException | RuntimeException ex){
				// The index locates the failing element: a bad download type in the second element
				// reports tag 0x02, index 1.
				throw new InvalidInputException("failed to decode element, tag: " + HexStringUtils.uint8ToHexString(subTlv.getTag()) + ", index: " + i, ex);
			}
		}
		// Both sub-TLVs are mandatory; an empty array fails here on tag 0x01 first.
		if(null == fwInfo){
			throw new InvalidInputException("mandatory sub-TLV missing: " + HexStringUtils.uint8ToHexString(0x01));
		}
		if(null == dwnldType) {
			throw new InvalidInputException("mandatory sub-TLV missing: " + HexStringUtils.uint8ToHexString(0x02));
		}
		return new SbtDeviceFwDwnldInfo(fwInfo, dwnldType);
	}
	
	public SbtDeviceFwDwnldInfoTlvCodec(){
		super();
		this.tlvArrayCodec = new SbtTlvArrayCodec();
		this.fwInfoTlvCodec = new SbtDeviceFirmwareInfoTlvCodec();
		this.dwnldTypeTlvCodec = new SbtDeviceFwDwnldTypeTlvCodec();
	}

}
