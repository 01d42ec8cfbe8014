package com.valmerel.droid.argo.sdk.internal.device;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.io.csr.client.cmd.impl.LazyCsrClientCmdHandlerProvider;
import com.valmerel.io.csr.client.conn.ICsrClientConnection;
import com.valmerel.io.csr.client.conn.impl.SimpleStackedCsrClientConnection;
import com.valmerel.io.csr.client.exception.CsrClientCreationException;
import com.valmerel.io.csr.core.model.fwupdate.codec.DefaultCsrFuIfbRawFirmwareDecoder;

/**
 * Creates the CSR pieces used to reach a device over CSR: the client connection, the command
 * handlers of a connection and the IFB firmware decoder.
 *
 * @see com.valmerel.droid.argo.sdk.internal.device.impl.DefaultArgoCsrIoFactory
 */
public interface IArgoCsrIoFactory {

    SimpleStackedCsrClientConnection createCsrClientConnection(ArgoDeviceAddress argoDeviceAddress,
                                                               ArgoDeviceConnectionSettings argoDeviceConnectionSettings)
            throws IllegalArgumentException, CsrClientCreationException;

    LazyCsrClientCmdHandlerProvider createCsrClientCmdHandlerProvider(ICsrClientConnection csrClientConnection)
            throws IllegalArgumentException;

    DefaultCsrFuIfbRawFirmwareDecoder createFuIfbRawFirmwareDecoder();

}
