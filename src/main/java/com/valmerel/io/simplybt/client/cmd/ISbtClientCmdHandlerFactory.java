/*
 * Declares a factory that builds concrete command handlers, each bound to the stacked connection
 * passed in. Every method returns an implementation class rather than a handler interface, and
 * each declares IllegalArgumentException for a rejected connection argument.
 */
package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl0FwUpdateCmdHandler;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl0InfoCmdHandler;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl9MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.impl.DefaultSbtClientFl9NormalCmdHandler;
import com.valmerel.io.simplybt.client.conn.impl.SimpleStackedSbtClientConnection;

public interface ISbtClientCmdHandlerFactory {
	public DefaultSbtClientFl0FwUpdateCmdHandler createFl0FwUpdateCmdHandler(SimpleStackedSbtClientConnection connection)
			throws IllegalArgumentException;
	
	/**
	 * Unlike its siblings, the name carries no level prefix, yet it returns the Fl0 info handler.
	 */
	public DefaultSbtClientFl0InfoCmdHandler createInfoCmdHandler(SimpleStackedSbtClientConnection connection)
			throws IllegalArgumentException;
	
	public DefaultSbtClientFl9NormalCmdHandler createFl9NormalCmdHandler(SimpleStackedSbtClientConnection connection)
			throws IllegalArgumentException;
	
	/**
	 * Master counterpart of the Fl9 normal handler built above.
	 */
	public DefaultSbtClientFl9MasterCmdHandler createFl9MasterCmdHandler(SimpleStackedSbtClientConnection connection)
			throws IllegalArgumentException;
}
