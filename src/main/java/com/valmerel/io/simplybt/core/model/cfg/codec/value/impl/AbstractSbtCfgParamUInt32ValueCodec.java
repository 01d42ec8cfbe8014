/*
 * Encodes and decodes a four-byte unsigned configuration value for one parameter type, which is
 * fixed at construction. doEncode checks the type and writes the value with addUInt32. doDecode
 * reads the value back and passes it to the subclass's doCreateTypedValue. The same BYTE_ORDER is
 * used in both directions, so values round-trip.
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

public abstract class AbstractSbtCfgParamUInt32ValueCodec extends AbstractFixedSizeDataCodec<SbtCfgParamTypedValue> implements ISbtCfgParamTypedValueCodec {

  /**
   * This is the same shared constant the UInt16 codec uses, so both multi-byte widths share one
   * byte order.
   */
  public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

  private final SbtCfgParamType supportedParamType;

  public AbstractSbtCfgParamUInt32ValueCodec(final SbtCfgParamType supportedParamType) throws IllegalArgumentException {
    // Fixed encoded size of 4, matching the one UInt32 written per value.
    super(4);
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
    // Handled as a long because an unsigned 32-bit value such as 4294967295 exceeds
    // Integer.MAX_VALUE.
    encoder.addUInt32(tv.getValueAsLong(), BYTE_ORDER);
  }

  @Override
  protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException {
    return doCreateTypedValue(decoder.readUInt32(BYTE_ORDER));
  }

  protected abstract SbtCfgParamTypedValue doCreateTypedValue(final long value) throws CodecException;

}
