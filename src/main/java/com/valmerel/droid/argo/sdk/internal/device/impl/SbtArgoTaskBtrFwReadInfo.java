/*
 * Reads the firmware entries the device reports for one BTR user id and returns them as a list of
 * wrapped ArgoDeviceFirmwareInfo, in the order the command handler returns them. Unlike the report
 * task, it compares nothing against available firmware files. It needs feature level FL_8 and runs
 * without master mode.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.device.IArgoSbtDeviceModelAdapter;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl8NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldInfo;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

import java.util.ArrayList;
import java.util.List;

final class SbtArgoTaskBtrFwReadInfo extends AbstractSbtArgoDeviceIoTask
{
   public final static SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_8;

   private final SbtUserId sbtBtReaderUserId;

   SbtArgoTaskBtrFwReadInfo( IArgoSbtDeviceIoHandler devIoHandler, SbtUserId sbtBtReaderUserId ) throws IllegalArgumentException
   {
      super( devIoHandler );

      // A null id is rejected here, before any device command can be sent.
      if ( sbtBtReaderUserId == null )
         throw new IllegalArgumentException( "'null' argument" );

      this.sbtBtReaderUserId = sbtBtReaderUserId;
   }

   @Override
   protected final SbtFeatureLevel getMinFeatureLevel()
   {
      return FEATURE_LEVEL_MIN;
   }

   @Override
   protected final boolean isMasterModeRequired()
   {
      return false;
   }

   @Override
   protected final Object doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
   {
      final ISbtClientFl8NormalCmdHandler cmdHandler = deviceIoHandler.getFl8NormalCmdHandler();
      // Command failures propagate unchanged, since this task maps no status values.
      final SbtDeviceFwDwnldInfo[] sbtFwDwnldInfoArr = cmdHandler.readBtReaderFwDownloadInfo( sbtBtReaderUserId );

      final List<ArgoDeviceFirmwareInfo> argoFwInfoList = new ArrayList<>();
      final IArgoSbtDeviceModelAdapter deviceModelAdapter = deviceIoHandler.getDeviceModelAdapter();

      // Each downloaded entry becomes exactly one list element, so an empty array returns an empty
      // list rather than null.
      for ( final SbtDeviceFwDwnldInfo sbtFwDwnldInfo : sbtFwDwnldInfoArr )
         argoFwInfoList.add( deviceModelAdapter.wrapFirmwareInfo( sbtFwDwnldInfo.getFirmwareInfo() ) );

      return argoFwInfoList;
   }

}
