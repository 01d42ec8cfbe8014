/*
 * Holds a public key as raw bytes whose length must be exactly 56; null or any other length is
 * rejected at construction, and the getter returns the stored bytes.
 */
package com.valmerel.io.simplybt.core.model.pk;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

public final class SbtPublicKey extends AbstractSimplePojo {

  protected final UBytes rawKeyData;

  public final UBytes getRawKeyData() {
    return rawKeyData;
  }

  public SbtPublicKey(UBytes rawKeyData) throws IllegalArgumentException {
    if (rawKeyData == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    // Minimum and maximum are both 56, so a key of 55 or 57 bytes fails here.
    ArgUtils.assertInRange(rawKeyData.length(), 56, 56);
    this.rawKeyData = rawKeyData;
  }
}
