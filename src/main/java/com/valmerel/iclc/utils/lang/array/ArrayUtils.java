/*
 * Concatenates two byte arrays into a new array, treating null as empty, so null plus {1, 2} gives
 * {1, 2} and two nulls give a zero-length array.
 */
package com.valmerel.iclc.utils.lang.array;

public final class ArrayUtils {

  public static byte[] append(byte[] arr1, byte[] arr2) {
    int length1 = 0;
    if (arr1 != null) {
      length1 = arr1.length;
    }
    int length2 = 0;
    if (arr2 != null) {
      length2 = arr2.length;
    }
    int totalLength = length1 + length2;
    byte[] arr = new byte[totalLength];
    if (arr1 != null) {
      System.arraycopy(arr1, 0, arr, 0, arr1.length);
    }

    if (arr2 != null) {
      System.arraycopy(arr2, 0, arr, totalLength - arr2.length, arr2.length);
    }

    return arr;
  }
}
