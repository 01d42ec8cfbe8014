/*
 * Runs one Android BLE GATT client link that carries SLIP data. connect() does a blocking setup in
 * steps: connectGatt, an optional MTU request, an optional cache refresh, service discovery,
 * characteristic lookup and enabling notifications. Each step waits on the shared
 * AndroidGattClientCbHandler for its matching callback. connStateRef moves from DISCONNECTED to
 * CONNECTING to CONNECTED, and connect() rechecks it between steps; internalDisconnect() tears
 * everything down through DISCONNECTING back to DISCONNECTED. Input-characteristic notifications
 * are queued into slipInputQueue, outgoing data is split into ATT-sized writes by the inner
 * transfer handler, and a lost link is noticed lazily by isConnected(), getAttMtu(),
 * getTransferHandler() and the address getters.
 */
package com.valmerel.io.btle.driver.android.internal.client.impl;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Pair;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.io.conn.exception.NotConnectedException;
import com.valmerel.iclc.io.transfer.raw.IRawPacket;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.iclc.utils.time.DefaultTimeoutFactory;
import com.valmerel.iclc.utils.time.DefaultUnixTimestampProvider;
import com.valmerel.iclc.utils.time.ITimeout;
import com.valmerel.iclc.utils.time.ITimeoutFactory;
import com.valmerel.io.btle.api.IBtleSlipClientConnection;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.BtUuid;
import com.valmerel.io.btle.api.core.BtleGattEpAddress;
import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.btle.api.core.BtleSlipClientGattConfiguration;
import com.valmerel.io.btle.api.core.BtleSlipGattConstants;
import com.valmerel.io.btle.api.core.EBtDeviceAddressType;
import com.valmerel.io.btle.api.core.EBtPhy;
import com.valmerel.io.btle.api.exception.BtleAdapterNotPoweredException;
import com.valmerel.io.btle.api.exception.BtleSlipClientConnectFailedException;
import com.valmerel.io.btle.api.exception.BtleSlipClientNotConnectedException;
import com.valmerel.io.btle.api.exception.BtleSlipIoException;
import com.valmerel.io.btle.driver.android.BtleAndroidGattIoSettings;
import com.valmerel.io.btle.driver.android.internal.core.AndroidBtDevicePhyMaskEncoder;
import com.valmerel.io.btle.driver.android.utils.AbstractBtleAndroidAdapterStateChangedReceiver;
import com.valmerel.io.btle.driver.core.client.AbstractBtleSlipClientDataTransferHandler;
import com.valmerel.io.btle.driver.core.gatt.BtGattAttributeTypeConstants;

