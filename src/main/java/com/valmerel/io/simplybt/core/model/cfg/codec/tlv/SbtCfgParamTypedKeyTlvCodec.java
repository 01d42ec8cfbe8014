package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * Encodes a typed key as a single sub-TLV holding only the key. The type is handed to the base
 * class through doGetParamType.
 */
public final class SbtCfgParamTypedKeyTlvCodec
		extends AbstractSbtCfgTlvCodec {

	public final SbtTlv encode(final SbtCfgParamTypedKey key) throws IllegalArgumentException, CodecException {
		return (SbtTlv) encode((Object) key);
	}

	@Override
	protected final SbtTlv[] doEncodeSubElements(Object entity) throws CodecException {
		final SbtCfgParamTypedKey en = (SbtCfgParamTypedKey) entity;
		final SbtTlv keyTlv = (SbtTlv) super.paramKeyTlvCodec.encode(en.getKey());
		final SbtTlv[] tlvEntries = new SbtTlv[] { keyTlv };
		return tlvEntries;
	}

	@Override
	protected final SbtCfgParamType doGetParamType(Object en) {
		final SbtCfgParamTypedKey en2 = (SbtCfgParamTypedKey) en;
		final SbtCfgParamType type = en2.getType();
		return type;
	}

	@Override
	protected final AbstractSimplePojo doDecodeSubElements(SbtCfgParamType type, SbtTlv[] subTlvEntries)
			throws CodecException {
		// A null element inside the array is not checked and fails on getTag.
		if (subTlvEntries == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		SbtCfgParamKey key = null;
		// Only the first sub-TLV with tag 1 is used. Any other tags are skipped. If no tag 1 is
		// present, IncompleteInputDataException is thrown.
		for (final SbtTlv subTlv : subTlvEntries) {
			final int sbtTag = subTlv.getTag();
			// tag 1 carries the parameter key
			if (1 == sbtTag) {
				key = (SbtCfgParamKey) super.paramKeyTlvCodec.decode(subTlv);
				final SbtCfgParamTypedKey model = new SbtCfgParamTypedKey(type, key);
				return model;
			}
		}
		throw new IncompleteInputDataException("key TLV not found");
	}

}
