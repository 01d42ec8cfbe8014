package com.valmerel.io.gwcfg.client.conn;

import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.io.conn.exception.NotConnectedException;

//***** Imports ---------------------------------
//***** Class -----------------------------------.
	/**
	 * Default methods of IGwCfgClientConnection .
	 */
	public final class IGwCfgClientConnectionDefaults {
	//-------------------------------------------.
	//***** Constants -------------------------------

	//***** Fields ----------------------------------

	//***** Class Methods ---------------------------

	//***** Methods ---------------------------------
	//-------------------------------------------.
	/**
	 * Default implementation of getLocalAddress() .
	 */
		public static IEpAddress getLocalAddress (
			final IGwCfgClientConnection	conn
		)
			throws NotConnectedException
		{
			// Delegates to the connection's own getter, so the not-connected exception passes
			// through unchanged. The result is only widened to IEpAddress.
			return conn.getLocalAddress();
		}
	//-------------------------------------------.
	/**
	 * Default implementation of getRemoteAddress() .
	 */
		public static IEpAddress getRemoteAddress (
			final IGwCfgClientConnection	conn
		)
			throws NotConnectedException
		{
			// Same delegation for the remote end. Nothing is cached, so every call sees the
			// connection's current state.
			return conn.getRemoteAddress();
		}
	//-------------------------------------------.
	//-------------------------------------------.
	} // End Class: IGwCfgClientConnectionDefaults .............
//***** eof of file -----------------------------.
