/*
 * Registers one BTR user on the device with an FL_7 master command. It then reads that user back
 * by id and returns it wrapped as an SbtArgoUser. Status 0x57 on registration becomes
 * CMD_UNSUPPORTED, while other failures propagate. The optional hook is notified only after both
 * the registration and the read-back succeed.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.SbtArgoUser;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl7MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUser;

final class SbtArgoTaskBtrRegister extends AbstractSbtArgoDeviceIoTask
{
   public final static SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_7;

   private final SbtUser sbtBtReaderUser;
   /**
    * Optional; null skips the notification after registration.
    */
   private final SbtArgoDeviceBtrMgr.PostBtrRegTaskExecutionHook postExecutionHook;

   SbtArgoTaskBtrRegister( IArgoSbtDeviceIoHandler devIoHandler, SbtUser sbtBtReaderUser, SbtArgoDeviceBtrMgr.PostBtrRegTaskExecutionHook postExecutionHook ) throws IllegalArgumentException
   {
      super( devIoHandler );

      if ( sbtBtReaderUser == null )
         throw new IllegalArgumentException( "'null' argument" );

      this.sbtBtReaderUser = sbtBtReaderUser;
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
      return doRegister();
   }

   private SbtArgoUser doRegister() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
   {
      final ISbtClientFl7MasterCmdHandler cmdHandler = deviceIoHandler.getFl7MasterCmdHandler();

      try
      {
         cmdHandler.registerBtReader( sbtBtReaderUser );
      }
      catch ( final SbtClientCmdFailureException ioe )
      {
         // Same status translation as in the initialize task; the cause is preserved.
         if ( ioe.getCmdStatus().getValue() == 0x57 )
            throw new ArgoDeviceIoException( ArgoDeviceIoFailureCode.CMD_UNSUPPORTED, "device is not a BTR peripheral", ioe );

         throw ioe;
      }

      // Reads the user back after registration, so the result reflects what the device stored
      // rather than the object passed in; this must follow the register call.
      final SbtUser sbtBtrUserNew = cmdHandler.readUser( sbtBtReaderUser.getId() );
      final SbtArgoUser argoBtrUserNew = deviceIoHandler.getUserModelAdapter().wrapUser( sbtBtrUserNew );

      final SbtArgoDeviceBtrMgr.PostBtrRegTaskExecutionHook postExecutionHook = this.postExecutionHook;
      // Reached only when registration, read-back and wrapping all succeeded, so a failure in any
      // of them leaves the hook uncalled.
      if ( postExecutionHook != null )
         postExecutionHook.afterBtrRegStatusChanged();

      return argoBtrUserNew;
   }

}
