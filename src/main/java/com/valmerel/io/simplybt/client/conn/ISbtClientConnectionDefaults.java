/*
 * Static helpers that read a client connection's local or remote address and return it as the
 * generic endpoint address type, letting the not-connected exception through.
 */
package com.valmerel.io.simplybt.client.conn;

import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.io.conn.exception.NotConnectedException;

public final class ISbtClientConnectionDefaults
{
  public static IEpAddress getLocalAddress(final ISbtClientConnection stackedConn) throws NotConnectedException
  {
    return stackedConn.getLocalAddress();
  }

  public static IEpAddress getRemoteAddress(final ISbtClientConnection stackedConn) throws NotConnectedException
  {
    return stackedConn.getRemoteAddress();
  }
}
