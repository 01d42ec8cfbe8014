package com.valmerel.io.btle.api.adv;

import com.valmerel.io.btle.driver.core.adv.impl.DefaultBtleAdvData;

/**
 * Provides read-only access and threadsafe ISEO-design BT-LE advertising operations.
 */
public interface IBtleIseoAdvServiceDataUtils {

    /**
     * Declared to throw IllegalArgumentException; callers must handle it.
     */
    BtleIseoAdvServiceData safeParseAdvEntry(final DefaultBtleAdvData entry) throws IllegalArgumentException;
}
