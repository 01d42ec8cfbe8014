package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

/**
 * Codec for boolean trigger parameters, which start an action on the device when set.
 *
 * @see AbstractSbtCfgParamBooleanCodec
 */
public final class SbtCfgParamBooleanTriggerValueCodec extends AbstractSbtCfgParamBooleanCodec {

  public SbtCfgParamBooleanTriggerValueCodec() {
    super(SbtCfgParamType.BOOLEAN_TRIGGER);
  }

  @Override
  protected final SbtCfgParamTypedValue doCreateTypedValue(final boolean value) throws CodecException {
    return SbtCfgParamTypedValue.createBooleanTrigger(value);
  }

}
