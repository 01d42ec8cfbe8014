/*
 * Pairs the plain UINT32 type with its value factory: the constructor passes the type to the
 * 32-bit superclass, and the overridden hook wraps a given long as a typed value.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

/**
 * Codec for plain unsigned 32-bit parameters.
 *
 * @see AbstractSbtCfgParamUInt32ValueCodec
 */
public final class SbtCfgParamUInt32ValueCodec extends AbstractSbtCfgParamUInt32ValueCodec {

  public SbtCfgParamUInt32ValueCodec() {
    super(SbtCfgParamType.UINT32);
  }

  @Override
  protected final SbtCfgParamTypedValue doCreateTypedValue(final long value) throws CodecException {
    // Uses createUInt32, not the step factory that the STEP_UINT32 codec calls.
    return SbtCfgParamTypedValue.createUInt32(value);
  }

}
