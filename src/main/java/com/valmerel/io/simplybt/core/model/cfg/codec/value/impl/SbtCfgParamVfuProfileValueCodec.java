/*
 * Converts VFU_PROFILE parameter bytes into typed values and back, handing the byte layout to one
 * SbtVfuProfileCodec held by each instance. Both decode overloads, one for a raw array and one for
 * IBytes, decode with that codec and wrap the result. Encode checks the argument and its type
 * first, then unwraps the profile and encodes it. Unlike the numeric codecs, it implements the
 * interface directly rather than through an abstract base.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodec;
import com.valmerel.io.simplybt.core.model.vfu.codec.SbtVfuProfileCodec;

/**
 * Codec for validity-from-first-use profile parameters. The two value bytes are laid out by
 * SbtVfuProfileCodec; this class only wraps and unwraps the typed value.
 *
 * @see SbtVfuProfileCodec
 */
public final class SbtCfgParamVfuProfileValueCodec implements ISbtCfgParamTypedValueCodec {

  public static final SbtCfgParamType SUPPORTED_PARAM_TYPE = SbtCfgParamType.VFU_PROFILE;

  /**
   * One profile codec per instance, shared by decode and encode.
   */
  protected final SbtVfuProfileCodec vfuCodec = new SbtVfuProfileCodec();

  @Override
  public final SbtCfgParamType getSupportedParamType() {
    return SUPPORTED_PARAM_TYPE;
  }

  @Override
  public final SbtCfgParamTypedValue decode(final byte[] data) throws IllegalArgumentException, CodecException {
    // There is no try/catch, so any exception from the profile codec reaches the caller unchanged.
    return SbtCfgParamTypedValue.createVfuProfile(vfuCodec.decode(data));
  }

  @Override
  public final SbtCfgParamTypedValue decode(final IBytes data) throws IllegalArgumentException, CodecException {
    return SbtCfgParamTypedValue.createVfuProfile(vfuCodec.decode(data));
  }

  @Override
  public final byte[] encode(final SbtCfgParamTypedValue data) throws IllegalArgumentException, CodecException {
    if (data == null)
      throw new IllegalArgumentException("'null' argument");
    // The type is checked before getValueAsVfuProfile is called, so a value of another type, for
    // example UINT8, is rejected here with InvalidInputException before its value is read.
    if (!SUPPORTED_PARAM_TYPE.equals(data.getType()))
      throw new InvalidInputException("unsupported type: " + data.getType());
    return vfuCodec.encode(data.getValueAsVfuProfile());
  }

}
