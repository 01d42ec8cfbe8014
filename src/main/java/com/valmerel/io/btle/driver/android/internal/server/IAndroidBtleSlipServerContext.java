/*
 * Gives server code the Android application context for registering receivers.
 */
package com.valmerel.io.btle.driver.android.internal.server;

import android.content.Context;

public interface IAndroidBtleSlipServerContext {

// == accessors
	Context getAndroidAppContext();
}
