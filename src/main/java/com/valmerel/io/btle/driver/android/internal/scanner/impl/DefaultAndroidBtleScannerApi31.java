package com.valmerel.io.btle.driver.android.internal.scanner.impl;

import android.content.Context;
import android.os.Build;

import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.api.exception.BtleAdapterOpNotPermittedException;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.utils.BtleAndroidPermissionUtils;

/**
 * Contains location-permission-aware security handling for API 31 target+ as:
 * - 'NEVER-FOR-LOCATION' flag --> target only scans that are not used for deriving device location (!)
 * - no 'NEVER-FOR-LOCATION' flag --> for target+ apps, location permission has to be added on top of
 * the new BLUETOOTH_SCAN and BLUETOOTH_CONNECT permissions
 */
public final class DefaultAndroidBtleScannerApi31 extends DefaultAndroidBtleScannerApi29 {

// == static methods

	/**
	 * '<b>true</b>' if and only if location permission could have been asked / will be asked / asked
	 * from the user.
	 */
	public static boolean isLocationPermissionRequired(Context context)
		throws IllegalArgumentException, IllegalStateException
	{
		if (null == context) {
			throw new IllegalArgumentException("'null' argument");
		}

		// in case of pre-API 31 app, location permission was _ALWAYS_ needed
		if (context.getApplicationInfo().targetSdkVersion < 31) {
			return true;
		}

		// For target 31+, location is needed unless BLUETOOTH_SCAN is declared with the
		// neverForLocation flag.
		return !BtleAndroidPermissionUtils.isBtScanPermissionWithNeverForLocationFlag(context);
	}
// == fields
	private final boolean preSApp;
	private final boolean locationPermissionRequired;
// == constructors

	public DefaultAndroidBtleScannerApi31(DefaultAndroidBtleScannerContext context)
		throws IllegalArgumentException
	{
		super(context);

		Context appContext = context.getAndroidAppContext();

		// Both flags are fixed at construction and never re-read.
		this.preSApp = appContext.getApplicationInfo().targetSdkVersion < 31;
		this.locationPermissionRequired = isLocationPermissionRequired(appContext);
	}

// == utility methods

	@Override
	protected final void doVerifyScanPreconditions(IAndroidBtleAdapter btAdapter)
		throws BtleAdapterException
	{
		// Apps targeting below 31 get the whole API 29 chain: adapter, location and rate limit.
		if (this.preSApp) {
			super.doVerifyScanPreconditions(btAdapter);
			return;
		}

		// The adapter state is checked before any permission, so a disabled adapter is reported
		// first.
		doAssertAdapterEnabled(btAdapter);

		if (!this.preSApp) {
			if (null == btAdapter) {
				throw new IllegalArgumentException("'null' argument");
			}

			Context appContext = scannerContext.getAndroidAppContext();
			// BLUETOOTH_SCAN exists only from API 31, so an older device fails with
			// IllegalStateException instead of a permission exception.
			if (Build.VERSION.SDK_INT < 31) {
				throw new IllegalStateException("BLUETOOTH_SCAN permission not supported in SDK <31");
			}

			if (!BtleAndroidPermissionUtils.isPermissionGranted(appContext, "android.permission.BLUETOOTH_SCAN")) {
				throw new BtleAdapterOpNotPermittedException("BLUETOOTH_SCAN permission needed");
			}
		}

		// BLUETOOTH_CONNECT is required as well, even though only a scan is being started.
		if (!this.preSApp) {
			if (null == btAdapter) {
				throw new IllegalArgumentException("'null' argument");
			}

			Context appContext = scannerContext.getAndroidAppContext();
			if (Build.VERSION.SDK_INT < 31) {
				throw new IllegalStateException("BLUETOOTH_SCAN permission not supported in SDK <31");
			}

			if (!BtleAndroidPermissionUtils.isPermissionGranted(appContext, "android.permission.BLUETOOTH_CONNECT")) {
				throw new BtleAdapterOpNotPermittedException("BLUETOOTH_CONNECT permission needed");
			}
		}

		// FAILS with BtleAdapterOpNotPermittedException
		if (this.locationPermissionRequired) {
			// For target 31+ this resolves to the API 29 rule, so only fine location is accepted.
			doAssertLocationPermissionGranted(btAdapter);
		}

		// FAILS with BtleAdapterExcessiveScanningException
		doAssertNotScanningTooFrequently(btAdapter);
	}

}
