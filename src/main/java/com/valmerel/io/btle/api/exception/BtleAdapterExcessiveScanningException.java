/*
 * Reports that the adapter refused a scan because scanning was judged excessive, as a case of an
 * operation not permitted.
 */
package com.valmerel.io.btle.api.exception;

public final class BtleAdapterExcessiveScanningException extends BtleAdapterOpNotPermittedException {
    public BtleAdapterExcessiveScanningException(final String error) {
        super(error);
    }
}
