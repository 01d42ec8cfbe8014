/*
 * Signals a refused write, either with a reason from a local read-only or locked check or wrapping
 * the command failure returned by the write.
 */
package com.valmerel.io.simplybt.client.cfg.exception;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;

public final class SbtClientCfgParamWriteNotPermittedException extends SbtClientCfgParamException {

  public SbtClientCfgParamWriteNotPermittedException(
      SbtCfgParamKey key, SbtClientCmdFailureException cause) 
  {
    super(key, cause);
  }
  
  public SbtClientCfgParamWriteNotPermittedException(
      SbtCfgParamKey key, String message) 
  {
    super(key, message);
  }
}
