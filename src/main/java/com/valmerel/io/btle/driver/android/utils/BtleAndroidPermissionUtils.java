/*
 * Static helpers around Android runtime permissions: one reads the app's own package info to see
 * whether BLUETOOTH_SCAN is declared with the never-for-location flag, and the others check or
 * request a single named permission. The public scan-flag check tests the API level first and then
 * delegates to a private method that does the package lookup, so the lookup runs only on API 31
 * and above. Bad arguments come out as IllegalArgumentException and a failed package lookup as
 * IllegalStateException.
 */
package com.valmerel.io.btle.driver.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class BtleAndroidPermissionUtils {

    /**
     * Checks if 'android.permission.BLUETOOTH_SCAN' permission has 'android:usesPermissionFlags="neverForLocation"' directive in AndroidManifest.xml.
     * <p/>
     * NB. Works only on API>=31.
     *
     * @throws IllegalStateException    if invoked on OS <API31
     */
    public static boolean isBtScanPermissionWithNeverForLocationFlag(final Context context) throws IllegalArgumentException, IllegalStateException {
        // Version 31 is where BLUETOOTH_SCAN and the never-for-location flag exist, so older
        // systems throw instead of answering false.
        if (Build.VERSION.SDK_INT >= 31) {
            return isBtScanPermissionWithNeverForLocation_awareOfAvailablePermission(context);
        }
        else {
            throw new IllegalStateException("BLUETOOTH_SCAN permission not supported in SDK <31");
        }
    }

    private static boolean isBtScanPermissionWithNeverForLocation_awareOfAvailablePermission(final Context context) throws IllegalArgumentException, IllegalStateException {
        if (context == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        try {
            // GET_PERMISSIONS fills requestedPermissions and requestedPermissionsFlags, two arrays
            // indexed in parallel, so position i in one matches position i in the other.
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                if (Manifest.permission.BLUETOOTH_SCAN.equals(packageInfo.requestedPermissions[i])) {
                    // The answer depends only on the flag bit of the first matching entry; other
                    // bits in the flags word are ignored.
                    return (packageInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_NEVER_FOR_LOCATION) != 0;
                }
            }
            // BLUETOOTH_SCAN permission is missing
            return false;
        }
        catch (PackageManager.NameNotFoundException ex) {
            // The app queries its own package name, so this path is reached only if the package
            // manager cannot find that package.
            throw new IllegalStateException("Unable to retrieve PackageInfo", ex);
        }
    }


    /**
     * Checks permission. Simple wrapper for standard '[Context].checkSelfPermission(permissionName)' method.
     */
    public static boolean isPermissionGranted(final Context context, final String permissionName) throws IllegalArgumentException, IllegalStateException {
        if (context == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (permissionName.length() == 0) {
            throw new IllegalArgumentException("argument has an invalid length");
        }
        // checkSelfPermission returns an int code; anything other than PERMISSION_GRANTED,
        // including a denial, counts as false.
        return PackageManager.PERMISSION_GRANTED == context.checkSelfPermission(permissionName);
    }


    /**
     * Requests permission. Simple wrapper for standard '[Activity].requestPermissions(permissions, requestCode)' method.
     */
    public static void requestPermission(final Activity activity, final String permissionName, final int uniqueRequestCode) throws IllegalArgumentException, IllegalStateException {
        if (activity == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (permissionName.length() == 0) {
            throw new IllegalArgumentException("argument has an invalid length");
        }
        // The request is asynchronous: the outcome comes back to the activity's permission-result
        // callback with the same request code, which is why the caller supplies a code that tells
        // its requests apart.
        activity.requestPermissions(new String[] { permissionName }, uniqueRequestCode);
    }

}
