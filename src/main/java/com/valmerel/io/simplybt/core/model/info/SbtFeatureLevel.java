/*
 * Holds a feature level as an unsigned 16-bit number that is checked once in the constructor and
 * cannot change afterwards. It adds shared constants for levels 0 to 9, ordering by numeric value
 * and a hexadecimal text form.
 */
package com.valmerel.io.simplybt.core.model.info;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

public final class SbtFeatureLevel extends AbstractSimplePojo implements Comparable<SbtFeatureLevel> {

  public final static SbtFeatureLevel FL_0 = new SbtFeatureLevel(0);
  public final static SbtFeatureLevel FL_1 = new SbtFeatureLevel(1);
  public final static SbtFeatureLevel FL_2 = new SbtFeatureLevel(2);
  public final static SbtFeatureLevel FL_3 = new SbtFeatureLevel(3);
  public final static SbtFeatureLevel FL_4 = new SbtFeatureLevel(4);
  public final static SbtFeatureLevel FL_5 = new SbtFeatureLevel(5);
  public final static SbtFeatureLevel FL_6 = new SbtFeatureLevel(6);
  public final static SbtFeatureLevel FL_7 = new SbtFeatureLevel(7);
  public final static SbtFeatureLevel FL_8 = new SbtFeatureLevel(8);
  public final static SbtFeatureLevel FL_9 = new SbtFeatureLevel(9);

  private final int value;

  public SbtFeatureLevel(int value) throws IllegalArgumentException {
    // The valid range is 0 to 65535 inclusive, so -1 or 65536 throws and getValue always returns a
    // UINT16 value.
    if ((value < 0) || (value > 0xFFFF)) {
      throw new IllegalArgumentException("argument out of range (UINT16)");
    }
    this.value = value;
  }

  public int getValue() {
    return this.value;
  }

  @Override
  public String toString() {
    return HexStringUtils.uint16ToHexString(this.value);
  }

  public int compareTo(final SbtFeatureLevel obj) {
    // A null argument sorts below every instance, so this returns a positive result.
    if (obj == null) {
      return 1;
    }
    // Integer.compare orders by numeric value alone, so FL_2 sorts before FL_9, and two separately
    // created instances holding 5 compare as equal.
    return Integer.compare(this.value, obj.value);
  }
  
}
