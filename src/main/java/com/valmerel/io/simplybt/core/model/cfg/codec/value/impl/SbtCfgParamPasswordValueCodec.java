/*
 * Binds the PASSWORD type code, passed to the superclass, to the password value factory.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgValueString;

/**
 * Codec for password parameters, held like strings.
 *
 * @see AbstractSbtCfgParamStringCodec
 */
public final class SbtCfgParamPasswordValueCodec extends AbstractSbtCfgParamStringCodec {

  public SbtCfgParamPasswordValueCodec() {
    super(SbtCfgParamType.PASSWORD);
  }

  @Override
  protected final SbtCfgParamTypedValue doCreateTypedValue(final SbtCfgValueString data) throws CodecException {
    // The result keeps the PASSWORD code, yet its type equals STRING under SbtCfgParamType.equals;
    // a null data argument makes the factory throw IllegalArgumentException.
    return SbtCfgParamTypedValue.createPassword(data);
  }

}
