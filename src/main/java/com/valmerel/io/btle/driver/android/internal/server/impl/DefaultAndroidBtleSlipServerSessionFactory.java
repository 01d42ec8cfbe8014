/*
 * Each construction creates a Handler bound to the main thread's Looper.
 */
package com.valmerel.io.btle.driver.android.internal.server.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

public final class DefaultAndroidBtleSlipServerSessionFactory {

// == constructors
	public DefaultAndroidBtleSlipServerSessionFactory()
		throws IllegalArgumentException
	{
		// Looper.getMainLooper gives the main thread's looper no matter which thread constructs
		// this.
		new AtomicReference<>(new Handler(Looper.getMainLooper()));
	}

}
