package com.valmerel.iclc.io.transfer.raw;

import com.valmerel.iclc.io.transfer.IDataTransferHandler;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Sends and receives raw data packets.
 *
 * @see com.valmerel.iclc.io.transfer.raw.slip.impl.AbstractSlipIoDataTransferHandler
 */
public interface IRawDataTransferHandler extends IDataTransferHandler<UBytes> {
}
