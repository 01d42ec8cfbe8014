/*
 * Drives one BLE GATT connection to a UWB device and turns its callbacks into suspending calls.
 * connectGatt starts the link and gattCallback marks it as connected.
 * discoverServicesAndCharacteristics must run next: it finds the RX characteristic and switches on
 * TX notifications, and writeFrame refuses to send until rxCharacteristic is set. Each GATT
 * operation goes through runGattOp, which parks a CompletableDeferred in pendingGattOp for the
 * matching callback to complete. Incoming frames pass through onFrame to either the responses
 * channel or the handler, and closeLink tears all of this down once.
 */
package com.valmerel.uwbdroidsdk.data.datasource.ble.impl

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothStatusCodes
import android.content.Context
import android.util.Log

import com.valmerel.uwbdroidsdk.core.constants.CCC_DESCRIPTOR_UUID
import com.valmerel.uwbdroidsdk.core.constants.DEFAULT_CONNECTION_TIMEOUT_MS
import com.valmerel.uwbdroidsdk.core.constants.DEFAULT_TIMEOUT_MS
import com.valmerel.uwbdroidsdk.core.constants.DISCOVERSERVICES_TIMEOUT_MS
import com.valmerel.uwbdroidsdk.core.constants.UWB_RX_CHAR_UUID
import com.valmerel.uwbdroidsdk.core.constants.UWB_SERVICE_UUID
import com.valmerel.uwbdroidsdk.core.constants.UWB_TX_CHAR_UUID
import com.valmerel.uwbdroidsdk.data.datasource.ble.BleError
import com.valmerel.uwbdroidsdk.data.datasource.ble.BtleDevice
import com.valmerel.uwbdroidsdk.data.datasource.ble.BtleDeviceHandler
import com.valmerel.uwbdroidsdk.data.datasource.ble.BtleException
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.DataSpecException
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.RequestSpec
import com.valmerel.uwbdroidsdk.data.datasource.dataspec.ResponseSpec

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

/**
 * One GATT link to a UWB device over the Nordic UART service: frames are written to the RX
 * characteristic and arrive as notifications of the TX characteristic. While a request waits for
 * its reply, arriving frames go to that request; at any other time they go to btleDeviceHandler.
 * Requests run one at a time. The link is not reopened: after a disconnection a new device is
 * needed.
 */
@SuppressLint("MissingPermission")
internal class BtleDeviceDefault(private val bluetoothDevice: BluetoothDevice) : BtleDevice {

    companion object {
        const val TAG = "BtleDeviceDefault"
    }

    /**
     * Set by connectGatt; unset when the platform refused to start the connection.
     */
    lateinit var bluetoothGatt: BluetoothGatt
        /**
         * Only connectGatt assigns it. runGattOp and disconnect test isInitialized before they use
         * it.
         */
        private set

    /**
     * True from connectGatt until the connection succeeds or fails.
     */
    @Volatile
    var isConnecting: Boolean = false
        private set

    /**
     * Written from the GATT callback and read by coroutines, hence volatile. It is set to true
     * only by a successful STATE_CONNECTED.
     */
    @Volatile
    private var connected: Boolean = false

    override val isConnected: Boolean
        get() = connected

    override val deviceAddress: String
        get() = bluetoothDevice.address

    @Volatile
    override var btleDeviceHandler: BtleDeviceHandler? = null

    /**
     * Null until discovery succeeds. writeFrame copies it into a local, because a mutable property
     * cannot be smart-cast.
     */
    private var rxCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * Serialises discovery, writes and reads, so at most one GATT operation is in flight at a
     * time. That is what lets the single pendingGattOp slot work. disconnect does not take this
     * mutex.
     */
    private val requestMutex = Mutex()

    /**
     * The GATT operation waiting for its callback, which completes it with the GATT status.
     */
    @Volatile
    private var pendingGattOp: CompletableDeferred<Int>? = null

