/*
 * Encodes a typed parameter key as a TLV whose single sub-element is the encoded key, and supplies
 * the key's type to the base codec. Decoding rebuilds the typed key from the type passed in by the
 * base codec and the first sub-element tagged 1.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

public final class SbtCfgParamTypedKeyTlvCodec
		extends AbstractSbtCfgTlvCodec {

	public final SbtTlv encode(final SbtCfgParamTypedKey key) throws IllegalArgumentException, CodecException {
		return (SbtTlv) encode((Object) key);
	}

	@Override
	protected final SbtTlv[] doEncodeSubElements(Object entity) throws CodecException {
		final SbtCfgParamTypedKey typedKey = (SbtCfgParamTypedKey) entity;
		// The key goes through the inherited key codec; the type is not written here but provided
		// separately through doGetParamType.
		final SbtTlv keyTlv = (SbtTlv) super.paramKeyTlvCodec.encode(typedKey.getKey());
		return new SbtTlv[] { keyTlv };
	}

	@Override
	protected final SbtCfgParamType doGetParamType(Object entity) {
		final SbtCfgParamTypedKey typedKey = (SbtCfgParamTypedKey) entity;
		return typedKey.getType();
	}

	@Override
	protected final AbstractSimplePojo doDecodeSubElements(SbtCfgParamType type, SbtTlv[] subTlvEntries)
			throws CodecException {
		if (subTlvEntries == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		SbtCfgParamKey key = null;
		// Returns on the first tag-1 entry, so later tag-1 entries and entries with other tags are
		// ignored; a null element would fail on getTag.
		for (final SbtTlv subTlv : subTlvEntries) {
			final int sbtTag = subTlv.getTag();
			// tag 1 carries the parameter key
			if (1 == sbtTag) {
				key = super.paramKeyTlvCodec.decode(subTlv);
				return new SbtCfgParamTypedKey(type, key);
			}
		}
		// Reached when the array is empty or holds no tag-1 entry.
		throw new IncompleteInputDataException("key TLV not found");
	}

}
