/*
 * Converts between raw byte arrays or IBytes and SbtRfidUid values. Both decode overloads reject
 * null and inputs over 12 bytes before building the model through doDecode, which turns any
 * runtime failure during construction into a CodecException. encode returns the model's bytes as
 * an array.
 */
package com.valmerel.io.simplybt.core.model.rfid.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.rfid.SbtRfidUid;

public final class SbtRfidUidCodec implements ISimpleDataCodec {
  public final Object decode(Object obj) throws IllegalArgumentException, CodecException {
    // An argument that is not a byte[] fails this cast with ClassCastException before the null
    // check is reached.
    byte[] data = (byte[]) obj;
    if (data == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    // Length 12 passes and 13 fails here, before any model is built, matching the model's 0 to 12
    // range.
    if (data.length > 12) {
      throw new InvalidInputException("data too large: " + data.length);
    }
    // The clone gives doDecode its own array, so the caller's array is not the one handed to
    // createUnsafe.
    return doDecode(data.clone());
  }

  public final Object encode(Object obj) throws IllegalArgumentException, CodecException {
    SbtRfidUid model = (SbtRfidUid) obj;
    if (model == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    return model.getData().toArray();
  }

  private static SbtRfidUid doDecode(byte[] data) throws IllegalArgumentException, CodecException {
    try {
      return new SbtRfidUid(UBytes.createUnsafe(data));
    } catch (RuntimeException e) {
      throw new CodecException("internal error", e);
    }
  }

  public final Object decode(IBytes bytes) throws IllegalArgumentException, CodecException {
    if (bytes == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if (bytes.length() > 12) {
      throw new InvalidInputException("data too large: " + bytes.length());
    }
    // Unlike the Object overload, no clone is taken here; the result of toArray goes straight to
    // doDecode.
    return doDecode(bytes.toArray());
  }
}
