/*
 * Immutable tag-length-value element whose tag and value length must each fit in an unsigned byte,
 * 0 to 255. compareTo orders by tag first, then by value, and places any element after null.
 */
package com.valmerel.io.simplybt.core.model.tlv;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.array.UBytes;

public final class SbtTlv extends AbstractSimplePojo implements Comparable {
  private final int tag;
  private final UBytes value;

  public final int getTag() {
    return this.tag;
  }

  public final UBytes getValue() {
    return this.value;
  }

  public SbtTlv(int tag, UBytes value) throws IllegalArgumentException {
    if ((tag < 0) || (tag > 255)) {
      throw new IllegalArgumentException("argument out of range (UINT8)");
    }
    if (value == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    int len = value.length();
    // The upper bound rejects a 256-byte value, whose length could not be written in the single
    // length byte the codec uses.
    if ((len < 0) || (len > 255)) {
      throw new IllegalArgumentException("argument out of range (UINT8)");
    }
    this.tag = tag;
    this.value = value;
  }

  public final int compareTo(Object obj) {
    SbtTlv o = (SbtTlv) obj;
    if (o == null) {
      return 1;
    }
    // Example: tags 3 and 7 give -1 without looking at the values; equal tags fall through to the
    // value comparison.
    int res = this.tag > o.tag ? 1 : this.tag < o.tag ? -1 : 0;
    if (res == 0) {
      res = this.value.compareTo(o.value);
    }
    return res;
  }
}
