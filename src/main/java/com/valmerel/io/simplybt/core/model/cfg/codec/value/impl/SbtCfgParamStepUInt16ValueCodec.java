/*
 * Pairs the STEP_UINT16 type with its value factory: the constructor passes the type to the 16-bit
 * superclass, and the overridden hook wraps a given int as a step-kind typed value.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

/**
 * Codec for unsigned 16-bit parameters with a range and a step.
 *
 * @see AbstractSbtCfgParamUInt16ValueCodec
 */
public final class SbtCfgParamStepUInt16ValueCodec extends AbstractSbtCfgParamUInt16ValueCodec {

  public SbtCfgParamStepUInt16ValueCodec() {
    super(SbtCfgParamType.STEP_UINT16);
  }

  @Override
  protected final SbtCfgParamTypedValue doCreateTypedValue(final int value) throws CodecException {
    // Uses the step factory rather than createUInt16, which the plain 16-bit codec calls.
    return SbtCfgParamTypedValue.createUInt16Step(value);
  }

}
