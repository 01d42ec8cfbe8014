package com.valmerel.io.btle.driver.android.internal.client.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.util.Pair;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.btle.driver.core.utils.AsyncInterchangeUtils;

import java.util.AbstractQueue;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * brief Class, that provides callback handling for Android GATT clients.
 */
public final class AndroidGattClientCbHandler extends BluetoothGattCallback {
    //====================================================================
    // Class data members
    //====================================================================
    /** Time source for timeout-based procedures */
    protected final ITimestampProvider unixTsProvider;

    /** onConnectionStateChanged(..) event info */
    private final AtomicReference<Pair<Boolean, Integer>> onConnectionStateChangeInfoRef =
            new AtomicReference<>(null);
    /** lastConnected value, that was received through interface callback */
    private final AtomicBoolean lastConnected = new AtomicBoolean(false);
    /** Set when a connection state change event has been delivered (also used as monitor) */
    private final AtomicBoolean onConnectionStateChangedTriggered = new AtomicBoolean(false);

    /** onMtuChanged(..) event info */
    private final AtomicReference<Pair<BluetoothGatt, Integer>> onMtuChangedInfoRef =
            new AtomicReference<>(null);
    /** lastMtu value, that was received through interface callback */
    private final AtomicInteger lastMtuValue = new AtomicInteger(0);
    /** lastRxPhy value, that was received through interface callback */
    private final AtomicInteger lastRxPhyValue = new AtomicInteger(1);
    /** lastTxPhy value, that was received through interface callback */
    private final AtomicInteger lastTxPhyValue = new AtomicInteger(1);

    /** onServicesDiscovered(..) event info */
    private final AtomicReference<Pair<BluetoothGatt, Integer>> onServicesDiscoveredInfoRef =
            new AtomicReference<>(null);

    /** onCharacteristicRead(..) event info */
    private final AtomicReference<Pair<BluetoothGattCharacteristic, Integer>> onCharacteristicReadInfoRef =
            new AtomicReference<>(null);

    /** onCharacteristicWrite(..) event info */
    private final AtomicReference<Pair<BluetoothGattCharacteristic, Integer>> onCharacteristicWriteInfoRef =
            new AtomicReference<>(null);

    /**
     * Characteristic -> Queue map, that is used as storage for onCharacteristicChanged(..) event
     * data (characteristic data values)
     */
    private final ConcurrentHashMap<BluetoothGattCharacteristic,
            Queue<UBytes>> onCharacteristicChangedQueueMap = new ConcurrentHashMap<>();

    /**
     * onDescriptorRead(..) event info
     */
    private final AtomicReference<Pair<BluetoothGattDescriptor, Integer>> onDescriptorReadInfoRef =
            new AtomicReference<>(null);

    /**
     * onDescriptorWrite(..) event info
     */
    private final AtomicReference<Pair<BluetoothGattDescriptor, Integer>> onDescriptorWriteInfoRef =
            new AtomicReference<>(null);

