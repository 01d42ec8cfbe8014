/*
 * Pairs the STRING type with its value factory: the constructor passes the type to the string
 * superclass, and the overridden hook wraps an SbtCfgValueString, not a number, as a typed value.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgValueString;

/**
 * Codec for string parameters.
 *
 * @see AbstractSbtCfgParamStringCodec
 */
public final class SbtCfgParamStringValueCodec extends AbstractSbtCfgParamStringCodec {

  public SbtCfgParamStringValueCodec() {
    super(SbtCfgParamType.STRING);
  }

  @Override
  protected final SbtCfgParamTypedValue doCreateTypedValue(final SbtCfgValueString data) throws CodecException {
    // Wraps the string value as given; any checks on its content happen outside this method.
    return SbtCfgParamTypedValue.createString(data);
  }

}
