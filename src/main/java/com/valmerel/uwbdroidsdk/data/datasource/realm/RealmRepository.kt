/*
 * Keeps UWB device records in an encrypted Realm database and converts them to RealmUwbDeviceInfos
 * for callers. Construction first opens encrypted shared preferences, then reads or creates the
 * Realm encryption key stored there, then opens the Realm with that key. Lookups go by
 * uwbDeviceAddress. Writing updates the matching record if one exists and inserts a new one
 * otherwise. Read and write failures are rethrown as RealmException with a DBError.
 */
package com.valmerel.uwbdroidsdk.data.datasource.realm

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.valmerel.uwbdroidsdk.data.datasource.realm.model.codec.RealmUwbDeviceInfoCodec
import com.valmerel.uwbdroidsdk.data.datasource.realm.model.rappresentation.RealmUwbDeviceInfos
import com.valmerel.uwbdroidsdk.data.datasource.realm.model.raw.RawUwbDeviceInfos
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import java.security.SecureRandom
import java.util.Base64
import java.util.NoSuchElementException

class RealmRepository(private val context: Context) {

    companion object {
        private const val TAG = "RealmRepository"
        private const val REALM_PREFERENCES_NAME = "EncryptedRealmPreferences"
        private const val REALM_KEY_NAME = "RealmEncryptionKey"
        const val SCHEMA_VERSION = 0L
    }

    private val realmUwbDeviceInfoCodec = RealmUwbDeviceInfoCodec()

    /**
     * Holds the Base64 Realm key; its keys and values are encrypted with a MasterKey kept in the
     * Android keystore.
     */
    private val encryptedRealmPreferences: SharedPreferences