    //====================================================================
    // Class interface
    //====================================================================
    /**
     * Class constructor.
     *
     * param unixTsProvider unix timestamp provider to use internally (ms and seconds)
     * throws IllegalArgumentException in order to indicate, that at least one of the arguments
     *                                 has an unsupported (illegal) value
     */
    public AndroidGattClientCbHandler(final ITimestampProvider unixTsProvider) throws IllegalArgumentException {
        //Assert argument(s)
        if (unixTsProvider == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        //Save argument(s)
        this.unixTsProvider = unixTsProvider;
    }

    /**
     * Reset the internal state.
     */
    public final void reset() {
        // Restores the same values the fields start with; PHY_LE_1M_MASK equals the initial PHY
        // value of 1.
        lastConnected.set(false);
        lastMtuValue.set(0);
        lastRxPhyValue.set(BluetoothDevice.PHY_LE_1M_MASK);
        lastTxPhyValue.set(BluetoothDevice.PHY_LE_1M_MASK);

        onConnectionStateChangeInfoRef.set(null);

        // Clearing the flag means an event delivered before the reset is never returned by a later
        // awaitConnectionStateChange(..).
        onConnectionStateChangedTriggered.set(false);

        onMtuChangedInfoRef.set(null);

        onServicesDiscoveredInfoRef.set(null);

        onCharacteristicReadInfoRef.set(null);

        onCharacteristicWriteInfoRef.set(null);

        onDescriptorReadInfoRef.set(null);
        onDescriptorWriteInfoRef.set(null);

        // Drops every registered queue, so notifications are discarded until
        // setCharacteristicChangedQueue(..) is called again.
        onCharacteristicChangedQueueMap.clear();
    }

    /**
     * Set/remove characteristic -> Queue map mapping.
     *
     * param chr   Bluetooth GATT Characteristic object (non-null)
     * param queue queue to use for new(actual) characteristic data (null
     *             removes entry)
     * throws IllegalArgumentException if 'chr' argument has null value
     */
    @SuppressWarnings("unchecked")
    public final void setCharacteristicChangedQueue(final BluetoothGattCharacteristic chr,
                                                    final AbstractQueue queue) throws IllegalArgumentException {
        //Assert argument(s)
        if (chr == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        //Set/remove mapping
        if (queue != null) {
            // The cast is unchecked. onCharacteristicChanged(..) offers UBytes values, so the
            // queue must accept them, for example a SimpleOobNotifQueueAdapter.
            onCharacteristicChangedQueueMap.put(chr, (Queue<UBytes>) queue);
        } else {
            // After removal, notifications for this characteristic are silently dropped.
            onCharacteristicChangedQueueMap.remove(chr);
        }
    }

    /**
     * Get last connection state info values.
     *
     * return last connection state info (connected flag and status) or null
     */
    public final Pair<Boolean, Integer> getLastConnectionStateInfo() {
        // Keeps the last state even after awaitConnectionStateChange(..) has consumed the event,
        // so it can be read any number of times. It is null before the first event and after
        // reset().
        return onConnectionStateChangeInfoRef.get();
    }

    /**
     * Awaiting next connection state change event.
     *
     * param timeoutMs awaiting timeout (ms)
     * return connection state change info or null if no event was delivered in time
     * throws IllegalArgumentException in order to indicate, that at least one of the arguments
     *                                 has an unsupported (illegal) value
     */
    public final Pair<Boolean, Integer> awaitConnectionStateChange(final int timeoutMs)
            throws IllegalArgumentException, InterruptedException {
        final Pair<Boolean, Integer> rslt;

        //Assert argument(s)
        if (timeoutMs < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }

        //Await for the connection state info to be delivered by the GATT callback
        final long startMs = unixTsProvider.getMs();
        long remainingMs = timeoutMs;
        final long endMs = startMs + remainingMs;
        // This is the same monitor that onConnectionStateChange(..) holds while it sets the flag
        // and notifies. A waiter therefore cannot check the flag, miss the notify, and then sleep
        // through an event that has already happened.
        synchronized (onConnectionStateChangedTriggered) {
            // The flag is rechecked after every wake-up, so spurious wake-ups and notifies without
            // an event only recompute the remaining time. With timeoutMs 0 the loop still waits
            // once for 1 ms.
            while (remainingMs >= 0L && !onConnectionStateChangedTriggered.get()) {
                //wait(0) would block without limit
                if (remainingMs == 0L) {
                    remainingMs = 1L;
                }
                onConnectionStateChangedTriggered.wait(remainingMs);
                remainingMs = endMs - unixTsProvider.getMs();
            }
            // getAndSet(false) consumes the event, so the next call waits for a fresh state
            // change. The flag decides the result: if the timeout expires without an event, the
            // result is null.
            rslt = onConnectionStateChangedTriggered.getAndSet(false)
                    ? onConnectionStateChangeInfoRef.get()
                    : null;
        }
        //Return operation result
        return rslt;
    }

    /**
     * Return last onMtuChanged(...) event 'mtu' value
     *
     * return 'mtu' value
     */
    public final int getLastMtuValue() {
        return lastMtuValue.get();
    }

    /**
     * Await MTU change and return callback information.
     * <p>
     * param timeoutMs awaiting timeout (ms)
     * return MTU change info
     * throws IllegalArgumentException in order to indicate, that at least one of the arguments
     *                                 has an unsupported (illegal) value
     */
    public final Pair<BluetoothGatt, Integer> awaitMtuChanged(final int timeoutMs)
            throws IllegalArgumentException, InterruptedException {
        // lastConnected is handed over together with the reference. It is updated by
        // onConnectionStateChange(..) before any waiter is notified.
        return AsyncInterchangeUtils.awaitAndClearInfo(onMtuChangedInfoRef,
                timeoutMs,
                unixTsProvider,
                lastConnected);
    }

    /**
     * Await GATT services discovery and return events information.
     * <p>
     * param timeoutMs awaiting timeout (ms)
     * return services discovery info (GATT object and status code)
     * throws IllegalArgumentException in order to indicate, that at least one of the arguments
     *                                 has an unsupported (illegal) value
     */
    public final Pair<BluetoothGatt, Integer> awaitServicesDiscovered(final int timeoutMs)
            throws IllegalArgumentException, InterruptedException {
        return AsyncInterchangeUtils.awaitAndClearInfo(onServicesDiscoveredInfoRef,
                timeoutMs,
                unixTsProvider,
                lastConnected);
    }

    /**
     * Await GATT Descriptor operation execution and return the callback information.
     * <p>
     * param timeoutMs awaiting timeout (ms)
     * return descriptor write info (descriptor object and status code)
     * throws IllegalArgumentException in order to indicate, that at least one of the arguments
     *                                 has an unsupported (illegal) value
     */
    public final Pair<BluetoothGattDescriptor, Integer> awaitDescriptorWrite(final int timeoutMs)
            throws IllegalArgumentException, InterruptedException {
        return AsyncInterchangeUtils.awaitAndClearInfo(onDescriptorWriteInfoRef,
                timeoutMs,
                unixTsProvider,
                lastConnected);
    }
    /**
     * Await Characteristic write operation execution and return the callback information.
     * <p>
     * param timeoutMs awaiting timeout (ms)
     * return characteristic write info (characteristic object and status code)
     * throws IllegalArgumentException in order to indicate, that at least one of the arguments
     *                                 has an unsupported (illegal) value
     */
    public final Pair<BluetoothGattCharacteristic, Integer> awaitCharacteristicWrite(final int timeoutMs)
        throws IllegalArgumentException, InterruptedException {
         return AsyncInterchangeUtils.awaitAndClearInfo(onCharacteristicWriteInfoRef,
                timeoutMs,
                unixTsProvider,
                lastConnected);
    }

    //====================================================================
    // Overridden interface of BluetoothGattCallback
    //====================================================================
    /**
     * Overridden interface method.
     *
     * param gatt      Bluetooth GATT object
     * param status    connection status ({@link BluetoothGatt#GATT_SUCCESS} = success)
     * param newState  new connection state value
     */
    @Override
    public final void onConnectionStateChange(final BluetoothGatt gatt,
                                              final int status,
                                              final int newState) {
        // Any runtime exception is swallowed here, so none ever leaves the callback.
        try {
            //Handle the callback
            final boolean locConnectedFlag = (newState == BluetoothProfile.STATE_CONNECTED);
            // State, info and flag are all written under the monitor used by
            // awaitConnectionStateChange(..). A woken waiter therefore sees all three
            // consistently.
            synchronized (onConnectionStateChangedTriggered) {
                lastConnected.set(locConnectedFlag);
                onConnectionStateChangeInfoRef.set(Pair.create(locConnectedFlag, status));
                onConnectionStateChangedTriggered.set(true);
                onConnectionStateChangedTriggered.notifyAll();
            }

            //Do relative event unawaiting actions
            if (!locConnectedFlag) {
                doSetAndNotifyInfo(onMtuChangedInfoRef, null);
                doSetAndNotifyInfo(onServicesDiscoveredInfoRef, null);
                doSetAndNotifyInfo(onCharacteristicReadInfoRef, null);
                doSetAndNotifyInfo(onCharacteristicWriteInfoRef, null);
                doSetAndNotifyInfo(onDescriptorReadInfoRef, null);
                doSetAndNotifyInfo(onDescriptorWriteInfoRef, null);
            } //if
        } catch (RuntimeException ex) {
            //Ignore
        } //try-catch
    }

    /**
     * Overridden interface method.
     *
     * param gatt      Bluetooth GATT object
     * param rssi      current RSSI value (dBm)
     * param status    read status ({@link BluetoothGatt#GATT_SUCCESS} = success)
     */
    @Override
    public final void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        //Do nothing
    }

    /**
     * Overridden interface method.
     * <p>
     * param gatt      Bluetooth GATT object
     * param mtu       current MTU value (bytes)
     * param status    change status ({@link BluetoothGatt#GATT_SUCCESS} = success)
     */
    @Override
    public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        try {
            //Handle the callback
            lastMtuValue.set(mtu);

            //Notify other intrested threads (updates happens-before)
            doSetAndNotifyInfo(onMtuChangedInfoRef, Pair.create(gatt, status));
        } catch (RuntimeException ex) {
            //Ignore
        } //try-catch
    }

