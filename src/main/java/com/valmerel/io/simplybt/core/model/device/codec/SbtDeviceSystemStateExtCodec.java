/*
 * Converts between a 16-bit integer status word and an SbtDeviceSystemStateExt. The top four bits
 * must read 0xC. Bits 0 to 3 carry the unread-event flags of log slots 0 to 3, and bit 4 carries
 * the peripheral warning. decode checks the range and the prefix before reading the bits into a
 * Builder. encode starts from 0xC000 and ORs in one bit for each set flag, so any value it returns
 * passes decode's prefix check.
 */
package com.valmerel.io.simplybt.core.model.device.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemStateExt;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;

public final class SbtDeviceSystemStateExtCodec implements ISimpleCodec{

	@Override
	public final Object decode(Object value) throws IllegalArgumentException, CodecException {
		// A non-Integer argument fails this cast with a ClassCastException before any check runs;
		// a null reference passes the cast and is rejected just below.
		Integer valInst = (Integer) value;
		
		if(null == valInst){
			throw new IllegalArgumentException("'null' argument");
		}
		if(valInst.intValue() < 0 || valInst.intValue() > 0xFFFF){
			throw new InvalidInputException("value out of range: " + valInst);
		}
		// Only the top nibble is compared, so bits 5 to 11 are ignored: 0xC0F1 passes and decodes
		// like 0xC011, while 0xD011 is rejected.
		if((valInst.intValue() & 0xF000) != 0xC000){
			throw new InvalidInputException("prefix mismatch: " + HexStringUtils.uint16ToHexString(valInst.intValue()));
		}
		SbtDeviceSystemStateExt.Builder bld = new SbtDeviceSystemStateExt.Builder();
		// each flag is a single bit, bit index checked to be in 0..31
		ArgUtils.assertInRange(0, 0, 0x1F);
		// Example: 0xC011 sets slot 0 pending and, through bit 4, the peripheral warning, while
		// slots 1 to 3 are set false.
		bld.setLogUnreadEventPending(SbtLogNotifSlotIdx.SLOT_IDX_0, (valInst.intValue() & 0x01) != 0);
		ArgUtils.assertInRange(1, 0, 0x1F);
		bld.setLogUnreadEventPending(SbtLogNotifSlotIdx.SLOT_IDX_1, (valInst.intValue() & 0x02) != 0);
		ArgUtils.assertInRange(2, 0, 0x1F);
		bld.setLogUnreadEventPending(SbtLogNotifSlotIdx.SLOT_IDX_2, (valInst.intValue() & 0x04) != 0);
		ArgUtils.assertInRange(3, 0, 0x1F);
		bld.setLogUnreadEventPending(SbtLogNotifSlotIdx.SLOT_IDX_3, (valInst.intValue() & 0x08) != 0);
		ArgUtils.assertInRange(4, 0, 0x1F);
		bld.setPeripheralWarning((valInst.intValue() & 0x10) != 0);
		return bld.build();
	}

	@Override
	public final Object encode(Object value) throws IllegalArgumentException, CodecException {
		SbtDeviceSystemStateExt valInst = (SbtDeviceSystemStateExt) value;
		
		if(null == valInst){
			throw new IllegalArgumentException("'null' argument");
		}
		// The prefix is always present, so an object with no flags set encodes to 0xC000, which
		// decodes back with all five flags false.
		int val = 0xC000;
		if(valInst.isLogUnreadEventPending(SbtLogNotifSlotIdx.SLOT_IDX_0)){
			ArgUtils.assertInRange(0, 0, 0x1F);
			val |= 0x01;
		}
		if(valInst.isLogUnreadEventPending(SbtLogNotifSlotIdx.SLOT_IDX_1)){
			ArgUtils.assertInRange(1, 0, 0x1F);
			val |= 0x02;
		}
		if(valInst.isLogUnreadEventPending(SbtLogNotifSlotIdx.SLOT_IDX_2)){
			ArgUtils.assertInRange(2, 0, 0x1F);
			val |= 0x04;
		}
		if(valInst.isLogUnreadEventPending(SbtLogNotifSlotIdx.SLOT_IDX_3)){
			ArgUtils.assertInRange(3, 0, 0x1F);
			val |= 0x08;
		}
		if(valInst.isPeripheralWarning()){
			ArgUtils.assertInRange(4, 0, 0x1F);
			val |= 0x10;
		}
		// Bits 5 to 11 are never set here, so encoding and then decoding returns the same five
		// flags.
		return Integer.valueOf(val);
	}

}
