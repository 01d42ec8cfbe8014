/*
 * Runs DefaultSbtClientCmdExecutionStrategy, and a retrying strategy wrapped around it, over the
 * scripted frame channel: each step scripts the replies, executes a command, then checks the
 * result or exception class together with what the channel recorded. JUnit makes a new instance
 * per test method, so channel, context and strategy start empty in each test. Within one test the
 * channel's sent list only grows, which is why the counts in retryingStrategy add up across its
 * steps.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valmerel.io.simplybt.client.cmd.impl.ScriptedSbtClientFrameChannel.response;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdPipeException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdTimeoutException;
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
import com.valmerel.io.simplybt.core.frame.SbtStatus;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

import java.util.Arrays;

import org.junit.Test;

/**
 * Command execution strategies driven through a scripted frame channel: the real frame codecs,
 * command specs and strategies run, only the raw frame exchange is scripted.
 */
public class SbtClientCmdExecutionStrategyTest
{
	/**
	 * Opcode of the TLV user read; a reply must carry the same opcode to be accepted.
	 */
	private static final SbtOpcode READ_USER = new SbtOpcode(0x25);
	/**
	 * USER_ID_TLV_BYTES is the wire form of this TLV: tag 01, length 04, then the four value
	 * bytes; it is both the request payload and the reply payload expected back.
	 */
	private static final SbtTlv USER_ID_TLV = new SbtTlv(0x01, UBytes.create(new byte[] { 0x01, 0x02, (byte) 0xAA, (byte) 0xBB }));
	private static final byte[] USER_ID_TLV_BYTES = { 0x01, 0x04, 0x01, 0x02, (byte) 0xAA, (byte) 0xBB };
	private static final byte[] NONE = {};
	/**
	 * One exception instance, thrown by the channel each time a script step holds it.
	 */
	private static final SbtClientTimeoutException TIMEOUT = new SbtClientTimeoutException("no reply");

	/**
	 * The frame codec provider is the only part the tests need; the other context parts stay null.
	 */
	private final DefaultSbtClientContext context = new DefaultSbtClientContext(new DefaultSbtClientFrameCodecProvider(), null, null, null);
	/**
	 * The strategy reaches the channel and context only through the connection createConnection
	 * builds.
	 */
	private final ScriptedSbtClientFrameChannel channel = new ScriptedSbtClientFrameChannel(new DefaultSbtClientSession(this.context, null));
	private final DefaultSbtClientCmdExecutionStrategy strategy = new DefaultSbtClientCmdExecutionStrategy(this.channel.createConnection());
	private final DefaultSbtFl9CmdSpecFactory specs = new DefaultSbtCmdSpecFactoryProvider().getFl9CmdSpecFactory();

	@SuppressWarnings("unchecked")
	@Test
	public void exchangeThroughFrameCodecs() throws Exception
	{
		this.channel.script(response(READ_USER, 0, USER_ID_TLV_BYTES));
		// Seconds taken before and after the exchange bound the timestamp the strategy put into
		// the request frame, inclusive on both ends.
		final long before = System.currentTimeMillis() / 1000L;
		assertEquals(USER_ID_TLV, this.strategy.execAndProcessCmd(this.specs.createTlvReadUserCmdSpec(), USER_ID_TLV));
		final long after = System.currentTimeMillis() / 1000L;

		final SbtRequestFrame sent = this.channel.sentFrame(0);
		assertEquals(READ_USER, sent.getOpcode());
		// Request frames are expected with source 0x01 and destination 0x00.
		assertEquals(0x01, sent.getSource());
		assertEquals(0x00, sent.getDestination());
		assertTrue(sent.getTimestamp() >= before && sent.getTimestamp() <= after);
		assertEquals(UBytes.create(USER_ID_TLV_BYTES), sent.getPayloadData());

		// ping: no payload either way, SHORT timeout level
		this.channel.script(response(new SbtOpcode(0x30), 0, NONE));
		// The raw ISbtCmdSpec cast lets SbtEmpty be passed; a command without response payload
		// returns null.
		assertNull(this.strategy.execAndProcessCmd((ISbtCmdSpec) this.specs.createPingCmdSpec(), SbtEmpty.INSTANCE));
		assertEquals(0, this.channel.sentFrame(1).getPayloadData().length());

		// NORMAL and SHORT levels of the context's settings
		assertEquals(Arrays.asList(Integer.valueOf(5_000), Integer.valueOf(1_000)), this.channel.timeouts);
	}

