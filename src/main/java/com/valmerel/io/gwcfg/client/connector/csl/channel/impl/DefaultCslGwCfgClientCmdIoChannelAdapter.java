/*
 * Implements the GwCfg command channel as JSON-RPC 2.0 over a CSL unicast data channel.
 * sendReceive() takes the next request ID from the session and encodes the request as UTF-8 JSON.
 * It then sends it and receives one reply frame, and decodes that reply after checking that its ID
 * matches. doSendReceiveRawFrameData() maps CSL exceptions to GwCfg exceptions, and codec failures
 * become GwCfgClientCodecException. The adapter holds no mutable state of its own.
 */
package com.valmerel.io.gwcfg.client.connector.csl.channel.impl;

import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.channel.data.impl.DefaultCslUnicastClientDataChannel;
import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.exception.CslClientRemoteErrorException;
import com.valmerel.io.csl.client.exception.CslClientTimeoutException;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInvalidException;
import com.valmerel.io.csl.core.frame.CslErrorCode;
import com.valmerel.io.csl.core.frame.CslErrorConstants;
import com.valmerel.io.gwcfg.client.channel.IGwCfgClientCmdIoChannel;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientCodecException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientIoException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientPipeException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientTimeoutException;
import com.valmerel.io.gwcfg.client.session.impl.DefaultGwCfgClientSession;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdError;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdRequest;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Error;
import com.thetransactioncompany.jsonrpc2.JSONRPC2ParseException;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Response;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

