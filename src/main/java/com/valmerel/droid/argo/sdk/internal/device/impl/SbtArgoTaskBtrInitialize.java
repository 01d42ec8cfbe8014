/*
 * Initializes a BTR through the FL_7 master command handler, passing the lock user given at
 * construction. It returns the main user that the device answers with, wrapped as an SbtArgoUser.
 * A command failure with status 0x57 becomes an ArgoDeviceIoException with CMD_UNSUPPORTED, and
 * any other failure propagates as thrown. The task requires master mode.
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

final class SbtArgoTaskBtrInitialize extends AbstractSbtArgoDeviceIoTask
{
   public final static SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_7;

   /**
    * Passed unchanged to initializeBtReader; the constructor guarantees it is not null.
    */
   private final SbtUser sbtBtLockUser;

   SbtArgoTaskBtrInitialize( IArgoSbtDeviceIoHandler devIoHandler, SbtUser sbtBtLockUser ) throws IllegalArgumentException
   {
      super( devIoHandler );

      if ( sbtBtLockUser == null )
         throw new IllegalArgumentException( "'null' argument" );

      this.sbtBtLockUser = sbtBtLockUser;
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
      // doInitialize carries the typed result, which doCall returns as Object.
      return doInitialize();
   }

   private SbtArgoUser doInitialize() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
   {
      final ISbtClientFl7MasterCmdHandler cmdHandler = deviceIoHandler.getFl7MasterCmdHandler();

      final SbtUser sbtMainUser;
      try
      {
         sbtMainUser = cmdHandler.initializeBtReader( sbtBtLockUser );
      }
      catch ( final SbtClientCmdFailureException ioe )
      {
         // Only status 0x57 is translated; the original exception is kept as the cause.
         if ( ioe.getCmdStatus().getValue() == 0x57 )
            throw new ArgoDeviceIoException( ArgoDeviceIoFailureCode.CMD_UNSUPPORTED, "device is not a BTR peripheral", ioe );

         // Any other status leaves the method with the original command exception.
         throw ioe;
      }

      // The user returned by the device is wrapped, not the lock user that was passed in.
      return deviceIoHandler.getUserModelAdapter().wrapUser( sbtMainUser );
   }

}
