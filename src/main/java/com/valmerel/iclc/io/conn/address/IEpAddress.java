package com.valmerel.iclc.io.conn.address;

/**
 * Address of a connection endpoint.
 *
 * @see com.valmerel.iclc.io.conn.IConnectionInfoProvider#getLocalAddress()
 * @see com.valmerel.iclc.io.conn.IConnectionInfoProvider#getRemoteAddress()
 * @see com.valmerel.iclc.io.conn.address.impl.AbstractEpAddress
 */
public interface IEpAddress {
}
