/*
 * Adds scan rules for the API 23 level on top of the API 21 scanner. Before a scan starts, the
 * adapter must be enabled and the app must hold coarse or fine location permission. The scan
 * settings ask for every match, with aggressive matching and the most advertisements per filter. A
 * static helper reads the Bluetooth stack's strict_location_check boolean resource so callers can
 * tell whether scan results depend on location.
 */
package com.valmerel.io.btle.driver.android.internal.scanner.impl;

import android.Manifest;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.valmerel.io.btle.api.core.BtleFilteredScanSettings;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.api.exception.BtleAdapterOpNotPermittedException;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.utils.BtleAndroidPermissionUtils;

public class DefaultAndroidBtleScannerApi23 extends DefaultAndroidBtleScannerApi21 {

	/**
	 * Reads the 'strict_location_check' flag of the Bluetooth stack; defaults to '<b>true</b>'.
	 */
	public static boolean isLocationRequiredForScanResults(Context context)
		throws IllegalArgumentException
	{
		// A null context is rejected up front, so the catch below never turns a caller error into
		// the default answer.
		if (null == context) {
			throw new IllegalArgumentException("'null' argument");
		}

		// Any exceptions thrown here will inform requester that scan results can be checked for location
		try {
			// If the Bluetooth package is not installed, this throws NameNotFoundException, which
			// is caught below and gives true.
			Resources btStackResources = context
				.getPackageManager()
				.getResourcesForApplication("com.android.bluetooth")
			;

			// The name is fully qualified as package:type/name, so defType and defPackage can be
			// null; getIdentifier returns 0 when no such resource exists.
			int locRequiredResId = btStackResources
				.getIdentifier("com.android.bluetooth:bool/strict_location_check", null, null)
			;

			// A zero id means the resource is not defined, so control falls through to the
			// default.
			if (0 != locRequiredResId) {
				return btStackResources.getBoolean(locRequiredResId);
			}
		} catch (PackageManager.NameNotFoundException | RuntimeException localOrTesterExc) {
			// Lookup failures are swallowed on purpose so the method falls back to the default
			// instead of throwing.
			;
		}

		// Missing package, missing resource or any runtime failure all end here and report true.
		return true;
	}


// == constructors

	public DefaultAndroidBtleScannerApi23(DefaultAndroidBtleScannerContext context)
		throws IllegalArgumentException
	{
		super(context);
	}

// == utility methods

	@Override
	protected void doVerifyScanPreconditions(IAndroidBtleAdapter btAdapter)
		throws BtleAdapterException
	{
		// The adapter check runs first, so a disabled adapter is reported before any missing
		// permission.
		doAssertAdapterEnabled(btAdapter);

		// FAILS with BtleAdapterOpNotPermittedException
		doAssertLocationPermissionGranted(btAdapter);
	}

	/**
	 * Throws IllegalArgumentException for a null adapter. Fine location is only checked when
	 * coarse is missing, and the exception is thrown only when both are absent.
	 */
	protected void doAssertLocationPermissionGranted(IAndroidBtleAdapter btAdapter)
		throws BtleAdapterOpNotPermittedException
	{
		if (null == btAdapter) {
			throw new IllegalArgumentException("'null' argument");
		}

		// either coarse or fine location permission is enough
		if (
			!BtleAndroidPermissionUtils.isPermissionGranted(
				scannerContext.getAndroidAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
		)
		{
			if (
				!BtleAndroidPermissionUtils.isPermissionGranted(
					scannerContext.getAndroidAppContext(), Manifest.permission.ACCESS_FINE_LOCATION)
			)
			{
				throw new BtleAdapterOpNotPermittedException(
					"ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission needed")
				;
			}
		}
	}

// == override abstract methods

	@Override
	protected final void doInitAndroidScanSettings(
		ScanSettings.Builder androidScanSettingsBuilder, BtleFilteredScanSettings scanSettings)
	{
		// Super runs first; because the later builder calls win, any callback type, match mode or
		// match count set there is replaced here.
		super.doInitAndroidScanSettings(androidScanSettingsBuilder, scanSettings);

		androidScanSettingsBuilder
			.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
			.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
			.setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT)
		;
	}

}
