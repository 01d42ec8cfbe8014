package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton two-way lookup between parameter types and their TLV tag ids, 160 to 176.
 */
public final class SbtCfgParamTypeTlvTagCodecUtils {

	private static final SbtCfgParamTypeTlvTagCodecUtils instance;

	static {
		instance = new SbtCfgParamTypeTlvTagCodecUtils();
	}

	public static final SbtCfgParamTypeTlvTagCodecUtils getInstance() {
		return instance;
	}

	private final Map<SbtCfgParamType, Integer> type2idMap;
	private final Map<Integer, SbtCfgParamType> id2typeMap;

	private SbtCfgParamTypeTlvTagCodecUtils() {
		// TLV tag ids of the parameter types
		final Map<SbtCfgParamType, Integer> m1 = new HashMap<>();
		m1.put(SbtCfgParamType.BOOLEAN, 160);
		m1.put(SbtCfgParamType.BOOLEAN_TRIGGER, 173);
		m1.put(SbtCfgParamType.PASSAGE_MODE_SCHEDULE, 175);
		m1.put(SbtCfgParamType.PASSWORD, 166);
		m1.put(SbtCfgParamType.PICKER_UINT16, 171);
		m1.put(SbtCfgParamType.PICKER_UINT32, 172);
		m1.put(SbtCfgParamType.PICKER_UINT8, 170);
		m1.put(SbtCfgParamType.STEP_UINT16, 168);
		m1.put(SbtCfgParamType.STEP_UINT32, 169);
		m1.put(SbtCfgParamType.STEP_UINT8, 167);
		m1.put(SbtCfgParamType.STRING, 165);
		m1.put(SbtCfgParamType.TIME_PROFILE, 174);
		m1.put(SbtCfgParamType.UBYTE_ARR, 164);
		m1.put(SbtCfgParamType.UINT16, 162);
		m1.put(SbtCfgParamType.UINT32, 163);
		m1.put(SbtCfgParamType.UINT8, 161);
		m1.put(SbtCfgParamType.VFU_PROFILE, 176);

		// The reverse map is built from the forward one, so every tag id must be unique. If two
		// types shared 161, convertTagIdToType(161) could return only one of them.
		final Map<Integer, SbtCfgParamType> m2 = new HashMap<>();
		for (final Map.Entry<SbtCfgParamType, Integer> entry : m1.entrySet()) {
			m2.put(entry.getValue(), entry.getKey());
		}
		this.type2idMap = Collections.unmodifiableMap(m1);
		this.id2typeMap = Collections.unmodifiableMap(m2);
	}

	public final Integer convertTypeToTagId(SbtCfgParamType type) throws IllegalArgumentException {
		if (type == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		// Returns null for a type with no tag id rather than throwing.
		final Integer tagId = type2idMap.get(type);
		return tagId;
	}

	public final SbtCfgParamType convertTagIdToType(int tagId) throws IllegalArgumentException {
		// Returns null for an unknown tag id. The IllegalArgumentException is declared but never
		// thrown here.
		SbtCfgParamType type = id2typeMap.get(tagId);
		return type;
	}

}
