/*
 * Returns every registered BTR as a list of wrapped SbtArgoUser objects. It first reads the
 * registered user ids with an FL_7 master command, then reads each user in turn. Status 0x07 or
 * 0x57 on the id read gives an empty list instead of an error. Users that the adapter refuses to
 * wrap are left out. Cancellation is checked before each per-user read.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.SbtArgoUser;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl7MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

import java.util.ArrayList;

final class SbtArgoTaskBtrRegListReadAll extends AbstractSbtArgoDeviceIoTask
{
   public final static SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_7;

   SbtArgoTaskBtrRegListReadAll( IArgoSbtDeviceIoHandler devIoHandler ) throws IllegalArgumentException
   {
      super( devIoHandler );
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
      return doReadAll();
   }

   private ArrayList<SbtArgoUser> doReadAll() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
   {
      final ISbtClientFl7MasterCmdHandler cmdHandler = deviceIoHandler.getFl7MasterCmdHandler();

      // Created before the id read so the status 0x07 or 0x57 path can return it empty.
      final ArrayList<SbtArgoUser> argoBtrList = new ArrayList<>();

      // read all BTRs
      final SbtUserId[] sbtBtrUserIdArr;
      try
      {
         sbtBtrUserIdArr = cmdHandler.readRegisteredBtReaders();
      }
      catch ( final SbtClientCmdFailureException ioe )
      {
         final int sbtCmdStatusVal = ioe.getCmdStatus().getValue();

         // Only these two statuses are turned into an empty result; every other status is
         // rethrown.
         if ( sbtCmdStatusVal == 0x07 || sbtCmdStatusVal == 0x57 )
            return argoBtrList;

         throw ioe;
      }

      for ( final SbtUserId sbtUserId : sbtBtrUserIdArr )
      {
         // check for abortion
         doCheckCanceled();

         // read BTR
         final SbtUser sbtUser = cmdHandler.readUser( sbtUserId );

         try
         {
            argoBtrList.add( deviceIoHandler.getUserModelAdapter().wrapUser( sbtUser ) );
         }
         catch ( final IllegalArgumentException iae )
         {
            // users that cannot be wrapped are skipped
         }
      }

      return argoBtrList;

   }

}
