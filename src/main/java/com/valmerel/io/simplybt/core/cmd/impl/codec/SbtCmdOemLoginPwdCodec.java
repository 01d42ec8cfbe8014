package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;

/**
 * Request payload of the OEM login and of setting the OEM login: the password bytes as they are.
 * An empty password gives an empty payload.
 *
 * @see SbtOemLoginPwd
 */
public final class SbtCmdOemLoginPwdCodec extends AbstractSbtCmdPayloadCodec
{
	@Override
	protected final void doEncode(final Object value, final DefaultByteArrEncoder encoder) throws CodecException
	{
		final SbtOemLoginPwd pwd = (SbtOemLoginPwd) value;
		encoder.addByteArr(pwd.getData());
	}

	@Override
	protected final Object doDecode(final DefaultByteArrDecoder decoder) throws CodecException
	{
		return new SbtOemLoginPwd(decoder.readUBytes(decoder.getRemaining()));
	}
}
