/*
 * Factory contract for turning raw advertising bytes into advertising-data objects; it also
 * exposes the helper used for the ISEO service data. createAdvData rejects unusable input with
 * IllegalArgumentException.
 */
package com.valmerel.io.btle.driver.core.adv;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.driver.core.adv.impl.DefaultBtleAdvData;
import com.valmerel.io.btle.driver.core.adv.impl.DefaultBtleIseoAdvServiceDataUtils;

public interface IBtleAdvDataFactory {

    DefaultBtleIseoAdvServiceDataUtils getIseoAdvServiceDataUtils();

    DefaultBtleAdvData createAdvData(UBytes advData) throws IllegalArgumentException;

}
