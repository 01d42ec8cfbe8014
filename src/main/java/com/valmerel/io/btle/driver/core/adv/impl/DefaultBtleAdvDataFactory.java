/*
 * Builds advertising-data objects that all share the codec provider given at construction, and
 * hands out one service-data helper created along with the factory.
 */
package com.valmerel.io.btle.driver.core.adv.impl;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.driver.core.adv.IBtleAdvDataFactory;
import com.valmerel.io.btle.driver.core.adv.codec.impl.DefaultBtleAdvDataCodecProvider;

public final class DefaultBtleAdvDataFactory implements IBtleAdvDataFactory {
    protected final DefaultBtleAdvDataCodecProvider advDataCodecProvider;
    protected final DefaultBtleIseoAdvServiceDataUtils iseoAdvServiceDataUtils;

    public DefaultBtleAdvDataFactory(
        DefaultBtleAdvDataCodecProvider advDataCodecProvider
    ) throws IllegalArgumentException {
        this.advDataCodecProvider = advDataCodecProvider;
        // One helper per factory; getIseoAdvServiceDataUtils returns this same instance on every
        // call.
        this.iseoAdvServiceDataUtils = new DefaultBtleIseoAdvServiceDataUtils();
    }

    @Override
    public final DefaultBtleIseoAdvServiceDataUtils getIseoAdvServiceDataUtils() {
        return iseoAdvServiceDataUtils;
    }

    @Override
    public final DefaultBtleAdvData createAdvData(UBytes rawAdvData)
        throws IllegalArgumentException {
        // Each call yields a new, still unparsed object; a null payload is rejected by its
        // constructor with IllegalArgumentException.
        return new DefaultBtleAdvData(rawAdvData, this.advDataCodecProvider);
    }
}
