/*
 * Binds the PICKER_UINT32 type code, passed to the superclass, to the 32-bit picker value factory.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

/**
 * Codec for unsigned 32-bit parameters chosen from picker values.
 *
 * @see AbstractSbtCfgParamUInt32ValueCodec
 */
public final class SbtCfgParamPickerUInt32ValueCodec extends AbstractSbtCfgParamUInt32ValueCodec {

  public SbtCfgParamPickerUInt32ValueCodec() {
    super(SbtCfgParamType.PICKER_UINT32);
  }

  @Override
  protected final SbtCfgParamTypedValue doCreateTypedValue(final long value) throws CodecException {
    // The factory rejects values outside the unsigned 32-bit range and stores a Long, so the
    // result reads through getValueAsLong but not getValueAsInt.
    return SbtCfgParamTypedValue.createUInt32Picker(value);
  }

}
