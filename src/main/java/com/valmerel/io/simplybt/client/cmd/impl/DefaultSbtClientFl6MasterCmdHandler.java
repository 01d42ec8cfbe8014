package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl6MasterCmdHandler;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtFl9CmdSpecFactory;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

/**
 * TLV-aware master command handler including support for feature level 6
 *
 * @see ISbtClientFl3MasterCmdHandler
 * @see ISbtClientFl4MasterCmdHandler
 * @see ISbtClientFl5MasterCmdHandler
 * @see ISbtClientFl6MasterCmdHandler
 * @see DefaultSbtClientFl5MasterCmdHandler
 */
public class DefaultSbtClientFl6MasterCmdHandler extends DefaultSbtClientFl5MasterCmdHandler
    implements ISbtClientFl6MasterCmdHandler {

    /**
     * Creates a new instance of this class with given parameters
     *
     * @param cmdExecutionStrategy
     *  Execution strategy for SBT protocol commands (mandatory/non-nullable)
     * @param cmdSpecFactory
     *  SBT protocol command specification factory  (mandatory/non-nullable)
     * @param modelCodecProvider
     *  SBT (domain/data-)model implementation codec provider (mandatory/non-nullable)
     *
     * @throws IllegalArgumentException
     * If and only if <i>any</i> of the specified parameters is <code>null</code>
     */
    public DefaultSbtClientFl6MasterCmdHandler(final ISbtClientCmdExecutionStrategy cmdExecutionStrategy,
        final DefaultSbtFl9CmdSpecFactory cmdSpecFactory, final ISbtClientModelCodecProvider modelCodecProvider)
            throws IllegalArgumentException {
        // The factory parameter here is the concrete DefaultSbtFl9CmdSpecFactory, narrower than
        // the interface the superclass accepts.
        super(cmdExecutionStrategy, cmdSpecFactory, modelCodecProvider);

        // referenced *commands*
        // FL6 commands
        cmdSpecFactory.createTlvAccountLoginCmdSpec();
    }

    /**
     * Same rule as the FL5 normal handler. A null expectedSubType skips the sub-type check.
     * Otherwise the sub-types must match, and an actual null sub-type is a mismatch.
     */
    protected static void doAssertUserType(final SbtUserType expectedType, final SbtUserSubType expectedSubType,
        final SbtUserId actual) throws IllegalArgumentException {
        // The type is checked first, so a wrong type is reported even when the sub-type is also
        // wrong.
        doAssertUserType(expectedType, actual);

        if (null != expectedSubType) {
            if (!expectedSubType.equals(actual.getSubType())) {
                throw new IllegalArgumentException("user sub-type mismatch - exp: " + expectedSubType + ", got: "
                    + actual.getSubType());
            }
        }
    }
}
