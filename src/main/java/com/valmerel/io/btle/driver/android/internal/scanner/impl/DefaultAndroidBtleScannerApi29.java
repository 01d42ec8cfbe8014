/*
 * Tightens the location check for apps whose target SDK is Q or later, which must hold fine
 * location permission. Apps that target an older SDK keep the inherited coarse-or-fine rule.
 */
package com.valmerel.io.btle.driver.android.internal.scanner.impl;

import android.Manifest;
import android.os.Build;

import com.valmerel.io.btle.api.exception.BtleAdapterOpNotPermittedException;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.utils.BtleAndroidPermissionUtils;

public class DefaultAndroidBtleScannerApi29 extends DefaultAndroidBtleScannerApi24 {

// == fields
	private final boolean preQApp;
// == constructors
	public DefaultAndroidBtleScannerApi29(DefaultAndroidBtleScannerContext context)
		throws IllegalArgumentException
	{
		super(context);
		// The target SDK is read once here, so the choice of rule stays fixed for the life of this
		// scanner.
		preQApp = (
			context.getAndroidAppContext().getApplicationInfo().targetSdkVersion
			<
			Build.VERSION_CODES.Q
		);
	}

// == utility methods

	/**
	 * Apps targeting API 29+ need fine location permission.
	 */
	@Override
	protected final void doAssertLocationPermissionGranted(IAndroidBtleAdapter btAdapter)
		throws BtleAdapterOpNotPermittedException
	{
		// Older-target apps go through the parent check, which also handles the null check.
		if (preQApp) {
			super.doAssertLocationPermissionGranted(btAdapter);
			return;
		}

		if (null == btAdapter) {
			throw new IllegalArgumentException("'null' argument");
		}

		if (
			!BtleAndroidPermissionUtils.isPermissionGranted(
				scannerContext.getAndroidAppContext(), Manifest.permission.ACCESS_FINE_LOCATION)
		)
		{
			// Coarse location alone is not enough on this path.
			throw new BtleAdapterOpNotPermittedException("ACCESS_FINE_LOCATION permission needed");
		}
	}

}
