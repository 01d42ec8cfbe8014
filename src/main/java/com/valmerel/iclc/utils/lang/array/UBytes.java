/*
 * Unsigned byte values built from arrays or plain hex text, with empty input collapsing to the
 * shared EMPTY instance. toString renders a hex list, and ordering goes by length first, then by
 * unsigned byte values.
 */
package com.valmerel.iclc.utils.lang.array;

import com.valmerel.iclc.utils.lang.string.HexStringUtils;

public final class UBytes extends AbstractBytes implements Comparable<UBytes> {
  public static final UBytes EMPTY = new UBytes(EMPTY_ARR);

  public static UBytes create(byte[] arr) {
    return ((arr != null) && (arr.length != 0)) ? new UBytes(arr.clone()) : EMPTY;
  }

  /**
   * Keeps the caller's array without cloning, so later writes to that array change this value.
   */
  public static UBytes createUnsafe(byte[] arr) {
    return ((arr != null) && (arr.length != 0)) ? new UBytes(arr) : EMPTY;
  }

  public static UBytes createFromPlainHexString(final String plainHexString)
      throws IllegalArgumentException {
    if (plainHexString == null) {
      throw new IllegalArgumentException("'null' argument");
    }

    final UBytes ret;
    if (plainHexString.length() == 0) {
      ret = EMPTY;
    } else {
      if (plainHexString == null) {
        throw new IllegalArgumentException("'null' argument");
      }

      // The byte count is half the text length, so odd text such as "ABC" asks for 1 byte. That
      // needs exactly 2 digits, so it is rejected as too long.
      final byte[] arr = HexStringUtils.plainHexStringToByteArr(
          plainHexString, plainHexString.length() / 2);
      ret = new UBytes(arr);
    }
    return ret;
  }

  private UBytes(byte[] arr) throws IllegalArgumentException {
    super(arr);
  }

  @Override
  protected String arrToString() {
    int n = (this.arr != null) ? this.arr.length : 0;
    return HexStringUtils.ubyteArrToHexString(this.arr, n);
  }

  @Override
  public int compareTo(UBytes o) {
    if (o == null) {
      return 1;
    }

    // Length decides first: any 2-byte value sorts after any 1-byte value, even [0x00, 0x00] after
    // [0xFF].
    if (this.arr.length > o.arr.length) {
      return 1;
    } else if (o.arr.length > this.arr.length) {
      return -1;
    } else {
      for (int i = 0; i < length; ++i) {
        // Masking compares bytes unsigned, so 0x80 (128) sorts after 0x7F (127), though as a
        // signed byte it is -128.
        int thisUB = this.arr[i] & 0xFF;
        int oUB = o.arr[i] & 0xFF;
        if (thisUB > oUB) {
          return 1;
        } else if (oUB > thisUB) {
          return -1;
        }
      }
    }

    return 0;
  }
}
