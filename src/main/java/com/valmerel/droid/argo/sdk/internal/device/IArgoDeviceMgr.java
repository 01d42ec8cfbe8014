package com.valmerel.droid.argo.sdk.internal.device;

import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileProvider;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.SbtArgoUserId;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.SbtArgoUserPublicKey;
import com.valmerel.droid.argo.sdk.internal.tzdata.IArgoTzDataProvider;

import java.util.concurrent.Future;

/**
 * Device side of the SDK: the 'self' user's identity, the time zone and firmware file providers
 * used for connected devices, and the asynchronous connect.
 *
 * @see com.valmerel.droid.argo.sdk.internal.device.impl.DefaultArgoDeviceMgr
 */
public interface IArgoDeviceMgr {

    SbtArgoUserId getSelfUserId();

    SbtArgoUserPublicKey getSelfUserPublicKey();

    IArgoTzDataProvider getTzDataProvider();

    IArgoFwFileProvider getFwFileProvider();

    /**
     * Connection goes through the returned Future. Only IllegalArgumentException is declared to be
     * thrown directly.
     */
    Future<ArgoDevice> connectAsync(ArgoDeviceAddress argoDeviceAddress,
                                    ArgoDeviceConnectionSettings argoDeviceConnectionSettings)
            throws IllegalArgumentException;

}
