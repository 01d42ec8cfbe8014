package com.valmerel.droid.argo.sdk.internal.prefs;

import com.valmerel.droid.argo.sdk.internal.prefs.impl.StorageTxtFile;

/**
 * String key-value preferences of the SDK, loaded from and stored to a persistent place as a
 * whole, with an optional copy in a backup file.
 *
 * @see com.valmerel.droid.argo.sdk.internal.prefs.impl.CipheredArgoPreferences
 */
public interface IArgoPreferences {

    /**
     * @return false if nothing has been stored yet.
     */
    boolean load() throws ArgoPreferencesException;

    void restore(StorageTxtFile backupFile) throws IllegalArgumentException, ArgoPreferencesException;

    void store() throws ArgoPreferencesException;

    void backup(StorageTxtFile backupFile) throws IllegalArgumentException, ArgoPreferencesException;

    String getValue(String key) throws IllegalArgumentException;

    void putValue(String key, String value) throws IllegalArgumentException;

}
