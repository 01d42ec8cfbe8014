/*
 * Converts between byte arrays and hexadecimal text. Parsing runs through cleanHexString, which
 * strips prefixes and separators, then plainHexStringToByteArr. That method demands exactly two
 * digits per byte and decodes each pair through hexCharToByte. Formatting goes through
 * uintToHexString, which writes a fixed number of uppercase digits. The ubyteArr methods either
 * wrap each byte's two digits in list syntax or join them plainly. The uintN methods range-check
 * before adding a "0x" prefix.
 */
package com.valmerel.iclc.utils.lang.string;

import java.util.Arrays;
import java.util.regex.Pattern;

public final class HexStringUtils {
  private static final Pattern HEX_PREFIX_PATTERN = Pattern.compile("0x");
  private static final Pattern NON_HEX_DIGIT_PATTERN = Pattern.compile("[^0-9a-fA-F]");
  /**
   * Only the first sixteen entries are ever indexed, because callers pass a nibble masked to
   * 0..15.
   */
  private static final char[] DIGITS = {
      '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
      'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y',
      'Z'
  };

  public static String cleanHexString(String hexString){
    if (hexString == null) {
      throw new IllegalArgumentException("'null' argument");
    }

    // Every "0x" occurrence is removed before other non-hex characters, so its 0 is not kept as a
    // digit: "0x1A, 0x2b" becomes "1A2b".
    String retVal = HEX_PREFIX_PATTERN.matcher(hexString).replaceAll("");
    retVal = NON_HEX_DIGIT_PATTERN.matcher(retVal).replaceAll("");

    return retVal;
  }

  public static byte[] hexStringToByteArr(String hexString, int byteLength)
      throws IllegalArgumentException {
    String plainHexString = cleanHexString(hexString);

    return plainHexStringToByteArr(plainHexString, byteLength);
  }

  public static byte[] plainHexStringToByteArr(String plainHexString, final int byteLength)
      throws IllegalArgumentException {
    if (plainHexString == null) {
      throw new IllegalArgumentException("'null' argument");
    }

    final int plainStringLength = plainHexString.length();
    // Any negative byteLength fails the too-long check below, since even an empty string is longer
    // than a negative required length.
    final int requiredHexStringLength = byteLength * 2;

    if (plainStringLength < requiredHexStringLength) {
      throw new IllegalArgumentException(
          "the argument 'hexString' is too short" + " - exp: " + requiredHexStringLength +
              ", got: " + plainStringLength);
    }

    if (plainStringLength > requiredHexStringLength) {
      throw new IllegalArgumentException(
          "the argument 'hexString' is too long" + " - exp: " + requiredHexStringLength +
              ", got: " + plainStringLength);
    }

    final byte[] ret = new byte[byteLength];

    for (int i = 0; i < byteLength; ++i) {
      try {
        char hc0 = plainHexString.charAt(i * 2);
        char hc1 = plainHexString.charAt(i * 2 + 1);

        byte c0 = (byte) (hexCharToByte(hc0) & 0x0F);
        byte c1 = (byte) (hexCharToByte(hc1) & 0x0F);

        // The first digit goes in the upper nibble: "1F" gives c0 = 1 and c1 = 15, so (1 << 4) |
        // 15 = 0x1F.
        ret[i] = (byte) ((c0 << 4) | c1);
      } catch (Exception e) {
        // Invalid characters rejected by hexCharToByte surface as this wrapping exception, with
        // the original kept as its cause.
        throw new IllegalArgumentException("the argument 'hexString' is not valid", e);
      }
    }

    return ret;
  }

  public static String ubyteArrToHexString(byte[] ubyteArr) {
    return ubyteArrToHexString(ubyteArr, ubyteArr != null ? ubyteArr.length : 0, "[", "]", "0x", ", ");
  }

  public static String ubyteArrToHexString(byte[] ubyteArr, int ubyteLength)
      throws ArrayIndexOutOfBoundsException {
    return ubyteArrToHexString(ubyteArr, ubyteLength, "[", "]", "0x", ", ");
  }

