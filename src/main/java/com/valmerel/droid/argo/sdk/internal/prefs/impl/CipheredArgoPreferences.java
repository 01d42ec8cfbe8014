/*
 * Keeps string preferences in an in-memory map and persists them as one encrypted blob. The map is
 * serialized to JSON with Gson, encrypted by AesDataCrypto, and stored either under one
 * SharedPreferences key or in a backup text file. load and restore run the reverse path and
 * replace the map's contents. getValue and putValue touch only the map, so changes reach storage
 * only on a later store or backup.
 */
package com.valmerel.droid.argo.sdk.internal.prefs.impl;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmerel.droid.argo.sdk.internal.prefs.ArgoPreferencesException;
import com.valmerel.droid.argo.sdk.internal.prefs.IArgoPreferences;
import com.valmerel.iclc.io.codec.exception.CodecException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class CipheredArgoPreferences
        implements IArgoPreferences {

    private static final String SHARED_PREFS_KEY = "ISEO_PREFERENCES";

    private final SharedPreferences sharedPrefs;
    private final AesDataCrypto dataCrypto;

    /**
     * Raw map holding String keys and values, filled from the decoded JSON and by putValue.
     */
    private final HashMap keyValueMap;

    public CipheredArgoPreferences(SharedPreferences sharedPrefs,
                                   AesDataCrypto dataCrypto)
            throws IllegalArgumentException {
        super();

        this.keyValueMap = new HashMap();

        if (null == sharedPrefs) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.sharedPrefs = sharedPrefs;
        this.dataCrypto = dataCrypto;
    }

    public final boolean load()
            throws ArgoPreferencesException {
        // An absent key yields the empty default, which load reports as false with the map left
        // untouched.
        final String encryptedPrefs = this.sharedPrefs.getString(SHARED_PREFS_KEY, "");
        if ((null == encryptedPrefs) || encryptedPrefs.isEmpty()) {
            return false;
        }

        // Decryption and JSON errors surface as ArgoPreferencesException, so true means a blob was
        // found and decoded.
        this.decrypeAndDecodePrefs(encryptedPrefs);

        return true;
    }

    public final void restore(StorageTxtFile backupFile)
            throws IllegalArgumentException, ArgoPreferencesException {
        if (null == backupFile) {
            throw new IllegalArgumentException("'null' argument");
        }

        final String encodedBackup;
        try {
            encodedBackup = backupFile.readFile();
        } catch (IOException ex) {
            throw new ArgoPreferencesException(
                    "Failed to load preferences from backup file", ex);
        }

        // Only the in-memory map changes; call store afterwards to write the restored values to
        // SharedPreferences.
        this.decrypeAndDecodePrefs(encodedBackup);
    }

    private void decrypeAndDecodePrefs(String encryptedPrefs)
            throws ArgoPreferencesException {
        final Map<String, String> prefsMap;

        try {
            final String jsonPrefs = this.dataCrypto.decryptString(encryptedPrefs);

            // The anonymous TypeToken subclass keeps the generic Map<String, String> type
            // available to Gson at runtime.
            final Type gsonType = new TypeToken<Map<String, String>>(){}.getType();
            final Gson gson = new Gson();
            prefsMap = gson.fromJson(jsonPrefs, gsonType);
        } catch (CodecException | RuntimeException ex) {
            throw new ArgoPreferencesException("Failed to decode preferences", ex);
        }

        // Clearing happens only after decoding has succeeded, so a failed load or restore keeps
        // the previous entries.
        this.keyValueMap.clear();
        this.keyValueMap.putAll(prefsMap);
    }

    public final void store()
            throws ArgoPreferencesException {

        final String encryptedPrefs = this.encodeAndEncryptPrefs();

        final SharedPreferences.Editor prefs = this.sharedPrefs.edit();
        prefs.putString(SHARED_PREFS_KEY, encryptedPrefs);
        // apply updates the in-memory SharedPreferences at once and writes to disk in the
        // background, reporting no write failure.
        prefs.apply();
    }

    public final void backup(StorageTxtFile backupFile)
            throws IllegalArgumentException, ArgoPreferencesException {
        if (null == backupFile) {
            throw new IllegalArgumentException("'null' argument");
        }

        // The backup file receives the same encrypted Base64 text that store would put in
        // SharedPreferences.
        final String encryptedPrefs = this.encodeAndEncryptPrefs();
        try {
            backupFile.saveFile(encryptedPrefs);
        } catch (IOException | RuntimeException ex) {
            throw new ArgoPreferencesException("failed to store preferences in backup file", ex);
        }
    }

    private String encodeAndEncryptPrefs()
            throws ArgoPreferencesException {
        final String jsonPrefs;
        try {
            final Gson gson = new Gson();
            jsonPrefs = gson.toJson(this.keyValueMap);

            return this.dataCrypto.encryptString(jsonPrefs);
        } catch (RuntimeException | CodecException ex) {
            throw new ArgoPreferencesException("Failed to encode preferences", ex);
        }
    }

    public final String getValue(String key)
            throws IllegalArgumentException {
        // Empty keys are rejected; any other key, including an unknown one, returns null when
        // absent.
        if (key.length() == 0) {
            throw new IllegalArgumentException("argument has an invalid length");
        }

        return (String)this.keyValueMap.get(key);
    }

    public final void putValue(String key, String value)
            throws IllegalArgumentException {
        if (key.length() == 0) {
            throw new IllegalArgumentException("argument has an invalid length");
        }

        this.keyValueMap.put(key, value);
    }

}