//***** Imports ---------------------------------
//***** Class -----------------------------------.
	/**
	 * Default implementation of IGwCfgClientCmdIoChannel on top of a CSL data channel.
	 */
	public final class DefaultCslGwCfgClientCmdIoChannelAdapter
		implements IGwCfgClientCmdIoChannel 
	{
	//-------------------------------------------.
	//***** Constants -------------------------------

    private static final Charset CS = StandardCharsets.UTF_8;

    //***** Fields ----------------------------------
	protected final DefaultCslUnicastClientDataChannel cslDataChannel;

	/**
	 * Supplies one request ID per sendReceive() call, which the reply ID must match.
	 */
	protected final DefaultGwCfgClientSession gwCfgSession;

	//***** Class Methods ---------------------------

	//***** Methods ---------------------------------
	//-------------------------------------------.
	 	public DefaultCslGwCfgClientCmdIoChannelAdapter (
	 		final DefaultGwCfgClientSession 		clSess,
			final DefaultCslUnicastClientDataChannel	cslCh
		)
			throws IllegalArgumentException
		{
			super();
			
			if ( cslCh == null )
				throw new IllegalArgumentException( "'null' argument" );
			
			this.gwCfgSession = clSess;

			this.cslDataChannel = cslCh;
		}
	//-------------------------------------------.
		@Override
		public final DefaultGwCfgClientSession getSession()
		{
			return this.gwCfgSession;
		}
	//-------------------------------------------.
	/**
	 * API method.
	 */
		@Override
		public final GwCfgCmdResponse sendReceive(
			final GwCfgCmdRequest	request,
			final int				timeoutMs
		)
			throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientIoException
		{
			final UBytes abResult;
			final GwCfgCmdResponse cmdResp;
			final int requestId;

			// A timeout of 0 is accepted and passed unchanged to the CSL data channel, which
			// defines what zero means.
			if ( timeoutMs < 0 )
				throw new IllegalArgumentException( "argument out of range (>=0)" );

			// Each call takes a new ID from the session before encoding, and only a reply carrying
			// that same ID is accepted.
			try
			{
				//-------------------------------------------.
				requestId = this.gwCfgSession.getNextRequestId();
				
				//-------------------------------------------.
				abResult = doSendReceiveRawFrameData( doEncodeRequest( request, requestId ), timeoutMs );

				// A null reply from the data channel is treated as a timeout rather than decoded.
				if ( abResult == null )
					throw new GwCfgClientTimeoutException( "got 'null' from ll" );
				 
				//-------------------------------------------.
		    	cmdResp = doDecodeResponse( abResult, requestId );
			}
			catch (final RuntimeException exc)
			{
	    		// Unchecked exceptions from any step, including the session call, become
	    		// GwCfgClientIoException with the original as cause.
	    		throw new GwCfgClientIoException( "internal i/o error", exc );
			}
	    	
			//-------------------------------------------.
			return cmdResp;
		}

	//-------------------------------------------.
	/**
	 * Encodes the command request as a JSON-RPC 2.0 request.
	 */
	 	private static UBytes doEncodeRequest( final GwCfgCmdRequest cmdReq, final int requestId )
	 		throws GwCfgClientCodecException
		{
			final String cmdName;
			final JSONRPC2Request jreq;
	 	String str;
	 		final UBytes ab;

			try
			{
				cmdName = cmdReq.getCmdName();

				// The int ID becomes the JSON-RPC id; for example, name ping with ID 5 yields
				// method ping and id 5, with named params set only when the request has them.
				jreq = new JSONRPC2Request(  cmdName, requestId );
				if ( cmdReq.hasCmdParams() )
					jreq.setNamedParams( cmdReq.getCmdParams() );

				str = jreq.toJSONString();
			ab = UBytes.createUnsafe( str.getBytes( CS ) );
			}
			catch (final RuntimeException exc)
			{
				// Any unchecked failure while reading the request or building the JSON, such as a
				// null request, becomes a codec exception.
				throw new GwCfgClientCodecException( "failed to encode request", exc );
			}

			return ab;
	 	}

	//-------------------------------------------.
	/**
	 * Decodes a JSON-RPC 2.0 response and checks its ID against the request ID.
	 */
	 	private static GwCfgCmdResponse doDecodeResponse( final UBytes ab, final int requestId )
	 		throws GwCfgClientCodecException
		{
			final JSONRPC2Response jres;
	 		final String str;
			final Object id;
			final GwCfgCmdResponse cmdResp;

			try
			{
				str = new String( ab.toArray(), CS );
	 		// Bytes are decoded as UTF-8, matching the encoding; malformed JSON raises
	 		// JSONRPC2ParseException, handled below.
	 		jres = JSONRPC2Response.parse( str );
				
	 		
	 		//-------------------------------------------.
	 			id = jres.getID();
	 			// The id must be numeric: for request 5, a reply whose id is the string "5" or
	 			// null is rejected.
	 			if ( !(id instanceof Number) )
	 				throw new InvalidInputException( "invalid response ID: " + String.valueOf( id ) );

	 		// The int request ID is widened to long for the comparison, so request 5 matches a
	 		// reply id parsed as the number 5.
	 		if ( requestId != ((Number) id).longValue() )
					throw new InvalidInputException( "response ID mismatch - exp: " + requestId + ", got: " + id ); 

				// A remote JSON-RPC error is returned inside the response as a GwCfgCmdError with
				// its code and message, not thrown.
				if ( jres.indicatesSuccess() )
				{
					cmdResp = new GwCfgCmdResponse( jres.getResult() );
				}
				else 
				{
					final JSONRPC2Error error;

					error = jres.getError();
					
					final GwCfgCmdError cmdError;

					cmdError = new GwCfgCmdError( error.getCode(), error.getMessage() );
					cmdResp = new GwCfgCmdResponse( cmdError );
				}
				
			}
			catch (final InvalidInputException exc)
			{
				// ID problems keep their own message by wrapping the InvalidInputException
				// directly.
				throw new GwCfgClientCodecException( exc );
			}
			catch (final JSONRPC2ParseException | RuntimeException exc)
			{
				throw new GwCfgClientCodecException( "failed to decode response", exc );
			}

			return cmdResp;
	 	}

	//-------------------------------------------.
	/**
	 * Sends the raw frame data over the CSL data channel and maps CSL errors.
	 */
		private UBytes doSendReceiveRawFrameData(
			final UBytes			abRequest,
			final int				timeoutMs
		)
			throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientPipeException, GwCfgClientTimeoutException
		{
			final UBytes abResult;

			if ( abRequest == null )
				throw new IllegalArgumentException( "'null' argument" );

			if ( timeoutMs < 0 )
				throw new IllegalArgumentException( "argument out of range (>=0)" );

			try
			{
				// Sends one frame and returns the reply; each CSL failure below maps to one GwCfg
				// exception type.
				abResult = this.cslDataChannel.sendReceive( abRequest, timeoutMs );
			}
			catch (final CslClientNotConnectedException exc)
			{
				// A lost connection and an invalid local CSL session both report not-connected.
				throw new GwCfgClientNotConnectedException( "broken pipe", exc );
			}
			catch (final CslClientSessionInvalidException exc)
			{
				throw new GwCfgClientNotConnectedException( "CSL session invalid", exc );
			}
			catch (final CslClientRemoteErrorException exc)
			{
				final CslErrorCode ec;

				ec = exc.getErrorCode();
				// Only the remote session error code counts as not-connected; every other remote
				// CSL error code becomes a pipe exception.
				if ( CslErrorConstants.EC_SESSION_ERROR.equals( ec ) )
				{
					throw new GwCfgClientNotConnectedException( "session expired in remote server", exc );
				}
				else
				{
					throw new GwCfgClientPipeException( exc );
				}
			}
			catch (final CslClientTimeoutException exc)
			{
				// Maps to the same exception type that sendReceive() uses for a null reply.
				throw new GwCfgClientTimeoutException( exc );
			}
			catch (final CslClientIoException exc)
			{
				throw new GwCfgClientPipeException( exc );
			}
			
			// Returned as received, possibly null, which sendReceive() treats as a timeout.
			return abResult;
		}

	//-------------------------------------------.
	//-------------------------------------------.
	} // End Class: DefaultCslGwCfgClientCmdIoChannelAdapter   ......
//***** eof of file -----------------------------.
