package com.valmerel.argo_plugin;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.valmerel.iclc.utils.lang.string.HexStringUtils;

/**
 * Helpers shared by the plug-in services: runtime permission requests and hex string decoding.
 *
 * @see ArgoPlugin
 */
public final class ArgoPluginUtils {

  /* constants */

  /**
   * Request code of the permission requests made here; the user's answer reaches the activity's
   * permission result callback with it.
   */
  public static final int PERMISSIONS_REQUEST_CODE = 101;

  /* constructors */

  private ArgoPluginUtils() {
  }

  /* methods */

  /**
   * Asks the user for the given runtime permissions. An empty array asks for nothing.
   *
   * @param permissions the permissions to request. Must not be {@code null}.
   * @param activity the activity that shows the request. Must not be {@code null}.
   * @throws IllegalArgumentException if any argument is {@code null}.
   */
  public static void requestPermissions(String[] permissions, Activity activity) {
    if (permissions == null || activity == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if (permissions.length == 0) {
      return;
    }
    ActivityCompat.requestPermissions(activity, permissions, PERMISSIONS_REQUEST_CODE);
  }

  /**
   * Decodes a plain hex string, two digits per byte with the high nibble first, e.g. "A501" gives
   * {0xA5, 0x01}.
   *
   * @param hexString the hex string. Must not be {@code null}.
   * @return the decoded bytes.
   * @throws IllegalArgumentException if the argument is {@code null}, has an odd length or holds a
   *                                  character that is not a hex digit.
   * @see HexStringUtils#plainHexStringToByteArr(String, int)
   */
  public static byte[] hexStringToByteArray(String hexString) {
    if (hexString == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    return HexStringUtils.plainHexStringToByteArr(hexString, hexString.length() / 2);
  }
}
