/*
 * Converts between a parameter-keys read response and the generic TLV read response, handing each
 * key to a typed-key TLV codec. Encoding maps the keys one-to-one onto TLV entries and fails as a
 * whole if any key fails. Decoding skips entries the key codec cannot decode and counts them as
 * invalid. Both directions pass the remaining value straight through. The Object-based methods are
 * the public entry points for the generic codec interface.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKeysReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgReadTlvResponse;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

import java.util.ArrayList;
import java.util.List;

public final class SbtCfgParamKeysReadResponseTlvCodec
		implements ISimpleCodec, ISbtCfgParamKeysReadResponseTlvDecoder {

	/**
	 * Used by both encoding and decoding; it is set once at construction and the constructor
	 * rejects null.
	 */
	protected final SbtCfgParamTypedKeyTlvCodec keyTlvCodec;

	public SbtCfgParamKeysReadResponseTlvCodec() {
		this(new SbtCfgParamTypedKeyTlvCodec());
	}

	public SbtCfgParamKeysReadResponseTlvCodec(SbtCfgParamTypedKeyTlvCodec keyCodec) throws IllegalArgumentException {
		if (keyCodec == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		this.keyTlvCodec = keyCodec;
	}

	/**
	 * Reachable only through the Object-based encode; a RuntimeException from the work, such as a
	 * null key array, is wrapped as a CodecException.
	 */
	private final SbtCfgReadTlvResponse encode(SbtCfgParamKeysReadResponse entity)
			throws IllegalArgumentException, CodecException {
		if (entity == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		try {
			return doEncode(entity);
		} catch (RuntimeException e) {
			throw new CodecException("internal encoding error", e);
		}
	}

	private final SbtCfgReadTlvResponse doEncode(SbtCfgParamKeysReadResponse entity) throws CodecException {
		final SbtCfgParamTypedKey[] keys = entity.getParamKeys();
		// One slot per key, so order and count match the input; for example three keys give TLV
		// entries at indexes 0, 1 and 2.
		final SbtTlv[] tlvEntries = new SbtTlv[keys.length];
		for (int i = 0; i < keys.length; i++) {
			try {
				final SbtCfgParamTypedKey key = keys[i];
				final SbtTlv keyTlv = keyTlvCodec.encode(key);
				tlvEntries[i] = keyTlv;
			} catch (RuntimeException | CodecException ex) {
				throw new InvalidInputException(
						"failed to encode entry at index: " + i + " - " + ex.getMessage(), ex);
			}
		}
		return new SbtCfgReadTlvResponse(tlvEntries, entity.getRemaining());
	}

	public final SbtCfgParamKeysReadResponse decode(SbtCfgReadTlvResponse tlv)
			throws IllegalArgumentException, CodecException {
		if (tlv == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		try {
			return doDecode(tlv);
		} catch (RuntimeException e) {
			throw new CodecException("internal decoding error", e);
		}
	}

	private final SbtCfgParamKeysReadResponse doDecode(SbtCfgReadTlvResponse tlv) throws CodecException {
		final SbtTlv[] tlvEntries = tlv.getTlvEntries();
		int invalid = 0;
		final SbtCfgParamTypedKey[] keys;
		// An empty entry array short-cuts to an empty key array, with invalid staying 0.
		if (tlvEntries.length == 0) {
			keys = new SbtCfgParamTypedKey[0];
		} else {
			final List<SbtCfgParamTypedKey> keyList = new ArrayList<>(tlvEntries.length);
			for (int i = 0; i < tlvEntries.length; i++) {
				try {
					final SbtTlv keyTlv = tlvEntries[i];
					// A null entry is not counted as invalid; it aborts decoding through the catch
					// below and is reported with its index.
					if (keyTlv == null) {
						throw new IllegalArgumentException("'null' argument");
					}
					SbtCfgParamTypedKey key;
					// Entries the key codec rejects become null and take the counting branch
					// instead of failing the whole decode.
					if (keyTlvCodec.canDecode(keyTlv)) {
						key = (SbtCfgParamTypedKey) keyTlvCodec.decode(keyTlv);
					} else {
						key = null;
					}
					// entries that cannot be decoded are skipped and counted
					if (key == null) {
						invalid++;
					} else {
						keyList.add(key);
					}
				} catch (RuntimeException | CodecException ex) {
					throw new InvalidInputException(
							"failed to decode entry at index: " + i + " - " + ex.getMessage(), ex);
				}
			}
			keys = keyList.toArray(new SbtCfgParamTypedKey[keyList.size()]);
		}
		// Example: four entries where the second is rejected give three keys, in input order, and
		// an invalid count of 1.
		return new SbtCfgParamKeysReadResponse(keys, invalid, tlv.getRemaining());
	}

	@Override
	public final Object encode(Object decoded) throws IllegalArgumentException, CodecException {
		// The cast runs before the null check and wrapping in encode, so a wrong argument type
		// surfaces as a ClassCastException while null still reaches the IllegalArgumentException.
		return encode((SbtCfgParamKeysReadResponse) decoded);
	}

	@Override
	public final Object decode(Object encoded) throws IllegalArgumentException, CodecException {
		// As with encode, a wrong argument type fails the cast here, outside the wrapping in
		// decode.
		return decode((SbtCfgReadTlvResponse) encoded);
	}
}
