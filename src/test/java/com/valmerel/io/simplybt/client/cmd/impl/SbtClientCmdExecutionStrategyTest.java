package com.valmerel.io.simplybt.client.cmd.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.client.channel.ISbtClientFrameChannel;
import com.valmerel.io.simplybt.client.channel.impl.AbstractSbtClientFrameChannel;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdPipeException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdTimeoutException;
import com.valmerel.io.simplybt.client.conn.ISbtClientConnection;
import com.valmerel.io.simplybt.client.conn.SbtClientEpAddress;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;
import com.valmerel.io.simplybt.client.context.impl.DefaultSbtClientContext;
import com.valmerel.io.simplybt.client.context.impl.DefaultSbtClientFrameCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientIoException;
import com.valmerel.io.simplybt.client.exception.SbtClientTimeoutException;
import com.valmerel.io.simplybt.client.session.impl.DefaultSbtClientSession;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtCmdSpecFactoryProvider;
import com.valmerel.io.simplybt.core.cmd.impl.DefaultSbtFl9CmdSpecFactory;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;
import com.valmerel.io.simplybt.core.frame.SbtRequestFrame;
import com.valmerel.io.simplybt.core.frame.SbtResponseFrame;
import com.valmerel.io.simplybt.core.frame.SbtStatus;
import com.valmerel.io.simplybt.core.frame.codec.SbtRequestFrameCodec;
import com.valmerel.io.simplybt.core.frame.codec.SbtResponseFrameCodec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

/**
 * Command execution strategies driven through a scripted frame channel: the real frame codecs,
 * command specs and strategies run, only the raw frame exchange is scripted.
 */
public class SbtClientCmdExecutionStrategyTest
{
	private static final SbtOpcode READ_USER = new SbtOpcode(0x25);
	private static final SbtTlv USER_ID_TLV = new SbtTlv(0x01, UBytes.create(new byte[] { 0x01, 0x02, (byte) 0xAA, (byte) 0xBB }));
	private static final byte[] USER_ID_TLV_BYTES = { 0x01, 0x04, 0x01, 0x02, (byte) 0xAA, (byte) 0xBB };
	private static final byte[] NONE = {};

	private final DefaultSbtClientContext context = new DefaultSbtClientContext(new DefaultSbtClientFrameCodecProvider(), null, null, null);
	private final ScriptedFrameChannel channel = new ScriptedFrameChannel(new DefaultSbtClientSession(this.context, null));
	private final DefaultSbtClientCmdExecutionStrategy strategy = new DefaultSbtClientCmdExecutionStrategy(new ScriptedConnection(this.context, this.channel));
	private final DefaultSbtFl9CmdSpecFactory specs = new DefaultSbtCmdSpecFactoryProvider().getFl9CmdSpecFactory();

	@SuppressWarnings("unchecked")
	@Test
	public void exchangeThroughFrameCodecs() throws Exception
	{
		this.channel.script(response(READ_USER, 0, USER_ID_TLV_BYTES));
		final long before = System.currentTimeMillis() / 1000L;
		assertEquals(USER_ID_TLV, this.strategy.execAndProcessCmd(this.specs.createTlvReadUserCmdSpec(), USER_ID_TLV));
		final long after = System.currentTimeMillis() / 1000L;

		final SbtRequestFrame sent = this.channel.sentFrame(0);
		assertEquals(READ_USER, sent.getOpcode());
		assertEquals(0x01, sent.getSource());
		assertEquals(0x00, sent.getDestination());
		assertTrue(sent.getTimestamp() >= before && sent.getTimestamp() <= after);
		assertEquals(UBytes.create(USER_ID_TLV_BYTES), sent.getPayloadData());

		// ping: no payload either way, SHORT timeout level
		this.channel.script(response(new SbtOpcode(0x30), 0, NONE));
		assertNull(this.strategy.execAndProcessCmd((ISbtCmdSpec) this.specs.createPingCmdSpec(), SbtEmpty.INSTANCE));
		assertEquals(0, this.channel.sentFrame(1).getPayloadData().length());

		// NORMAL and SHORT levels of the context's settings
		assertEquals(5_000, this.channel.timeouts.get(0).intValue());
		assertEquals(1_000, this.channel.timeouts.get(1).intValue());
	}

	@Test
	public void responseChecks() throws Exception
	{
		this.channel.script(response(READ_USER, 0x45, NONE));
		assertEquals(SbtStatus.ERROR_USER_INDEX, ((SbtClientCmdFailureException) execReadUser(this.strategy)).getCmdStatus());

		this.channel.script(response(new SbtOpcode(0x30), 0, NONE));
		assertEquals(SbtClientCmdInvalidResponseException.class, execReadUser(this.strategy).getClass());

		// response payload is not one whole TLV
		this.channel.script(response(READ_USER, 0, new byte[] { 0x01, 0x05, 0x01 }));
		assertEquals(SbtClientCmdInvalidResponseException.class, execReadUser(this.strategy).getClass());

		// a frame the response frame codec rejects is a pipe failure
		this.channel.script(response(READ_USER, 0, USER_ID_TLV_BYTES).withCorruptCrc());
		assertEquals(SbtClientCmdPipeException.class, execReadUser(this.strategy).getClass());

		// no reply from the layer below counts as a timeout
		this.channel.script((Object) null);
		assertEquals(SbtClientCmdTimeoutException.class, execReadUser(this.strategy).getClass());
	}

