/*
 * Pairs the STEP_UINT8 type with its value factory: the constructor passes the type to the 8-bit
 * superclass, and the overridden hook wraps a given int as a step-kind typed value.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

/**
 * Codec for unsigned 8-bit parameters with a range and a step.
 *
 * @see AbstractSbtCfgParamUInt8ValueCodec
 */
public final class SbtCfgParamStepUInt8ValueCodec extends AbstractSbtCfgParamUInt8ValueCodec {

  public SbtCfgParamStepUInt8ValueCodec() {
    super(SbtCfgParamType.STEP_UINT8);
  }

  @Override
  protected final SbtCfgParamTypedValue doCreateTypedValue(final int value) throws CodecException {
    // Uses the step factory rather than createUInt8, which the plain 8-bit codec calls.
    return SbtCfgParamTypedValue.createUInt8Step(value);
  }

}
