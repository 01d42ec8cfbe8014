/*
 * Signals a rejected parameter value, either with a text reason from local validation or wrapping
 * a command failure returned when the write was sent.
 */
package com.valmerel.io.simplybt.client.cfg.exception;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;

public final class SbtClientCfgParamInvalidValueException extends SbtClientCfgParamException {

  public SbtClientCfgParamInvalidValueException(
      SbtCfgParamKey key, SbtClientCmdFailureException cause) 
  {
    super(key, cause);
  }
  
  public SbtClientCfgParamInvalidValueException(
      SbtCfgParamKey key, String message) 
  {
    super(key, message);
  }
}
