/*
 * Indexes the firmware files bundled as app assets under argo/fw and loads them on demand. The
 * constructor parses each asset name into file info and keeps only files that match an entry in
 * ArgoFwFileConstants for some device type and generation. For each device type it records the
 * matching firmware infos by generation, and also the pairs of file info and file name.
 * getAvailable reads the first index. load searches the second, reads the asset (optionally from
 * the uninitialized subfolder), builds a firmware file according to the file type, and caches it
 * by file name.
 */
package com.valmerel.droid.argo.sdk.internal.fw.impl;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Pair;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.internal.fw.EArgoFwFileType;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFile;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileInfo;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileProvider;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.ifb.IfbRawFile;
import com.valmerel.iclc.io.ifb.codec.impl.DefaultIfbRawFileDecoder;
import com.valmerel.iclc.utils.io.StreamUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The index maps are filled only in the constructor; after that only the two caches change, and
 * only inside the synchronized load.
 */
public final class DefaultArgoFwFileProvider implements IArgoFwFileProvider {
    
    /**
     * Used only to reach the AssetManager, for listing and opening firmware assets.
     */
    private final Context appContext;
    
    /**
     * Used only for IFB-type files, to split the raw file into firmware data and comments.
     */
    private final DefaultIfbRawFileDecoder ifbRawFileDecoder;
    
    /**
     * Maps each device type to a map from ArgoDeviceGeneration to the ArgoDeviceFirmwareInfo[]
     * found for it; a generation with no matching asset has no entry.
     */
    private final HashMap availFwInfoMap = new HashMap();
    /**
     * Maps each device type to a list of Pair(file info, asset file name) across all of its
     * generations; load searches this list.
     */
    private final HashMap availFwFileInfoMap = new HashMap();
    
    /**
     * Loaded files are keyed by asset file name; the uninitialized variant goes in udFwFileCache,
     * because the same name under argo/fw/uninitialized holds different content.
     */
    private final HashMap fwFileCache = new HashMap();
    private final HashMap udFwFileCache = new HashMap();
    
    public DefaultArgoFwFileProvider(final Context appContext, final DefaultIfbRawFileDecoder ifbRawFileDecoder)
            throws IllegalArgumentException, IOException {
        if (appContext == null) throw new IllegalArgumentException("'null' argument");

        this.appContext = appContext;
        this.ifbRawFileDecoder = ifbRawFileDecoder;

        final String[] fwFileNames;
        try {
            // An IOException from list propagates directly; only runtime failures are wrapped
            // below.
            fwFileNames = appContext.getAssets().list("argo/fw");
            // A listing with no entries leaves every map empty. getAvailable then returns
            // empty arrays, and load throws FileNotFoundException.
            if ((fwFileNames == null) || (fwFileNames.length == 0)) return;
        } catch (final RuntimeException e) {
            throw new IOException(e);
        }

        final List dcdFwFileInfos = new ArrayList();
        for (String fwFileName : fwFileNames) {
            // "uninitialized" is the subfolder that holds the alternate copies, so it is not
            // parsed as a firmware file.
            if (fwFileName.equals("uninitialized")) continue;
            try {
                // Names that fromFileName rejects with a runtime exception are skipped, so an
                // unrelated asset in the folder does not stop construction.
                final DefaultArgoFwFileInfo fwInfo = DefaultArgoFwFileInfo.fromFileName(fwFileName);
                dcdFwFileInfos.add(new Pair(fwInfo, fwFileName));
            } catch (final RuntimeException e) {
                continue;
            }
        }

        final ArgoDeviceType[] devTypes = ArgoDeviceType.values();
        for (final ArgoDeviceType devType : devTypes) {
            // Lists the expected files for each generation of this type; each expected info takes
            // the first parsed asset whose info compares equal to it.
            final Map fwFileInfoMap = ArgoFwFileConstants.getFwFileInfos(devType);
            final Map availFwMap = new HashMap();
            final List availFwFileInfos = new ArrayList();
            final Set entries = fwFileInfoMap.entrySet();
            final Iterator iter = entries.iterator();
            while (iter.hasNext()) {
                final Map.Entry entry = (Map.Entry)iter.next();

                final IArgoFwFileInfo[] mdlFwFileInfos = ((IArgoFwFileInfo[])entry.getValue());
                // A null array in the constants aborts the whole constructor.
                if (mdlFwFileInfos == null) throw new IllegalArgumentException("'null' argument");

                final List availFwInfos = new ArrayList(mdlFwFileInfos.length);
                for (final IArgoFwFileInfo fwFileInfo : mdlFwFileInfos) {
                    Pair dcdFwFileInfo = null;
                    final Iterator fwIter = dcdFwFileInfos.iterator();
                    while (fwIter.hasNext()) {
                        final Pair dcdFwi = (Pair)fwIter.next();
                        if (fwFileInfo.compareTo((IArgoFwFileInfo)dcdFwi.first) == 0) {
                            dcdFwFileInfo = dcdFwi;
                            break;
                        }
                    }
                    // Expected files with no asset are dropped silently; for example, 3 expected
                    // infos with 2 present assets give a 2-element array for that generation.
                    if (dcdFwFileInfo != null) availFwInfos.add(dcdFwFileInfo);
                }

                final ArgoDeviceFirmwareInfo[] availModelFwInfos;
                if (availFwInfos.isEmpty()) {
                    availModelFwInfos = new ArgoDeviceFirmwareInfo[0];
                } else {
                    final int availFwInfoCount = availFwInfos.size();
                    availModelFwInfos = new ArgoDeviceFirmwareInfo[availFwInfoCount];
                    for (int idx = 0; idx < availFwInfoCount; idx++) {
                        final Pair dcdFwFileInfo = (Pair)availFwInfos.get(idx);
                        final IArgoFwFileInfo fwFileInfo = (IArgoFwFileInfo)dcdFwFileInfo.first;
                        availModelFwInfos[idx] = fwFileInfo.getFirmwareInfo();                        
                    }
                }
                
                // Generations with no matching asset are left out, so getAvailable reports an
                // empty array for them.
                if (availModelFwInfos.length == 0) continue;
                availFwFileInfos.addAll(availFwInfos);
                availFwMap.put((ArgoDeviceGeneration)entry.getKey(), availModelFwInfos);
            }
            // Every device type gets an entry, possibly empty, whenever the listing returned any
            // names.
            this.availFwFileInfoMap.put(devType, availFwFileInfos);
            this.availFwInfoMap.put(devType, availFwMap);
        }
    }
    
