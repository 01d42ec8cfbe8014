package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadResponse;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadTlvResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a users read response from its TLV form, one TLV per user. Entries whose tag the user
 * codec does not handle are dropped and counted as unsupported. The remaining value is copied
 * across unchanged.
 *
 * @see SbtUserDataTlvCodec
 */
public final class SbtUsersReadResponseTlvCodec
	{
	protected final SbtUserDataTlvCodec userTlvCodec;

	public SbtUsersReadResponseTlvCodec (final SbtUserDataTlvCodec userTlvCodec) throws IllegalArgumentException
		{
		if (userTlvCodec == null)
			{
			throw new IllegalArgumentException ("'null' argument");
			}
		this.userTlvCodec = userTlvCodec;
		}

	public final SbtUsersReadResponse decode (final SbtUsersReadTlvResponse response) throws IllegalArgumentException, CodecException
		{
		if (response == null)
			{
			throw new IllegalArgumentException ("'null' argument");
			}
		final SbtTlv[] tlvEntries = response.getTlvEntries ();
		final List<SbtUser> users = new ArrayList<SbtUser> (tlvEntries.length);
		int unsupported = 0;
		for (int i = 0; i < tlvEntries.length; i++)
			{
			final SbtTlv userTlv = tlvEntries[i];
			if (!userTlvCodec.canDecode (userTlv))
				{
				unsupported++;
				continue;
				}
			try
				{
				users.add (userTlvCodec.decode (userTlv));
				}
			catch (CodecException | RuntimeException e)
				{
				// One undecodable user fails the whole block; no partial result is returned.
				throw new InvalidInputException ("failed to decode entry at index: " + i + " - " + e.getMessage (), e);
				}
			}
		return new SbtUsersReadResponse (users.toArray (new SbtUser[users.size ()]), unsupported, response.getRemaining ());
		}
	}
