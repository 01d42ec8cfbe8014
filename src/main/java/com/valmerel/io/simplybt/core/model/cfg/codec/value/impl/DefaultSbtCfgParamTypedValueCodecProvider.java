/*
 * Maps each configuration parameter type to the codec that converts its values to and from bytes.
 * The constructor builds one codec instance per type and stores it in a map keyed by
 * SbtCfgParamType. getTypedValueCodec looks the type up and returns that stored instance, so
 * repeated lookups for the same type share one codec.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodec;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodecProvider;

import java.util.HashMap;

public final class DefaultSbtCfgParamTypedValueCodecProvider implements ISbtCfgParamTypedValueCodecProvider {

  /**
   * Raw map from SbtCfgParamType to codec; the cast in getTypedValueCodec relies on only
   * ISbtCfgParamTypedValueCodec instances being stored here.
   */
  protected final HashMap codecMap = new HashMap();

  public DefaultSbtCfgParamTypedValueCodecProvider() {
    // Seventeen types are registered. If a type were put twice, only the later codec would remain,
    // since HashMap replaces the earlier value.
    codecMap.put(SbtCfgParamType.BOOLEAN          , new SbtCfgParamBooleanValueCodec());
    codecMap.put(SbtCfgParamType.BOOLEAN_TRIGGER  , new SbtCfgParamBooleanTriggerValueCodec());
    codecMap.put(SbtCfgParamType.PASSAGE_MODE_SCHEDULE, new SbtCfgParamPassageModeScheduleValueCodec());
    codecMap.put(SbtCfgParamType.PASSWORD         , new SbtCfgParamPasswordValueCodec());
    codecMap.put(SbtCfgParamType.PICKER_UINT8     , new SbtCfgParamPickerUInt8ValueCodec());
    codecMap.put(SbtCfgParamType.PICKER_UINT16    , new SbtCfgParamPickerUInt16ValueCodec());
    codecMap.put(SbtCfgParamType.PICKER_UINT32    , new SbtCfgParamPickerUInt32ValueCodec());
    codecMap.put(SbtCfgParamType.STEP_UINT8       , new SbtCfgParamStepUInt8ValueCodec());
    codecMap.put(SbtCfgParamType.STEP_UINT16      , new SbtCfgParamStepUInt16ValueCodec());
    codecMap.put(SbtCfgParamType.STEP_UINT32      , new SbtCfgParamStepUInt32ValueCodec());
    codecMap.put(SbtCfgParamType.STRING           , new SbtCfgParamStringValueCodec());
    codecMap.put(SbtCfgParamType.TIME_PROFILE     , new SbtCfgParamTimeProfileValueCodec());
    codecMap.put(SbtCfgParamType.UBYTE_ARR        , new SbtCfgParamUByteArrValueCodec());
    codecMap.put(SbtCfgParamType.UINT8            , new SbtCfgParamUInt8ValueCodec());
    codecMap.put(SbtCfgParamType.UINT16           , new SbtCfgParamUInt16ValueCodec());
    codecMap.put(SbtCfgParamType.UINT32           , new SbtCfgParamUInt32ValueCodec());
    codecMap.put(SbtCfgParamType.VFU_PROFILE      , new SbtCfgParamVfuProfileValueCodec());
  }

  @Override
  public final ISbtCfgParamTypedValueCodec getTypedValueCodec(final SbtCfgParamType codecKey) throws IllegalArgumentException {
    if (codecKey == null)
      throw new IllegalArgumentException("'null' argument");
    // Returns null for a type that has no entry in the map, so callers must handle that case.
    return (ISbtCfgParamTypedValueCodec)codecMap.get(codecKey);
  }

}
