/*
 * Parses a 12-character firmware file name into a file type, chosen from the extension, and a
 * firmware info, built from the first 8 characters. The results are kept in an immutable pair that
 * orders by firmware info first and file type second. ArgoFwFileConstants calls fromFileName to
 * build its tables, so any name that fails here fails at that class's initialization.
 */
package com.valmerel.droid.argo.sdk.internal.fw.impl;

import com.valmerel.droid.argo.sdk.internal.fw.EArgoFwFileType;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileInfo;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoDeviceFirmwareInfo;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;

import java.util.Locale;

final class DefaultArgoFwFileInfo extends AbstractSimplePojo implements IArgoFwFileInfo {
    private final DefaultArgoDeviceFirmwareInfo firmwareInfo;
    private final EArgoFwFileType fileType;

    @Override
    public final int compareTo(IArgoFwFileInfo other) {
        // A null argument sorts before this instance. Otherwise equal firmware infos fall back to
        // the enum's declaration order, so one base name stored as both .bic and .ifb gives two
        // distinct, ordered entries.
        if (other == null) {
            return 1;
        } else {
            int fwCmp = this.firmwareInfo.compareTo(other.getFirmwareInfo());
            return fwCmp != 0 ? fwCmp : this.fileType.compareTo(other.getFileType());
        }
    }

    private DefaultArgoFwFileInfo(DefaultArgoDeviceFirmwareInfo firmwareInfo, EArgoFwFileType fileType) throws IllegalArgumentException {
        if (firmwareInfo == null) {
            throw new IllegalArgumentException("'null' argument");
        } else if (fileType == null) {
            throw new IllegalArgumentException("'null' argument");
        } else {
            this.firmwareInfo = firmwareInfo;
            this.fileType = fileType;
        }
    }

    @Override
    public final DefaultArgoDeviceFirmwareInfo getFirmwareInfo() {
        return this.firmwareInfo;
    }

    @Override
    public final EArgoFwFileType getFileType() {
        return this.fileType;
    }

    // File names are an 8-character firmware base name followed by a 4-character extension.
    static DefaultArgoFwFileInfo fromFileName(String fileName) throws IllegalArgumentException {
        if (fileName == null) {
            throw new IllegalArgumentException("'null' argument");
        } else if (fileName.length() != 12) {
            throw new IllegalArgumentException("argument has an invalid length");
        } else {
            // The extension keeps its dot, so the dot must sit at index 8 to match any literal.
            // Lowercasing with Locale.ENGLISH accepts ".BIC" and keeps locale rules, such as
            // Turkish dotless i, from changing "BIN" or "BIC".
            String extension = fileName.substring(8).toLowerCase(Locale.ENGLISH);
            byte typeIndex = -1;
            // Each case value is the hashCode of the literal it tests; the equals check is still
            // needed because different strings can share a hash code.
            switch(extension.hashCode()) {
                case 1467918:
                    if (extension.equals(".bic")) {
                        typeIndex = 0;
                    }
                    break;
                case 1467929:
                    if (extension.equals(".bin")) {
                        typeIndex = 1;
                    }
                    break;
                case 1474551:
                    if (extension.equals(".ifb")) {
                        typeIndex = 2;
                    }
                    break;
                case 1490995:
                    if (extension.equals(".zip")) {
                        typeIndex = 3;
                    }
            }

            EArgoFwFileType detectedType;
            // ".zip" maps to NRF_DFU rather than to a type named after the extension. An unmatched
            // extension leaves the index at -1, and the exception then quotes the whole file name.
            switch(typeIndex) {
                case 0:
                    detectedType = EArgoFwFileType.BIC;
                    break;
                case 1:
                    detectedType = EArgoFwFileType.BIN;
                    break;
                case 2:
                    detectedType = EArgoFwFileType.IFB;
                    break;
                case 3:
                    detectedType = EArgoFwFileType.NRF_DFU;
                    break;
                default:
                    throw new IllegalArgumentException("unsupported file type: " + fileName);
            }

            String baseName = fileName.substring(0, 8);
            // The base name is uppercased, so "mh14k071.zip" and "MH14K071.ZIP" yield the same
            // firmware info. Any rejection of the base name by these constructors propagates to
            // the caller.
            DefaultArgoDeviceFirmwareInfo firmwareInfo = DefaultArgoDeviceFirmwareInfo.fromSbtValue(new SbtDeviceFirmwareInfo(baseName.toUpperCase(Locale.ENGLISH)));
            return new DefaultArgoFwFileInfo(firmwareInfo, detectedType);
        }
    }
}
