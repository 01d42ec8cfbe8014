/*
 * Contract for handing out the advertising codecs: one for the length-type-data entry list, one
 * for service data keyed by a 16-bit UUID, and one for lists of 16-bit service UUIDs.
 */
package com.valmerel.io.btle.driver.core.adv.codec;

import com.valmerel.io.btle.driver.core.adv.codec.impl.DefaultBtleAdvDataEntryCodec;
import com.valmerel.io.btle.driver.core.adv.codec.impl.DefaultBtleAdvServiceDataUuid16Codec;
import com.valmerel.io.btle.driver.core.adv.codec.impl.DefaultBtleAdvServiceUuid16ValuesCodec;

public interface IBtleAdvDataCodecProvider {

    DefaultBtleAdvDataEntryCodec getAdvEntryCodec();

    DefaultBtleAdvServiceDataUuid16Codec getServiceDataUuid16Codec();

    DefaultBtleAdvServiceUuid16ValuesCodec getServiceUuid16ValuesCodec();

}
