/*
 * Adds a ping command to the Fl6 normal handler. The constructor creates the ping spec once from
 * the factory, and ping sends it with the shared empty payload through the execution strategy,
 * discarding any reply. A failed ping shows up only through the exceptions the strategy throws.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl7NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtFl9CmdSpecFactory;

public class DefaultSbtClientFl7NormalCmdHandler
        extends DefaultSbtClientFl6NormalCmdHandler
        implements ISbtClientFl7NormalCmdHandler {

    /**
     * Created once in the constructor and reused for every ping.
     */
    protected final DefaultSbtCmdSpec pingCmdSpec;

    /*###############################################################*/
    /* ----- constructors section ---------------------------------- */
    /*###############################################################*/
    public DefaultSbtClientFl7NormalCmdHandler(
            final ISbtClientCmdExecutionStrategy cmdExecutionStrategy,
            final DefaultSbtFl9CmdSpecFactory cmdSpecFactory,
            final ISbtClientModelCodecProvider modelCodecProvider
    ) throws IllegalArgumentException {
        super(cmdExecutionStrategy, cmdSpecFactory, modelCodecProvider);

        pingCmdSpec = cmdSpecFactory.createPingCmdSpec();
    }

    /*###############################################################*/
    /* ----- public methods section ------------------------------- */
    /*###############################################################*/
    @Override
    public final void ping(
    ) throws InterruptedException,
            SbtClientNotConnectedException,
            SbtClientCmdException
    {
        // Nothing is encoded, so no argument checks are needed; only interruption, not-connected
        // and command errors can escape.
        cmdExecutionStrategy.execAndProcessCmd(pingCmdSpec, SbtEmpty.INSTANCE);
    }
}
