package com.valmerel.io.csl.client.channel.data;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;

/**
 * Data channel to a single peer within one client session: one request, one response.
 */
public interface ICslUnicastClientDataChannel {
	
	/**
	 * Sends the request bytes and returns the raw payload of the response. timeoutExtra is added
	 * to the base IO timeout.
	 */
	public UBytes sendReceive(UBytes request, int timeoutExtra)
			throws IllegalArgumentException, InterruptedException,
			CslClientNotConnectedException, CslClientIoException;
	
}
