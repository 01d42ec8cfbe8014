/*
 * Client view of an established session: gives access to its crypto session, context, data codec,
 * session ID and per-frame payload limit, and builds request data frames for it. Its operations
 * are declared to throw CslClientSessionInvalidException for a session that can no longer be used,
 * and invalidate ends the session.
 */
package com.valmerel.io.csl.client.session;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInvalidException;
import com.valmerel.io.csl.core.crypto.session.impl.DefaultCslCryptoSession;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodec;
import com.valmerel.io.csl.core.frame.exception.CslFrameCreationException;

public interface ICslClientSession {
	
	public DefaultCslCryptoSession getCryptoSession() throws CslClientSessionInvalidException;
	
	/**
	 * Wraps the given payload into a request data frame bound to this session.
	 */
	public CslFrame createRequestDataFrame(UBytes payload) throws IllegalArgumentException, CslFrameCreationException, CslClientSessionInvalidException;
	
	public ICslClientContext getClientContext() throws CslClientSessionInvalidException;
	
	public ICslFrameCodec getDataFrameCodec() throws CslClientSessionInvalidException;
	
	public CslSessionID getSessionId() throws CslClientSessionInvalidException;
	
	/**
	 * Largest raw payload that fits into one data frame of this session.
	 */
	public int getMaxFramePayloadSize() throws CslClientSessionInvalidException;

	/**
	 * Ends the session for local use; nothing is sent to the peer.
	 */
	public void invalidate();
	
	public boolean isValid();
}
