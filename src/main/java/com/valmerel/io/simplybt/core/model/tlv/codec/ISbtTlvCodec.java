package com.valmerel.io.simplybt.core.model.tlv.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * Codec between a single TLV and its bytes: one tag byte, one length byte, then the value.
 *
 * @see com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvCodec
 */
public interface ISbtTlvCodec extends ISimpleDataCodec<SbtTlv>
{

}
