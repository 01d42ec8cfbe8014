/*
 * Pairs the plain UINT16 type with its value factory: the constructor passes the type to the
 * 16-bit superclass, and the overridden hook wraps a given int as a typed value.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

/**
 * Codec for plain unsigned 16-bit parameters.
 *
 * @see AbstractSbtCfgParamUInt16ValueCodec
 */
public final class SbtCfgParamUInt16ValueCodec extends AbstractSbtCfgParamUInt16ValueCodec {

  public SbtCfgParamUInt16ValueCodec() {
    super(SbtCfgParamType.UINT16);
  }

  @Override
  protected final SbtCfgParamTypedValue doCreateTypedValue(final int value) throws CodecException {
    // Uses createUInt16, not the step factory that the STEP_UINT16 codec calls.
    return SbtCfgParamTypedValue.createUInt16(value);
  }

}
