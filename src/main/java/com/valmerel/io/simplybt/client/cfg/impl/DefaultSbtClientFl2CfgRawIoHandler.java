/*
 * Reads and writes single configuration parameters through the master command handler, addressing
 * each by its position in the full configuration list. The first server read runs a task that
 * fetches every parameter and fills a key-to-index map and a key-to-info map. Later server reads
 * fetch one entry by that index. Reads answer from the info map when caching is on. Writes always
 * re-read from the server, validate, send, map command failures to parameter exceptions, then
 * update the cached info.
 */
package com.valmerel.io.simplybt.client.cfg.impl;

import com.valmerel.io.simplybt.client.cfg.ISbtClientCfgRawIoHandler;
import com.valmerel.io.simplybt.client.cfg.SbtClientCfgValueUtils;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamCmdException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamInvalidValueException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamNotFoundException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamTaskException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamTypeMismatchException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamWriteNotPermittedException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl9MasterCmdHandler;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.client.task.impl.SbtClientFl2ReadCfgAllTask;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;

import java.util.HashMap;

public final class DefaultSbtClientFl2CfgRawIoHandler 
    implements ISbtClientCfgRawIoHandler 
{

  protected final SbtClientCfgValueUtils cfgValueUtils = new SbtClientCfgValueUtils();
  protected final DefaultSbtClientFl9MasterCmdHandler masterCmdHandler;
  /**
   * Raw map from key to parameter info. It is filled by the full read and updated after successful
   * writes while caching is on. A single-entry server read does not store its result here.
   */
  protected final HashMap cfgParamInfoMap = new HashMap();
  /**
   * Raw map from key to its Integer position in the full read. While it is empty, the next server
   * read first performs the full read.
   */
  protected final HashMap cfgParamIndexMap = new HashMap();
  /**
   * Starts on and can only be switched off here. Disabling stops cache lookups and updates, but
   * the full read still fills the info map.
   */
  private boolean paramValueCacheEnabled = true;
  
  public DefaultSbtClientFl2CfgRawIoHandler(
      DefaultSbtClientFl9MasterCmdHandler masterCmdHandler)
          throws IllegalArgumentException 
  {
    super();
    
    if (masterCmdHandler == null) { 
      throw new IllegalArgumentException("'null' argument");
    }
    
    this.masterCmdHandler = masterCmdHandler;
  }
  
  @Override
  public final void setParamValueCacheDisabled() {
    this.paramValueCacheEnabled = false;
  }

  /**
   * Reads the parameter and checks that its current value has the
   * requested type.
   */
  @Override
  public final SbtCfgParamInfo readParam(SbtCfgParamTypedKey key) 
      throws IllegalArgumentException, InterruptedException, 
             SbtClientNotConnectedException, SbtClientCfgParamException
  {
    if (key == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    
    // The untyped read may return a cached entry. The requested type is then compared with the
    // current value's type, and a difference throws even though the read succeeded.
    SbtCfgParamInfo info = readParam(key.getKey());
    if (!key.getType().equals(info.getCurrentValue().getType())) {
      throw new SbtClientCfgParamTypeMismatchException(key.getKey());
    }
    return info;
  }
  
  /**
   * Returns the cached parameter info if the cache is enabled and holds
   * the key, otherwise reads the parameter from the server.
   */
  @Override
  public final SbtCfgParamInfo readParam(SbtCfgParamKey key) 
      throws IllegalArgumentException, InterruptedException, 
             SbtClientNotConnectedException, SbtClientCfgParamException
  {
    SbtCfgParamInfo paramInfo = null;
    if (paramValueCacheEnabled) {
      paramInfo = (SbtCfgParamInfo) cfgParamInfoMap.get(key);
    }
    
    // With caching on and the key cached, no command is sent. On a miss or with caching off, the
    // call goes to the server, where a null key is rejected.
    return paramInfo != null? paramInfo : doReadParamFromServer(key);
  }

  private SbtCfgParamInfo doReadParamFromServer(SbtCfgParamKey key)
      throws IllegalArgumentException, InterruptedException, 
             SbtClientNotConnectedException, SbtClientCfgParamException
  {
    if (key == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    
    // read the whole configuration once to build the key-to-index map
    if (cfgParamIndexMap.isEmpty()) {
      try {
        SbtClientFl2ReadCfgAllTask readCfgTask = 
            new SbtClientFl2ReadCfgAllTask(masterCmdHandler);
        // Both maps are cleared and refilled only after the task returns, so a failing full read
        // leaves them unchanged and the next call retries.
        SbtCfgParamInfo[] paramInfos = readCfgTask.call();
        
        cfgParamIndexMap.clear();
        cfgParamInfoMap.clear();
        for(int i=0;i<paramInfos.length;i++) {
          SbtCfgParamKey infoKey = paramInfos[i].getKey();
          // The stored index is the array position: the third returned parameter gets index 2.
          cfgParamIndexMap.put(infoKey, Integer.valueOf(i));
          cfgParamInfoMap.put(infoKey, paramInfos[i]);
        }
      }
      catch (SbtClientCmdException cex) {
        throw new SbtClientCfgParamCmdException(key, cex);
      }
      catch (SbtClientTaskException tex) {
        throw new SbtClientCfgParamTaskException(key, tex);
      }
    }
    
    Number key2Index = ((Integer)cfgParamIndexMap.get(key));
    if (key2Index == null) {
      throw new SbtClientCfgParamNotFoundException(key);
    }
    
    SbtCfgParamsReadResponse readCfgMsg = null;
    try {
      // Requests the entry at the recorded index with a count of 1, so the response must hold
      // exactly one parameter info.
      readCfgMsg = masterCmdHandler.readCfgParams(key2Index.intValue(), 1);
    }
    catch (SbtClientCmdException cex) {
      throw new SbtClientCfgParamCmdException(key, cex);
    }
    
    if (readCfgMsg.getParamInfosCount() != 1) {
      throw new SbtClientCfgParamNotFoundException(key);
    }
    
    SbtCfgParamInfo paramInfo = readCfgMsg.getParamInfo();
    // A different key in the response means the recorded index no longer points at this parameter,
    // so the result is rejected rather than returned.
    if (!key.equals(paramInfo.getKey())) {
      throw new SbtClientCfgParamException(key, 
          "param index mismatch, clear cache and retry");
    }
    
    return paramInfo;
  }

  @Override
  public final void writeParam(SbtCfgParamEntry paramEntry) 
      throws IllegalArgumentException, InterruptedException, 
             SbtClientNotConnectedException, SbtClientCfgParamException 
  {
    if (paramEntry == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    
    SbtCfgParamKey paramKey = paramEntry.getKey();
    SbtCfgParamTypedValue newParamValue = paramEntry.getValue();
    
    // Reads from the server even with caching on, so validation sees the current value, range and
    // flags. A validation exception propagates before any write command is sent.
    SbtCfgParamInfo currParamInfo = doReadParamFromServer(paramKey);
    cfgValueUtils.validateNewParamValue(currParamInfo, newParamValue);
    
    try {
      masterCmdHandler.writeCfgParam(paramEntry);
    }
    catch(SbtClientCmdFailureException cex) {
      // map the command status to the matching parameter exception
      int cmdStatus = cex.getCmdStatus().getValue();
      // Each listed status maps to its specific parameter exception, and any other status becomes
      // a generic parameter command exception. The command failure is kept as the cause in every
      // case.
      switch(cmdStatus) {
        case 2 :
        throw new SbtClientCfgParamInvalidValueException(paramKey, cex);
        
        case 9 :
        throw new SbtClientCfgParamTypeMismatchException(paramKey, cex);
        
        case 89 :
        throw new SbtClientCfgParamWriteNotPermittedException(paramKey, cex);
        
        default : 
        throw new SbtClientCfgParamCmdException(paramKey, cex);
      }
    }
    catch (SbtClientCmdException cex) {
      throw new SbtClientCfgParamCmdException(paramKey, cex);
    }
    
    if (paramValueCacheEnabled) {
      // Built from the pre-write info with only the current value replaced, so the flags and range
      // in the cache come from that read.
      SbtCfgParamInfo newCfgParamInfo = 
          new SbtCfgParamInfo.Builder(currParamInfo)
          .setCurrentValue(newParamValue)
          .build();
      cfgParamInfoMap.put(paramKey, newCfgParamInfo);
    }
  }
}
