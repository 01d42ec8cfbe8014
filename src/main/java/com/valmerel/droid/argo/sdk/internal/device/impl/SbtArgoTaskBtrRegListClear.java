/*
 * Clears the device's list of registered BTRs with an FL_7 master command and then calls
 * afterBtrRegStatusChanged on the hook, if one was given. It requires master mode and always
 * returns null on success.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl7MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

final class SbtArgoTaskBtrRegListClear extends AbstractSbtArgoDeviceIoTask
{
   public final static SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_7;

   /**
    * May be null, since the constructor does not check it; in that case no follow-up runs.
    */
   private final SbtArgoDeviceBtrMgr.PostBtrRegTaskExecutionHook postExecutionHook;

   SbtArgoTaskBtrRegListClear( IArgoSbtDeviceIoHandler devIoHandler, SbtArgoDeviceBtrMgr.PostBtrRegTaskExecutionHook postExecutionHook ) throws IllegalArgumentException
   {
      super( devIoHandler );

      this.postExecutionHook = postExecutionHook;
   }

   @Override
   protected final SbtFeatureLevel getMinFeatureLevel()
   {
      return FEATURE_LEVEL_MIN;
   }

   @Override
   protected final boolean isMasterModeRequired()
   {
      return true;
   }

   @Override
   protected final Object doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
   {
      final ISbtClientFl7MasterCmdHandler cmdHandler = deviceIoHandler.getFl7MasterCmdHandler();
      // If this command throws, the method exits before the hook, so the hook runs only after a
      // successful clear.
      cmdHandler.clearRegisteredBtReaders();

      final SbtArgoDeviceBtrMgr.PostBtrRegTaskExecutionHook postExecutionHook = this.postExecutionHook;
      if ( postExecutionHook != null )
         postExecutionHook.afterBtrRegStatusChanged();

      return null;
   }

}
