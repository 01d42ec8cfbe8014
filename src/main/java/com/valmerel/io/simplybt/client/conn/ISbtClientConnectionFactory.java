/*
 * Builds a stacked client connection from a client context and BtleSlipClientConnectionSettings,
 * reporting bad arguments or a failed creation through the declared exceptions.
 */
package com.valmerel.io.simplybt.client.conn;

import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.simplybt.client.conn.impl.SimpleStackedSbtClientConnection;
import com.valmerel.io.simplybt.client.context.impl.DefaultSbtClientContext;
import com.valmerel.io.simplybt.client.exception.SbtClientCreationException;

public interface ISbtClientConnectionFactory<S>
{
  public SimpleStackedSbtClientConnection createClientConnection(final DefaultSbtClientContext clientContext, final BtleSlipClientConnectionSettings btleSlipSettings)
      throws IllegalArgumentException, SbtClientCreationException;
}
