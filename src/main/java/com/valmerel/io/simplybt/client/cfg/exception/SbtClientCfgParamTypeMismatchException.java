/*
 * Signals a value type that differs from the parameter's type, raised by a local check or wrapping
 * a command failure.
 */
package com.valmerel.io.simplybt.client.cfg.exception;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;

public final class SbtClientCfgParamTypeMismatchException extends SbtClientCfgParamException {

  public SbtClientCfgParamTypeMismatchException(
      SbtCfgParamKey key) 
  {
    // The cast selects the String overload, since a bare null would match both the message and the
    // cause constructors.
    super(key, (String)null);
  }
  
  public SbtClientCfgParamTypeMismatchException(
      SbtCfgParamKey key, SbtClientCmdFailureException cause) 
  {
    super(key, cause);
  }
}
