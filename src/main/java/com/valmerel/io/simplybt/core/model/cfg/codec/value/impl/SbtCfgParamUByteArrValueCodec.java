/*
 * Passes unsigned byte-array configuration values through unchanged for the UBYTE_ARR type.
 * Decoding wraps the input bytes as UBytes inside a typed value. Encoding returns the value's
 * bytes as a plain array, so no framing or length prefix is added in either direction.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodec;

public final class SbtCfgParamUByteArrValueCodec implements ISbtCfgParamTypedValueCodec {

  public static final SbtCfgParamType SUPPORTED_PARAM_TYPE = SbtCfgParamType.UBYTE_ARR;

  @Override
  public final SbtCfgParamType getSupportedParamType() {
    return SUPPORTED_PARAM_TYPE;
  }

  @Override
  public final SbtCfgParamTypedValue decode(final byte[] data) throws IllegalArgumentException, CodecException {
    final byte[] cd = (byte[])data;
    if (cd == null)
      throw new IllegalArgumentException("'null' argument");
    // The byte-array path uses UBytes.create, while the IBytes path below passes the result of
    // toArray to createUnsafe.
    return SbtCfgParamTypedValue.createUByteArr(UBytes.create(cd));
  }

  @Override
  public final SbtCfgParamTypedValue decode(final IBytes data) throws IllegalArgumentException, CodecException {
    if (data == null)
      throw new IllegalArgumentException("'null' argument");
    return SbtCfgParamTypedValue.createUByteArr(UBytes.createUnsafe(data.toArray()));
  }

  @Override
  public final byte[] encode(final SbtCfgParamTypedValue data) throws IllegalArgumentException, CodecException {
    final SbtCfgParamTypedValue tv = data;
    // Rejects values of other types, so only UBYTE_ARR values are returned as raw bytes.
    if (!SUPPORTED_PARAM_TYPE.equals(tv.getType()))
      throw new InvalidInputException("unsupported type: " + tv.getType());
    return tv.getValueAsUBytes().toArray();
  }

}
