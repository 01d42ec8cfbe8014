package com.valmerel.io.simplybt.client.cfg.exception;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;

/**
 * Thrown when a command run for a configuration parameter fails. The command exception is the
 * cause.
 *
 * @see SbtClientCfgParamException
 */
public final class SbtClientCfgParamCmdException extends SbtClientCfgParamException {

  public SbtClientCfgParamCmdException(
      SbtCfgParamKey key, SbtClientCmdException cause) 
  {
    super(key, cause);
  }
}
