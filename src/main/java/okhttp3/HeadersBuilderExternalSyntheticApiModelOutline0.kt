/*
 * Stateless static helpers that start a DFU foreground service, read a ClassValue, construct a
 * StringJoiner or an empty CompletableFuture, and forward a PHY update to a DFU GATT callback;
 * each returns the wrapped call's result unchanged.
 */
package okhttp3

import android.bluetooth.BluetoothGatt
import android.content.ComponentName
import android.content.Intent

import java.util.StringJoiner
import java.util.concurrent.CompletableFuture

import no.nordicsemi.android.dfu.DfuBaseService
import no.nordicsemi.android.dfu.DfuCallback

object HeadersBuilderExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun startForegroundService(dfuBaseService: DfuBaseService, intent: Intent): ComponentName? {
        return dfuBaseService.startForegroundService(intent)
    }

    @JvmStatic
    fun get(classValue: ClassValue<*>, type: Class<*>): Any? {
        // ClassValue computes the value for type on first lookup, caches it, and then returns the
        // cached value.
        return classValue[type]
    }

    @JvmStatic
    fun newStringJoiner(delimiter: CharSequence, prefix: CharSequence, suffix: CharSequence): StringJoiner {
        return StringJoiner(delimiter, prefix, suffix)
    }

    @JvmStatic
    fun newCompletableFuture(): CompletableFuture<*> {
        // Returns an uncompleted future typed with a star projection, so callers must cast it
        // before completing it with a value.
        return CompletableFuture<Any?>()
    }

    @JvmStatic
    fun onPhyUpdate(dfuGattCallback: DfuCallback.DfuGattCallback, bluetoothGatt: BluetoothGatt?, txPhy: Int, rxPhy: Int, status: Int) {
        // The GATT argument may be null and is forwarded as given, together with the PHY values
        // and the status.
        dfuGattCallback.onPhyUpdate(bluetoothGatt, txPhy, rxPhy, status)
    }
}
