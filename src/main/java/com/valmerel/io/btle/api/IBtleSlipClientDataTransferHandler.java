package com.valmerel.io.btle.api;

import com.valmerel.iclc.io.transfer.raw.IRawDataTransferHandler;

/**
 * A SLIP data transfer handler.
 *
 * @see IBtleSlipClientConnection#getTransferHandler()
 */
public interface IBtleSlipClientDataTransferHandler extends IRawDataTransferHandler {
}
