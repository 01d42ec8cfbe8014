/*
 * Value object for a request to open a crypto session: which crypto system to use, plus optional
 * extra request bytes. The one-argument constructor passes UBytes.EMPTY, so the extra data is
 * never null.
 */
package com.valmerel.io.csl.core.crypto;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;

public final class CslCryptoSessionRequest
extends AbstractSimplePojo
{
	public CslCryptoSessionRequest(final CslCryptoSystemID id) throws IllegalArgumentException
	{
		this ( id , UBytes.EMPTY) ;
	}
	
	
	public CslCryptoSessionRequest(final CslCryptoSystemID cryptoSystemID, final UBytes addRequestData) throws IllegalArgumentException
	{
		super();
		if ( cryptoSystemID == null )
			throw new IllegalArgumentException("'null' argument") ;
		if ( addRequestData == null )
			throw new IllegalArgumentException("'null' argument") ;
		
		this.cryptoSystemID = cryptoSystemID ;
		this.addRequestData = addRequestData ;
	}
	
	
	public final CslCryptoSystemID getCryptoSystemID() { return cryptoSystemID ; }
	/**
	 * Any zero-length extra data reports false here, whether it was passed explicitly or came from
	 * the one-argument constructor.
	 */
	public final boolean hasAddRequestData() { return (addRequestData.length() != 0); }
	public final UBytes getAddRequestData() { return addRequestData ; }
	
	private final CslCryptoSystemID cryptoSystemID ;
	private final UBytes addRequestData ;
	
}
