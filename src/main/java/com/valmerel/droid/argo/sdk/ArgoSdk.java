package com.valmerel.droid.argo.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.valmerel.droid.argo.sdk.api.ArgoSdkConfig;
import com.valmerel.droid.argo.sdk.api.ArgoSdkInitException;
import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.internal.DefaultArgoSdkMgrFactory;

/**
 * Holds the single process-wide ArgoSdkMgr. Every getInstance overload returns the same object
 * once it has been created.
 */
public class ArgoSdk {

    // Android SDK level that introduced runtime permissions (Build.VERSION_CODES.M).
    public static final int ANDROID_RUNTIME_PERMISSION_MIN_SDK = 23;

    /**
     * volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed manager, not a partly published reference.
     */
    private static volatile ArgoSdkMgr INSTANCE;

    /**
     * Whether the SDK instance has already been created.
     * @return
     *      - true: if it is already initialized.
     *      - false: otherwise.
     */
    public static boolean isInstanceInitialized() {
        return INSTANCE != null;
    }

    /**
     * Returns the active SDK instance or <em>null</em> if no prior successful call
     * was made to the other <tt>getInstance(...)</tt> factory methods.
     *
     * @return the {@link ArgoSdkMgr} object currently used in this SDK instance or {@code null} if no previous
     *      successful {@link #getInstance(ArgoSdkConfig)}-like calls have been made.
     */
    public static ArgoSdkMgr getInstanceOrNull() {
        return INSTANCE;
    }

    /**
     * Returns the active SDK instance, creating it with a default configuration built from the given context.
     *
     * @deprecated use {@link #getInstance(ArgoSdkConfig)} instead.
     */
    @Deprecated
    public static ArgoSdkMgr getInstance(Context context) throws IllegalArgumentException, ArgoSdkInitException {
        // The default config is built from the context even if an instance already exists, in
        // which case it is discarded.
        return getInstance(new ArgoSdkConfig.Builder(context).build());
    }

    /**
     * Returns the active SDK instance. If no instance of
     * {@link ArgoSdkMgr} has been created, this method will attempt to create one
     * using the provided configuration.
     *
     * @param argoSdkConfig - the {@link ArgoSdkConfig} holding the SDK configurations.
     * @return The instance of the SDK for the current process.
     * @throws IllegalArgumentException if the given configuration is null.
     * @throws ArgoSdkInitException - if errors prevent the SDK from being initialized.
     */
    public static ArgoSdkMgr getInstance(ArgoSdkConfig argoSdkConfig) throws IllegalArgumentException, ArgoSdkInitException {
        // Checked before the instance check, so a null config is rejected even after the SDK is
        // initialized.
        if (argoSdkConfig == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // Double-checked locking: only the first successful call creates the manager, and later
        // calls return it regardless of the config they pass. If create throws, INSTANCE stays
        // null and the next call retries.
        if (INSTANCE == null) {
            synchronized (ArgoSdk.class) {
                if (INSTANCE == null) {
                    INSTANCE = DefaultArgoSdkMgrFactory.create(argoSdkConfig);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Always true, so the early returns in isExternalStoragePermissionGranted and
     * requestExternalStoragePermission never trigger in this code.
     */
    public static boolean isExternalStoragePermissionCheckRequired() {
        return true;
    }

    /**
     * Returns whether the main WRITE_EXTERNAL_STORAGE permission has been granted.
     *
     * @param context - the context used for the permission check
     * @return <em>true</em> if {@link Manifest.permission#WRITE_EXTERNAL_STORAGE} has been granted, <em>false</em> otherwise.
     */
    public static boolean isExternalStoragePermissionGranted(Context context) throws IllegalArgumentException {
        if (context == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (!isExternalStoragePermissionCheckRequired()) {
            return true;
        }
        // checkSelfPermission exists only from API 23 (ANDROID_RUNTIME_PERMISSION_MIN_SDK) on.
        return (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Asks for the main WRITE_EXTERNAL_STORAGE permission, if needed. The calling activity will receive a call to {@link
     * Activity#onRequestPermissionsResult(int, String[], int[])} that must be handled appropriately.
     *
     * @param activity        - the Activity instance used as context
     * @param requestCode - the request code forwarded to the caller.
     * @return <em>true</em> if the permission has been requested, <em>false</em> otherwise.
     */
    public static boolean requestExternalStoragePermission(Activity activity, int requestCode) throws IllegalArgumentException {
        if (activity == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (!isExternalStoragePermissionCheckRequired()) {
            return false;
        }
        // The request is asynchronous. Returning true means only that it was sent; the grant
        // arrives later in onRequestPermissionsResult with this requestCode.
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        return true;
    }
}
