package com.valmerel.io.simplybt.core.model.cfg.codec;

import com.valmerel.iclc.io.codec.ISimpleEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamRawEntry;

/**
 * Encodes a typed parameter entry into the raw entry written by the legacy command.
 *
 * @see SbtCfgParamEntryEncoder
 */
@SuppressWarnings("rawtypes")
public interface ISbtCfgParamEntryEncoder extends ISimpleEncoder
{
	SbtCfgParamRawEntry encode(SbtCfgParamEntry entry) throws IllegalArgumentException, CodecException;
}
