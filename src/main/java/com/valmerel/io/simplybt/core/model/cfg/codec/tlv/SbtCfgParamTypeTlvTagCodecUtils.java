/*
 * Holds a fixed two-way mapping between parameter types and TLV tag ids, built once into a shared
 * singleton. Lookups in either direction return null for anything not mapped.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SbtCfgParamTypeTlvTagCodecUtils {

	/**
	 * Created eagerly in the static block, so every caller of getInstance shares this one object.
	 */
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
		final Map<SbtCfgParamType, Integer> type2id = new HashMap<>();
		type2id.put(SbtCfgParamType.BOOLEAN, 160);
		type2id.put(SbtCfgParamType.BOOLEAN_TRIGGER, 173);
		type2id.put(SbtCfgParamType.PASSAGE_MODE_SCHEDULE, 175);
		type2id.put(SbtCfgParamType.PASSWORD, 166);
		type2id.put(SbtCfgParamType.PICKER_UINT16, 171);
		type2id.put(SbtCfgParamType.PICKER_UINT32, 172);
		type2id.put(SbtCfgParamType.PICKER_UINT8, 170);
		type2id.put(SbtCfgParamType.STEP_UINT16, 168);
		type2id.put(SbtCfgParamType.STEP_UINT32, 169);
		type2id.put(SbtCfgParamType.STEP_UINT8, 167);
		type2id.put(SbtCfgParamType.STRING, 165);
		type2id.put(SbtCfgParamType.TIME_PROFILE, 174);
		type2id.put(SbtCfgParamType.UBYTE_ARR, 164);
		type2id.put(SbtCfgParamType.UINT16, 162);
		type2id.put(SbtCfgParamType.UINT32, 163);
		type2id.put(SbtCfgParamType.UINT8, 161);
		type2id.put(SbtCfgParamType.VFU_PROFILE, 176);

		// The 17 ids are distinct and run from 160 to 176, so the reverse map gets one entry per
		// type with none overwritten.
		final Map<Integer, SbtCfgParamType> id2type = new HashMap<>();
		for (final Map.Entry<SbtCfgParamType, Integer> entry : type2id.entrySet()) {
			id2type.put(entry.getValue(), entry.getKey());
		}
		// Wrapped as unmodifiable so neither map can change after construction.
		this.type2idMap = Collections.unmodifiableMap(type2id);
		this.id2typeMap = Collections.unmodifiableMap(id2type);
	}

	public final Integer convertTypeToTagId(SbtCfgParamType type) throws IllegalArgumentException {
		if (type == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		// Returns null for a type with no entry in the table.
		return type2idMap.get(type);
	}

	public final SbtCfgParamType convertTagIdToType(int tagId) throws IllegalArgumentException {
		// The int is boxed for the lookup; for example 171 yields PICKER_UINT16, and an unlisted
		// id such as 177 yields null.
		return id2typeMap.get(tagId);
	}

}
