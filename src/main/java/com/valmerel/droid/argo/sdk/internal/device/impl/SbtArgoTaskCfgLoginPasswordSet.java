/*
 * Sends the given OEM login password to the device through the FL_2 master command handler and
 * returns null. It needs feature level FL_2, and isMasterModeRequired returns false.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;

final class SbtArgoTaskCfgLoginPasswordSet extends AbstractSbtArgoDeviceIoTask
{
   public final static SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

   /**
    * Required and fixed at construction; the constructor rejects null before the task can run.
    */
   private final SbtOemLoginPwd sbtLoginPwd;

   SbtArgoTaskCfgLoginPasswordSet( IArgoSbtDeviceIoHandler devIoHandler, SbtOemLoginPwd sbtLoginPwd ) throws IllegalArgumentException
   {
      super( devIoHandler );

      if ( sbtLoginPwd == null )
         throw new IllegalArgumentException( "'null' argument" );

      this.sbtLoginPwd = sbtLoginPwd;
   }

   @Override
   protected final SbtFeatureLevel getMinFeatureLevel()
   {
      return FEATURE_LEVEL_MIN;
   }

   @Override
   protected final Object doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
   {
      // Any command failure propagates from here, so null is returned only after the device
      // accepted the call.
      deviceIoHandler.getFl2MasterCmdHandler().setOemLogin( sbtLoginPwd );
      return null;
   }

   @Override
   protected final boolean isMasterModeRequired()
   {
      return false;
   }

}
