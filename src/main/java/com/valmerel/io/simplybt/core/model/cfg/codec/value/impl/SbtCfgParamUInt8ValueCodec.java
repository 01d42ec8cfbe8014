/*
 * Pairs the plain UINT8 type with its value factory: the constructor passes the type to the 8-bit
 * superclass, and the overridden hook wraps a given int as a typed value.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

/**
 * Codec for plain unsigned 8-bit parameters.
 *
 * @see AbstractSbtCfgParamUInt8ValueCodec
 */
public final class SbtCfgParamUInt8ValueCodec extends AbstractSbtCfgParamUInt8ValueCodec {

  public SbtCfgParamUInt8ValueCodec() {
    super(SbtCfgParamType.UINT8);
  }

  @Override
  protected final SbtCfgParamTypedValue doCreateTypedValue(final int value) throws CodecException {
    // Uses createUInt8, not the step factory that the STEP_UINT8 codec calls.
    return SbtCfgParamTypedValue.createUInt8(value);
  }

}
