package com.valmerel.io.gwcfg.client.cmd.exception;

import com.valmerel.io.gwcfg.client.exception.GwCfgClientIoException;

/**
 * Command exception for the <code>gwcfg</code>-client
 * <p>
 * The message always starts with the command name, so the failing command shows in any log line.
 * 
 * @see GwCfgClientIoException
 */
public class GwCfgClientCmdException extends GwCfgClientIoException {

    /**
     * Name of the failed command.
     */
    private final String cmdName;

    /**
     * Creates a GwCfgClientCmdException
     * 
     * @param cmdName
     *            name of the failed command
     * @param cause
     *            must not be <code>null</code>
     */
    public GwCfgClientCmdException(final String cmdName, final Exception cause) {
        this(cmdName, null, cause);
    }

    /**
     * Creates a GwCfgClientCmdException
     * 
     * @param cmdName
     *            name of the failed command
     * @param message
     *            may be <code>null</code>
     */
    public GwCfgClientCmdException(final String cmdName, final String message) {
        this(cmdName, message, null);
    }

    /**
     * Creates a GwCfgClientCmdException
     * 
     * @param cmdName
     *            name of the failed command
     * @param message
     *            may be <code>null</code>
     * @param cause
     *            may be <code>null</code>
     */
    public GwCfgClientCmdException(final String cmdName, final String message, final Exception cause) {
        super(createDetailedMessage(cmdName, message), cause);
        this.cmdName = cmdName;
    }

    /**
     * Gets the name of the failed command
     */
    public final String getCmdName() {
        return this.cmdName;
    }

    /**
     * Builds "cmd: &lt;name&gt; - &lt;message&gt;", or just "cmd: &lt;name&gt;" when the message is null.
     */
    private static String createDetailedMessage(final String cmdName, final String message) {
        final StringBuilder strb = new StringBuilder("cmd: ");
        strb.append(cmdName);
        if (message != null) {
            strb.append(" - ");
            strb.append(message);
        }
        return strb.toString();
    }
}
