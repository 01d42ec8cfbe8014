/*
 * Checked exception wrapping failures to load, decode, encode or back up preferences.
 */
package com.valmerel.droid.argo.sdk.internal.prefs;

public final class ArgoPreferencesException
        extends Exception {

    public ArgoPreferencesException(String message,
                                    Exception ex) {
        super(message, ex);
    }

}
