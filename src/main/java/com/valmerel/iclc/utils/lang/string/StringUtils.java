/*
 * Appends a readable form of any object to a StringBuilder, expanding arrays. Primitive arrays go
 * through the matching Arrays.toString overload, and arrays of arrays recurse on each element.
 * Other object arrays get one Arrays.toString call.
 */
package com.valmerel.iclc.utils.lang.string;

import java.util.Arrays;

public final class StringUtils {

  public static void sbAppend(StringBuilder sb, Object obj) {
    // A null builder is ignored without throwing.
    if (sb == null) {
      return;
    }

    if (obj == null) {
      sb.append("null");
      return;
    }

    if (!obj.getClass().isArray()) {
      sb.append(obj);
      return;
    }

    Class<?> componentClass = obj.getClass().getComponentType();

    if (componentClass.isPrimitive()) {
      if (componentClass == byte.class) {
        sb.append(Arrays.toString((byte[]) obj));
      } else if (componentClass == boolean.class) {
        sb.append(Arrays.toString((boolean[]) obj));
      } else if (componentClass == int.class) {
        sb.append(Arrays.toString((int[]) obj));
      } else if (componentClass == long.class) {
        sb.append(Arrays.toString((long[]) obj));
      } else if (componentClass == short.class) {
        sb.append(Arrays.toString((short[]) obj));
      } else if (componentClass == char.class) {
        sb.append(Arrays.toString((char[]) obj));
      } else if (componentClass == float.class) {
        sb.append(Arrays.toString((float[]) obj));
      } else if (componentClass == double.class) {
        sb.append(Arrays.toString((double[]) obj));
      } else {
        sb.append(obj.toString());
      }
    } else if (componentClass.isArray()) {
      // An array whose components are arrays is always an Object[], even when those components are
      // primitive arrays, so this cast holds. For example, int[][] {{1, 2}, {3}} appends "[[1, 2],
      // [3]]".
      Object[] arr = (Object[]) obj;
      int maxIndex = arr.length - 1;

      sb.append("[");
      if (maxIndex >= 0) {
        for (int i = 0; i < maxIndex; i++) {
          sbAppend(sb, arr[i]);
          sb.append(", ");
        }

        sbAppend(sb, arr[maxIndex]);
      }

      sb.append("]");
    } else {
      // Elements here are not expanded further: each is rendered through String.valueOf.
      sb.append(Arrays.toString((Object[]) obj));
    }
  }
}
