/*
 * Base exception for configuration parameter errors. Every constructor ends in the three-argument
 * one, which prefixes the key, giving "key: K - message", or just "key: K" when the message is
 * null.
 */
package com.valmerel.io.simplybt.client.cfg.exception;

import com.valmerel.io.simplybt.client.exception.SbtClientIoException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;

public class SbtClientCfgParamException extends SbtClientIoException {

  public SbtClientCfgParamException(
      SbtCfgParamKey key, SbtClientIoException cause) 
  {
    this(key, null, cause);
  }
  
  public SbtClientCfgParamException(
      SbtCfgParamKey key, String message) 
  {
    this(key, message, null);
  }
  
  public SbtClientCfgParamException(
      SbtCfgParamKey key, String message, SbtClientIoException cause) 
  {
    super(createDetailedMessage(key, message), cause);
  }
  
  private static String createDetailedMessage(SbtCfgParamKey key, String message) {
    try {
      StringBuilder sb = new StringBuilder();
      sb.append("key: ");
      sb.append(key);
      if (message != null) {
        sb.append(" - ");
        sb.append(message);
      }
      return sb.toString();
    }
    catch(RuntimeException rex) { 
      return message;
    }
  }
}
