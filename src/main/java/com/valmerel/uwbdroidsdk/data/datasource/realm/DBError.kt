/*
 * Tells whether a RealmRepository failure happened while reading or while writing.
 */
package com.valmerel.uwbdroidsdk.data.datasource.realm

enum class DBError {
    WRITE_ERROR,
    READ_ERROR
}
