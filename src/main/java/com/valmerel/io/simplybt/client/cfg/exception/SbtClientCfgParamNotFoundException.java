package com.valmerel.io.simplybt.client.cfg.exception;

import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;

/**
 * Thrown when the device holds no parameter with the key.
 *
 * @see SbtClientCfgParamException
 */
public final class SbtClientCfgParamNotFoundException extends SbtClientCfgParamException {

  public SbtClientCfgParamNotFoundException(
      SbtCfgParamKey key) 
  {
    super(key, "not found");
  }
}
