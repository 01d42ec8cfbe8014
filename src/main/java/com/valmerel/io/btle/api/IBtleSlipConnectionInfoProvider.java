package com.valmerel.io.btle.api;

import com.valmerel.iclc.io.conn.IConnectionInfoProvider;

/**
 * Read-only (thread-safe) information about an active (or inactive) BTLE SLIP connection.
 * <p>
 * @see IConnectionInfoProvider
 */
public interface IBtleSlipConnectionInfoProvider extends IConnectionInfoProvider {

}
