/*
 * Declares factory methods for the client's basic parts: an advertising parser, a client context
 * wrapped around a given CSL client context, and a command handler factory built from a retrying
 * execution strategy factory.
 */
package com.valmerel.io.simplybt.client;

import com.valmerel.io.csl.client.context.impl.DefaultCslClientContext;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientCmdHandlerFactory;
import com.valmerel.io.simplybt.client.cmd.impl.RetryingSbtClientCmdExecutionStrategyFactory;
import com.valmerel.io.simplybt.client.context.impl.DefaultSbtClientContext;
import com.valmerel.io.simplybt.core.adv.impl.DefaultSbtBtAdvertisingParser;

public interface ISbtClientBasicFactory {

  DefaultSbtBtAdvertisingParser createBtAdvertisingParser();

  DefaultSbtClientContext createContext(
      DefaultCslClientContext cslClientContext);

  DefaultSbtClientCmdHandlerFactory createCmdHandlerFactory(
      RetryingSbtClientCmdExecutionStrategyFactory execStrategyFactory)
      throws IllegalArgumentException;
}
