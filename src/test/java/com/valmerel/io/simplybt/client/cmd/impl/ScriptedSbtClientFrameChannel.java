/*
 * Replaces only the raw send and receive step of the abstract SBT frame channel: each call records
 * the bytes and timeout it was given, then takes the next script step as the answer. Tests load
 * steps with script(), build reply bytes with response() using the real response frame codec, and
 * read back the traffic through sent, sentFrame() and timeouts. createConnection() is how a
 * strategy gets this channel.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.client.channel.ISbtClientFrameChannel;
import com.valmerel.io.simplybt.client.channel.impl.AbstractSbtClientFrameChannel;
import com.valmerel.io.simplybt.client.conn.ISbtClientConnection;
import com.valmerel.io.simplybt.client.conn.SbtClientEpAddress;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;
import com.valmerel.io.simplybt.client.exception.SbtClientIoException;
import com.valmerel.io.simplybt.client.session.impl.DefaultSbtClientSession;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;
import com.valmerel.io.simplybt.core.frame.SbtRequestFrame;
import com.valmerel.io.simplybt.core.frame.SbtResponseFrame;
import com.valmerel.io.simplybt.core.frame.SbtStatus;
import com.valmerel.io.simplybt.core.frame.codec.SbtRequestFrameCodec;
import com.valmerel.io.simplybt.core.frame.codec.SbtResponseFrameCodec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Test double of the SBT frame channel: the frame codecs of the session context run as in the real
 * channel, and the layer below answers from a script of response frame bytes, null (no reply) or
 * an exception to throw.
 */
public final class ScriptedSbtClientFrameChannel extends AbstractSbtClientFrameChannel
{
	/**
	 * Steps are consumed front first, one per send; a send with no step left makes removeFirst
	 * throw NoSuchElementException.
	 */
	final LinkedList<Object> script = new LinkedList<Object>();
	/**
	 * Never cleared, so indexes into it count from the channel's first send.
	 */
	public final List<UBytes> sent = new ArrayList<UBytes>();
	final List<Integer> timeouts = new ArrayList<Integer>();

	public ScriptedSbtClientFrameChannel(final DefaultSbtClientSession session)
	{
		super(session);
	}

	/**
	 * Replaces the whole script, dropping any steps left unused by the previous command.
	 */
	public void script(final Object... steps)
	{
		this.script.clear();
		this.script.addAll(Arrays.asList(steps));
	}

	/**
	 * Decodes the recorded bytes with a fresh request codec so tests can inspect opcode,
	 * addresses, timestamp and payload.
	 */
	public SbtRequestFrame sentFrame(final int index) throws Exception
	{
		return (SbtRequestFrame) new SbtRequestFrameCodec().decode(this.sent.get(index));
	}

	@Override
	protected UBytes doSendReceiveRawFrameData(final UBytes rawFrameData, final int timeoutMillis) throws SbtClientIoException
	{
		// Recording comes before the step is taken, so attempts that fail still count in sent and
		// timeouts.
		this.sent.add(rawFrameData);
		this.timeouts.add(Integer.valueOf(timeoutMillis));
		final Object step = this.script.removeFirst();
		// Only SbtClientIoException and its subclasses are thrown; any other non-null step is cast
		// to byte[].
		if (step instanceof SbtClientIoException) {
			throw (SbtClientIoException) step;
		}
		// A null step is handed up as no reply, which the strategy tests expect to surface as a
		// timeout.
		return (step == null) ? null : UBytes.create((byte[]) step);
	}

	/**
	 * The bytes of a response frame the scripted lock answers with.
	 */
	public static byte[] response(final SbtOpcode opcode, final int status, final byte[] payload) throws Exception
	{
		// The reply frame uses the given opcode and status with a timestamp of 0.
		return (byte[]) new SbtResponseFrameCodec().encode(new SbtResponseFrame(opcode, new SbtStatus(status), 0, UBytes.create(payload)));
	}

	/**
	 * A connection that hands out this channel and the session context.
	 */
	public ISbtClientConnection createConnection()
	{
		// Copied into locals for the anonymous connection to return.
		final ISbtClientFrameChannel channel = this;
		final ISbtClientContext context = this.session.getContext();
		return new ISbtClientConnection()
		{
			@Override public ISbtClientContext getContext() { return context; }
			@Override public ISbtClientFrameChannel getFrameChannel() { return channel; }
			// No addresses, always connected, and connect and disconnect do nothing.
			@Override public SbtClientEpAddress getLocalAddress() { return null; }
			@Override public SbtClientEpAddress getRemoteAddress() { return null; }
			@Override public IConnection getLowerLayerConnectionInfo() { return null; }
			@Override public boolean isConnected() { return true; }
			@Override public void connect() { }
			@Override public void disconnect() { }
		};
	}
}
