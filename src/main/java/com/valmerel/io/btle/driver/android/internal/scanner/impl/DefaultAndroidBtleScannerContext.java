/*
 * Holds the three collaborators a scanner needs: the Android application context, the
 * advertisement-data factory and the Unix timestamp provider. The constructor rejects null for
 * each one, so the getters never return null. Scanners read the app context to check permissions
 * and the timestamp provider to time scan starts.
 */
package com.valmerel.io.btle.driver.android.internal.scanner.impl;

import android.content.Context;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.time.DefaultUnixTimestampProvider;
import com.valmerel.io.btle.driver.android.internal.scanner.IAndroidBtleScannerContext;
import com.valmerel.io.btle.driver.core.adv.impl.DefaultBtleAdvDataFactory;

/**
 * Basic Android context for scanner.
 * @see IAndroidBtleScannerContext
 */
public final class DefaultAndroidBtleScannerContext
	extends AbstractSimplePojo
	implements IAndroidBtleScannerContext
{

// == fields
	private final Context androidAppContext;
	private final DefaultBtleAdvDataFactory advDataFactory;
	private final DefaultUnixTimestampProvider unixTsProvider;
// == constructors
	public DefaultAndroidBtleScannerContext(
		Context androidAppContext, DefaultBtleAdvDataFactory advDataFactory,
		DefaultUnixTimestampProvider unixTsProvider)
		throws IllegalArgumentException
	{
		// The arguments are checked in order and the first null one throws; the message does not
		// say which argument was null.
		if (null == androidAppContext) {
			throw new IllegalArgumentException("'null' argument");
		}

		if (null == advDataFactory) {
			throw new IllegalArgumentException("'null' argument");
		}

		if (null == unixTsProvider) {
			throw new IllegalArgumentException("'null' argument");
		}

		// Fields are assigned only after all three checks pass, so no object exists with a null
		// collaborator.
		this.androidAppContext = androidAppContext;

		this.advDataFactory = advDataFactory;
		this.unixTsProvider = unixTsProvider;
	}

// == interface: IAndroidBtleScannerContext

	@Override
	public final Context getAndroidAppContext()
	{
		// Returns the same reference that was passed in, not a copy.
		return this.androidAppContext;
	}

	@Override
	public final DefaultBtleAdvDataFactory getAdvDataFactory()
	{
		return this.advDataFactory;
	}

	@Override
	public final DefaultUnixTimestampProvider getUnixTsProvider()
	{
		return this.unixTsProvider;
	}

}
