package com.valmerel.io.btle.driver.android.internal;

import com.valmerel.io.btle.api.IBtleManager;

/**
 * Android flavour of the Bluetooth LE manager.
 *
 * @see IBtleManager
 */
public interface IAndroidBtleManager extends IBtleManager {
}