	@Test
	public void responseChecks() throws Exception
	{
		this.channel.script(response(READ_USER, 0x45, NONE));
		// Status 0x45 must come back as ERROR_USER_INDEX inside the failure exception.
		assertEquals(SbtStatus.ERROR_USER_INDEX, ((SbtClientCmdFailureException) execReadUser(this.strategy)).getCmdStatus());

		this.channel.script(response(new SbtOpcode(0x30), 0, NONE));
		// A reply with opcode 0x30 to a 0x25 request is an invalid response, not a failure.
		assertEquals(SbtClientCmdInvalidResponseException.class, execReadUser(this.strategy).getClass());

		// response payload is not one whole TLV
		this.channel.script(response(READ_USER, 0, new byte[] { 0x01, 0x05, 0x01 }));
		// Tag 01 claims 5 value bytes while only 1 follows; the payload decoding problem is
		// reported as an invalid response rather than a pipe failure.
		assertEquals(SbtClientCmdInvalidResponseException.class, execReadUser(this.strategy).getClass());

		// a frame the response frame codec rejects (CRC bit flipped) is a pipe failure
		final byte[] corrupt = response(READ_USER, 0, USER_ID_TLV_BYTES);
		corrupt[corrupt.length - 1] ^= 0x01;
		this.channel.script(corrupt);
		assertEquals(SbtClientCmdPipeException.class, execReadUser(this.strategy).getClass());

		// no reply from the layer below counts as a timeout
		this.channel.script((Object) null);
		// The cast makes the varargs call pass an array holding one null step instead of a null
		// array.
		assertEquals(SbtClientCmdTimeoutException.class, execReadUser(this.strategy).getClass());
	}

	@Test
	public void retryingStrategy() throws Exception
	{
		// The wrapper delegates to the same strategy, so every attempt passes through the one
		// channel and is counted in sent.
		final RetryingSbtClientCmdExecutionStrategy retrying = new RetryingSbtClientCmdExecutionStrategy(this.strategy);

		// Two timeouts then a good reply: the third attempt succeeds, three frames sent.
		this.channel.script(TIMEOUT, TIMEOUT, response(READ_USER, 0, USER_ID_TLV_BYTES));
		assertEquals(USER_ID_TLV, retrying.execAndProcessCmd(this.specs.createTlvReadUserCmdSpec(), USER_ID_TLV));
		assertEquals(3, this.channel.sent.size());

		// one try plus two retries, then the timeout is passed on
		this.channel.script(TIMEOUT, TIMEOUT, TIMEOUT, response(READ_USER, 0, USER_ID_TLV_BYTES));
		assertEquals(SbtClientCmdTimeoutException.class, execReadUser(retrying).getClass());
		// Three more attempts, 3 + 3 = 6; the fourth scripted reply is never consumed.
		assertEquals(6, this.channel.sent.size());

		// pipe failures and error status are not retried
		this.channel.script(new SbtClientIoException("link lost"), response(READ_USER, 0, USER_ID_TLV_BYTES));
		assertEquals(SbtClientCmdPipeException.class, execReadUser(retrying).getClass());
		// An IO failure ends the command after one send, 6 + 1 = 7, and becomes a pipe exception.
		assertEquals(7, this.channel.sent.size());
		this.channel.script(response(READ_USER, 0x45, NONE), response(READ_USER, 0, USER_ID_TLV_BYTES));
		assertEquals(SbtClientCmdFailureException.class, execReadUser(retrying).getClass());
		// An error status is not retried either: 7 + 1 = 8.
		assertEquals(8, this.channel.sent.size());
	}

	/* helpers */

	private SbtClientCmdException execReadUser(final ISbtClientCmdExecutionStrategy strat) throws Exception
	{
		// Returns the command exception so callers can check its class; any other exception
		// propagates, and a normal return fails the test.
		try {
			strat.execAndProcessCmd(this.specs.createTlvReadUserCmdSpec(), USER_ID_TLV);
		} catch (SbtClientCmdException e) {
			return e;
		}
		throw new AssertionError("no exception");
	}
}
