/*
 * Reports a failed SLIP client connect with an integer error code, which is kept for
 * getErrorCode() and also put into the message text.
 */
package com.valmerel.io.btle.api.exception;

import com.valmerel.iclc.io.conn.exception.ConnectFailedException;

public final class BtleSlipClientConnectFailedException extends ConnectFailedException {
    private final int errorCode;

    public BtleSlipClientConnectFailedException(final int ec, final String msg) {
        this(ec, msg, null);
    }

    /**
     * A powered-off adapter is reported as error code 2, with the cause's toString() as the
     * message.
     */
    public BtleSlipClientConnectFailedException(final BtleAdapterNotPoweredException ext) {
        this(2, ext.toString(), ext);
    }

    public BtleSlipClientConnectFailedException(final int ec, final String msg, final Exception ext) {
        super(BtleSlipClientConnectFailedException.createDetailedMessage(ec, msg), ext);
        this.errorCode = ec;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    /**
     * Example: ec 5 and msg "timeout" give "EC:  5 - timeout"; a null msg gives just "EC:  5".
     */
    private static String createDetailedMessage(final int ec, final String msg) {
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("EC:  ");
            sb.append(ec);
            if (msg != null) {
                sb.append(" - ");
                sb.append(msg);
            }
            return sb.toString();
        } catch (RuntimeException re) {
            // just put as-is
            return msg;
        }
    }
}
