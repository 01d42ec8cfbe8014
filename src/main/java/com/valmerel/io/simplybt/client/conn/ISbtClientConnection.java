/*
 * Client connection to an SBT peer that narrows the generic connection with typed endpoint
 * addresses, a client context and a frame channel.
 */
package com.valmerel.io.simplybt.client.conn;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.io.simplybt.client.channel.ISbtClientFrameChannel;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;
import com.valmerel.io.simplybt.client.exception.SbtClientConnectFailedException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;

public interface ISbtClientConnection extends IConnection
{
  /**
   * The address and frame-channel getters throw when not connected, while getContext declares no
   * such exception.
   */
  public SbtClientEpAddress getLocalAddress() throws SbtClientNotConnectedException;

  public SbtClientEpAddress getRemoteAddress() throws SbtClientNotConnectedException;

  public ISbtClientContext getContext();

  public ISbtClientFrameChannel getFrameChannel() throws SbtClientNotConnectedException;

  @Override
  public void connect() throws IllegalStateException, SbtClientConnectFailedException;
}
