/*
 * Holds the Bluetooth gateway connect timeout and preferred ATT MTU. The constructor is private,
 * so callers take DEFAULT or go through Builder. Builder checks each value in its setters before
 * writing it into a scratch copy, and build returns a separate copy of that scratch object.
 */
package com.valmerel.droid.argo.sdk.api.gw;

import com.valmerel.iclc.utils.lang.ArgUtils;

public class ArgoGwBtConnectionSettings
{
	public static final int DEFAULT_CONNECT_TIMEOUT_MS = 10 * 1000;

	public static final int DEFAULT_PREFERRED_ATT_MTU = 23;

	public static final ArgoGwBtConnectionSettings DEFAULT = new ArgoGwBtConnectionSettings();

	/**
	 * Equal to the default, so the default MTU is also the smallest one accepted.
	 */
	public static final int ATT_MTU_MIN = DEFAULT_PREFERRED_ATT_MTU;

	public static final int ATT_MTU_MAX = 515;

	private int connectTimeoutMs = DEFAULT_CONNECT_TIMEOUT_MS;

	private int preferredAttMtu = DEFAULT_PREFERRED_ATT_MTU;

	private ArgoGwBtConnectionSettings()
	{

	}

	/**
	 * Copies both fields, and a null argument fails with NullPointerException.
	 */
	private void apply(ArgoGwBtConnectionSettings data) throws IllegalArgumentException
	{
		connectTimeoutMs = data.connectTimeoutMs;
		preferredAttMtu = data.preferredAttMtu;
	}

	public int getConnectTimeoutMs()
	{
		return connectTimeoutMs;
	}

	public int getPreferredAttMtu()
	{
		return preferredAttMtu;
	}

	public static class Builder
	{
		private final ArgoGwBtConnectionSettings tmp;

		public Builder()
		{
			tmp = new ArgoGwBtConnectionSettings();
		}

		public Builder(ArgoGwBtConnectionSettings from) throws IllegalArgumentException
		{
			tmp = new ArgoGwBtConnectionSettings();

			// Starts from an existing settings object, so any field left unset keeps that object's
			// value.
			tmp.apply(from);
		}

		public Builder setConnectTimeoutMs(int timeoutMs) throws IllegalArgumentException
		{
			// Zero is accepted, and only negative timeouts are rejected.
			if (timeoutMs < 0)
				throw new IllegalArgumentException("argument out of range (>=0)");

			tmp.connectTimeoutMs = timeoutMs;

			return this;
		}

		public Builder setPreferredAttMtu(int attMtu)
		{
			ArgUtils.assertInRange(attMtu, ATT_MTU_MIN, ATT_MTU_MAX);

			tmp.preferredAttMtu = attMtu;

			return this;
		}

		public ArgoGwBtConnectionSettings build() throws IllegalStateException
		{
			// Copies into a fresh instance, so later setter calls on this builder do not change
			// settings already built.
			ArgoGwBtConnectionSettings result = new ArgoGwBtConnectionSettings();

			result.apply(tmp);

			return result;
		}
	}
}