	@Test
	public void retryOnTimeout() throws Exception
	{
		final RetryingSbtClientCmdExecutionStrategy retrying = new RetryingSbtClientCmdExecutionStrategy(this.strategy);

		this.channel.script(new SbtClientTimeoutException("no reply"), new SbtClientTimeoutException("no reply"), response(READ_USER, 0, USER_ID_TLV_BYTES));
		assertEquals(USER_ID_TLV, retrying.execAndProcessCmd(this.specs.createTlvReadUserCmdSpec(), USER_ID_TLV));
		assertEquals(3, this.channel.sent.size());

		// one try plus two retries, then the timeout is passed on
		this.channel.sent.clear();
		this.channel.script(new SbtClientTimeoutException("no reply"), new SbtClientTimeoutException("no reply"),
				new SbtClientTimeoutException("no reply"), response(READ_USER, 0, USER_ID_TLV_BYTES));
		assertEquals(SbtClientCmdTimeoutException.class, execReadUser(retrying).getClass());
		assertEquals(3, this.channel.sent.size());
	}

	@Test
	public void noRetryOnOtherFailures() throws Exception
	{
		final RetryingSbtClientCmdExecutionStrategy retrying = new RetryingSbtClientCmdExecutionStrategy(this.strategy);

		this.channel.script(new SbtClientIoException("link lost"), response(READ_USER, 0, USER_ID_TLV_BYTES));
		assertEquals(SbtClientCmdPipeException.class, execReadUser(retrying).getClass());
		assertEquals(1, this.channel.sent.size());

		this.channel.script(response(READ_USER, 0x45, NONE));
		assertEquals(SbtClientCmdFailureException.class, execReadUser(retrying).getClass());
		assertEquals(2, this.channel.sent.size());
	}

	/* helpers */

	private SbtClientCmdException execReadUser(final ISbtClientCmdExecutionStrategy strat) throws Exception
	{
		try {
			strat.execAndProcessCmd(this.specs.createTlvReadUserCmdSpec(), USER_ID_TLV);
		} catch (SbtClientCmdException e) {
			return e;
		}
		fail("no exception");
		return null;
	}

	private static Reply response(final SbtOpcode opcode, final int status, final byte[] payload) throws Exception
	{
		return new Reply((byte[]) new SbtResponseFrameCodec().encode(
				new SbtResponseFrame(opcode, new SbtStatus(status), 0, UBytes.create(payload))));
	}

	/**
	 * Raw bytes of a response frame.
	 */
	private static final class Reply
	{
		final byte[] data;

		Reply(final byte[] data)
		{
			this.data = data;
		}

		Reply withCorruptCrc()
		{
			final byte[] copy = this.data.clone();
			copy[copy.length - 1] ^= 0x01;
			return new Reply(copy);
		}
	}

	/**
	 * Frame channel whose layer below answers from a script: a Reply, null, or an exception to throw.
	 */
	private static final class ScriptedFrameChannel extends AbstractSbtClientFrameChannel
	{
		final LinkedList<Object> script = new LinkedList<Object>();
		final List<UBytes> sent = new ArrayList<UBytes>();
		final List<Integer> timeouts = new ArrayList<Integer>();

		ScriptedFrameChannel(final DefaultSbtClientSession session)
		{
			super(session);
		}

		void script(final Object... steps)
		{
			this.script.clear();
			for (Object step : steps) {
				this.script.add(step);
			}
		}

		SbtRequestFrame sentFrame(final int index) throws Exception
		{
			return (SbtRequestFrame) new SbtRequestFrameCodec().decode(this.sent.get(index));
		}

		@Override
		protected UBytes doSendReceiveRawFrameData(final UBytes rawFrameData, final int timeoutMillis) throws SbtClientIoException
		{
			this.sent.add(rawFrameData);
			this.timeouts.add(Integer.valueOf(timeoutMillis));
			final Object step = this.script.removeFirst();
			if (step instanceof SbtClientIoException) {
				throw (SbtClientIoException) step;
			}
			return (step == null) ? null : UBytes.create(((Reply) step).data);
		}
	}

	private static final class ScriptedConnection implements ISbtClientConnection
	{
		private final ISbtClientContext context;
		private final ISbtClientFrameChannel channel;

		ScriptedConnection(final ISbtClientContext context, final ISbtClientFrameChannel channel)
		{
			this.context = context;
			this.channel = channel;
		}

		@Override
		public SbtClientEpAddress getLocalAddress()
		{
			return null;
		}

		@Override
		public SbtClientEpAddress getRemoteAddress()
		{
			return null;
		}

		@Override
		public ISbtClientContext getContext()
		{
			return this.context;
		}

		@Override
		public ISbtClientFrameChannel getFrameChannel()
		{
			return this.channel;
		}

		@Override
		public void connect()
		{
		}

		@Override
		public void disconnect()
		{
		}

		@Override
		public boolean isConnected()
		{
			return true;
		}

		@Override
		public IConnection getLowerLayerConnectionInfo()
		{
			return null;
		}
	}
}
