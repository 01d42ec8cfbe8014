/*
 * Pairs the STEP_UINT32 type with its value factory: the constructor passes the type to the 32-bit
 * superclass, and the overridden hook wraps a given value as a step-kind typed value.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

/**
 * Codec for unsigned 32-bit parameters with a range and a step.
 *
 * @see AbstractSbtCfgParamUInt32ValueCodec
 */
public final class SbtCfgParamStepUInt32ValueCodec extends AbstractSbtCfgParamUInt32ValueCodec {

  public SbtCfgParamStepUInt32ValueCodec() {
    super(SbtCfgParamType.STEP_UINT32);
  }

  @Override
  protected final SbtCfgParamTypedValue doCreateTypedValue(final long value) throws CodecException {
    // The value is a long because an unsigned 32-bit number, up to 4294967295, does not fit in a
    // Java int.
    return SbtCfgParamTypedValue.createUInt32Step(value);
  }

}
