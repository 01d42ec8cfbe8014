package com.valmerel.io.gwcfg.client.conn;

import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;

//***** Imports ---------------------------------
//***** Class -----------------------------------.
	public final class GwCfgClientEpIdentity
		extends AbstractSimplePojo
	{
	//-------------------------------------------.
	//***** Constants -------------------------------

	//***** Fields ----------------------------------
		private final IEpAddress	cslGwAddr;
		private final UBytes		gwCfgSessionId;

	//***** Class Methods ---------------------------

	//***** Methods ---------------------------------
	//-------------------------------------------.
	 	public GwCfgClientEpIdentity (
			final IEpAddress	cslGwAddr_0,
			final UBytes		gwCfgSessionId_2
		)
	 		throws IllegalArgumentException
		{
			super();
			// Both the lower-layer address and the session id are required. A null for either
			// fails construction with IllegalArgumentException, checked in argument order.
			if ( cslGwAddr_0 == null )
				throw new IllegalArgumentException( "'null' argument" );
			if ( gwCfgSessionId_2 == null )
				throw new IllegalArgumentException( "'null' argument" );
			this.cslGwAddr = cslGwAddr_0;
			this.gwCfgSessionId = gwCfgSessionId_2;
		}
	//-------------------------------------------.
	//-------------------------------------------.
	} // End Class: GwCfgClientEpIdentity .....................
//***** eof of file -----------------------------.
