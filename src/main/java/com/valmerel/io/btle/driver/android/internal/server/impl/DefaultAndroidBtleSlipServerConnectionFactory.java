/*
 * Requires a non-null timeout factory at construction and throws IllegalArgumentException when it
 * is given null.
 */
package com.valmerel.io.btle.driver.android.internal.server.impl;

import com.valmerel.iclc.utils.time.DefaultTimeoutFactory;

public final class DefaultAndroidBtleSlipServerConnectionFactory {

// == constructors
	public DefaultAndroidBtleSlipServerConnectionFactory(
		DefaultTimeoutFactory timeoutFactory
	)
		throws IllegalArgumentException
	{
		if (null == timeoutFactory) {
			throw new IllegalArgumentException("'null' argument");
		}

		if (null == timeoutFactory) {
			throw new IllegalArgumentException("'null' argument");
		}
	}

}
