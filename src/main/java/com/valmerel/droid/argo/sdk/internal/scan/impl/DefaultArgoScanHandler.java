package com.valmerel.droid.argo.sdk.internal.scan.impl;

import android.os.Handler;
import android.os.Looper;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanListener;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanResult;
import com.valmerel.droid.argo.sdk.internal.model.device.IArgoSbtDeviceModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoDeviceSystemState;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoSbtDeviceModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.SbtArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.SbtArgoDeviceSystemStateExt;
import com.valmerel.iclc.utils.lang.array.AbstractBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.BtleDeviceScanResult;
import com.valmerel.io.btle.api.IBtleScanListener;
import com.valmerel.io.btle.api.adv.IBtleAdvData;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.EBtDeviceAddressType;
import com.valmerel.io.simplybt.core.adv.ISbtBtAdvertisingParser;
import com.valmerel.io.simplybt.core.adv.impl.DefaultSbtBtAdvertisingParser;
import com.valmerel.io.simplybt.core.model.device.ESbtDeviceType;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceProtocolInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemState;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemStateExt;

/**
 * Default implementation of the {@link IBtleScanListener} interface used internally by the SDK
 * to refine the raw scan results into scans that are useful for the SDK.
 */
public final class DefaultArgoScanHandler implements IBtleScanListener {

    /** The main thread handler. */
    private final Handler handler;
    /**
     * Leading bytes of the public BT address of an Argo device (00-15-42).
     */
    private static final UBytes ISEO_BT_ADDRESS_PREFIX = UBytes.createUnsafe(
            new byte[] {(byte)0x00, (byte)0x15, (byte)0x42});
    /** The delegate scan listener to be notified of Argo scan results. */
    private final ArgoScanListener argoScanListener;
    /** The advertising data parser to be used by the instance. */
    private final ISbtBtAdvertisingParser sbtAdvParser;
    /** The model adapter for Argo devices to be used by the instance. */
    private final IArgoSbtDeviceModelAdapter argoSbtModelAdapter;

