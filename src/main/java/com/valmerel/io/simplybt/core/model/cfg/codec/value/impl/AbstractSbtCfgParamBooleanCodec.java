/*
 * Encodes and decodes a single boolean configuration value for one parameter type, which is fixed
 * at construction. Encoding checks the value's type and writes it with addBool. Decoding reads a
 * bool and passes it to the subclass's doCreateTypedValue, which builds the typed value. Byte
 * handling is left to the fixed-size base codec.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodec;

public abstract class AbstractSbtCfgParamBooleanCodec extends AbstractFixedSizeDataCodec<SbtCfgParamTypedValue> implements ISbtCfgParamTypedValueCodec {

  private final SbtCfgParamType supportedParamType;

  public AbstractSbtCfgParamBooleanCodec(final SbtCfgParamType supportedParamType) throws IllegalArgumentException {
    // Passes 1 to the base class as the fixed encoded size, which matches the single bool that
    // doEncode writes.
    super(1);
    if (supportedParamType == null)
      throw new IllegalArgumentException("'null' argument");
    this.supportedParamType = supportedParamType;
  }

  @Override
  public final SbtCfgParamType getSupportedParamType() {
    return supportedParamType;
  }

  @Override
  protected final void doEncode(final Object argument, final DefaultByteArrEncoder encoder) throws CodecException {
    final SbtCfgParamTypedValue tv = (SbtCfgParamTypedValue)argument;
    // Rejects a value of any other type, so a codec set up for one boolean type never writes a
    // value of another type.
    if (!supportedParamType.equals(tv.getType()))
      throw new InvalidInputException("unsupported type: " + tv.getType());
    encoder.addBool(tv.getValueAsBoolean());
  }

  @Override
  protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {
    return doCreateTypedValue(decoder.readBool());
  }

  protected abstract SbtCfgParamTypedValue doCreateTypedValue(final boolean value) throws CodecException;

}
