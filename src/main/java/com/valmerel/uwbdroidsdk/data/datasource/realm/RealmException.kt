/*
 * Wraps a repository failure, keeping its DBError and the original exception's message.
 */
package com.valmerel.uwbdroidsdk.data.datasource.realm

class RealmException (val dbError: DBError, message: String?) : Exception(message)
