/*
 * Builds the GwCfg endpoint address of a client connection by passing a fixed "GwCfg" label and a
 * GwCfgClientEpIdentity to AbstractEpAddress; the class adds no state or behavior of its own.
 */
package com.valmerel.io.gwcfg.client.conn;

import com.valmerel.iclc.io.conn.address.impl.AbstractEpAddress;

//***** Imports ---------------------------------.
//***** Class -----------------------------------.
	public final class GwCfgClientEpAddress
		extends AbstractEpAddress <GwCfgClientEpIdentity>
	{
	//-------------------------------------------.
	//***** Constants -------------------------------

	//***** Fields ----------------------------------

	//***** Class Methods ---------------------------

	//***** Methods ---------------------------------
	//-------------------------------------------.
	 	public GwCfgClientEpAddress (
			final GwCfgClientEpIdentity	epIdentity
		)
	 		throws IllegalArgumentException
		{
			// The label and identity are handed on unchanged, so the declared
			// IllegalArgumentException can only come from the superclass constructor.
			super(
				"GwCfg",
				epIdentity
			);
		}
	//-------------------------------------------.
	//-------------------------------------------.
	} // End Class: GwCfgClientEpAddress ......................
//***** eof of file -----------------------------.
