/*
 * Builds a firmware report for one BTR. It reads the firmware entries the device reports for the
 * given user id and wraps each one as an ArgoDeviceFirmwareInfo. Each wrapped entry is then paired
 * with the available firmware of the same base name, taken once at construction from the file
 * provider for SMART_READER GEN_2. An update entry is added only when the available version is
 * higher, or equal while developer mode is on. Both lists go into a
 * DefaultArgoDeviceBtrFirmwareReport, which doCall returns without needing master mode.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareUpdateInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.device.IArgoSbtDeviceModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoDeviceBtrFirmwareReport;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoDeviceFirmwareUpdateInfo;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl8NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldInfo;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

import java.util.ArrayList;

final class SbtArgoTaskBtrFwCreateReport extends AbstractSbtArgoDeviceIoTask
{
   /**
    * Lowest feature level this task reports through getMinFeatureLevel; doCall relies on the Fl8
    * normal command handler.
    */
   public final static SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_8;

   private final SbtUserId sbtBtReaderUserId;
   /**
    * Filled once in the constructor, so every doCall of this instance compares against the same
    * available firmware list.
    */
   private final ArgoDeviceFirmwareInfo[] btrAvailFwInfoArr;

   SbtArgoTaskBtrFwCreateReport( IArgoSbtDeviceIoHandler devIoHandler, SbtUserId sbtBtReaderUserId ) throws IllegalArgumentException
   {
      super( devIoHandler );

      if ( sbtBtReaderUserId == null )
         throw new IllegalArgumentException( "'null' argument" );

      this.sbtBtReaderUserId = sbtBtReaderUserId;

      // Uses the inherited deviceIoHandler, so it has to stay after the super call.
      this.btrAvailFwInfoArr = deviceIoHandler.getFwFileProvider().getAvailable( ArgoDeviceType.SMART_READER, ArgoDeviceGeneration.GEN_2 );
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
      final IArgoSbtDeviceModelAdapter deviceModelAdapter = deviceIoHandler.getDeviceModelAdapter();

      // Yields one entry per firmware the device reports; an empty array leads to a report with
      // two empty lists.
      final SbtDeviceFwDwnldInfo[] sbtBtrFwDwnldInfoArr = cmdHandler.readBtReaderFwDownloadInfo( sbtBtReaderUserId );

      // wrap SBT BTR firmware info
      final ArrayList<ArgoDeviceFirmwareInfo> curBtrFwInfoList = new ArrayList<>();
      for ( final SbtDeviceFwDwnldInfo sbtFwDwnldInfo : sbtBtrFwDwnldInfoArr )
         curBtrFwInfoList.add( deviceModelAdapter.wrapFirmwareInfo( sbtFwDwnldInfo.getFirmwareInfo() ) );

      // create firmware report
      final ArrayList<ArgoDeviceFirmwareUpdateInfo> fwUpdInfoList = new ArrayList<>();
      // Each current entry produces at most one update entry, so fwUpdInfoList is never longer
      // than curBtrFwInfoList.
      for ( final ArgoDeviceFirmwareInfo curBtrFwInfo : curBtrFwInfoList )
      {
         // get corresponding available BTR FW info
         final ArgoDeviceFirmwareInfo availBtrFwInfo = getAvailableFwInfo( curBtrFwInfo );

         // create firmware update info
         DefaultArgoDeviceFirmwareUpdateInfo fwUpdInfo = null;

         // Example: available 5 and current 4 adds an update; 5 and 5 adds one only in developer
         // mode; 3 and 5 adds none; an entry with no base-name match adds none.
         if ( ( availBtrFwInfo != null ) && ( availBtrFwInfo.getVersionInt() > curBtrFwInfo.getVersionInt() || ( availBtrFwInfo.getVersionInt() == curBtrFwInfo.getVersionInt() && deviceIoHandler.isFwUpdDeveloperMode() ) ) )
            fwUpdInfo = new DefaultArgoDeviceFirmwareUpdateInfo( curBtrFwInfo, availBtrFwInfo );

         if ( fwUpdInfo != null )
            fwUpdInfoList.add( fwUpdInfo );
      }

      return new DefaultArgoDeviceBtrFirmwareReport( curBtrFwInfoList, fwUpdInfoList );
   }

   /**
    * Linear search in which the first available entry with an equal base name wins; a null
    * argument or no match returns null.
    */
   private ArgoDeviceFirmwareInfo getAvailableFwInfo( final ArgoDeviceFirmwareInfo curFwInfo )
   {
      if ( curFwInfo != null )
      {
         for ( final ArgoDeviceFirmwareInfo availFwInfo : btrAvailFwInfoArr )
         {
            if ( curFwInfo.getBaseName().equals( availFwInfo.getBaseName() ) )
               return availFwInfo;
         }
      }

      return null;
   }

}
