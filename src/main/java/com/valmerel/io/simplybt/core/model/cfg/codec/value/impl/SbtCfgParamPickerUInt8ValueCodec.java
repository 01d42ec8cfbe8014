/*
 * Binds the PICKER_UINT8 type code, passed to the superclass, to the 8-bit picker value factory.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

/**
 * Codec for unsigned 8-bit parameters chosen from picker values.
 *
 * @see AbstractSbtCfgParamUInt8ValueCodec
 */
public final class SbtCfgParamPickerUInt8ValueCodec extends AbstractSbtCfgParamUInt8ValueCodec {

  public SbtCfgParamPickerUInt8ValueCodec() {
    super(SbtCfgParamType.PICKER_UINT8);
  }

  @Override
  protected final SbtCfgParamTypedValue doCreateTypedValue(final int value) throws CodecException {
    // The factory rejects values outside 0 to 0xFF, such as 256, and stores an Integer readable
    // through getValueAsInt.
    return SbtCfgParamTypedValue.createUInt8Picker(value);
  }

}