    @Override
    public final ArgoDeviceFirmwareInfo[] getAvailable(final ArgoDeviceType deviceType,
                                                       final ArgoDeviceGeneration deviceGeneration)
            throws IllegalArgumentException {
        if (deviceType == null) throw new IllegalArgumentException("'null' argument");
        if (deviceGeneration == null) throw new IllegalArgumentException("'null' argument");
        
        final Map availFwMap = (Map)this.availFwInfoMap.get(deviceType);
        ArgoDeviceFirmwareInfo[] fwInfos = (availFwMap != null)
                ? (ArgoDeviceFirmwareInfo[])availFwMap.get(deviceGeneration) : null;
        // The array is cloned so callers cannot change the stored one; an unknown type or
        // generation yields an empty array, never null.
        if (fwInfos == null) fwInfos = new ArgoDeviceFirmwareInfo[0];
        else fwInfos = fwInfos.clone();
        
        return fwInfos;
    }

    /**
     * Synchronized because both caches are plain HashMaps updated here; a second concurrent load
     * of the same file waits and then gets the cached instance.
     */
    @Override
    public final synchronized IArgoFwFile load(final ArgoDeviceType deviceType,
                                               final ArgoDeviceFirmwareInfo fwInfo,
                                               final boolean includeUninitialized)
            throws IllegalArgumentException, IOException {
        if (deviceType == null) throw new IllegalArgumentException("'null' argument");
        if (fwInfo == null) throw new IllegalArgumentException("'null' argument");

        Pair fwFileInfo = null;
        
        final List availFwFileInfos = (List)this.availFwFileInfoMap.get(deviceType);
        if (availFwFileInfos != null) {
            final Iterator iter = availFwFileInfos.iterator();
            while (iter.hasNext()) {
                final Pair fwi = (Pair)iter.next();
                // The search spans all generations of the device type, and the first pair whose
                // firmware info compares equal to fwInfo wins.
                final int cmpVal = ((IArgoFwFileInfo)fwi.first).getFirmwareInfo().compareTo(fwInfo);
                if (cmpVal != 0) continue;
                fwFileInfo = fwi;
                break;
            }
        }
        
        if (fwFileInfo == null) throw new FileNotFoundException("no file for: " +
                                                                deviceType +
                                                                " - " +
                                                                fwInfo);
        
        final String fileName = (String)fwFileInfo.second;
        // Falls back to the regular file, without error, when the uninitialized copy is requested
        // but ArgoFwFileConstants reports none.
        boolean doLoadUninitialized =
                ((includeUninitialized) &&
                 (ArgoFwFileConstants.isUninitializedDeviceFwFileAvail(fwInfo)));
        
        IArgoFwFile fwFile = (IArgoFwFile)((doLoadUninitialized)
                ? (this.udFwFileCache.get(fileName))
                : (this.fwFileCache.get(fileName)));
        
        // A cached instance is returned as is, so repeated loads share one object and, for
        // NRF_DFU, one temp file.
        if (fwFile != null) return fwFile;
    
        try {
            
            final EArgoFwFileType fileType = ((IArgoFwFileInfo)fwFileInfo.first).getFileType();
            
            // NRF_DFU files are not read into memory: the asset is copied to a temp .zip file, and
            // its file URI string is passed as the only comment, with empty firmware data.
            if (EArgoFwFileType.NRF_DFU.equals(fileType)) {
                final String nrfDfuFilePath =
                    Uri.fromFile(doCreateTempFileCopy(fileName,
                                                      doLoadUninitialized,
                                                      "nrf-dfu-",
                                                      ".zip")).toString();
                final String[] fileComments = new String[]{ nrfDfuFilePath };
                fwFile = new DefaultArgoFwFile((IArgoFwFileInfo)fwFileInfo.first,
                                               UBytes.EMPTY,
                                               fileComments);
            } else {
                final UBytes fileData = doLoadFile(fileName, doLoadUninitialized);
                if (EArgoFwFileType.IFB.equals(fileType)) {
                    // IFB files are decoded so the result holds only the payload and the raw
                    // file's comments; any other type keeps the raw asset bytes as its data.
                    final IfbRawFile rawFile = this.ifbRawFileDecoder.decode(fileData);
                    fwFile = new DefaultArgoFwFile((IArgoFwFileInfo)fwFileInfo.first,
                                                   rawFile.getFwData(),
                                                   rawFile.getComments());
                } else fwFile = new DefaultArgoFwFile((IArgoFwFileInfo)fwFileInfo.first,
                                                      fileData);
            }
        } catch (final CodecException | RuntimeException e) {
            // Decoding and runtime failures become IOException, while an IOException from opening
            // or copying the asset passes through unchanged. Nothing is cached on failure, so a
            // later call retries.
            throw new IOException("internal error while loading file", e);
        }

        if (doLoadUninitialized) this.udFwFileCache.put(fileName, fwFile);
        else this.fwFileCache.put(fileName, fwFile);
        
        return fwFile;
    }
    
