/*
 * Describes one firmware file by its file type and firmware info, and lets such descriptions be
 * sorted through Comparable.
 */
package com.valmerel.droid.argo.sdk.internal.fw;

import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoDeviceFirmwareInfo;

public interface IArgoFwFileInfo extends Comparable<IArgoFwFileInfo> {
    EArgoFwFileType getFileType();

    DefaultArgoDeviceFirmwareInfo getFirmwareInfo();
}
