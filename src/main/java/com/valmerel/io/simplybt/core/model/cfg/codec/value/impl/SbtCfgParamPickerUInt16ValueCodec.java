/*
 * Binds the PICKER_UINT16 type code, passed to the superclass, to the 16-bit picker value factory.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

/**
 * Codec for unsigned 16-bit parameters chosen from picker values.
 *
 * @see AbstractSbtCfgParamUInt16ValueCodec
 */
public final class SbtCfgParamPickerUInt16ValueCodec extends AbstractSbtCfgParamUInt16ValueCodec {

  public SbtCfgParamPickerUInt16ValueCodec() {
    super(SbtCfgParamType.PICKER_UINT16);
  }

  @Override
  protected final SbtCfgParamTypedValue doCreateTypedValue(final int value) throws CodecException {
    // The factory rejects values outside 0 to 0xFFFF, such as 65536, and stores an Integer, so the
    // result reads through getValueAsInt.
    return SbtCfgParamTypedValue.createUInt16Picker(value);
  }

}
