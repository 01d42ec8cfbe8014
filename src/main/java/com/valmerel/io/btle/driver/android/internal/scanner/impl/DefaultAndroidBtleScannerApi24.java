package com.valmerel.io.btle.driver.android.internal.scanner.impl;

import com.valmerel.io.btle.api.core.BtleFilteredScanSettings;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.api.exception.BtleAdapterExcessiveScanningException;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;

import java.util.ArrayList;

/**
 * Limits scan starts to 5 in any 30 s window, using the timestamps of the last 5 successful
 * starts, oldest first.
 */
public class DefaultAndroidBtleScannerApi24 extends DefaultAndroidBtleScannerApi23 {

// == fields
	private final ArrayList lastScanTsList = new ArrayList(5);
// == constructors

	public DefaultAndroidBtleScannerApi24(DefaultAndroidBtleScannerContext context)
		throws IllegalArgumentException
	{
		super(context);
	}

// == utility methods

	/**
	 * Additionally refuses to start when 5 scans were already started within the last 30 seconds.
	 */
	@Override
	protected void doVerifyScanPreconditions(IAndroidBtleAdapter btAdapter)
		throws BtleAdapterException
	{
		super.doVerifyScanPreconditions(btAdapter);

		// FAILS with BtleAdapterExcessiveScanningException
		doAssertNotScanningTooFrequently(btAdapter);
	}

	protected final void doAssertNotScanningTooFrequently(IAndroidBtleAdapter btAdapter)
		throws BtleAdapterExcessiveScanningException
	{
		if (null == btAdapter) {
			throw new IllegalArgumentException("'null' argument");
		}

		// there's nothing to 'consume up' until more than 4 starts happened
		if (lastScanTsList.size() < 5) {
			return;
		}

		long nowTsMs = scannerContext.getUnixTsProvider().getMs();
		// get first Unix ts from the list --> OK since it will be the least recent
		Long tsMs1 = (Long)lastScanTsList.get(0);
		// Example: oldest start at 10000 ms, now 35000 ms; 25000 < 30000 so the start is refused
		// and the next possible start is 40000 ms.
		if ( (nowTsMs - tsMs1) < 30000 ) {
			long nextPossibleTs = (tsMs1 + 30000);
			throw new BtleAdapterExcessiveScanningException(
				"app is scanning too frequently, next possible start ts: " + nextPossibleTs
			);
		}
	}

	@Override
	protected final void doStartAsyncScan(
		final IAndroidBtleAdapter btAdapter, final BtleFilteredScanSettings scanSettings)
		throws BtleAdapterException
	{
		// The timestamp is recorded only after super returns, so a start that throws does not
		// count toward the limit.
		super.doStartAsyncScan(btAdapter, scanSettings);

		// if here, actually started --> store Unix-ts into a list
		long nowTsMs = scannerContext.getUnixTsProvider().getMs();

		// before enlarging: 'consume up' the oldest scan ts so we can have the latest one
		if (lastScanTsList.size() >= 5) {
			// Dropping index 0 keeps the list ordered oldest first and never longer than 5.
			lastScanTsList.remove(0);
		}
		lastScanTsList.add(nowTsMs);
	}

}
