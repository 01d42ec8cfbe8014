/*
 * Converts raw bytes to and from a string configuration value for one parameter type, which is
 * fixed at construction. Both decode overloads lead into the byte-array version. That version
 * turns NUL bytes into spaces, wraps the bytes in a SbtCfgValueString and lets the subclass build
 * the typed value. Encode returns the string's bytes. Runtime failures in either direction are
 * rethrown as CodecException.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgValueString;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodec;

public abstract class AbstractSbtCfgParamStringCodec implements ISbtCfgParamTypedValueCodec {

  private final SbtCfgParamType supportedParamType;

  public AbstractSbtCfgParamStringCodec(final SbtCfgParamType supportedParamType) throws IllegalArgumentException {
    if (supportedParamType == null)
      throw new IllegalArgumentException("'null' argument");
    this.supportedParamType = supportedParamType;
  }

  @Override
  public final SbtCfgParamType getSupportedParamType() {
    return supportedParamType;
  }

  @Override
  public final SbtCfgParamTypedValue decode(final IBytes data) throws IllegalArgumentException, CodecException {
    if (data == null)
      throw new IllegalArgumentException("'null' argument");
    // The IBytes overload adds only the null check; all conversion happens in the byte-array
    // overload.
    return decode(data.toArray());
  }

  @Override
  public final SbtCfgParamTypedValue decode(final byte[] data) throws IllegalArgumentException, CodecException {
    if (data == null)
      throw new IllegalArgumentException("'null' argument");
    try {
      // NUL bytes are replaced in place by spaces
      if (data.length > 0) {
        // The caller's array is changed in place and afterwards holds the replaced bytes, for
        // example {0x41, 0x00, 0x42} becomes {0x41, 0x20, 0x42}.
        for (int i=0; i<data.length; i++)
          if (data[i] == 0)
            data[i] = 0x20;
      }
      return doCreateTypedValue(new SbtCfgValueString(UBytes.create(data)));
    }
    catch (final RuntimeException ex) {
      throw new CodecException("internal error", ex);
    }
  }

  @Override
  public final byte[] encode(final SbtCfgParamTypedValue data) throws IllegalArgumentException, CodecException {
    // The type check sits outside the try, so an unsupported type surfaces as
    // InvalidInputException and is not wrapped as an internal error.
    if (!supportedParamType.equals(data.getType()))
      throw new InvalidInputException("unsupported type: " + data.getType());
    try {
      return data.getValueAsCfgString().getData().toArray();
    }
    catch (final RuntimeException ex) {
      throw new CodecException("internal error", ex);
    }
  }

  protected abstract SbtCfgParamTypedValue doCreateTypedValue(final SbtCfgValueString data) throws CodecException;

}
