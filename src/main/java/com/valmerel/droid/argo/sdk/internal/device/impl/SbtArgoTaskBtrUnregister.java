/*
 * Removes one BTR from the device's registration list with an FL_7 master command and returns a
 * Boolean. The result is true after a successful removal, and the optional hook is then notified.
 * The result is false when the command fails with status 0x40; other failures propagate. The task
 * requires master mode.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl7MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

final class SbtArgoTaskBtrUnregister extends AbstractSbtArgoDeviceIoTask
{
   public final static SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_7;

   private final SbtUserId sbtBtReaderUserId;
   /**
    * Optional; null means no notification after a successful removal.
    */
   private final SbtArgoDeviceBtrMgr.PostBtrRegTaskExecutionHook postExecutionHook;

   SbtArgoTaskBtrUnregister( IArgoSbtDeviceIoHandler devIoHandler, SbtUserId sbtBtReaderUserId, SbtArgoDeviceBtrMgr.PostBtrRegTaskExecutionHook postExecutionHook ) throws IllegalArgumentException
   {
      super( devIoHandler );

      if ( sbtBtReaderUserId == null )
         throw new IllegalArgumentException( "'null' argument" );

      this.sbtBtReaderUserId = sbtBtReaderUserId;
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
      return doUnregister();
   }

   private Boolean doUnregister() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
   {
      final ISbtClientFl7MasterCmdHandler cmdHandler = deviceIoHandler.getFl7MasterCmdHandler();

      try
      {
         cmdHandler.unregisterBtReader( sbtBtReaderUserId );
      }
      catch ( final SbtClientCmdFailureException ioe )
      {
         // Status 0x40 is reported as false instead of an exception, and the hook is skipped
         // because the method returns here.
         if ( ioe.getCmdStatus().getValue() == 0x40 )
            return false;

         throw ioe;
      }

      final SbtArgoDeviceBtrMgr.PostBtrRegTaskExecutionHook postExecutionHook = this.postExecutionHook;
      // Runs only when unregisterBtReader returned normally.
      if ( postExecutionHook != null )
         postExecutionHook.afterBtrRegStatusChanged();

      return true;
   }

}