    /**
     * Frames received while isResponseExpected holds; closed with a NOT_CONNECTED BtleException
     * when the link is lost.
     */
    private val responses = Channel<ByteArray>(Channel.UNLIMITED)

    /**
     * Chooses where onFrame sends a frame. expectResponses sets it, and every finally block clears
     * it.
     */
    @Volatile
    private var isResponseExpected: Boolean = false

    /**
     * Makes closeLink run its teardown only once, whether the callback or disconnect gets there
     * first.
     */
    private val closed = AtomicBoolean(false)
    /**
     * Completed at teardown. disconnect waits on it for the peer to confirm the disconnection.
     */
    private val linkClosed = CompletableDeferred<Unit>()

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            Log.d(TAG, "onConnectionStateChange: status = $status, newState = $newState")
            // Only a successful connect marks the link as up. A failure status hands the link to
            // closeLink even if the reported state is connected.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                connected = true
                isConnecting = false
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                closeLink(gatt)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            // The status goes to whichever operation is pending. The three completing callbacks
            // are not matched to the operation type.
            pendingGattOp?.complete(status)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            pendingGattOp?.complete(status)
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            pendingGattOp?.complete(status)
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            if (characteristic.uuid == UWB_TX_CHAR_UUID) {
                // Only TX notifications count as frames. Each one is copied before it goes to the
                // channel or the handler.
                onFrame(value.copyOf())
            }
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            // Logged only; the MTU is not used anywhere else here.
            Log.d(TAG, "onMtuChanged: mtu = $mtu, status = $status")
        }
    }

    /**
     * Starts connecting; isConnecting then holds until the link is up or has failed.
     */
    fun connectGatt(context: Context) {
        // Set before the call, so a fast callback that clears the flag is not overwritten
        // afterwards.
        isConnecting = true
        val gatt: BluetoothGatt? = bluetoothDevice.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
        // A null result means no attempt was started. bluetoothGatt stays unset, and later calls
        // check for that.
        if (gatt == null) {
            Log.e(TAG, "connectGatt: connection not started")
            isConnecting = false
            return
        }
        bluetoothGatt = gatt
    }

    override suspend fun disconnect() {
        if (!::bluetoothGatt.isInitialized) {
            connected = false
            return
        }
        // The disconnect callback is awaited only on a live link. A link that is still connecting,
        // or has already dropped, goes straight to closeLink.
        if (connected) {
            bluetoothGatt.disconnect()
            // The link is closed below even if the peer never confirms.
            withTimeoutOrNull(DEFAULT_CONNECTION_TIMEOUT_MS) { linkClosed.await() }
        }
        // Runs in every case, so the GATT object is closed even if no disconnection callback
        // arrives. A repeated call returns early inside closeLink.
        closeLink(bluetoothGatt)
    }

    override suspend fun discoverServicesAndCharacteristics() {
        requestMutex.withLock {
            // A false return from discoverServices means the stack refused the request, which
            // runGattOp reports as not accepted.
            val status = runGattOp(DISCOVERSERVICES_TIMEOUT_MS) { it.discoverServices() }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                throw BtleException(BleError.DISCOVER_SERVICE_ERROR, "Service discovery failed, status $status")
            }
            // Each missing piece fails discovery with its own message, and rxCharacteristic stays
            // null, so no write can start.
            val service = bluetoothGatt.getService(UWB_SERVICE_UUID)
                ?: throw BtleException(BleError.DISCOVER_SERVICE_ERROR, "UWB service not found")
            val rx = service.getCharacteristic(UWB_RX_CHAR_UUID)
                ?: throw BtleException(BleError.DISCOVER_SERVICE_ERROR, "RX characteristic not found")
            val tx = service.getCharacteristic(UWB_TX_CHAR_UUID)
                ?: throw BtleException(BleError.DISCOVER_SERVICE_ERROR, "TX characteristic not found")
            val ccc = tx.getDescriptor(CCC_DESCRIPTOR_UUID)
                ?: throw BtleException(BleError.DISCOVER_SERVICE_ERROR, "TX notification descriptor not found")
            // This only enables local delivery. The peer starts notifying after the descriptor
            // write below.
            if (!bluetoothGatt.setCharacteristicNotification(tx, true)) {
                throw BtleException(BleError.DISCOVER_SERVICE_ERROR, "TX notifications not enabled")
            }
            val cccStatus = runGattOp(DEFAULT_TIMEOUT_MS) {
                // The call returns a BluetoothStatusCodes value, where only SUCCESS counts as
                // started. onDescriptorWrite then supplies the GATT status.
                it.writeDescriptor(ccc, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) == BluetoothStatusCodes.SUCCESS
            }
            if (cccStatus != BluetoothGatt.GATT_SUCCESS) {
                throw BtleException(BleError.DISCOVER_SERVICE_ERROR, "TX notifications not enabled, status $cccStatus")
            }
            // Set last, so writes become possible only once notifications are on and no reply can
            // be missed.
            rxCharacteristic = rx
        }
    }

    /**
     * Writes the request and returns the first frame that the response spec accepts within the
     * request timeout. Frames it rejects are passed on to btleDeviceHandler; if no frame is
     * accepted in time, the last rejection is thrown, or a BT_TIMEOUT BtleException when no frame
     * arrived.
     */
    override suspend fun sendCommand(requestSpec: RequestSpec, responseSpec: ResponseSpec): ByteArray =
        requestMutex.withLock {
            // Drains leftover frames first, so an old frame is not taken as this request's reply.
            expectResponses()
            try {
                writeFrame(requestSpec.data)
                // The deadline is fixed before the write, so the write time counts against it.
                // With a 2000 ms timeout and a write confirmed after 300 ms, about 1700 ms remain
                // for the reply.
                receiveAcceptedFrame(System.currentTimeMillis() + requestSpec.timeout, responseSpec)
            } finally {
                // Cleared even when the write or the wait throws, so later frames reach the
                // handler.
                isResponseExpected = false
            }
        }

    override suspend fun write(dataArr: ByteArray) {
        requestMutex.withLock {
            // No reply is awaited, only the GATT write confirmation. isResponseExpected stays
            // false, so any answer goes to the handler.
            writeFrame(dataArr)
        }
    }

    /**
     * Returns the next frame that arrives within the timeout.
     */
    override suspend fun read(timeoutMs: Long): ByteArray =
        requestMutex.withLock {
            expectResponses()
            try {
                // Nothing is written and no spec is checked; the next frame is returned whatever
                // it holds.
                receiveFrame(timeoutMs)
            } finally {
                isResponseExpected = false
            }
        }

    override suspend fun writeAndRead(dataArr: ByteArray, timeoutMs: Long): ByteArray =
        requestMutex.withLock {
            expectResponses()
            try {
                writeFrame(dataArr)
                // Unlike sendCommand, the timeout starts only after the write is confirmed, and
                // the first frame is returned unchecked.
                receiveFrame(timeoutMs)
            } finally {
                isResponseExpected = false
            }
        }

    private fun onFrame(frame: ByteArray) {
        if (isResponseExpected) {
            // The channel is unlimited, so trySend fails only once the channel is closed, and the
            // frame is then dropped.
            responses.trySend(frame)
        } else {
            // With no handler set, the frame is dropped.
            btleDeviceHandler?.onNotification(frame)
        }
    }

    /**
     * Frames left over from an earlier request go to the handler before the next reply is awaited.
     */
    private fun expectResponses() {
        while (true) {
            // tryReceive gives no value on an empty or closed channel, and either ends the loop.
            val stale = responses.tryReceive().getOrNull() ?: break
            btleDeviceHandler?.onNotification(stale)
        }
        isResponseExpected = true
    }

    private suspend fun receiveAcceptedFrame(deadline: Long, responseSpec: ResponseSpec): ByteArray {
        var rejection: DataSpecException? = null
        var frame = receiveFrameUntil(deadline)
        while (frame != null) {
            try {
                // checkData rejects a frame by throwing DataSpecException. Any other exception
                // leaves both the loop and the request.
                responseSpec.checkData(frame)
                return frame
            } catch (e: DataSpecException) {
                rejection = e
                // A rejected frame is treated as unsolicited and handed to the handler.
                btleDeviceHandler?.onNotification(frame)
            }
            frame = receiveFrameUntil(deadline)
        }
        // For example, two rejected frames followed by an expired deadline throw the second
        // rejection. No frame at all gives BT_TIMEOUT.
        throw rejection ?: BtleException(BleError.BT_TIMEOUT, "No response in time")
    }

    private suspend fun receiveFrameUntil(deadline: Long): ByteArray? {
        val remaining = deadline - System.currentTimeMillis()
        // A spent deadline returns null without waiting. Once the channel is closed, receive
        // throws the NOT_CONNECTED cause instead.
        return if (remaining > 0) withTimeoutOrNull(remaining) { responses.receive() } else null
    }

    private suspend fun receiveFrame(timeoutMs: Long): ByteArray {
        // A timeout becomes BT_TIMEOUT, while a closed link surfaces as the NOT_CONNECTED
        // exception the channel was closed with.
        return withTimeoutOrNull(timeoutMs) { responses.receive() }
            ?: throw BtleException(BleError.BT_TIMEOUT, "No data within $timeoutMs ms")
    }

    private suspend fun writeFrame(dataArr: ByteArray) {
        val rx = rxCharacteristic
            ?: throw BtleException(BleError.NOT_CONNECTED, "Services not discovered")
        val status = runGattOp(DEFAULT_TIMEOUT_MS) {
            // WRITE_TYPE_DEFAULT is a write with response, so onCharacteristicWrite reports the
            // peer's result.
            it.writeCharacteristic(rx, dataArr, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) == BluetoothStatusCodes.SUCCESS
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            throw BtleException(BleError.NOT_CONNECTED, "Write failed, status $status")
        }
    }

    /**
     * Starts one GATT operation and waits for the status its callback reports.
     */
    private suspend fun runGattOp(timeoutMs: Long, start: (BluetoothGatt) -> Boolean): Int {
        // Fails fast rather than leaving a request waiting for a callback that cannot come.
        if (!connected || !::bluetoothGatt.isInitialized) {
            throw BtleException(BleError.NOT_CONNECTED, "Not connected")
        }
        val op = CompletableDeferred<Int>()
        // Published before the operation starts, so a callback that fires at once finds it.
        pendingGattOp = op
        try {
            if (!start(bluetoothGatt)) {
                throw BtleException(BleError.NOT_CONNECTED, "GATT request not accepted")
            }
            // A missing callback becomes BT_TIMEOUT through the catch below, and closeLink cuts
            // the wait short by failing the deferred.
            return withTimeout(timeoutMs) { op.await() }
        } catch (e: TimeoutCancellationException) {
            throw BtleException(BleError.BT_TIMEOUT, "No GATT answer within $timeoutMs ms")
        } finally {
            // Cleared in every outcome, so this operation's deferred can no longer be completed by
            // a late callback.
            pendingGattOp = null
        }
    }

    private fun closeLink(gatt: BluetoothGatt) {
        // The flags are cleared on every call, before the once-only check.
        connected = false
        isConnecting = false
        if (!closed.compareAndSet(false, true)) {
            return
        }
        val e = BtleException(BleError.NOT_CONNECTED, "Disconnected")
        // Fails a waiting GATT operation and any reply wait with the same exception, so suspended
        // callers resume at once instead of timing out.
        pendingGattOp?.completeExceptionally(e)
        responses.close(e)
        gatt.close()
        // Releases disconnect from its wait after the GATT object has been closed.
        linkClosed.complete(Unit)
    }
}
