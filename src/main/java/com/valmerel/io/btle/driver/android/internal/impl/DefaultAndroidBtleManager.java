/*
 * Holds one adapter and returns it as the default adapter. There is no null check, so a null given
 * to the constructor comes back unchanged.
 */
package com.valmerel.io.btle.driver.android.internal.impl;

import com.valmerel.io.btle.driver.android.internal.IAndroidBtleManager;

public final class DefaultAndroidBtleManager implements IAndroidBtleManager {

    protected final DefaultAndroidBtleAdapter btleAdapter;

    public DefaultAndroidBtleManager(final DefaultAndroidBtleAdapter btleAdapter) throws IllegalArgumentException {
        this.btleAdapter = btleAdapter;
    }

    @Override
    public final DefaultAndroidBtleAdapter getDefaultAdapter() {
        return this.btleAdapter;
    }

}
