/*
 * Supplies a scanner with the Android application context, a millisecond timestamp source and the
 * factory that parses advertisement bytes.
 */
package com.valmerel.io.btle.driver.android.internal.scanner;

import android.content.Context;

import com.valmerel.iclc.utils.time.DefaultUnixTimestampProvider;
import com.valmerel.io.btle.driver.core.adv.impl.DefaultBtleAdvDataFactory;

public interface IAndroidBtleScannerContext {

    Context getAndroidAppContext();

    DefaultUnixTimestampProvider getUnixTsProvider();

    DefaultBtleAdvDataFactory getAdvDataFactory();

}
