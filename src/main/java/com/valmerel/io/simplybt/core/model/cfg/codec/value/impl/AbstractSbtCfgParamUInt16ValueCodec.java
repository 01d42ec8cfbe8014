/*
 * Encodes and decodes a two-byte unsigned configuration value for one parameter type, which is
 * fixed at construction. doEncode checks the type and writes the int with addUInt16. doDecode
 * reads the value back and passes it to the subclass's doCreateTypedValue. Both directions use the
 * same BYTE_ORDER, so bytes written here decode to the same number.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodec;

public abstract class AbstractSbtCfgParamUInt16ValueCodec extends AbstractFixedSizeDataCodec<SbtCfgParamTypedValue> implements ISbtCfgParamTypedValueCodec {

  /**
   * Taken from the shared codec constants; changing that constant changes the byte layout of every
   * value this class writes or reads.
   */
  public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

  private final SbtCfgParamType supportedParamType;

  public AbstractSbtCfgParamUInt16ValueCodec(final SbtCfgParamType supportedParamType) throws IllegalArgumentException {
    // Fixed encoded size of 2, matching the one UInt16 written per value.
    super(2);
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
    encoder.addUInt16(tv.getValueAsInt(), BYTE_ORDER);
  }

  @Override
  protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {
    // The decoded value arrives as an int, and subclasses receive it unchanged.
    return doCreateTypedValue(decoder.readUInt16(BYTE_ORDER));
  }

  protected abstract SbtCfgParamTypedValue doCreateTypedValue(final int value) throws CodecException;

}
