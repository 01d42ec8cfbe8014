package com.valmerel.io.simplybt.client.cfg.exception;

import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;

/**
 * Thrown when a task run for a configuration parameter, such as the full read of all parameters,
 * fails. The task exception is the cause.
 *
 * @see SbtClientCfgParamException
 */
public final class SbtClientCfgParamTaskException extends SbtClientCfgParamException {

  public SbtClientCfgParamTaskException(
      SbtCfgParamKey key, SbtClientTaskException cause) 
  {
    super(key, cause);
  }
}
