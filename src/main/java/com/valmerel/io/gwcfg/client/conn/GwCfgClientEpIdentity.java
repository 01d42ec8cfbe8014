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
		private final UBytes		publicKeyData;

	//***** Class Methods ---------------------------

	//***** Methods ---------------------------------
	//-------------------------------------------.
	 	public GwCfgClientEpIdentity (
			final IEpAddress	cslGwAddr,
			final UBytes		publicKeyData
		)
	 		throws IllegalArgumentException
		{
			super();
			// Both the lower-layer address and the public key data are required. A null for either
			// fails construction with IllegalArgumentException, checked in argument order.
			if ( cslGwAddr == null )
				throw new IllegalArgumentException( "'null' argument" );
			if ( publicKeyData == null )
				throw new IllegalArgumentException( "'null' argument" );
			this.cslGwAddr = cslGwAddr;
			this.publicKeyData = publicKeyData;
		}
	//-------------------------------------------.
	//-------------------------------------------.
	} // End Class: GwCfgClientEpIdentity .....................
//***** eof of file -----------------------------.