    /**
     * Overridden interface method.
     *
     * param gatt      Bluetooth GATT object
     * param status    discover status ({@link BluetoothGatt#GATT_SUCCESS} = success)
     */
    @Override
    public final void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
        try {
            //Notify other intrested threads
            doSetAndNotifyInfo(onServicesDiscoveredInfoRef, Pair.create(gatt, status));
        } catch (RuntimeException ex) {
            //Ignore
        } //try-catch
    }

    /**
     * Overridden interface method.
     *
     * param gatt      Bluetooth GATT object
     * param chr       readed characteristic object
     * param status    transfer status ({@link BluetoothGatt#GATT_SUCCESS} = success)
     */
    @Override
    public final void onCharacteristicRead(final BluetoothGatt gatt,
                                           final BluetoothGattCharacteristic chr,
                                           final int status) {
        try {
            //Notify other intrested threads (updates happens-before)
            doSetAndNotifyInfo(onCharacteristicReadInfoRef, Pair.create(chr, status));
        } catch (RuntimeException ex) {
            //Ignore
        } //try-catch
    }

    /**
     * Overridden interface method.
     *
     * param gatt      Bluetooth GATT object
     * param chr       writted characteristic object
     * param status    transfer status ({@link BluetoothGatt#GATT_SUCCESS} = success)
     */
    @Override
    public final void onCharacteristicWrite(final BluetoothGatt gatt,
                                            final BluetoothGattCharacteristic chr,
                                            final int status) {
        try {
            //Notify other intrested threads (updates happens-before)
            doSetAndNotifyInfo(onCharacteristicWriteInfoRef, Pair.create(chr, status));
        } catch (RuntimeException ex) {
            //Ignore
        } //try-catch
    }

    /**
     * Overridden interface method.
     * <p>
     * param gatt      Bluetooth GATT object
     * param chr       changed characteristic object
     */
    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic chr) {
        Queue<UBytes> chrQueue;
        byte[]  chrValue;

        try {
            //Get internal queue (if setup)
            chrQueue = onCharacteristicChangedQueueMap.get(chr);
            // Notifications for characteristics without a registered queue are dropped.
            if (chrQueue == null) {
                return;
            } //if

            //Read related characteristic value
            chrValue = chr.getValue();
            // A notification without a value is dropped rather than queued as an empty payload.
            if (chrValue == null) {
                return;
            }

            //Save the new data
            chrQueue.offer(UBytes.createUnsafe(chrValue));
        } catch (RuntimeException ex) {
            //Ignore
        }
    }

    /**
     * Overridden interface method.
     *
     * param gatt   Bluetooth GATT object
     * param dscp   read Descriptor object
     * param status transfer status ({@link BluetoothGatt#GATT_SUCCESS} = success)
     */
    @Override
    public final void onDescriptorRead(final BluetoothGatt gatt,
                                       final BluetoothGattDescriptor dscp,
                                       final int status) {
        try {
            //Notify other intrested threads (updates happens-before)
            doSetAndNotifyInfo(onDescriptorReadInfoRef, Pair.create(dscp, status));
        } catch (RuntimeException ex) {
            //Ignore
        } //try-catch
    }

    /**
     * Overridden interface method.
     *
     * param gatt   Bluetooth GATT object
     * param dscp   written Descriptor object
     * param status transfer status ({@link BluetoothGatt#GATT_SUCCESS} = success)
     */
    @Override
    public final void onDescriptorWrite(final BluetoothGatt gatt,
                                        final BluetoothGattDescriptor dscp,
                                        final int status) {
        try {
            //Notify other intrested threads (updates happens-before)
            doSetAndNotifyInfo(onDescriptorWriteInfoRef, Pair.create(dscp, status));
        } catch (RuntimeException ex) {
            //Ignore
        } //try-catch
    }

    /**
     * Overridden interface method.
     *
     * param gatt      Bluetooth GATT object
     * param status    write status
     */
    @Override
    public final void onReliableWriteCompleted(final BluetoothGatt gatt,
                                               final int status) {
        //Do nothing
    }

    /**
     * Overridden interface method.
     *
     * param gatt      Bluetooth GATT object
     * param txPhy     current transmitter PHY
     * param rxPhy     current receiever PHY
     * param status    update status ({@link BluetoothGatt#GATT_SUCCESS} = success)
     */
    @Override
    public final void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
        // The PHY values are recorded whatever the status is, so a failed update also overwrites
        // them.
        lastRxPhyValue.set(rxPhy);
        lastTxPhyValue.set(txPhy);
    }

    /**
     * Overridden interface method.
     *
     * param gatt      Bluetooth GATT object
     * param txPhy     current transmitter PHY
     * param rxPhy     current receiever PHY
     * param status    read status ({@link BluetoothGatt#GATT_SUCCESS} = success)
     */
    @Override
    public final void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
        lastRxPhyValue.set(rxPhy);
        lastTxPhyValue.set(txPhy);
    }

    //====================================================================
    // Internal helpers
    //====================================================================
    /**
     * Assigns an information value to the specified AtomicReference-contained variable and
     * notify awaiting threads(if present).
     *
     * @param ref       reference to the data variable
     * @param infoValue information data vaue
     * @param <T>       information data type
     * @throws IllegalArgumentException if 'ref' argument has null value
     */
    private static <T> void doSetAndNotifyInfo(final AtomicReference<T> ref,
                                               final T infoValue)
            throws IllegalArgumentException {
        //Assert argument(s)
        if (ref == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        //Notify other intrested threads (updates happens-before)
        synchronized (ref) {
            ref.set(infoValue);
            // notifyAll() wakes every waiter on this reference, not only one. Each waiter must
            // recheck the value it needs.
            ref.notifyAll();
        } //synchronized
    }
}
