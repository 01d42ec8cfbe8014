/*
 * Turns a set of Bluetooth LE PHYs into an integer bit mask for the codec layer.
 */
package com.valmerel.io.btle.driver.android.internal.core;

import com.valmerel.iclc.io.codec.ISimpleEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.btle.api.core.EBtPhy;

import java.util.Set;

public final class AndroidBtDevicePhyMaskEncoder implements ISimpleEncoder {
    @Override
    public final Object encode(final Object object) throws IllegalArgumentException, CodecException {
        // A null argument passes this cast and is rejected on the next line, while a non-Set
        // argument fails the cast with ClassCastException. For example, a set with both LE_1M and
        // LE_2M gives 0x01|0x02 = 3, an empty set gives 0, and any other members of the set are
        // ignored.
        final Set<EBtPhy> btPhySet = (Set<EBtPhy>) object;
        if (btPhySet==null) throw new IllegalArgumentException("'null' argument");
        // bit 0: LE 1M PHY, bit 1: LE 2M PHY
        int mask = 0x00000000;
        if (btPhySet.contains(EBtPhy.LE_1M)) {
            mask |= 0x01;
        }
        if (btPhySet.contains(EBtPhy.LE_2M)) {
            mask |= 0x02;
        }
        return mask;
    }
}
