/*
 * Gives typed read and write access to single configuration parameters through the master command
 * handler. A read returns an entry from the info map when caching is on and one exists; otherwise
 * doReadParamFromServer makes sure the typed-key map is filled, looks up the typed key and issues
 * a TLV read. A write always fetches the current info from the server, validates the new value,
 * sends the TLV write, turns failure statuses into parameter exceptions, and, with caching on,
 * stores the written value.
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
import com.valmerel.io.simplybt.client.task.impl.SbtClientFl4ReadCfgKeysAllTask;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

import java.util.HashMap;

/**
 * Reads and writes configuration parameters by key with the TLV commands of level 4. The map from
 * key to typed key comes from one read of all keys, and the info map serves as the value cache.
 * The maps are plain HashMaps with no synchronization.
 *
 * @see DefaultSbtClientFl2CfgRawIoHandler
 */
public final class DefaultSbtClientFl4CfgRawIoHandler 
    implements ISbtClientCfgRawIoHandler 
{

  protected final SbtClientCfgValueUtils cfgValueUtils = new SbtClientCfgValueUtils();
  protected final DefaultSbtClientFl9MasterCmdHandler masterCmdHandler;
  /**
   * Entries are added only by writeParam and dropped whenever the key map is rebuilt, so readParam
   * finds cached info only for parameters this handler has written.
   */
  protected final HashMap cfgParamInfoMap = new HashMap();
  /**
   * An empty map means the keys have not been loaded yet, which triggers the read-all-keys task on
   * the next server read.
   */
  protected final HashMap cfgParamTypedKeyMap = new HashMap();
  /**
   * Once set to false nothing turns it back on; earlier entries stay in the map but are no longer
   * looked up.
   */
  private boolean paramValueCacheEnabled = true;
  
  public DefaultSbtClientFl4CfgRawIoHandler(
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
    
    SbtCfgParamInfo info = readParam(key.getKey());
    // The info may come from the cache, so the check uses the value written last rather than a
    // fresh read.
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
      // A null key finds nothing here, because writes validate first and never store under null,
      // so it reaches the null check in doReadParamFromServer.
      paramInfo = (SbtCfgParamInfo) cfgParamInfoMap.get(key);
    }
    
    return paramInfo != null? paramInfo : doReadParamFromServer(key);
  }

  private SbtCfgParamInfo doReadParamFromServer(SbtCfgParamKey key)
      throws IllegalArgumentException, InterruptedException, 
             SbtClientNotConnectedException, SbtClientCfgParamException
  {
    if (key == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    
    // read all keys once to build the key-to-typed-key map
    if (cfgParamTypedKeyMap.isEmpty()) {
      // If the task returns no keys, the map stays empty and every later read runs the task again.
      try {
        SbtClientFl4ReadCfgKeysAllTask readCfgKeysTask = 
            new SbtClientFl4ReadCfgKeysAllTask(masterCmdHandler);
        SbtCfgParamTypedKey[] typedKeys = readCfgKeysTask.call();
        
        cfgParamTypedKeyMap.clear();
        // Cached infos are dropped along with the old key set, so no cached entry refers to a key
        // from an earlier load.
        cfgParamInfoMap.clear();
        for(int i=0;i<typedKeys.length;i++) {
          cfgParamTypedKeyMap.put(typedKeys[i].getKey(), typedKeys[i]);
        }
      }
      catch (SbtClientCmdException cex) {
        // The failure is reported against the key whose read triggered the load, even though the
        // task covers all keys.
        throw new SbtClientCfgParamCmdException(key, cex);
      }
      catch (SbtClientTaskException tex) {
        throw new SbtClientCfgParamTaskException(key, tex);
      }
    }
    
    SbtCfgParamTypedKey typedKey = (SbtCfgParamTypedKey) cfgParamTypedKeyMap.get(key);
    if (typedKey == null) {
      // A key missing from the loaded key list is rejected without sending any read command.
      throw new SbtClientCfgParamNotFoundException(key);
    }
    
    SbtCfgParamInfo paramInfo = null;
    try {
      paramInfo = masterCmdHandler.readCfgParamByKeyTlv(typedKey);
    }
    catch (SbtClientCmdException cex) {
      throw new SbtClientCfgParamCmdException(key, cex);
    }
    
    if (paramInfo == null) {
      throw new SbtClientCfgParamNotFoundException(key);
    }
    
    // Guards against a reply that describes a different parameter from the one requested.
    if (!key.equals(paramInfo.getKey())) {
      throw new SbtClientCfgParamException(key, 
          "param key mismatch, clear cache and retry");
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
    
    // Validation always runs against the value on the server, not against the cache.
    SbtCfgParamInfo currParamInfo = doReadParamFromServer(paramKey);
    // Any validation failure throws here, so an invalid value never reaches the write command.
    cfgValueUtils.validateNewParamValue(currParamInfo, newParamValue);
    
    try {
      masterCmdHandler.writeCfgParamTlv(paramEntry);
    }
    catch(SbtClientCmdFailureException cex) {
      // map the command status to the matching parameter exception
      int cmdStatus = cex.getCmdStatus().getValue();
      // Only statuses 2, 9 and 89 get their own exception types; any other status becomes a
      // generic command exception.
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
      // Command exceptions caught by the status branch above never reach this wrapper.
      throw new SbtClientCfgParamCmdException(paramKey, cex);
    }
    
    // Reached only after the write succeeded, since every failure path above throws.
    if (paramValueCacheEnabled) {
      // Starts from the server info read before the write and replaces only the current value, so
      // the other fields stay as the server reported them.
      SbtCfgParamInfo newCfgParamInfo = 
          new SbtCfgParamInfo.Builder(currParamInfo)
          .setCurrentValue(newParamValue)
          .build();
      cfgParamInfoMap.put(paramKey, newCfgParamInfo);
    }
  }
}
