/*
 * Encodes and decodes a one-byte unsigned configuration value for one parameter type, which is
 * fixed at construction. doEncode rejects values of any other type and writes the int with
 * addUInt8. doDecode reads one byte and lets the subclass build the typed value through
 * doCreateTypedValue. Unlike the wider integer codecs, a single byte needs no byte order.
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

public abstract class AbstractSbtCfgParamUInt8ValueCodec extends AbstractFixedSizeDataCodec<SbtCfgParamTypedValue> implements ISbtCfgParamTypedValueCodec {

  private final SbtCfgParamType supportedParamType;

  public AbstractSbtCfgParamUInt8ValueCodec(final SbtCfgParamType supportedParamType) throws IllegalArgumentException {
    // Fixed encoded size of 1, matching the single UInt8 written per value.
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
    if (!supportedParamType.equals(tv.getType()))
      throw new InvalidInputException("unsupported type: " + tv.getType());
    encoder.addUInt8(tv.getValueAsInt());
  }

  @Override
  protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {
    // Subclasses receive the unsigned byte read here as an int.
    return doCreateTypedValue(decoder.readUInt8());
  }

  /**
   * Subclasses decide which typed value the decoded int becomes, and may throw CodecException.
   */
  protected abstract SbtCfgParamTypedValue doCreateTypedValue(final int value) throws CodecException;

}
