/*
 * Binds the BOOLEAN type code, passed to the superclass, to the matching value factory.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

/**
 * Codec for plain boolean parameters.
 *
 * @see AbstractSbtCfgParamBooleanCodec
 */
public final class SbtCfgParamBooleanValueCodec extends AbstractSbtCfgParamBooleanCodec {

  public SbtCfgParamBooleanValueCodec() {
    super(SbtCfgParamType.BOOLEAN);
  }

  @Override
  protected final SbtCfgParamTypedValue doCreateTypedValue(final boolean value) throws CodecException {
    // Always returns a BOOLEAN value, never BOOLEAN_TRIGGER, even though both hold a Boolean and
    // read the same through getValueAsBoolean.
    return SbtCfgParamTypedValue.createBooleanValue(value);
  }

}
