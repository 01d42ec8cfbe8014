package com.valmerel.io.btle.api;

import com.valmerel.io.btle.driver.android.internal.impl.DefaultAndroidBtleAdapter;

/**
 * getDefaultAdapter() may return null when no Bluetooth adapter exists, so callers must check it.
 */
public interface IBtleManager {

    /**
     * @return may be null if there is no bluetooth adapter
     */
    DefaultAndroidBtleAdapter getDefaultAdapter();
}
