/*
 * Adapts the time profile codec to the configuration value codec interface for the TIME_PROFILE
 * type. Both decode overloads reject null and let the inner codec parse the bytes into an
 * SbtTimeProfile. They then wrap the profile with createTimeProfile. Encode checks the type,
 * unwraps the profile and returns the bytes the inner codec produces.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.value.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodec;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;
import com.valmerel.io.simplybt.core.model.tp.codec.SbtTimeProfileCodec;

public final class SbtCfgParamTimeProfileValueCodec implements ISbtCfgParamTypedValueCodec {

  public static final SbtCfgParamType SUPPORTED_PARAM_TYPE = SbtCfgParamType.TIME_PROFILE;

  /**
   * Created by the public constructor and used for every conversion; this class adds only the null
   * and type checks around it.
   */
  protected final SbtTimeProfileCodec tpCodec;

  public SbtCfgParamTimeProfileValueCodec() {
    this(new SbtTimeProfileCodec());
  }

  /**
   * Private, so the inner codec can only come from the no-argument constructor.
   */
  private SbtCfgParamTimeProfileValueCodec(final SbtTimeProfileCodec tpCodec) throws IllegalArgumentException {
    this.tpCodec = tpCodec;
  }

  @Override
  public final SbtCfgParamType getSupportedParamType() {
    return SUPPORTED_PARAM_TYPE;
  }

  @Override
  public final SbtCfgParamTypedValue decode(final byte[] data) throws IllegalArgumentException, CodecException {
    final byte[] cd = (byte[])data;
    if (cd == null)
      throw new IllegalArgumentException("'null' argument");
    final SbtTimeProfile tpv = tpCodec.decode(cd);
    return SbtCfgParamTypedValue.createTimeProfile(tpv);
  }

  @Override
  public final SbtCfgParamTypedValue decode(final IBytes data) throws IllegalArgumentException, CodecException {
    if (data == null)
      throw new IllegalArgumentException("'null' argument");
    final SbtTimeProfile tpv = tpCodec.decode(data);
    return SbtCfgParamTypedValue.createTimeProfile(tpv);
  }

  @Override
  public final byte[] encode(final SbtCfgParamTypedValue data) throws IllegalArgumentException, CodecException {
    final SbtCfgParamTypedValue tv = data;
    // A value of any other type is rejected before getValueAsTimeProfile is called.
    if (!SUPPORTED_PARAM_TYPE.equals(tv.getType()))
      throw new InvalidInputException("unsupported type: " + tv.getType());
    return tpCodec.encode(tv.getValueAsTimeProfile());
  }

}
