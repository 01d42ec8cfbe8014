/*
 * Keeps at most one session in an atomic reference and listens for Bluetooth adapter state
 * broadcasts. It does this through an inner receiver that is registered on the app context at
 * construction. isRunning is true only when a session is set and reports itself active. When the
 * adapter reaches STATE_OFF while the server runs, the watcher calls the synchronized stop, which
 * clears the session.
 */
package com.valmerel.io.btle.driver.android.internal.server.impl;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;

import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerSession;
import com.valmerel.io.btle.driver.android.utils.AbstractBtleAndroidAdapterStateChangedReceiver;

import java.util.concurrent.atomic.AtomicReference;

public final class DefaultAndroidBtleSlipServer {

// == fields
	protected final AndroidBtleServerAdapterStateWatcher adapaterStateWatcher;
	protected final AtomicReference<IAndroidBtleSlipServerSession> sessionRef;

// == constructors
	public DefaultAndroidBtleSlipServer(DefaultAndroidBtleSlipServerContext context)
		throws IllegalArgumentException
	{
		// create internal watcher to use its active `BroadcastReceiver` to get notified
		//  about BT state
		this.adapaterStateWatcher = new AndroidBtleServerAdapterStateWatcher();

		// Starts with no session, so isRunning is false until one is set.
		this.sessionRef = new AtomicReference<>(null);

		Context androidAppContext = context.getAndroidAppContext();
		// This check runs before registration, so a null context leaves no receiver registered.
		if (null == androidAppContext) {
			throw new IllegalArgumentException("'null' argument");
		}

		// Only adapter state changes reach the watcher, and it stays registered for as long as
		// this object lives.
		androidAppContext.registerReceiver(
			this.adapaterStateWatcher
			, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
		);
	}

// == utility methods

	public final boolean isRunning() {
		// The session is read once into a local, so the null check and isActive use the same
		// session even if stop clears the reference in between.
		IAndroidBtleSlipServerSession session = this.sessionRef.get();
		if (null == session) {
			return false;
		}

		return session.isActive();
	}

	/**
	 * <p>
	 * SYNCHRONIZED
	 * </p>
	 */
	public final synchronized void stop() {
		// getAndSet clears the reference atomically, so only one caller ever obtains a given
		// session.
		IAndroidBtleSlipServerSession session = this.sessionRef.getAndSet(null);
		if (null == session) {
			return;
		}
	}

// == INNER classes
	/**
	 * Stops the running server when the BT adapter gets switched off.
	 */
	private final class AndroidBtleServerAdapterStateWatcher
		extends AbstractBtleAndroidAdapterStateChangedReceiver
	{
	// == constructors
		private AndroidBtleServerAdapterStateWatcher()
		{}

	// == override abstract methods
		@Override
		protected final void onBtAdapterStateChanged(int newAdapterState) {
			switch (newAdapterState) {
			case BluetoothAdapter.STATE_OFF:
				// Nothing to stop when no active session exists.
				if (!DefaultAndroidBtleSlipServer.this.isRunning()) {
					return;
				}

				DefaultAndroidBtleSlipServer.this.stop();
				break;
			case BluetoothAdapter.STATE_ON:
			// Transitional states are ignored; only the final OFF state stops the server.
			case BluetoothAdapter.STATE_TURNING_OFF:
			case BluetoothAdapter.STATE_TURNING_ON:
			default: // do nothing
				;
			}
		}
	}

}