    init {
        val masterKeyAlias = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        encryptedRealmPreferences = EncryptedSharedPreferences.create(
            context,
            REALM_PREFERENCES_NAME,
            masterKeyAlias,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    private fun getRealmKey(): ByteArray? {
        Log.d(TAG, "getRealmKey")
        val key = encryptedRealmPreferences.getString(REALM_KEY_NAME, null)
        return if (key == null) {
            null
        } else {
            Base64.getDecoder().decode(key)
        }
    }

    private fun createAndStoreKey(): ByteArray {
        Log.d(TAG, "createAndStoreKey")

        // Realm needs a 64-byte encryption key, which is filled here from SecureRandom.
        val key = ByteArray(64)
        SecureRandom().nextBytes(key)

        encryptedRealmPreferences
            .edit()
            .putString(REALM_KEY_NAME, Base64.getEncoder().encodeToString(key))
            .apply()

        // apply updates the in-memory preferences at once and writes to disk later, so reading the
        // value back here already sees the new key.
        return getRealmKey()!!
    }

    private val realm: Realm

    /**
     * This block must follow the first init block: Kotlin runs initializers in order, and
     * getRealmKey needs encryptedRealmPreferences to be set already.
     */
    init {
        // Reusing the stored key on later runs lets the same encrypted file be opened again; a new
        // key is made only when none is stored.
        val key = getRealmKey() ?: createAndStoreKey()
        val config =
            RealmConfiguration
                .Builder(
                    schema = setOf(
                        RawUwbDeviceInfos::class
                    )
                )
                .encryptionKey(key)
                .schemaVersion(SCHEMA_VERSION)
                .build()
        realm = Realm.open(configuration = config)
    }

    /**
     * TRUEPREDICATE matches every stored record, so this is the total count.
     */
    fun getUwbDeviceRealmInfoCount(): Int {
        return realm
            .query(
                RawUwbDeviceInfos::class,
                "TRUEPREDICATE"
            )
            .find()
            .size
    }

    fun getUwbDeviceRealmInfoList(): List<RealmUwbDeviceInfos> {
        Log.d(TAG, "getUwbDeviceRealmInfoCount")
        return realm
            .query(
                RawUwbDeviceInfos::class,
                "TRUEPREDICATE"
            )
            .find()
            .let {
                // Each raw object is converted through the codec into a new list, which is
                // returned read-only.
                val realmUwbDeviceInfosList = mutableListOf<RealmUwbDeviceInfos>()
                it.forEach{ item ->
                    realmUwbDeviceInfosList.add(realmUwbDeviceInfoCodec.encode(item))
                }
                realmUwbDeviceInfosList.toList()
            }
    }

    /**
     * Returns the first record whose address matches, or null when there is none. first() throws
     * NoSuchElementException on empty results, which is caught here, while other exceptions pass
     * through.
     */
    private fun getRawUwbDeviceInfos(uwbDeviceAddress: String): RawUwbDeviceInfos? {
        var rawUwbDeviceInfos: RawUwbDeviceInfos?
        try {
            rawUwbDeviceInfos = realm
                .query(
                    RawUwbDeviceInfos::class,
                    "uwbDeviceAddress == \$0",
                    uwbDeviceAddress
                )
                .find()
                .first()
        }
        catch (e: NoSuchElementException) {
            Log.d(TAG, "getUwbDeviceRealmInfos: RealmUwbDeviceInfos not found")
            rawUwbDeviceInfos = null
        }
        return rawUwbDeviceInfos
    }

    fun getUwbDeviceRealmInfos(uwbDeviceAddress: String): RealmUwbDeviceInfos? {
        Log.d(TAG, "getUwbDeviceRealmInfos")
        try {
            return getRawUwbDeviceInfos(uwbDeviceAddress)
                ?.let {
                    realmUwbDeviceInfoCodec.encode(it)
                }
        } catch (e: Exception) {
            // Any lookup or conversion failure is rethrown as READ_ERROR with the original
            // message; a missing record gives null, not an error.
            throw RealmException(DBError.READ_ERROR, e.message)
        }
    }

    fun writeUwbDeviceRealmInfos(realmUwbDeviceInfos: RealmUwbDeviceInfos) {
        Log.d(TAG, "writeUwbDeviceRealmInfos")
        // This lookup runs before the try, so an exception from it reaches the caller unwrapped;
        // only the add or update step is turned into WRITE_ERROR.
        val rawUwbDeviceInfos = getRawUwbDeviceInfos(realmUwbDeviceInfos.uwbDeviceAddress)
        try {
            if (rawUwbDeviceInfos != null) {
                updateUwbDeviceRealmInfos(realmUwbDeviceInfos, rawUwbDeviceInfos)
            } else {
                //new device
                addUwbDeviceRealmInfos(realmUwbDeviceInfos)
            }
        } catch (e: Exception) {
            throw RealmException(DBError.WRITE_ERROR, e.message)
        }
    }

    fun deleteUwbDeviceRealmInfos(realmUwbDeviceInfos: RealmUwbDeviceInfos) {
        Log.d(TAG, "deleteUwbDeviceRealmInfos")
        val rawUwbDeviceInfos = getRawUwbDeviceInfos(realmUwbDeviceInfos.uwbDeviceAddress)
        if (rawUwbDeviceInfos != null) {
            // Query results are frozen, so findLatest fetches the live object inside the
            // transaction; the !! throws if the record was removed in between. Nothing happens
            // when no record matches.
            realm.writeBlocking {
                delete(rawUwbDeviceInfos.let { findLatest(it) }!!)
            }
        }
    }

    /**
     * Copies every field onto a new unmanaged object and inserts it with copyToRealm; callers
     * reach this only when no record with that address exists.
     */
    private fun addUwbDeviceRealmInfos(realmUwbDeviceInfos: RealmUwbDeviceInfos) {
        realm.writeBlocking {
            val rawUwbDeviceInfos = RawUwbDeviceInfos()
            rawUwbDeviceInfos.uwbDeviceAddress = realmUwbDeviceInfos.uwbDeviceAddress
            rawUwbDeviceInfos.latitude =  realmUwbDeviceInfos.latitude
            rawUwbDeviceInfos.longitude =  realmUwbDeviceInfos.longitude
            rawUwbDeviceInfos.unlockZoneCmDistance =  realmUwbDeviceInfos.unlockZoneCmDistance
            rawUwbDeviceInfos.lockAssociatedAddress =  realmUwbDeviceInfos.lockAssociatedAddress
            rawUwbDeviceInfos.isUnlockOnlyStationary =  realmUwbDeviceInfos.isUnlockOnlyStationary

            copyToRealm(
                rawUwbDeviceInfos
            )
        }
    }

    private fun updateUwbDeviceRealmInfos(
        realmUwbDeviceInfos: RealmUwbDeviceInfos,
        rawUwbDeviceInfos: RawUwbDeviceInfos
    ) {
        // All five fields change in one transaction, so they are committed together. Each
        // findLatest returns null if the record is gone, and that field is then skipped. The
        // address is not rewritten, since it is the key the record was found by.
        realm.writeBlocking {
            val latitudeInfos =  rawUwbDeviceInfos.let { findLatest(it) }
            latitudeInfos?.let { it.latitude = realmUwbDeviceInfos.latitude }

            val longitudeInfos=  rawUwbDeviceInfos.let { findLatest(it) }
            longitudeInfos?.let { it.longitude = realmUwbDeviceInfos.longitude }

            val zoneInfos= rawUwbDeviceInfos.let { findLatest(it) }
            zoneInfos?.let { it.unlockZoneCmDistance = realmUwbDeviceInfos.unlockZoneCmDistance }

            val lockInfos= rawUwbDeviceInfos.let { findLatest(it) }
            lockInfos?.let { it.lockAssociatedAddress = realmUwbDeviceInfos.lockAssociatedAddress }

            val stationaryInfos = rawUwbDeviceInfos.let { findLatest(it) }
            stationaryInfos?.let { it.isUnlockOnlyStationary = realmUwbDeviceInfos.isUnlockOnlyStationary }
        }
    }
}
