/*
 * Exposes the Android application context to the server through IAndroidBtleSlipServerContext. The
 * constructor rejects null for the context, the Bluetooth manager and the timestamp provider, and
 * throws IllegalArgumentException at the first null it meets.
 */
package com.valmerel.io.btle.driver.android.internal.server.impl;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.time.DefaultUnixTimestampProvider;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerContext;

public final class DefaultAndroidBtleSlipServerContext
	extends AbstractSimplePojo
	implements IAndroidBtleSlipServerContext
{

// == fields
	private final Context androidAppContext;
// == constructors
	public DefaultAndroidBtleSlipServerContext(
		Context androidAppContext, BluetoothManager btleServerMgr,
		DefaultUnixTimestampProvider unixTsProvider
	)
		throws IllegalArgumentException
	{
		if (null == androidAppContext) {
			throw new IllegalArgumentException("'null' argument");
		}

		if (null == btleServerMgr) {
			throw new IllegalArgumentException("'null' argument");
		}

		if (null == unixTsProvider) {
			throw new IllegalArgumentException("'null' argument");
		}

		// Assigned only after all three checks pass.
		this.androidAppContext = androidAppContext;
	}

// == interface: IAndroidBtleSlipServerContext

	@Override
	public final Context getAndroidAppContext()
	{
		// Never null, because the constructor rejects a null context.
		return this.androidAppContext;
	}

}
