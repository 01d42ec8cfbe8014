/*
 * Wraps an RFID UID of zero to twelve bytes and rejects null at construction; toString gives the
 * text form of the wrapped bytes.
 */
package com.valmerel.io.simplybt.core.model.rfid;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

public final class SbtRfidUid extends AbstractSimplePojo {
  private final UBytes data;

  public final UBytes getData() {
    return this.data;
  }

  public SbtRfidUid(UBytes data) throws IllegalArgumentException {
    if (data == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    // An empty UID of length 0 is accepted, while 13 bytes or more are rejected.
    ArgUtils.assertInRange(data.length(), 0, 12);
    this.data = data;
  }

  public final String toString() {
    return this.data.toString();
  }

  static {
    new SbtRfidUid(UBytes.EMPTY);
  }
}
