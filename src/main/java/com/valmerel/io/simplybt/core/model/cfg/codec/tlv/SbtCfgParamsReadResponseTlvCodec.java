/*
 * Converts between a parameters read response and the generic TLV read response, handing each
 * parameter info to a param-info TLV codec. Encoding turns every info into one TLV entry in the
 * same order and stops at the first failure. Decoding keeps the infos the codec accepts, counts
 * rejected entries as invalid, and passes the remaining value through. The Object-based methods
 * are the public entry points for the generic codec interface.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgReadTlvResponse;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

import java.util.ArrayList;
import java.util.List;

public final class SbtCfgParamsReadResponseTlvCodec
		implements ISimpleCodec, ISbtCfgParamsReadResponseTlvDecoder {

	/**
	 * Shared by encode and decode; it is set once at construction and the constructor rejects
	 * null.
	 */
	protected final SbtCfgParamInfoTlvCodec paramInfoTlvCodec;

	public SbtCfgParamsReadResponseTlvCodec() {
		this(new SbtCfgParamInfoTlvCodec());
	}

	public SbtCfgParamsReadResponseTlvCodec(SbtCfgParamInfoTlvCodec paramInfoCodec)
			throws IllegalArgumentException {
		if (paramInfoCodec == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		this.paramInfoTlvCodec = paramInfoCodec;
	}

	/**
	 * Reachable only through the Object-based encode; a RuntimeException such as one from a null
	 * info array is rethrown as a CodecException.
	 */
	private final SbtCfgReadTlvResponse encode(SbtCfgParamsReadResponse entity)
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

	private final SbtCfgReadTlvResponse doEncode(SbtCfgParamsReadResponse entity) throws CodecException {
		final SbtCfgParamInfo[] paramInfos = entity.getParamInfos();
		// Sized to the input so entry i always holds the encoding of info i.
		final SbtTlv[] tlvEntries = new SbtTlv[paramInfos.length];
		for (int i = 0; i < paramInfos.length; i++) {
			try {
				final SbtCfgParamInfo paramInfo = paramInfos[i];
				final SbtTlv infoTlv = (SbtTlv) paramInfoTlvCodec.encode(paramInfo);
				tlvEntries[i] = infoTlv;
			} catch (RuntimeException | CodecException ex) {
				throw new InvalidInputException(
						"failed to encode entry at index: " + i + " - " + ex.getMessage(), ex);
			}
		}
		return new SbtCfgReadTlvResponse(tlvEntries, entity.getRemaining());
	}

	public final SbtCfgParamsReadResponse decode(SbtCfgReadTlvResponse tlv)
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

	private final SbtCfgParamsReadResponse doDecode(SbtCfgReadTlvResponse tlv) throws CodecException {
		final SbtTlv[] tlvEntries = tlv.getTlvEntries();
		int invalid = 0;
		final SbtCfgParamInfo[] infos;
		// No entries means an empty info array and an invalid count of 0.
		if (tlvEntries.length == 0) {
			infos = new SbtCfgParamInfo[0];
		} else {
			final List<SbtCfgParamInfo> infoList = new ArrayList<>(tlvEntries.length);
			for (int i = 0; i < tlvEntries.length; i++) {
				try {
					final SbtTlv infoTlv = tlvEntries[i];
					// A null entry is treated as an error, not as invalid: it is caught below and
					// rethrown with its index.
					if (infoTlv == null) {
						throw new IllegalArgumentException("'null' argument");
					}
					SbtCfgParamInfo info;
					// canDecode filters entries before decoding; a rejected entry, or a decode
					// that returns null, increases the invalid count.
					if (paramInfoTlvCodec.canDecode(infoTlv)) {
						info = paramInfoTlvCodec.decode(infoTlv);
					} else {
						info = null;
					}
					// entries that cannot be decoded are skipped and counted
					if (info == null) {
						invalid++;
					} else {
						infoList.add(info);
					}
				} catch (RuntimeException | CodecException ex) {
					throw new InvalidInputException(
							"failed to decode entry at index: " + i + " - " + ex.getMessage(), ex);
				}
			}
			infos = infoList.toArray(new SbtCfgParamInfo[infoList.size()]);
		}
		// Example: five entries with two rejected give three infos and an invalid count of 2.
		return new SbtCfgParamsReadResponse(infos, invalid, tlv.getRemaining());
	}

	@Override
	public final Object encode(Object decoded) throws IllegalArgumentException, CodecException {
		// The cast happens outside the wrapping in encode, so a wrong argument type fails here as
		// a ClassCastException.
		return encode((SbtCfgParamsReadResponse) decoded);
	}

	@Override
	public final Object decode(Object encoded) throws IllegalArgumentException, CodecException {
		// Likewise, a wrong argument type fails this cast before decode can wrap any error.
		return decode((SbtCfgReadTlvResponse) encoded);
	}

}
