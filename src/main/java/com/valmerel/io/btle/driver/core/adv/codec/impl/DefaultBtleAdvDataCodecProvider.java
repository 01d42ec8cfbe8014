/*
 * Default codec provider: the constructor builds each codec once, and every getter returns that
 * same instance, so all callers of one provider share the codecs. Only the entry, 16-bit
 * service-data and 16-bit UUID-list codecs are stored in fields and exposed.
 */
package com.valmerel.io.btle.driver.core.adv.codec.impl;

import com.valmerel.io.btle.driver.core.adv.codec.IBtleAdvDataCodecProvider;

public final class DefaultBtleAdvDataCodecProvider implements IBtleAdvDataCodecProvider {

    /**
     * Set once in the constructor and never replaced, which backs the non-null promise on the
     * getters.
     */
    protected final DefaultBtleAdvDataEntryCodec advEntryCodec;

    protected final DefaultBtleAdvServiceUuid16ValuesCodec serviceUuid16ValuesCodec;
    protected final DefaultBtleAdvServiceDataUuid16Codec serviceDataUuid16Codec;

    public DefaultBtleAdvDataCodecProvider() {
        super();
        this.advEntryCodec = new DefaultBtleAdvDataEntryCodec();
        new DefaultBtleAdvFlagsCodec();
        this.serviceUuid16ValuesCodec = new DefaultBtleAdvServiceUuid16ValuesCodec();
        this.serviceDataUuid16Codec = new DefaultBtleAdvServiceDataUuid16Codec();
        new DefaultBtleAdvLeDeviceAddressCodec();
        new DefaultBtleAdvLeRoleCodec();

    }

    /**
     * @return  non-null instance
     */
    @Override
    public final DefaultBtleAdvDataEntryCodec getAdvEntryCodec() {
        return this.advEntryCodec;
    }

    /**
     * @return  non-null instance
     */
    @Override
    public final DefaultBtleAdvServiceUuid16ValuesCodec getServiceUuid16ValuesCodec() {
        return this.serviceUuid16ValuesCodec;
    }

    /**
     * @return  non-null instance
     */
    @Override
    public final DefaultBtleAdvServiceDataUuid16Codec getServiceDataUuid16Codec() {
        return this.serviceDataUuid16Codec;
    }

}
