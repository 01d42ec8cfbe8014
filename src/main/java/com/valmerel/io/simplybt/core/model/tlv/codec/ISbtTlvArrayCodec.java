package com.valmerel.io.simplybt.core.model.tlv.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * Codec between an array of TLVs and their bytes, written back to back.
 *
 * @see com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec
 */
public interface ISbtTlvArrayCodec extends ISimpleDataCodec<SbtTlv[]>
{

}