  private static String ubyteArrToHexString(byte[] ubyteArr, int ubyteLength, String prefix, String postfix, String byteRepPrefix, String delimiter)
      throws ArrayIndexOutOfBoundsException {
    final int ubyteArrLengthAux = ubyteArr != null ? ubyteArr.length : 0;

    int preLength = prefix.length();
    int postLength = postfix.length();
    int byteRepPrefixLength = byteRepPrefix.length();
    int delimiterLength = delimiter.length();

    // Capacity estimate: each byte takes its prefix, two digits and a delimiter, plus the
    // enclosing prefix and postfix.
    StringBuilder sb = new StringBuilder((ubyteArrLengthAux * (byteRepPrefixLength + delimiterLength + 2)) + preLength + postLength);

    if (preLength > 0) {
      sb.append(prefix);
    }

    if (ubyteArr != null) {
      // ubyteLength may be less than the array length, which formats only a prefix of it. A larger
      // value throws ArrayIndexOutOfBoundsException.
      for (int i = 0; i < ubyteLength; ++i) {
        char[] auxChars = uintToHexString(ubyteArr[i] & 0xFF, 1);

        if (byteRepPrefixLength > 0) {
          sb.append(byteRepPrefix);
        }

        sb.append(auxChars);

        // The delimiter goes only between bytes, so bytes 0x1F and 0xA0 give "[0x1F, 0xA0]" and an
        // empty array gives "[]".
        if ((delimiterLength > 0) && (i < (ubyteLength - 1))) {
          sb.append(delimiter);
        }
      }
    } else {
      // A null array still gets the brackets, giving "[null]".
      sb.append("null");
    }

    if(postLength > 0){
      sb.append(postfix);
    }

    return sb.toString();
  }

  public static String ubyteArrToSimpleHexString(byte[] ubyteArr) {
    String ret;
    if (ubyteArr != null) {
      int length = ubyteArr.length;

      StringBuilder sb = new StringBuilder(length * 2);

      for (int i = 0; i < length; ++i) {
        char[] auxChars = uintToHexString(ubyteArr[i] & 0xFF, 1);
        sb.append(auxChars);
      }
      ret = sb.toString();
    } else {
      ret = "null";
    }
    return ret;
  }

  public static String uint32ToHexString(long value) {
    final String ret;
    // The range check keeps the output at eight digits: 255 gives "0x000000FF", while -1 or 2^32
    // give the invalid marker.
    if ((value >= 0) && (value <= 0xFFFFFFFFL)) {
      char[] auxChars = uintToHexString(value, 4);
      ret = "0x" + new String(auxChars);
    } else {
      ret = "[invalid uint32]";
    }

    return ret;
  }

  public static String uint16ToHexString(final int value) {
    final String ret;
    if ((value >= 0) && (value <= 0x0000FFFF)) {
      char[] auxChars = uintToHexString(value, 2);
      ret = "0x" + new String(auxChars);
    } else {
      ret = "[invalid uint16]";
    }

    return ret;
  }

  public static String uint8ToHexString(final int value) {
    final String ret;
    if ((value >= 0) && (value <= 0x000000FF)) {
      char[] auxChars = uintToHexString(value, 1);
      ret = "0x" + new String(auxChars);
    } else {
      ret = "[invalid uint8]";
    }

    return ret;
  }

  public static String uint8ToSimpleHexString(final byte value) {
    char[] auxChars = uintToHexString(value & 0xFF, 1);
    return new String(auxChars);
  }

  private static byte hexCharToByte(char c)
      throws IllegalArgumentException {
    int aux = Character.digit(c, 16);

    byte ret;
    // Character.digit returns -1 for a character that is not a radix-16 digit, and that case is
    // rejected here.
    if ((aux < 0) || (aux > 15)) {
      throw new IllegalArgumentException("unexpected character: " + c);
    } else {
      ret = (byte) aux;
    }
    return ret;
  }

  private static char[] uintToHexString(long value, int byteCount)
      throws IllegalArgumentException {
    if (byteCount < 0) {
      throw new IllegalArgumentException("argument out of range (>=0)");
    }

    // Output width is fixed at two digits per byte. Higher bits beyond that width are dropped, so
    // value 0x1AB with byteCount 1 gives "AB".
    int length = byteCount * 2;

    char[] chars = new char[length];

    Arrays.fill(chars, '0');

    // fill from the least significant nibble backwards
    for (int index = length - 1; index >= 0; index--) {
      chars[index] = DIGITS[(int) (value & 0x0F)];

      value = value >> 4;
    }

    return chars;
  }
}
