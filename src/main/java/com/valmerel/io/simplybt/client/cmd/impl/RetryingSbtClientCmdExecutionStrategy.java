/*
 * Wraps the default execution strategy and repeats a command when it fails with a timeout or pipe
 * error and retrying for that kind of error is enabled. Connection and session lookups pass
 * straight through, and successful results and other exceptions are not touched.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdPipeException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdTimeoutException;
import com.valmerel.io.simplybt.client.conn.ISbtClientConnection;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.session.ISbtClientSession;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;

public final class RetryingSbtClientCmdExecutionStrategy implements ISbtClientCmdExecutionStrategy
{
  private final DefaultSbtClientCmdExecutionStrategy realStrategy;

  /**
   * Defaults: up to two retries after the first try, retry on timeout on, retry on pipe failure
   * off.
   */
  private int                                      maxRetries      = 2;
  private boolean                                  retryOnTimeout  = true;
  private boolean                                  retryOnIoFailure = false;

  // CTOR
  public RetryingSbtClientCmdExecutionStrategy(final DefaultSbtClientCmdExecutionStrategy realStrategy) throws IllegalArgumentException
  {
    this.realStrategy = realStrategy;
  }

  @Override
  public final ISbtClientConnection getConnection()
  {
    return this.realStrategy.getConnection();
  }

  @Override
  public final ISbtClientSession getSession() throws SbtClientNotConnectedException
  {
    return this.realStrategy.getSession();
  }

  @Override
  public final <I, O> O execAndProcessCmd(final ISbtCmdSpec<I, O> cmdSpec, final I inputValue)
      throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException
  {
    if (cmdSpec == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }

    // The counter goes up before each attempt. With maxRetries 2, attempt 1 sets it to 1, attempt
    // 2 to 2 and attempt 3 to 3; only then is 2 < 3, so at most three attempts run.
    int retries = 0;
    while (true)
    {
      ++retries;

      try
      {
        return this.realStrategy.execAndProcessCmd(cmdSpec, inputValue);
      }
      catch (final SbtClientCmdTimeoutException exc)
      {
        if ((false == this.retryOnTimeout) || (this.maxRetries < retries))
        {
          throw exc;
        }
      }
      catch (final SbtClientCmdPipeException exc)
      {
        // With the flag at its default of false, a pipe failure is rethrown on the first attempt.
        if ((false == this.retryOnIoFailure) || (this.maxRetries < retries))
        {
          throw exc;
        }
      }
    }
  }
}
