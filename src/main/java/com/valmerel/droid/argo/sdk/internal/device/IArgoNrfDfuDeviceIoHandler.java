package com.valmerel.droid.argo.sdk.internal.device;

import android.net.Uri;

import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;

/**
 * Nordic DFU of the radio module of one device.
 *
 * @see com.valmerel.droid.argo.sdk.internal.device.impl.DefaultArgoNrfDfuDeviceIoHandler
 */
public interface IArgoNrfDfuDeviceIoHandler {

    /**
     * Blocks until the update of the given DFU zip file has ended. Progress goes to the listener
     * on the main thread.
     */
    void performDfu(Uri zipFileUri, ArgoTaskProgressListener progressListener)
            throws IllegalArgumentException, InterruptedException, ArgoDeviceIoException;

}
