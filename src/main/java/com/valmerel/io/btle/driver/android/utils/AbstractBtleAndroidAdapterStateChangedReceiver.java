package com.valmerel.io.btle.driver.android.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for {@link BluetoothAdapter#ACTION_STATE_CHANGED}. It filters the broadcast and hands
 * only the new adapter state to the subclass.
 * <p>
 * Register it with an {@link android.content.IntentFilter} for
 * {@link BluetoothAdapter#ACTION_STATE_CHANGED}.
 */
public abstract class AbstractBtleAndroidAdapterStateChangedReceiver extends BroadcastReceiver {

    /**
     * Invoked for each adapter state change.
     *
     * @param newState the new state, one of {@link BluetoothAdapter#STATE_OFF},
     *      {@link BluetoothAdapter#STATE_TURNING_ON}, {@link BluetoothAdapter#STATE_ON},
     *      {@link BluetoothAdapter#STATE_TURNING_OFF}
     */
    protected abstract void onBtAdapterStateChanged(final int newState);

    /**
     * Other actions and broadcasts without the state extra are ignored.
     */
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent == null) return;
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) return;
        if (!intent.hasExtra(BluetoothAdapter.EXTRA_STATE)) return;
        final int newState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        onBtAdapterStateChanged(newState);
    }
}