import java.lang.reflect.Method;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class DefaultAndroidBtleSlipClientConnection implements IBtleSlipClientConnection {

    /**
     * Fallback local address of RANDOM type, used only when the adapter's own address cannot be
     * read or parsed during connect().
     */
    private static final BtTypedDeviceAddress DUMMY_TYPED_ADDRESS;
    /**
     * Bytes written to the extra output characteristic by internalDoSendDisconnectReq() before the
     * GATT link is dropped, if the settings ask for it.
     */
    private static final UBytes DISCONNECT_REQ_CH_VALUE;


    /**
     * Lifecycle of the link. CONNECTING is set only by connect(), CONNECTED only by connect()'s
     * final compare-and-set, and DISCONNECTING/DISCONNECTED by internalDisconnect().
     */
    private enum EConnectionState {
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        DISCONNECTED,
    }


    /**
     * Registered for ACTION_STATE_CHANGED on each connect attempt and unregistered in
     * internalDisconnect(), so that the adapter being switched off is treated as a link loss.
     */
    private final class AdapterStateChangeHandler extends AbstractBtleAndroidAdapterStateChangedReceiver {

        @Override
        protected final void onBtAdapterStateChanged(final int newState) {
            switch (newState) {
                case BluetoothAdapter.STATE_OFF:
                {
                    // Both values are read without locking, so they may already be stale when
                    // used; the DISCONNECTING check keeps a teardown that is under way from
                    // getting a second, synthetic disconnect.
                    final BluetoothGatt gatt = androidGattClientRef.get();
                    final EConnectionState currConnState = connStateRef.get();

                    // report the connection loss to the internal handler manually
                    if ((gatt != null) && (!EConnectionState.DISCONNECTING.equals(currConnState))) {
                        // Feeds a synthetic disconnect with GATT_FAILURE into the same callback
                        // the Bluetooth stack would call. The loss then follows the normal path
                        // and is later seen through getLastConnectionStateInfo().
                        gattClientCbHandler.onConnectionStateChange(gatt, BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED);
                    }
                }
                break;
            }
        }

    }

    /**
     * Bridges the shared SLIP transfer logic in the base class to this connection. Liveness comes
     * from the outer isConnected(), and raw bytes go out as GATT writes on the output
     * characteristic found during connect().
     */
    public final class DefaultAndroidBtleSlipClientTransferHandler extends AbstractBtleSlipClientDataTransferHandler {

        public DefaultAndroidBtleSlipClientTransferHandler(final ConcurrentLinkedQueue<UBytes> slipInputQueue,
                                                           final ITimeoutFactory timeoutFactory) throws IllegalArgumentException {
            super(slipInputQueue, timeoutFactory);
        }

        @Override
        protected final boolean isConnected() {
            return DefaultAndroidBtleSlipClientConnection.this.isConnected();
        }

        @Override
        protected final void doSendRawData(final byte[] rawData) throws BtleSlipClientNotConnectedException, BtleSlipIoException {
            // A null or empty buffer returns silently without checking the connection.
            if ((rawData == null) || (rawData.length == 0)) { return; }
            final BluetoothGatt gatt = DefaultAndroidBtleSlipClientConnection.this.androidGattClientRef.get();
            final BluetoothGattCharacteristic outputCh = DefaultAndroidBtleSlipClientConnection.this.androidOutputChRef.get();
            // The references are cleared by internalDisconnect(), so either being null means a
            // teardown has begun even if the state has not reached DISCONNECTED yet.
            if ((gatt == null) || (outputCh == null) || (!DefaultAndroidBtleSlipClientConnection.this.isConnected())) {
                throw new BtleSlipClientNotConnectedException("connection lost during write");
            }
            final int gattIoTimeoutMs = androidGattIoSettings.getGattIoTimeoutMs();

            // Each ATT write request carries at most MTU minus 3 bytes of value. For example, the
            // default MTU 23 gives 20-byte blocks. getAttMtu() also throws if the link dropped
            // after the check above.
            final int defaultAttDataMaxLen = (DefaultAndroidBtleSlipClientConnection.this.getAttMtu() - 3);
            // Only data strictly shorter than the block size goes out as one write. With MTU 23,
            // 19 bytes is one block, while exactly 20 bytes takes the loop and still yields a
            // single 20-byte block.
            if (rawData.length < defaultAttDataMaxLen) {
                doWriteBlock(gatt, outputCh, gattIoTimeoutMs, UBytes.createUnsafe(rawData));
            } else {
                final IByteArrDecoder decoder = new DefaultByteArrDecoder(rawData);
                // Splits the data into full blocks plus a remainder. For example, 45 bytes at MTU
                // 23 become writes of 20, 20 and 5 bytes, each awaited before the next is issued.
                while (decoder.getRemaining() > 0) {
                    final int readLen = (decoder.getRemaining() > defaultAttDataMaxLen)
                            ? defaultAttDataMaxLen : decoder.getRemaining();
                    doWriteBlock(gatt, outputCh, gattIoTimeoutMs, decoder.readUBytes(readLen));
                }
            }
        }

        /**
         * Performs one write and blocks until its callback arrives. Writes must be serialized this
         * way because the callback handler reports a single pending characteristic-write result.
         */
        @SuppressWarnings("all")
        private void doWriteBlock(final BluetoothGatt gatt,
                                  final BluetoothGattCharacteristic outputCh,
                                  final int gattIoTimeoutMs,
                                  final UBytes dataBlock)
                                        throws BtleSlipClientNotConnectedException, BtleSlipIoException {
            // The value is staged on the shared characteristic object before writeCharacteristic()
            // reads it, so two callers writing at once could overwrite each other's staged value.
            outputCh.setValue(dataBlock.toArray());
            if (!gatt.writeCharacteristic(outputCh)) {
                throw new BtleSlipIoException("writeCharacteristic() failed");
            }

            final Pair<BluetoothGattCharacteristic, Integer> result;
            try {
                result = gattClientCbHandler.awaitCharacteristicWrite(gattIoTimeoutMs);
            } catch (InterruptedException e) {
                throw new BtleSlipIoException("interrupted while waiting for writeCharacteristic() result", e);
            }
            // A null result means no write callback arrived in time. The last reported connection
            // state decides whether this is reported as a lost link or as an I/O timeout.
            if (result == null) {
                final Pair<Boolean, Integer> lastConnectionStateInfo = gattClientCbHandler.getLastConnectionStateInfo();
                if (lastConnectionStateInfo != null && !lastConnectionStateInfo.first) {
                    throw new BtleSlipClientNotConnectedException(
                            "connection lost while waiting for writeCharacteristic() result, GATT status: "
                            + lastConnectionStateInfo.second
                    );
                } else {
                    throw new BtleSlipIoException("timeout while waiting for writeCharacteristic() result");
                }
            }
            // Only the status is checked here; which characteristic the callback reports is not
            // compared.
            if (result.second != BluetoothGatt.GATT_SUCCESS) {
                throw new BtleSlipIoException("writeCharacteristic() failed with GATT status: " + result.second);
            }
        }
    }


    private final BluetoothAdapter androidBtAdapter;
    private final Context androidContext;

    private final BtleSlipClientConnectionSettings connSettings;

    private final ITimeoutFactory timeoutFactory;
    /**
     * The single GATT callback object for this connection. Each await method blocks for one kind
     * of callback, and getLastConnectionStateInfo() gives the last reported connected flag and
     * status, or null before any report.
     */
    private final AndroidGattClientCbHandler gattClientCbHandler;
    private final BtleAndroidGattIoSettings androidGattIoSettings;

    /**
     * The only state machine for the link. Every transition is made with set or compareAndSet, and
     * connect() treats any move away from CONNECTING as a cancellation.
     */
    private final AtomicReference<EConnectionState> connStateRef = new AtomicReference<>(EConnectionState.DISCONNECTED);
    /**
     * Non-null from the connectGatt() result until internalDisconnect() swaps it out. getAndSet
     * there ensures only one teardown closes a given BluetoothGatt.
     */
    private final AtomicReference<BluetoothGatt> androidGattClientRef = new AtomicReference<>(null);
    private final AtomicReference<BluetoothGattCharacteristic> androidOutputChRef = new AtomicReference<>(null);
    /**
     * The extra output characteristic, kept only so internalDisconnect() can send the disconnect
     * request on it.
     */
    private final AtomicReference<BluetoothGattCharacteristic> androidExtraOutputChRef = new AtomicReference<>(null);
    /**
     * Both address references are filled only after the state becomes CONNECTED, so in the short
     * gap between the two the address getters still throw not-connected.
     */
    private final AtomicReference<BtleGattEpAddress> localAddressRef = new AtomicReference<>(null);
    private final AtomicReference<BtleGattEpAddress> remoteAddressRef = new AtomicReference<>(null);

    private final AdapterStateChangeHandler adapterStateChangeHandler = new AdapterStateChangeHandler();
    /**
     * ATT MTU in bytes. It is reset to the protocol default 23 at each connect attempt and raised
     * only by a successful internalDoRequestMtu().
     */
    private final AtomicInteger attMtu = new AtomicInteger(23);
    private final DefaultAndroidBtleSlipClientTransferHandler transferHandler;
    /**
     * Shared queue: the transfer handler is built on it and connect() registers it as the sink for
     * input-characteristic notifications. It is declared raw while holding UBytes.
     */
    private final ConcurrentLinkedQueue slipInputQueue = new ConcurrentLinkedQueue<UBytes>();
    private final AndroidBtDevicePhyMaskEncoder androidPhyMaskEncoder = new AndroidBtDevicePhyMaskEncoder();


    public DefaultAndroidBtleSlipClientConnection(final BtleSlipClientConnectionSettings connSettings,
                                                  final BtleAndroidGattIoSettings androidGattIoSettings,
                                                  final BluetoothAdapter androidBtAdapter,
                                                  final Context androidContext,
                                                  final DefaultUnixTimestampProvider unixTsProvider,
                                                  final DefaultTimeoutFactory timeoutFactory) throws IllegalArgumentException{
        super();

        if (connSettings == null) { throw new IllegalArgumentException("'null' argument"); }
        if (androidGattIoSettings == null) { throw new IllegalArgumentException("'null' argument"); }
        if (androidBtAdapter == null) { throw new IllegalArgumentException("'null' argument"); }
        if (androidContext == null) { throw new IllegalArgumentException("'null' argument"); }
        if (unixTsProvider == null) { throw new IllegalArgumentException("'null' argument"); }
        if (timeoutFactory == null) { throw new IllegalArgumentException("'null' argument"); }
        this.connSettings = connSettings;
        this.androidGattIoSettings = androidGattIoSettings;
        this.androidBtAdapter = androidBtAdapter;
        this.androidContext = androidContext;
        this.timeoutFactory = timeoutFactory;
        // The callback handler and the unix timestamp provider it is given are created once per
        // connection object and reused across reconnects; connect() and internalDisconnect() call
        // reset() on it.
        this.gattClientCbHandler = new AndroidGattClientCbHandler(unixTsProvider);
        this.transferHandler = new DefaultAndroidBtleSlipClientTransferHandler(this.slipInputQueue, this.timeoutFactory);
    }


    @Override
    public final int getAttMtu() throws BtleSlipClientNotConnectedException {
        // May tear the link down as a side effect if the callback handler has reported a
        // disconnect, so the state check below then fails.
        doAssertGattConnected();
        if(!EConnectionState.CONNECTED.equals(this.connStateRef.get())) { throw new BtleSlipClientNotConnectedException(); }
        return this.attMtu.get();
    }

    @Override
    public final void connect() throws IllegalStateException, BtleSlipClientConnectFailedException {
        // The compare-and-set admits only one connect() at a time and rejects calls on a link that
        // is connected or still tearing down.
        if(!this.connStateRef.compareAndSet(EConnectionState.DISCONNECTED, EConnectionState.CONNECTING)){
            throw new IllegalStateException("not in disconnected state");
        }
        final ITimeout connectTimeout;
        int connectTimeoutMs = 0; /* connect once */
        // Retrying is allowed only within the connect timeout minus one second. For example, 5000
        // ms gives a 4000 ms retry window, while 800 ms gives -200, which fails the test and
        // leaves a window of 0.
        if((connSettings.isRetryOnConnectionFailure()) &&
                ((connectTimeoutMs = (connSettings.getConnectTimeoutMs() - 1000)) >= 0)){
            /* retry enabled */
        }
        else{
            connectTimeoutMs = 0; /* connect once */
        }
        // The window is measured from here, so it covers all attempts together, not each attempt
        // on its own.
        connectTimeout = this.timeoutFactory.create(connectTimeoutMs);
        do {
            try {
                //----------------------------------------------------------------------------------
                if (!androidBtAdapter.isEnabled()) {
                    throw new BtleSlipClientConnectFailedException(
                            new BtleAdapterNotPoweredException("BT disabled")
                    );
                }

                final BtTypedDeviceAddress address = connSettings.getDeviceAddress();

                //----------------------------------------------------------------------------------
                this.attMtu.set(23);
                try {
                    // Registered on every attempt; each failed attempt runs internalDisconnect(),
                    // which unregisters it again before a retry.
                    androidContext.registerReceiver(this.adapterStateChangeHandler, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
                } catch (RuntimeException unexpectedException /*from android*/) {
                    throw new BtleSlipClientConnectFailedException(
                            1,
                            "failed to register BroadcastReceiver",
                            unexpectedException);
                }

                //----------------------------------------------------------------------------------
                final BtDeviceAddress deviceBdAddress = address.getAddress();
                // This IllegalArgumentException is a RuntimeException, so the outer catch turns it
                // into a connect failure with code 1 rather than letting it escape.
                if (deviceBdAddress == null) { throw new IllegalArgumentException("'null' argument"); }
                final BluetoothDevice device = androidBtAdapter.getRemoteDevice(deviceBdAddress.getData().toArray());
                // Clears results left by an earlier attempt so the awaits below only see callbacks
                // from this connectGatt().
                gattClientCbHandler.reset();
                final BluetoothGatt gatt;
                // The PHY-aware connectGatt overload exists only from API 26 (O). Older devices
                // and default PHY settings use the plain LE transport call.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && (!connSettings.isDefaultPreferredPhySet())) {
                    gatt = internalDoConnectGattWithTransportLeAndPhy(device, connSettings.getPreferredPhySet());
                } else {
                    gatt = device.connectGatt(androidContext, false, gattClientCbHandler, BluetoothDevice.TRANSPORT_LE);
                    if (gatt != null) {
                        gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                    }
                }
                if (gatt == null) {
                    throw new BtleSlipClientConnectFailedException(2, "connectGatt() returned null");
                }
                this.androidGattClientRef.set(gatt);

                //----------------------------------------------------------------------------------
                final int connectStateAwaitTimeoutMs = connSettings.getConnectTimeoutMs();
                final Pair<Boolean, Integer> handshakeResult;
                try {
                    // Waits up to the full connect timeout for the first connection-state
                    // callback; first is the connected flag and second the GATT status.
                    handshakeResult = gattClientCbHandler.awaitConnectionStateChange(connectStateAwaitTimeoutMs);
                } catch (InterruptedException e) {
                    throw new BtleSlipClientConnectFailedException(3, "interrupted while waiting for connectGatt() result", e);
                }
                if (handshakeResult == null) {
                    // A timeout drops the pending connection attempt. Code 10 is not in the retry
                    // set, so this ends connect() after teardown.
                    gatt.disconnect();
                    throw new BtleSlipClientConnectFailedException(10, "timeout while waiting for connectGatt() result");
                }
                // A reported failure uses code 11, which the catch below treats as retryable.
                if (!handshakeResult.first) {
                    throw new BtleSlipClientConnectFailedException(
                            11,
                            "connectGatt() failed with GATT status: " + handshakeResult.second);
                }

                //----------------------------------------------------------------------------------
                if (!EConnectionState.CONNECTING.equals(this.connStateRef.get())) {
                    // connection state changed meanwhile
                    internalDisconnect();
                    throw new BtleSlipClientConnectFailedException(4, "connect canceled by user");
                } else {
                    final int preferredAttMtu = connSettings.getPreferredAttMtu();
                    // A request is sent only when the preferred MTU differs from the default 23.
                    // If the request is refused or reports 0, attMtu stays 23 and connecting goes
                    // on.
                    if (preferredAttMtu != 23) {
                        internalDoRequestMtu(preferredAttMtu);
                    }
                }

                //----------------------------------------------------------------------------------
                if (!EConnectionState.CONNECTING.equals(this.connStateRef.get())) {
                    // connection state changed meanwhile
                    internalDisconnect();
                    throw new BtleSlipClientConnectFailedException(4, "connect canceled by user");
                }
                // Fails with code 11 if a disconnect callback arrived during the MTU exchange, so
                // a dead link is caught before the next GATT operation.
                this.internalCheckConnectHealth();

                //----------------------------------------------------------------------------------
                if (androidGattIoSettings.isForceCacheRefresh()) {
                    final BluetoothGatt currGatt = androidGattClientRef.get();
                    // hidden BluetoothGatt.refresh() is invoked via reflection
                    try {
                        // refresh() is not public API, so it is looked up at runtime. A missing
                        // method or a failed invoke is swallowed, and connecting goes on without a
                        // refresh.
                        final Method rf = currGatt.getClass().getMethod("refresh");
                        if (rf != null) {
                            final boolean success = (Boolean) rf.invoke(currGatt);
                            if (success) {
                                // The one-second pause happens only after a successful refresh,
                                // and it runs before service discovery starts.
                                Thread.sleep(1000L);
                            }
                        }
                    } catch (InterruptedException e) {
                        throw new BtleSlipClientConnectFailedException(3, "interrupted while waiting after cache refresh", e);
                    } catch (Exception ignore) {
                    }
                }

                //----------------------------------------------------------------------------------
                if (!EConnectionState.CONNECTING.equals(this.connStateRef.get())) {
                    // connection state changed meanwhile
                    internalDisconnect();
                    throw new BtleSlipClientConnectFailedException(4, "connect canceled by user");
                } else {
                    this.internalCheckConnectHealth();
                }

                //----------------------------------------------------------------------------------
                final BluetoothGatt currGatt = androidGattClientRef.get();
                // discoverServices() only queues the request; false means it could not even be
                // started, and code 2 is not retried.
                if (!currGatt.discoverServices()) {
                    throw new BtleSlipClientConnectFailedException(
                            2,
                            "discoverServices() failed");
                }

                final int serviceDiscoveryAwaitTimeoutMs = androidGattIoSettings.getServiceDiscoveryTimeoutMs();
                final Pair<BluetoothGatt, Integer> discoveryResult;
                try {
                    discoveryResult = gattClientCbHandler.awaitServicesDiscovered(serviceDiscoveryAwaitTimeoutMs);
                } catch (InterruptedException e) {
                    throw new BtleSlipClientConnectFailedException(3, "interrupted while waiting for discoverServices() result", e);
                }
                // Fails unless a discovery callback arrived for this same BluetoothGatt with
                // GATT_SUCCESS.
                internalConnectVerifyCbResult(discoveryResult, currGatt, "discoverServices()");

                //----------------------------------------------------------------------------------
                if (!EConnectionState.CONNECTING.equals(this.connStateRef.get())) {
                    // connection state changed meanwhile
                    internalDisconnect();
                    throw new BtleSlipClientConnectFailedException(4, "connect canceled by user");
                }
                this.internalCheckConnectHealth();

                //----------------------------------------------------------------------------------
                final BtleSlipClientGattConfiguration gattConfiguration = connSettings.getGattConfiguration();
                final Queue<IRawPacket> oobNotificationPacketQueue = connSettings.getOobNotifQueue();
                final BluetoothGatt iseoGatt = androidGattClientRef.get();

                // A missing service or characteristic gives code 13, which is not retried because
                // rediscovering the same device would not change it.
                BluetoothGattService iseoGattSvc = iseoGatt.getService(gattConfiguration.getServiceUuid().getUuid128());
                if (iseoGattSvc == null) {
                    throw new BtleSlipClientConnectFailedException(
                            13,
                            "GATT service not found: " + gattConfiguration.getServiceUuid());
                }
                final BluetoothGattCharacteristic inputCharacteristic = internalGetAndVerifyGattCharacteristic(iseoGattSvc, gattConfiguration.getInputCharacteristicUuid());
                final BluetoothGattCharacteristic outputCharacteristic = internalGetAndVerifyGattCharacteristic(iseoGattSvc, gattConfiguration.getOutputCharacteristicUuid());
                final BluetoothGattCharacteristic extraInputCharacteristic = internalGetAndVerifyGattCharacteristic(iseoGattSvc, gattConfiguration.getExtraInputCharacteristicUuid());
                final BluetoothGattCharacteristic extraOutputCharacteristic = internalGetAndVerifyGattCharacteristic(iseoGattSvc, gattConfiguration.getExtraOutputCharacteristicUuid());
                // Sends can use the output reference from here on, but isConnected() still returns
                // false until the CONNECTED transition below.
                this.androidOutputChRef.set(outputCharacteristic);
                this.androidExtraOutputChRef.set(extraOutputCharacteristic);

                //----------------------------------------------------------------------------------
                gattClientCbHandler.setCharacteristicChangedQueue(inputCharacteristic, this.slipInputQueue);
                internalEnableGattCharacteristicNotifications(iseoGatt, inputCharacteristic);

                // Out-of-band packets are forwarded only when the settings supply a queue. The
                // adapter is handed the address references themselves, so it sees the addresses
                // that are set further down.
                if(oobNotificationPacketQueue != null){
                    gattClientCbHandler.setCharacteristicChangedQueue(extraInputCharacteristic, new SimpleOobNotifQueueAdapter(
                            oobNotificationPacketQueue, gattClientCbHandler.unixTsProvider, this.localAddressRef, this.remoteAddressRef
                    ));
                }
                // Notifications on the extra input characteristic are enabled even without a
                // queue.
                internalEnableGattCharacteristicNotifications(iseoGatt, extraInputCharacteristic);

                //----------------------------------------------------------------------------------
                if (!this.connStateRef.compareAndSet(EConnectionState.CONNECTING, EConnectionState.CONNECTED)) {
                    // connection state changed meanwhile
                    internalDisconnect();
                    throw new BtleSlipClientConnectFailedException(4, "connect canceled by user");
                } else {
                    // A loss found just after becoming CONNECTED tears down and throws code 11,
                    // which may lead to a retry.
                    internalCheckConnectHealth();
                }

                //----------------------------------------------------------------------------------
                BtTypedDeviceAddress localAddress;
                try{
                    final EBtDeviceAddressType localAddressType = EBtDeviceAddressType.PUBLIC;
                    // Android returns the address as a hex string; parsing expects exactly 6
                    // bytes. The local side is always labelled PUBLIC here.
                    final String localBdAddress = this.androidBtAdapter.getAddress();
                    if (localBdAddress == null) { throw new IllegalArgumentException("'null' argument"); }
                    if (localBdAddress.length() == 0) { throw new IllegalArgumentException("argument has an invalid length"); }
                    localAddress = new BtTypedDeviceAddress(
                            localAddressType,
                            new BtDeviceAddress(
                                    HexStringUtils.hexStringToByteArr(localBdAddress, 6)
                            )
                    );
                }
                catch (RuntimeException unexpectedException /*from android*/){
                    /* local address unavailable, fall back to dummy */
                    localAddress = DUMMY_TYPED_ADDRESS;
                }

                this.remoteAddressRef.set(new BtleGattEpAddress(address));
                this.localAddressRef.set(new BtleGattEpAddress(localAddress));

                return;
            } catch (BtleSlipClientConnectFailedException handledEx) {
                if (!EConnectionState.DISCONNECTED.equals(this.connStateRef.get())) {
                    this.internalDisconnect();
                }
                // Once the retry window has passed, the last failure is rethrown unchanged with
                // its original code.
                if (connectTimeout.isExpired()) {
                    throw handledEx;
                }

                final boolean androidGattFailure135;
                // Only codes 11 and 12 lead to a retry. Codes 1, 2, 3, 4, 10 and 13 are rethrown
                // at once.
                switch (handledEx.getErrorCode()) {
                    case 12: {
                        androidGattFailure135 = true;
                    } break;

                    case 11: {
                        androidGattFailure135 = true;
                    }
                    break;

                    default: {
                        androidGattFailure135 = false;
                    }
                    break;
                }

                // After teardown the state is DISCONNECTED, so it must be put back to CONNECTING,
                // or the first cancellation check of the next pass would abort it.
                if (androidGattFailure135) {
                    /* reset state (-> CONNECTING) before waiting for the retry */
                    this.connStateRef.set(EConnectionState.CONNECTING);

                    try {
                        // A fixed 500 ms pause between attempts, which does not check how much of
                        // the retry window is left.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        throw new BtleSlipClientConnectFailedException(
                                3,
                                "interrupted before connect retry",
                                e);
                    }
                }
                else{
                    throw handledEx;
                }
            } catch (RuntimeException unexpectedExceptionFromAndroidStdLib) {
                this.internalDisconnect();
                throw new BtleSlipClientConnectFailedException(
                        1,
                        unexpectedExceptionFromAndroidStdLib.getMessage(),
                        unexpectedExceptionFromAndroidStdLib);
            }
        } while(true);
    }

    @Override
    public final void disconnect() {
        final EConnectionState currState = this.connStateRef.get();
        switch (currState) {
            case CONNECTED: {
                this.internalDisconnect();
            }
            break;

            default: {
                // DO NOTHING
            }
            break;
        }
    }

    /**
     * Synchronized so that teardown from disconnect(), connect() and the lazy health checks cannot
     * overlap. It is safe to call repeatedly, because each resource is swapped to null before use.
     */
    private synchronized void internalDisconnect(){
        //----------------------------------------------------------------------------------
        this.connStateRef.set(EConnectionState.DISCONNECTING);

        //----------------------------------------------------------------------------------
        this.androidOutputChRef.set(null);
        final BluetoothGattCharacteristic outputCh = this.androidExtraOutputChRef.getAndSet(null);
        final BluetoothGatt gatt = this.androidGattClientRef.getAndSet(null);
        if(gatt != null) {
            // The disconnect request must go out before gatt.disconnect(), since it is written
            // over the still-open link.
            if((this.connSettings.isSendDisconnectReq()) && (outputCh != null)){
                internalDoSendDisconnectReq(gatt, outputCh);
            }
            internalDoDisconnectGatt(gatt);
            try {
                // close() releases the client even when the disconnect wait above timed out or
                // failed. Its exceptions are ignored so that teardown can finish.
                gatt.close();
            } catch(RuntimeException ignore) {
            }
            this.gattClientCbHandler.reset();
        }
        try{
            // Throws when the receiver is not registered, for example after a failure before
            // registration; that is ignored.
            this.androidContext.unregisterReceiver(this.adapterStateChangeHandler);
        }
        catch(RuntimeException ignore) { }

        //----------------------------------------------------------------------------------
        this.localAddressRef.set(null);
        this.remoteAddressRef.set(null);

        //----------------------------------------------------------------------------------
        this.connStateRef.set(EConnectionState.DISCONNECTED);
    }

    /**
     * A best-effort write: it is skipped when no connected state has been reported, gives up after
     * 500 ms, and ignores every failure and status, so teardown never blocks on it.
     */
    private synchronized void internalDoSendDisconnectReq(final BluetoothGatt gatt,
                                                          final BluetoothGattCharacteristic disconnectCh) {
        final Pair<Boolean, Integer> connStateInfo = this.gattClientCbHandler.getLastConnectionStateInfo();
        if((connStateInfo == null) || (!connStateInfo.first)) { return; }

        final int opTimeoutMs = 500;
        final Pair<BluetoothGattCharacteristic, Integer> wTag;
        try{
            disconnectCh.setValue(DISCONNECT_REQ_CH_VALUE.toArray());
            if(!gatt.writeCharacteristic(disconnectCh)){ return; }
            wTag = this.gattClientCbHandler.awaitCharacteristicWrite(opTimeoutMs);
            if(wTag == null) {
                return;
            }
            else if(wTag.first == disconnectCh){
                final int writeCbStatusCode = wTag.second;
                if(writeCbStatusCode != BluetoothGatt.GATT_SUCCESS){
                    // write rejected, ignored
                }
            }
        } catch(RuntimeException | InterruptedException ioEx){
            return;
        }
    }

    /**
     * Returns true when the link already counts as down. Otherwise it is true only if a
     * disconnected state callback arrives within the configured timeout, and false on timeout or
     * error.
     */
    private synchronized boolean internalDoDisconnectGatt(final BluetoothGatt gatt) {
        final Pair<Boolean, Integer> connStateInfo = this.gattClientCbHandler.getLastConnectionStateInfo();
        if((connStateInfo == null) || (!connStateInfo.first)) { return true; }

        final int opTimeoutMs = this.androidGattIoSettings.getDisconnectTimeoutMs();
        try {
            gatt.disconnect();
            final Pair<Boolean, Integer> result = gattClientCbHandler.awaitConnectionStateChange(opTimeoutMs);
            return ((result != null) && (!result.first));
        } catch (InterruptedException | RuntimeException ioEx) {
            return false;
        }
    }

    /**
     * Turns a disconnect reported by the callback handler during connect() into teardown plus a
     * retryable code 11 failure. A null state, meaning nothing has been reported yet, passes.
     */
    private void internalCheckConnectHealth() throws BtleSlipClientConnectFailedException {
        final Pair<Boolean, Integer> lastConnectionStateInfo = gattClientCbHandler.getLastConnectionStateInfo();
        if((lastConnectionStateInfo != null) && (!lastConnectionStateInfo.first)){
            internalDisconnect();
            throw new BtleSlipClientConnectFailedException(
                    11,
                    "gatt connection lost - GATT status: " + lastConnectionStateInfo.second
            );
        }
    }

    /**
     * Needs API 26 for the overload that takes a preferred-PHY mask; connect() calls it only on O
     * or later.
     */
    @TargetApi(26)
    private BluetoothGatt internalDoConnectGattWithTransportLeAndPhy(final BluetoothDevice device,
                                                                     final Set<EBtPhy> phySet)
            throws BtleSlipClientConnectFailedException {
        final int preferredPhys;
        try {
            // The encoder turns the requested PHY set into the platform's PHY mask bits; an
            // encoding failure is code 1, which is not retried.
            preferredPhys = (int) this.androidPhyMaskEncoder.encode(phySet);
        } catch (CodecException e) {
            throw new BtleSlipClientConnectFailedException(1, "Failed to encode preferred PHY mask", e);
        }

        final BluetoothGatt gatt = device.connectGatt(this.androidContext, false, this.gattClientCbHandler, BluetoothDevice.TRANSPORT_LE, preferredPhys);
        if (gatt == null) {
            return null;
        }
        // High connection priority is requested at once, the same as in the non-PHY path in
        // connect().
        gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
        return gatt;
    }

    /**
     * Returns false without failing when the request cannot be started or reports no MTU. A
     * callback that is missing, mismatched or not successful throws code 11 instead.
     */
    private boolean internalDoRequestMtu(final int preferredMtu) throws BtleSlipClientConnectFailedException {
        final BluetoothGatt iseoGatt = androidGattClientRef.get();
        final boolean syncSuccess = iseoGatt.requestMtu(preferredMtu);
        {
            Boolean.valueOf(syncSuccess);
        }
        if (!syncSuccess) {
            return false;
        }

        final Pair<BluetoothGatt, Integer> mtuChangeResult;
        try {
            mtuChangeResult = gattClientCbHandler.awaitMtuChanged(androidGattIoSettings.getGattIoTimeoutMs());
        } catch (InterruptedException e) {
            throw new BtleSlipClientConnectFailedException(3, "interrupted while waiting for requestMtu() result", e);
        }
        internalConnectVerifyCbResult(mtuChangeResult, iseoGatt, "requestMtu()");

        // The value comes from the last MTU callback. For example, asking for 247 and getting 185
        // sets attMtu to 185, so sends use 182-byte blocks.
        final int reportedMtu = gattClientCbHandler.getLastMtuValue();
        if (reportedMtu == 0) {
            return false;
        } else {
            this.attMtu.set(reportedMtu);
            return true;
        }
    }

    /**
     * Looks up one characteristic by its 128-bit UUID; a missing one is a non-retryable code 13.
     */
    private static BluetoothGattCharacteristic internalGetAndVerifyGattCharacteristic(
            final BluetoothGattService iseoSvc,
            final BtUuid chUuid) throws BtleSlipClientConnectFailedException {
        final BluetoothGattCharacteristic characteristic = iseoSvc.getCharacteristic(chUuid.getUuid128());
        if (characteristic == null) {
            throw new BtleSlipClientConnectFailedException(
                    13,
                    "GATT characteristic not found: " + chUuid);
        }
        return characteristic;
    }

    /**
     * Follows the usual sequence for enabling notifications: enable them locally, set
     * ENABLE_NOTIFICATION_VALUE on the client configuration descriptor, write it to the peer and
     * wait for that write's callback.
     */
    private void internalEnableGattCharacteristicNotifications(final BluetoothGatt gatt,
                                                               BluetoothGattCharacteristic notificationsCh) throws BtleSlipClientConnectFailedException {
        final UUID chUuid = notificationsCh.getUuid();
        final BluetoothGattDescriptor cccfd = notificationsCh.getDescriptor(BtGattAttributeTypeConstants.TYPE_UUID_CHARACTERISTIC_CLIENT_CFG.getUuid128());
        if (cccfd == null) {
            throw new BtleSlipClientConnectFailedException(
                    13,
                    "unable to enable notification, descriptor 0x2902 not found for GATT characteristic: " + chUuid);
        }
        // setCharacteristicNotification() only affects local delivery; the peer begins sending
        // only after the descriptor write below succeeds.
        if (!gatt.setCharacteristicNotification(notificationsCh, true)) {
            throw new BtleSlipClientConnectFailedException(
                    11,
                    "failed to enable notification for GATT characteristic: " + chUuid);
        }
        if (!cccfd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            throw new BtleSlipClientConnectFailedException(
                    11,
                    "failed to update descriptor 0x2902 for GATT characteristic: " + chUuid);
        }
        if (!gatt.writeDescriptor(cccfd)) {
            throw new BtleSlipClientConnectFailedException(
                    11,
                    "failed to write descriptor 0x2902 for GATT characteristic: " + chUuid);
        }

        final Pair<BluetoothGattDescriptor, Integer> writeResult;
        try {
            writeResult = gattClientCbHandler.awaitDescriptorWrite(androidGattIoSettings.getGattIoTimeoutMs());
        } catch (InterruptedException e) {
            throw new BtleSlipClientConnectFailedException(3, "interrupted while waiting for writeDescriptor() result", e);
        }

        // Rewrapped with the same error code so the retry decision in connect() stays unchanged
        // while the message names the characteristic.
        try {
            internalConnectVerifyCbResult(writeResult, cccfd, "writeDescriptor()");
        } catch (BtleSlipClientConnectFailedException e) {
            throw new BtleSlipClientConnectFailedException(
                    e.getErrorCode(),
                    "failed to enable notification for GATT characteristic: " + chUuid,
                    e);
        }
    }

    /**
     * Checks one awaited callback result. Null is split into lost link versus timeout using the
     * last connection state, then the payload must be the very object passed in and the status
     * GATT_SUCCESS. Every failure uses code 11.
     */
    private <T> void internalConnectVerifyCbResult(
            final Pair<T, Integer> result,
            final T expectedPayload,
            final String oper) throws BtleSlipClientConnectFailedException {
        if (result == null) {
            final Pair<Boolean, Integer> connectionState = gattClientCbHandler.getLastConnectionStateInfo();
            // No connection state has ever been reported, which is reported as a loss rather than
            // a timeout.
            if(connectionState == null){
                throw new BtleSlipClientConnectFailedException(
                        11,
                        "connection lost while waiting for "+ oper +" result"
                );
            }
            else if(!connectionState.first){
                throw new BtleSlipClientConnectFailedException(
                        11,
                        "connection lost while waiting for "+ oper +" result, GATT status: "+connectionState.second
                );
            }
            else {
                throw new BtleSlipClientConnectFailedException(
                        11,
                        "timeout while waiting for "+ oper +" result"
                );
            }
        } else if (result.first != expectedPayload) {
            throw new BtleSlipClientConnectFailedException(
                    11,
                    oper +" failed due to callback ref mismatch - exp: " + expectedPayload + ", got: " + result.first
            );
        }
        else if (result.second != BluetoothGatt.GATT_SUCCESS) {
            throw new BtleSlipClientConnectFailedException(
                    11,
                    oper +" failed with GATT status: " + result.second
            );
        }
    }

    @Override
    public final boolean isConnected() {
        // A read with a side effect: when the callback handler has reported a disconnect, this
        // call performs the full teardown before answering.
        doAssertGattConnected();
        return (EConnectionState.CONNECTED.equals(this.connStateRef.get()));
    }

    /**
     * The only place an asynchronous link loss becomes local teardown while CONNECTED. It is
     * called lazily from getters, so nothing is torn down until one of them runs.
     */
    private void doAssertGattConnected(){
        if(EConnectionState.CONNECTED.equals(this.connStateRef.get())){
            final Pair<Boolean, Integer> lastConnectionStateInfo = gattClientCbHandler.getLastConnectionStateInfo();
            if((lastConnectionStateInfo != null) && (!lastConnectionStateInfo.first)){
                internalDisconnect();
            }
        }
    }

    /**
     * A null reference means connect() has not finished or teardown has run. Otherwise the lazy
     * health check runs, and the address is returned only if the state is still CONNECTED.
     */
    private BtleGattEpAddress doGetAddress(final AtomicReference<BtleGattEpAddress> addrRef) throws BtleSlipClientNotConnectedException {
        final BtleGattEpAddress result = addrRef.get();
        if(result == null) {
            throw new BtleSlipClientNotConnectedException();
        }
        else{
            doAssertGattConnected();
            if(EConnectionState.CONNECTED.equals(this.connStateRef.get())){
                return result;
            }
            else {
                throw new BtleSlipClientNotConnectedException();
            }
        }
    }

    @Override
    public final DefaultAndroidBtleSlipClientTransferHandler getTransferHandler()
            throws BtleSlipClientNotConnectedException {
        // The handler object is created once and reused across reconnects; only whether it is
        // handed out depends on the current state.
        doAssertGattConnected();
        if(!EConnectionState.CONNECTED.equals(this.connStateRef.get())){
            throw new BtleSlipClientNotConnectedException();
        }
        return this.transferHandler;
    }

    @Override
    public final IEpAddress getRemoteAddress() throws NotConnectedException {
        return doGetAddress(this.remoteAddressRef);
    }

    @Override
    public final IEpAddress getLocalAddress() throws NotConnectedException {
        return doGetAddress(this.localAddressRef);
    }

    @Override
    public final IConnection getLowerLayerConnectionInfo() {
        // This connection reports no lower-layer connection.
        return null;
    }


    static {
        // Built once at class load; the RANDOM type sets it apart from the PUBLIC type given to
        // real local addresses.
        DUMMY_TYPED_ADDRESS = new BtTypedDeviceAddress(EBtDeviceAddressType.RANDOM,
                new BtDeviceAddress(HexStringUtils.hexStringToByteArr("00:00:00:00:00:00", 6)));
        DISCONNECT_REQ_CH_VALUE = BtleSlipGattConstants.ISEO_DISCONNECT_REQ_CH_VALUE;
    }


}