    /**
     * For example, file name a.bin with fromUninitialized true gives argo/fw/uninitialized/a.bin.
     */
    private static String doGetFilePath(final String fileName, final boolean fromUninitialized) {
        final StringBuilder sb = new StringBuilder();
        sb.append(fromUninitialized ? "argo/fw/uninitialized" : "argo/fw");
        sb.append("/");
        sb.append(fileName);
        return sb.toString();
    }
    
    /**
     * Reads the whole asset into memory; the stream is closed in finally even when copying fails.
     */
    private UBytes doLoadFile(final String fileName, final boolean fromUninitialized) throws IOException {
        final AssetManager assetMgr = this.appContext.getAssets();
        
        final String assetFilePath = doGetFilePath(fileName, fromUninitialized);
        Boolean.valueOf(fromUninitialized);

        final InputStream fileIs = assetMgr.open(assetFilePath);
        try {
            
            final ByteArrayOutputStream byteArrayOutStream =
                new ByteArrayOutputStream();
            StreamUtils.copy(fileIs, byteArrayOutStream);
            final byte[] fileBytes = byteArrayOutStream.toByteArray();
            
            return UBytes.createUnsafe(fileBytes);
            
        } finally {
            fileIs.close();
        }
    }
    
    /**
     * Copies an asset into a new file in the default temp directory, marked for deletion on JVM
     * exit. The nested finally blocks close the output stream and then the asset stream, whether
     * or not the copy succeeds.
     */
    private File doCreateTempFileCopy(final String fileName,
                                      final boolean fromUninitialized,
                                      final String tmpFilePrefix,
                                      final String tmpFileSuffix) throws IOException {
        final File tmpFile = File.createTempFile(tmpFilePrefix, tmpFileSuffix);
        tmpFile.deleteOnExit();
        
        final AssetManager assetMgr = this.appContext.getAssets();
        final String assetFilePath = doGetFilePath(fileName, fromUninitialized);
        
        final InputStream assetFileIs = assetMgr.open(assetFilePath);
        try {
            final OutputStream tmpFileOs =
                new FileOutputStream(tmpFile);
            try {
                StreamUtils.copy(assetFileIs, tmpFileOs);
            } finally {
                tmpFileOs.close();
            }
        } finally {
            assetFileIs.close();
        }

        tmpFile.getName();
        
        return tmpFile;
    }

}
