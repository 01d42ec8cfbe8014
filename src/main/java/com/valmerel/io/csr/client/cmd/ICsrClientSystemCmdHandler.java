package com.valmerel.io.csr.client.cmd;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;

/**
 * Commands of the CSR system class.
 *
 * @see com.valmerel.io.csr.client.cmd.impl.DefaultCsrClientSystemCmdHandler
 */
public interface ICsrClientSystemCmdHandler {

    /**
     * @return maximum payload size the device accepts in one frame
     */
    int getMaxPayloadSize() throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    /**
     * Sends data that the device echoes.
     *
     * @param data ping data, 0 to 22 bytes
     * @return data answered by the device
     */
    UBytes ping(UBytes data) throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    /**
     * Resets the device.
     */
    void reset() throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

}