    /**
     * Constructor. Used internally by the SDK.
     * @param argoScanListener the delegate Argo scan listener to be notified of Argo scan results. Must not be {@code null}.
     * @param sbtAdvParser the advertising data parser to be used by the instance. Must not be {@code null}.
     * @param argoSbtModelAdapter the model adapter for Argo devices to be used by the instance. Must not be {@code null}.
     * @throws IllegalArgumentException if argoScanListener, sbtAdvParser or argoSbtModelAdapter is invalid.
     */
    DefaultArgoScanHandler(final ArgoScanListener argoScanListener,
                                  final DefaultArgoSbtDeviceModelAdapter argoSbtModelAdapter,
                                  final DefaultSbtBtAdvertisingParser sbtAdvParser)
            throws IllegalArgumentException {
        // Arguments arrive as listener, adapter, parser. All three are checked before any field is
        // set.
        super();
        if (argoScanListener == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (sbtAdvParser == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (argoSbtModelAdapter == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // All listener callbacks are posted to the main looper, so the delegate always runs on the
        // main thread, in posting order.
        this.handler = new Handler(Looper.getMainLooper());
        this.argoScanListener = argoScanListener;
        this.sbtAdvParser = sbtAdvParser;
        this.argoSbtModelAdapter = argoSbtModelAdapter;
    }

    @Override
    public final void onBtScanStarted() {
        // The listener is bound now and invoked later on the main thread.
        handler.post(this.argoScanListener::onScanStarted);
    }

    @Override
    public final void onBtDeviceFound(final BtleDeviceScanResult btleDeviceScanResult) {
        // =============================================================================================================================
        // Parse the scan result to extract the Argo device address, or skip the results if none.
        final SbtArgoDeviceAddress argoDeviceAddress = doParseDeviceAddress(btleDeviceScanResult.getDeviceAddress());
        // The address filter runs first, so devices outside the Argo address range are dropped
        // before any advertising data is parsed.
        if (argoDeviceAddress == null) {
            return;
        }
        // =============================================================================================================================
        // Parse the scan result to extract the advertising data, or skip the results if none.
        final IBtleAdvData btAdvData = btleDeviceScanResult.getAdvData();
        if (!btAdvData.isValid()) {
            return;
        }
        // Type, state and extended state are all parsed from these 16-bit service UUID values.
        // Without them nothing can be read, so the result is skipped.
        final int[] btAdvDataServiceData = btAdvData.getServiceUuid16ValueArr();
        if (btAdvDataServiceData == null) {
            return;
        }
        // ---------------------------------------------------------------------------------------------------------------------------------
        final ArgoDeviceType deviceType = doParseDeviceType(btAdvDataServiceData);
        // Device type and system state are mandatory. A result missing either one is never
        // reported.
        if (deviceType == null) {
            return;
        }
        final DefaultArgoDeviceSystemState deviceSystemState = doParseDeviceSystemState(btAdvDataServiceData);
        if (deviceSystemState == null) {
            return;
        }
        // Normalize name to empty string if null.
        final String deviceName = btAdvData.getDeviceName();
        // DefaultArgoScanResult rejects a null name, so a device without an advertised name is
        // reported with an empty string.
        final String deviceNameNonNull = deviceName != null ? deviceName : "";
        // ---------------------------------------------------------------------------------------------------------------------------------
        final SbtArgoDeviceSystemStateExt deviceSystemStateExt = doParseDeviceSystemStateExt(btAdvDataServiceData);
        final ArgoScanResult argoScanResult = new DefaultArgoScanResult(
                btleDeviceScanResult.getTimestampMs(),
                btleDeviceScanResult.getRssi(),
                argoDeviceAddress,
                deviceType,
                deviceNameNonNull,
                deviceSystemState,
                deviceSystemStateExt
        );
        // Only the finished, immutable result crosses to the main thread.
        handler.post(() -> this.argoScanListener.onDeviceFound(argoScanResult));
    }

    /**
     * Parse the given advertising data to extract the Argo device type from it.
     * @param btAdvDataServiceData the advertising data to be parsed. Must not be {@code null}.
     * @return the extracted Argo device type, or {@code null} if the given advertising data cannot be parsed
     * as a valid Argo device type.
     */
    private ArgoDeviceType doParseDeviceType(final int[] btAdvDataServiceData) {
        final ESbtDeviceType sbtDeviceType = this.sbtAdvParser.parseDeviceType(btAdvDataServiceData);
        // No recognised type from the parser ends parsing here. An exception from the adapter is
        // also turned into null, so the device is skipped instead of failing the callback.
        if (sbtDeviceType == null) {
            return null;
        }
        try {
            return this.argoSbtModelAdapter.wrapDeviceType(sbtDeviceType);
        } catch (final RuntimeException e) {
            return null;
        }
    }

    /**
     * Parse the given advertising data to extract the Argo device system state from it.
     * @param btAdvDataServiceData the advertising data to be parsed. Must not be {@code null}.
     * @return the extracted Argo device system state, or {@code null} if the given advertising data cannot be parsed
     * as a valid Argo device system state.
     */
    private DefaultArgoDeviceSystemState doParseDeviceSystemState(final int[] btAdvDataServiceData) {
        final SbtDeviceSystemState sbtDeviceState = this.sbtAdvParser.parseDeviceState(btAdvDataServiceData);
        // Protocol info is parsed even when the state is null. It may itself be null and is handed
        // to the adapter as is.
        final SbtDeviceProtocolInfo sbtProtocolInfo = this.sbtAdvParser.parseProtocolInfo(btAdvDataServiceData);
        if (sbtDeviceState == null) {
            return null;
        }
        try {
            return this.argoSbtModelAdapter.wrapDeviceSystemState(sbtDeviceState, sbtProtocolInfo);
        } catch (final RuntimeException e) {
            return null;
        }
    }

    /**
     * Parse the given advertising data to extract the Argo device extended system state from it.
     * @param btAdvDataServiceData the advertising data to be parsed. Must not be {@code null}.
     * @return the extracted Argo device extended system state, or {@code null} if the given advertising data cannot be parsed
     * as a valid Argo device extended system state.
     */
    private SbtArgoDeviceSystemStateExt doParseDeviceSystemStateExt(final int[] btAdvDataServiceData) {
        final SbtDeviceSystemStateExt sbtDeviceSystemStateExt = this.sbtAdvParser.parseDeviceStateExt(btAdvDataServiceData);
        // Absence is normal here. The caller treats null as "no extended state", not as a reason
        // to drop the device.
        if (sbtDeviceSystemStateExt == null) {
            return null;
        }
        try {
            return this.argoSbtModelAdapter.wrapDeviceSystemStateExt(sbtDeviceSystemStateExt);
        } catch (final RuntimeException e) {
            return null;
        }
    }

    /**
     * Parse the given BT address to extract the Argo device address from it.
     * @param deviceAddress the BT address to be parsed. Must not be {@code null}.
     * @return the extracted Argo device address, or {@code null} if the given BT address cannot be parsed as a valid Argo device address.
     */
    private SbtArgoDeviceAddress doParseDeviceAddress(final BtTypedDeviceAddress deviceAddress) {
        // Only public addresses are inspected. Any other address type yields null without its
        // bytes being read.
        if (EBtDeviceAddressType.PUBLIC.equals(deviceAddress.getType())) {
            final AbstractBytes deviceAddressBytes = deviceAddress.getAddress().getData();
            // The leading bytes must equal ISEO_BT_ADDRESS_PREFIX position by position, and the
            // first mismatch rejects the address. For example, an address starting 00-15-43 fails
            // at index 2.
            for (int i = 0; i < ISEO_BT_ADDRESS_PREFIX.length(); ++i) {
                if (deviceAddressBytes.get(i) != ISEO_BT_ADDRESS_PREFIX.get(i)) {
                    return null;
                }
            }
            try {
                // An exception from the adapter is mapped to null, like an address that does not
                // match the prefix.
                return this.argoSbtModelAdapter.wrapDeviceAddress(deviceAddress.getAddress());
            } catch (final RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final void onBtScanStopped() {
        handler.post(this.argoScanListener::onScanStopped);
    }

}
