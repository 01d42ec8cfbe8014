/*
 * Wraps a byte array as a fixed-length value whose bytes are read through get, cloned out by
 * toArray, or copied into caller arrays. Subclasses pass the array to the protected constructor,
 * which keeps it by reference and fixes length from it. Subclasses also supply arrToString for
 * toString. Equality and hashing both go by array contents, so the two stay consistent.
 */
package com.valmerel.iclc.utils.lang.array;

import java.util.Arrays;

public abstract class AbstractBytes implements IBytes {
  /**
   * Shared zero-length array, returned for every zero-length toArray request instead of a fresh
   * array.
   */
  protected static final byte[] EMPTY_ARR = new byte[0];

  protected final byte[] arr;
  protected final int length;

  @Override
  public final byte get(int index) throws IndexOutOfBoundsException {
    return arr[index];
  }

  @Override
  public final int length() {
    return this.length;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }

    if (other == null) {
      return false;
    }

    // Runtime classes must match exactly, so two different subclasses holding identical bytes are
    // never equal.
    if (!this.getClass().equals(other.getClass())) {
      return false;
    }

    AbstractBytes x = (AbstractBytes) other;

    return Arrays.equals(this.arr, x.arr);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(arr);
  }

  @Override
  public final byte[] toArray() {
    return this.arr.clone();
  }

  @Override
  public final byte[] toArray(int offset, int length) throws IllegalArgumentException, IndexOutOfBoundsException {
    if (offset < 0) {
      throw new IllegalArgumentException("argument out of range (>=0)");
    }

    if (length < 0) {
      throw new IllegalArgumentException("argument out of range (>=0)");
    }

    if (length == 0) {
      // A zero length returns before the offset is checked against the array, so offset 100 on a
      // 4-byte value still yields an empty array.
      return EMPTY_ARR;
    }

    byte[] returnArr = new byte[length];

    if (offset < 0) {
      throw new IllegalArgumentException("argument out of range (>=0)");
    }

    if (length < 0) {
      throw new IllegalArgumentException("argument out of range (>=0)");
    }

    // If offset plus length runs past the end, arraycopy throws IndexOutOfBoundsException; for
    // example, offset 3 with length 2 on 4 bytes.
    System.arraycopy(this.arr, offset, returnArr, 0, length);
    return returnArr;
  }

  @Override
  public String toString() {
    String arrStr = arrToString();
    return getClass().getSimpleName() + "[l=" + length + ",arr=" + arrStr + "]";
  }

  protected abstract String arrToString();

  @Override
  public final void copyTo(byte[] dstArr, int dstOffset) throws IllegalArgumentException, IndexOutOfBoundsException {
    if (dstArr == null) {
      throw new IllegalArgumentException("'null' argument");
    }

    if (dstOffset < 0) {
      throw new IllegalArgumentException("argument out of range (>=0)");
    }

    // Copies as many bytes as fit: with 10 destination slots, offset 8 and 5 stored bytes, only 2
    // are copied. An offset past the destination end gives a negative count, and arraycopy throws.
    final int maxCopyCount = Math.min(dstArr.length - dstOffset, length);
    System.arraycopy(this.arr, 0, dstArr, dstOffset, maxCopyCount);
  }

  public final void copyTo(byte[] dstArr) throws IllegalArgumentException {
    if (dstArr == null) {
      throw new IllegalArgumentException("'null' argument");
    }

    final int maxCopyCount = Math.min(dstArr.length, length);
    System.arraycopy(this.arr, 0, dstArr, 0, maxCopyCount);
  }

  public final void copyPrefixTo(byte[] dstArr, int length) throws IllegalArgumentException, IndexOutOfBoundsException {
    if (length < 0) {
      throw new IllegalArgumentException("argument out of range (>=0)");
    }

    if (dstArr == null) {
      throw new IllegalArgumentException("'null' argument");
    }

    // No clamping here: a length larger than either array makes arraycopy throw
    // IndexOutOfBoundsException.
    System.arraycopy(this.arr, 0, dstArr, 0, length);
  }

  protected AbstractBytes(byte[] arr) throws IllegalArgumentException {
    if (arr == null) {
      throw new IllegalArgumentException("'null' argument");
    }

    this.arr = arr;
    this.length = arr.length;
  }

}
